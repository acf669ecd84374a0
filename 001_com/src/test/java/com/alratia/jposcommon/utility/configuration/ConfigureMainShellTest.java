/*
 * Tests the SWT configuration dialogs by driving their own widgets. Before any test, the source
 * configuration file is copied into target and jpos.config.populatorFile points at the copy, so
 * saved entries go to the copy while the source stays unchanged. Two StandInPrinters run for the
 * whole class. Each test makes its own Display and queues widget actions with asyncExec before
 * calling a blocking open, so the queued work runs inside that dialog's event loop. Then it
 * reloads the JPOS registry and opens the saved entry through jpos.POSPrinter or jpos.CashDrawer.
 * Helpers find controls depth-first and fire Selection events directly.
 */
package com.alratia.jposcommon.utility.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jpos.CashDrawer;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.loader.JposServiceLoader;
import standin.StandInPrinter;

/**
 * Jobs of the SWT configuration tool (ConfigureMainShell and its dialogs), driven through the
 * dialogs' own widgets. The printer entry in the test file is on the stand-in at 127.0.0.48; a new
 * NET printer goes on 127.0.0.49. The dialogs save into target/ConfigureMainShellTest.xml.
 */
public class ConfigureMainShellTest {

	/**
	 * Serves the printer entry already in the test file and the drawer tied to it.
	 */
	private static StandInPrinter printer48;

	/**
	 * Receives the NET printer that the first test adds.
	 */
	private static StandInPrinter printer49;

