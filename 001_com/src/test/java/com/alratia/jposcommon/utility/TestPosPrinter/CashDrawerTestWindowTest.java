/*
 * Drives a CashDrawerTest window through its private fields against a StandInPrinter on
 * 127.0.0.31. One window and one printer serve the whole class: openDevice builds and connects
 * them before any test, and closeDevice disconnects and closes them after the last. The tests
 * share the connected device and the drawerOpen check box, so each test that opens the drawer on
 * the printer sets it closed again before it ends.
 */
package com.alratia.jposcommon.utility.TestPosPrinter;

import static com.alratia.jposcommon.utility.TestPosPrinter.POSPrinterTestWindowTest.click;
import static com.alratia.jposcommon.utility.TestPosPrinter.POSPrinterTestWindowTest.field;
import static com.alratia.jposcommon.utility.TestPosPrinter.POSPrinterTestWindowTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInPrinter;

/**
 * CashDrawerTest's jobs through its own window (needs a display), against the stand-in on 127.0.0.31.
 */
public class CashDrawerTestWindowTest {

	private static StandInPrinter printer;
	private static CashDrawerTest window;
	/**
	 * Its selected state follows the drawer state the printer reports, and waitUntil polls it.
	 */
	private static AbstractButton drawerOpen;

	@BeforeClass
	public static void openDevice() throws Exception {
		// Set before the window is created, so the window is built with this configuration file in
		// place.
		System.setProperty("jpos.config.populatorFile", "001_com/src/test/resources/CashDrawerTestWindowTest.xml");
		printer = StandInPrinter.start("127.0.0.31");
		// Built on the event thread; invokeAndWait returns only after the field is assigned.
		SwingUtilities.invokeAndWait(() -> window = new CashDrawerTest());
		click(window, "jButton_ConnectDisconnect");
		// click runs doClick through invokeAndWait, so the handler has finished before the label
		// is checked.
		assertEquals("Close", ((AbstractButton) field(window, "jButton_ConnectDisconnect")).getText());
		drawerOpen = (AbstractButton) field(window, "jCheckBox_DeviceStatus_DrawerOpen");
	}

	@AfterClass
	public static void closeDevice() throws Exception {
		// The same button toggles the device back to closed.
		click(window, "jButton_ConnectDisconnect");
		SwingUtilities.invokeAndWait(window::dispose);
		printer.close();
	}

	@Test
	public void opensTheDrawerAndShowsItOpen() throws Exception {
		click(window, "jButton_OpenDrawer");
		// waitFor gives the printer up to 3000 ms to receive these bytes.
		assertTrue(printer.waitFor(new byte[] { 0x10, 0x14, 0x01, 0x00, 0x05 }, 3000));
		printer.setDrawerOpen(true);
		// waitUntil polls every 100 ms, up to 100 times, so the box has about 10 s to follow each
		// change.
		waitUntil(drawerOpen::isSelected);
		printer.setDrawerOpen(false);
		waitUntil(() -> !drawerOpen.isSelected());
	}

	@Test
	public void listsWindowsDrawersOnAnyWindowsRelease() throws Exception {
		// Saved so that the finally block can restore it; other tests keep the real value.
		String osName = System.getProperty("os.name");
		List<Object> names = new ArrayList<Object>();
		System.setProperty("os.name", "Windows 10");
		try {
			SwingUtilities.invokeAndWait(() -> {
				// Built on the event thread, and the checked reflection exception is wrapped
				// because the Runnable cannot throw it.
				CashDrawerTest other = new CashDrawerTest();
				try {
					JComboBox<?> box = (JComboBox<?>) field(other, "jComboBox_LogicalDeviceName");
					for (int i = 0; i < box.getItemCount(); i++)
						names.add(box.getItemAt(i));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				} finally {
					other.dispose();
				}
			});
		} finally {
			System.setProperty("os.name", osName);
		}
		// The list is the failure message, so a failed run shows which names were listed.
		assertTrue(names.toString(), names.contains("CashDrawer_windows"));
	}

	@Test
	public void waitForDrawerCloseReturnsOnceClosed() throws Exception {
		// The drawer must be open first, or there would be nothing for the button to wait for.
		printer.setDrawerOpen(true);
		waitUntil(drawerOpen::isSelected);
		long start = System.currentTimeMillis();
		new Thread(() -> {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			printer.setDrawerOpen(false);
		}).start();
		// click blocks until the handler returns, and the thread closes the drawer only after 2000
		// ms, so elapsed time of 2000 ms or more shows that the handler waited.
		click(window, "jButton_WaitForDrawerClose");
		assertTrue(System.currentTimeMillis() - start >= 2000);
		waitUntil(() -> !drawerOpen.isSelected());
	}
}
