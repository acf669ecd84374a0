package com.alratia.jposcommon.utility.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.loader.JposServiceLoader;
import standin.StandInPrinter;

/**
 * Job: SearchUSB finds the USB id the native stand-in answers for, AddPrinter saves a USB entry
 * with it, and that entry opens and prints through jpos.POSPrinter.
 */
public class SearchUsbAddPrinterTest {

	@Test(timeout = 60000)
	public void searchUsbFindsTheStandInIdAndTheSavedEntryOpens() throws Exception {
		Path file = Files.createTempFile("SearchUsbAddPrinterTest", ".xml");
		// The fixture is copied so the dialog saves into a throwaway file; the source path is
		// relative to the working directory.
		Files.copy(Paths.get("001_com/src/test/resources/SearchUsbAddPrinterTest.xml"), file,
				StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("jpos.config.populatorFile", file.toString());
		System.setProperty("bycomm.standin.host", "127.0.0.71");
		// The test later expects SearchUSB to report this same id, 103.
		System.setProperty("bycomm.standin.usbid", "103");
		StandInPrinter printer = StandInPrinter.start("127.0.0.71");
		Display display = new Display();
		try {
			AddPrinter dialog = new AddPrinter(new Shell(display), SWT.NONE);
			// The task is queued before dialog.open(), so it runs once open() starts dispatching
			// events.
			display.asyncExec(() -> {
				dialog.combo_selectPrints.select(dialog.combo_selectPrints.indexOf("BTP-2002NP"));
				dialog.combo_selectPrints.notifyListeners(SWT.Selection, new Event());
				dialog.combo_port.select(dialog.combo_port.indexOf("USB"));
				// runs inside the SearchUSB dialog that the port choice opens
				display.asyncExec(() -> {
					click(dialog.searchusb.shlAddUsbDevice, "Search");
					click(dialog.searchusb.shlAddUsbDevice, "OK");
				});
				dialog.combo_port.notifyListeners(SWT.Selection, new Event());
				ldn(dialog).setText("POSPrinter_usb");
				click(dialog.shlAddNewDevice, "OK");
			});
			// This returns only after the queued OK click has closed the dialog.
			dialog.open();
			assertEquals(103, dialog.searchusb.getUsbID());
			// The loader read the registry when AddPrinter did; a program started now reads the saved file.
			JposServiceLoader.getManager().reloadEntryRegistry();

			POSPrinter ptr = new POSPrinter();
			ptr.open("POSPrinter_usb");
			try {
				ptr.claim(1000);
				ptr.setDeviceEnabled(true);
				ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "found on USB\n");
				// waitFor blocks for up to 5 seconds until the recorded 9100 data contains the
				// printed text.
				assertTrue(printer.waitFor("found on USB\n".getBytes(), 5000));
			} finally {
				ptr.close();
			}
		} finally {
			display.dispose();
			printer.close();
			Files.delete(file);
		}
	}

	private static Text ldn(AddPrinter dialog) {
		try {
			// textldn is not reachable from the test, so it is read by reflection; any lookup
			// failure becomes an IllegalStateException.
			Field f = AddPrinter.class.getDeclaredField("textldn");
			f.setAccessible(true);
			return (Text) f.get(dialog);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// Presses the button with this text (the dialogs act on selection).
	private static boolean click(Composite parent, String text) {
		// This is a depth-first search and the first matching button wins; callers ignore a false
		// result, so a missing button fails silently.
		for (Control c : parent.getChildren()) {
			if (c instanceof Button && text.equals(((Button) c).getText())) {
				c.notifyListeners(SWT.Selection, new Event());
				return true;
			}
			if (c instanceof Composite && click((Composite) c, text)) {
				return true;
			}
		}
		return false;
	}
}