	@BeforeClass
	public static void start() throws Exception {
		Path file = Paths.get("target/ConfigureMainShellTest.xml");
		// REPLACE_EXISTING makes each run start again from the source file.
		Files.copy(Paths.get("001_com/src/test/resources/ConfigureMainShellTest.xml"), file,
				StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("jpos.config.populatorFile", file.toString());
		printer48 = StandInPrinter.start("127.0.0.48");
		printer49 = StandInPrinter.start("127.0.0.49");
	}

	@AfterClass
	public static void stop() throws Exception {
		printer48.close();
		printer49.close();
		// num.xml is written by the port number dialog in
		// portNumberCountsReachAddPrinterThroughNumXml.
		Files.deleteIfExists(Paths.get("num.xml"));
	}

	@Test(timeout = 60000)
	public void addPrinterSavesASplitReceiptNetEntryThatPrints() throws Exception {
		Display display = new Display();
		try {
			AddPrinter dialog = new AddPrinter(new Shell(display), SWT.NONE);
			// Queued before open; it runs once open starts its event loop.
			display.asyncExec(() -> {
				choose(dialog.combo_selectPrints, "BTP-R990");
				choose(dialog.combo_pm, "Split receipt");
				Text inches = field(dialog, "text");
				inches.setText("2");
				// setText raises no key events, so the KeyUp the dialog listens for is sent by
				// hand.
				inches.notifyListeners(SWT.KeyUp, new Event());
				// runs inside the InputIP dialog that the NET choice opens
				display.asyncExec(() -> {
					typeIp(dialog.inputIP.shlAddNetDevice, "127.0.0.49");
					click(dialog.inputIP.shlAddNetDevice, "OK");
				});
				// The task queued above fills in the address and presses OK in the dialog this
				// choice opens.
				choose(dialog.combo_port, "NET");
				((Text) field(dialog, "textldn")).setText("Split49");
				click(dialog.shlAddNewDevice, "OK");
				// Closes the dialog if its OK left it open, so open returns and the test goes on.
				closeIfOpen(dialog.shlAddNewDevice);
			});
			dialog.open();
		} finally {
			display.dispose();
		}
		// The dialog wrote a new entry to the file, so the registry is reloaded before Split49 is
		// opened.
		JposServiceLoader.getManager().reloadEntryRegistry();
		POSPrinter ptr = new POSPrinter();
		ptr.open("Split49");
		try {
			ptr.claim(1000);
			ptr.setDeviceEnabled(true);
			ptr.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_TRANSACTION);
			ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "split receipt\n");
			ptr.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_NORMAL);
			assertTrue(printer49.waitFor("split receipt\n".getBytes(), 5000));
			// the minimum length, 2 inches = 406 dots, reached the printer as an Integer setting
			assertTrue(printer49.waitFor(new byte[] { 0x1F, 0x69, (byte) 0x96, 0x01 }, 1000));
		} finally {
			ptr.close();
		}
	}

	@Test(timeout = 60000)
	public void inputIpRefusesAnAddressInUseAndCancelKeepsNone() throws Exception {
		Display display = new Display();
		// One-element arrays let the lambdas store results that are checked after open returns.
		boolean[] stayedOpen = new boolean[1];
		String[] port = new String[1];
		AddPrinter dialog = new AddPrinter(new Shell(display), SWT.NONE);
		try {
			display.asyncExec(() -> {
				display.asyncExec(() -> {
					Shell inputIP = dialog.inputIP.shlAddNetDevice;
					// This address is already used by the entry in the test file, so OK must
					// refuse it.
					typeIp(inputIP, "127.0.0.48");
					// closes the conflict warning that OK opens
					display.timerExec(500, () -> {
						// A key down and a key up are posted, as for a real press of ESC.
						for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
							Event key = new Event();
							key.type = type;
							key.keyCode = SWT.ESC;
							key.character = SWT.ESC;
							display.post(key);
						}
					});
					click(inputIP, "OK");
					// Read after OK returns, so it shows whether the refused address kept the
					// dialog open.
					stayedOpen[0] = !inputIP.isDisposed();
					click(inputIP, "Cancel");
				});
				choose(dialog.combo_port, "NET");
				// After the address dialog was cancelled, the port combo must read NONE.
				port[0] = dialog.combo_port.getText();
				click(dialog.shlAddNewDevice, "Cancel");
			});
			dialog.open();
		} finally {
			display.dispose();
		}
		assertTrue(stayedOpen[0]);
		assertNull(dialog.inputIP.getIP());
		assertEquals("NONE", port[0]);
	}

	@Test(timeout = 60000)
	public void addCashTiesADrawerToAPrinterAndItOpens() throws Exception {
		Display display = new Display();
		try {
			AddCash dialog = new AddCash(new Shell(display), SWT.NONE);
			display.asyncExec(() -> {
				choose(dialog.combo, "BTP-2002NP(E1)");
				((Text) field(dialog, "text")).setText("Drawer48");
				// High: the stand-in raises the drawer signal while its drawer is closed
				dialog.btnLow.setSelection(false);
				button(dialog.shlAddCash, "High").setSelection(true);
				click(dialog.shlAddCash, "OK");
				closeIfOpen(dialog.shlAddCash);
			});
			dialog.open();
		} finally {
			display.dispose();
		}
		// Reloaded so that the Drawer48 entry just saved can be opened.
		JposServiceLoader.getManager().reloadEntryRegistry();
		CashDrawer drawer = new CashDrawer();
		drawer.open("Drawer48");
		try {
			drawer.claim(1000);
			drawer.setDeviceEnabled(true);
			assertFalse(drawer.getDrawerOpened());
			drawer.openDrawer();
			// pulse on pin 2 (connectorPin false)
			assertTrue(printer48.waitFor(new byte[] { 0x10, 0x14, 0x01, 0x00, 0x05 }, 5000));
		} finally {
			drawer.close();
		}
	}

	@Test(timeout = 60000)
	public void portNumberCountsReachAddPrinterThroughNumXml() throws Exception {
		Display display = new Display();
		String[][] ports = new String[1][];
		try {
			Shell shell = new Shell(display);
			display.asyncExec(() -> {
				// The first child shell is the dialog that the open call below shows.
				Shell dialog = shell.getShells()[0];
				((Spinner) find(dialog, c -> c instanceof Spinner)).setSelection(6);
				click(dialog, "&OK");
			});
			ConfigureMainShell.open(shell, 2);
			display.asyncExec(() -> {
				Shell dialog = shell.getShells()[0];
				ports[0] = ((Combo) find(dialog, c -> c instanceof Combo && ((Combo) c).indexOf("NET") >= 0)).getItems();
				click(dialog, "Cancel");
			});
			// This second dialog builds its port list from the num.xml that the first one saved.
			ConfigureMainShell.open(shell, 0);
		} finally {
			display.dispose();
		}
		// replaceAll drops the XML declaration, so only the element is compared.
		assertEquals("<PortNumber COMNumber=\"6\" LPTNumber=\"2\"/>",
				new String(Files.readAllBytes(Paths.get("num.xml"))).replaceAll("<\\?.*\\?>", ""));
		// COM1 to COM6 come from COMNumber 6 and LPT1 to LPT2 from LPTNumber 2, in that order
		// between NONE and NET, USB.
		assertArrayEquals(new String[] { "NONE", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "LPT1",
				"LPT2", "NET", "USB" }, ports[0]);
	}

	private static void choose(Combo combo, String item) {
		// select fires no event, so the Selection the dialogs act on is sent by hand; SWT ignores
		// an index of -1, which indexOf returns for a missing item.
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, new Event());
	}

	private static void typeIp(Shell inputIP, String ip) {
		// Each number field sits at an even child index, read as 2 * i (0, 2, 4, 6).
		Control[] parts = ((Composite) find(inputIP, c -> c instanceof IpComposite)).getChildren();
		// split takes a regular expression, so the dot is escaped; a four-part address gives four
		// numbers.
		String[] numbers = ip.split("\\.");
		for (int i = 0; i < 4; i++) {
			((Text) parts[2 * i]).setText(numbers[i]);
		}
	}

	// A dialog whose OK failed (the error is printed) stays open: Cancel, so the test goes on to fail.
	private static void closeIfOpen(Shell dialog) {
		if (!dialog.isDisposed()) {
			click(dialog, "Cancel");
		}
	}

	// Presses the button with this text (the dialogs act on selection).
	private static void click(Composite parent, String text) {
		button(parent, text).notifyListeners(SWT.Selection, new Event());
	}

	private static Button button(Composite parent, String text) {
		// A missing button makes this null, so click then fails with NullPointerException.
		return (Button) find(parent, c -> c instanceof Button && text.equals(((Button) c).getText()));
	}

	/**
	 * Depth-first: a child is tested before its own children, and the first match is returned, or
	 * null if there is none.
	 */
	private static Control find(Composite parent, Predicate<Control> match) {
		for (Control c : parent.getChildren()) {
			if (match.test(c)) {
				return c;
			}
			Control inner = c instanceof Composite ? find((Composite) c, match) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object dialog, String name) {
		try {
			Field f = dialog.getClass().getDeclaredField(name);
			f.setAccessible(true);
			// The cast is unchecked, so a field of the wrong type fails only where the caller uses
			// the result.
			return (T) f.get(dialog);
		} catch (ReflectiveOperationException e) {
			// Wrapped unchecked so that the helper can be called inside asyncExec lambdas.
			throw new IllegalStateException(e);
		}
	}
}
