package com.alratia.jposcommon.utility.TestPosPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInPrinter;

/**
 * POSPrinterTest's jobs through its own window (needs a display), against the stand-in on 127.0.0.30.
 */
public class POSPrinterTestWindowTest {

	private static StandInPrinter printer;
	private static POSPrinterTest window;

	@BeforeClass
	public static void openDevice() throws Exception {
		System.setProperty("jpos.config.populatorFile", "001_com/src/test/resources/POSPrinterTestWindowTest.xml");
		printer = StandInPrinter.start("127.0.0.30");
		SwingUtilities.invokeAndWait(() -> window = new POSPrinterTest());
		assertEquals("POSPrinter_ethernet", ((JComboBox<?>) field(window, "jComboBox_LogicalDeviceName")).getSelectedItem());
		click(window, "jButton_ConnectDisconnect");
		assertEquals("Close", ((AbstractButton) field(window, "jButton_ConnectDisconnect")).getText());
	}

	@AfterClass
	public static void closeDevice() throws Exception {
		click(window, "jButton_ConnectDisconnect");
		SwingUtilities.invokeAndWait(window::dispose);
		printer.close();
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void click(Object window, String button) throws Exception {
		SwingUtilities.invokeAndWait(((AbstractButton) field(window, button))::doClick);
	}

	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	private void print(String typed) throws Exception {
		JTextField text = (JTextField) field(window, "jTextField_PrintData");
		SwingUtilities.invokeAndWait(() -> text.setText(typed));
		click(window, "jButton_PrintNormal");
	}

	private boolean ticked(String box) {
		try {
			return ((AbstractButton) field(window, box)).isSelected();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void printsTypedTextWithEscapesAndCuts() throws Exception {
		// \xZZ is no hex escape, so it is printed as typed; \xE9 is the character U+00E9; \x1b|fP is feed and cut
		print("Apple \\xZZ 1.00 \\xE9\\x0a\\x1b|fP");
		assertTrue(printer.waitFor(new byte[] { 0x1D, 0x56, 0x00 }, 5000));
		String got = new String(printer.received(), StandardCharsets.ISO_8859_1);
		String e9 = new String("\u00E9".getBytes(), StandardCharsets.ISO_8859_1);
		assertTrue(got, got.contains("Apple \\xZZ 1.00 " + e9 + "\n") && got.endsWith("\u001Bd\u0004\u001DV\u0000"));
		JLabel done = (JLabel) field(window, "jLabel_OutputCompleteID");
		String id = ((JLabel) field(window, "jLabel_OutputID")).getText().replace("outputID = ", "");
		waitUntil(() -> done.getText().endsWith("OutputID = " + id));
	}

	@Test
	public void statusEventsTickTheBoxes() throws Exception {
		printer.setCoverOpen(true);
		printer.setPaper("near");
		waitUntil(() -> ticked("jCheckBox_DeviceStatus_CoverOpen") && ticked("jCheckBox_DeviceStatus_PaperNearEmpty"));
		printer.setCoverOpen(false);
		printer.setPaper("ok");
		waitUntil(() -> !ticked("jCheckBox_DeviceStatus_CoverOpen") && !ticked("jCheckBox_DeviceStatus_PaperNearEmpty"));
	}

	@Test
	public void errorEventAsksAndJobPrintsOnceCoverCloses() throws Exception {
		printer.setCoverOpen(true);
		waitUntil(() -> ticked("jCheckBox_DeviceStatus_CoverOpen"));
		print("Pear 2.00\\x0a");
		waitUntil(() -> errorDialog() != null);
		String message = (String) pane(errorDialog()).getMessage();
		assertTrue(message, message.contains("JPOS_EPTR_COVER_OPEN"));
		printer.setCoverOpen(false);
		// the service asks again each second while the cover is open: answer every dialog with Retry
		for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 2000; Thread.sleep(100)) {
			JDialog dialog = errorDialog();
			if (dialog != null) {
				SwingUtilities.invokeAndWait(() -> pane(dialog).setValue("Retry Async Output"));
				quiet = System.currentTimeMillis();
			}
		}
		assertTrue(printer.waitFor("Pear 2.00\n".getBytes(StandardCharsets.US_ASCII), 3000));
		waitUntil(() -> !ticked("jCheckBox_DeviceStatus_CoverOpen"));
	}

	private static JDialog errorDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && "Async Output Failed".equals(((JDialog) w).getTitle()))
				return (JDialog) w;
		return null;
	}

	private static JOptionPane pane(JDialog dialog) {
		return (JOptionPane) dialog.getContentPane().getComponent(0);
	}
}
