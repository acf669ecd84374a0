package com.a.test;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInPrinter;

/**
 * Byjpostest's jobs through its own SWT window (needs a display), against the stand-in on 127.0.0.33.
 * Names sort the runs: the asynchronous job runs first and leaves AsyncMode off again, and the property
 * job closes and reopens the printer, so it runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ByjpostestTest {

	private static StandInPrinter printer;
	private static Byjpostest window = new Byjpostest();
	private static Display display;
	private static Shell shell;

	@BeforeClass
	public static void openPrinter() throws Exception {
		System.setProperty("jpos.config.populatorFile", "001_com/src/test/resources/ByjpostestTest.xml");
		printer = StandInPrinter.start("127.0.0.33");
		// open() runs the event loop and exits the JVM once the window is gone: it keeps running
		Thread ui = new Thread(window::open);
		ui.setDaemon(true);
		ui.start();
		for (int i = 0; i < 100 && (display == null || shell == null); i++) {
			Thread.sleep(100);
			display = Display.findDisplay(ui);
			if (display != null)
				display.syncExec(() -> shell = find(display.getShells()[0], Button.class, "Open") != null ? display.getShells()[0] : null);
		}
		display.syncExec(() -> {
			Combo combo = find(shell, Combo.class, null);
			combo.select(0);
			combo.notifyListeners(SWT.Selection, new Event());
		});
		click("Open");
		assertTrue(printer.waitFor(new byte[] { 0x1B, 0x40 }, 3000));
	}

	@AfterClass
	public static void closeDevices() throws Exception {
		Byjpostest.ptr.close();
		Byjpostest.ptr1.close();
		Byjpostest.ptr2.close();
		window.cash.close();
		printer.close();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && (text == null || text.equals(((Button) c).getText())))
				return (T) c;
			T found = c instanceof Composite ? find((Composite) c, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static void click(String button) {
		display.syncExec(() -> find(shell, Button.class, button).notifyListeners(SWT.Selection, new Event()));
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	@Test
	public void asyncPrintShowsOutputComplete() throws Exception {
		click("AsynPrint");
		JDialog dialog = null;
		for (int i = 0; i < 50 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		assertTrue(dialog != null);
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		assertTrue(String.valueOf(pane.getMessage()), String.valueOf(pane.getMessage()).startsWith("Complete printing"));
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		Byjpostest.ptr.setAsyncMode(false);
	}

	@Test
	public void cashDrawerOpens() {
		click("opencash");
		click("OpenDrawer");
		assertTrue(printer.waitFor(new byte[] { 0x10, 0x14, 0x01, 0x00, 0x05 }, 3000));
	}

	@Test
	public void printMethodsSendTheirData() {
		click("Printnormal");
		assertTrue(printer.waitFor(bytes("PrintNormal Sample\n"), 3000));
		assertTrue(printer.waitFor(bytes("\u001B-\u0001 The Character is underline by one dot\n"), 3000));
		assertTrue(printer.waitFor(bytes("\u001BE\u0001 The Character is Printed by Bold MOde\n"), 3000));
		click("DirectIO");
		assertTrue(printer.waitFor(bytes("\u001Br\u000101234\n\u001Br\u0000"), 3000));
		click("PrintBarcode");
		assertTrue(printer.waitFor(bytes("Rotate180Barcode Print\n"), 3000));
	}

	@Test
	public void printingThreadPrintsReceipts() {
		click("StartThread1");
		assertTrue(printer.waitFor(bytes("Thread1 is working\n"), 5000));
		assertTrue(printer.waitFor(bytes("Change                 $40.00\n"), 5000));
		click("StartThread1");
		click("StartThread2");
		assertTrue(printer.waitFor(bytes("Thread2 is working\n"), 5000));
		Byjpostest.bstart1 = false;
	}

	@Test
	public void propertiesAreListed() {
		click("GetProperty");
		display.syncExec(() -> {
			List<String> items = Arrays.asList(find(shell, org.eclipse.swt.widgets.List.class, null).getItems());
			assertTrue(items.toString(), items.contains("PowerState :OnLine") && items.contains("Have Coveropen sensor"));
		});
		printer.clear();
		click("Printnormal");
		assertTrue(printer.waitFor(bytes("PrintNormal Sample\n"), 3000));
	}

	@Test
	public void propertiesAreListedWhileClosed() throws Exception {
		Byjpostest.ptr.close();
		click("Clear");
		click("GetProperty");
		click("Open");
		display.syncExec(() -> {
			List<String> items = Arrays.asList(find(shell, org.eclipse.swt.widgets.List.class, null).getItems());
			assertTrue(items.toString(), items.contains("CharactersetList Property:") && items.contains("null"));
		});
	}
}
