package com.alratia.jposcommon.utility.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import jpos.CashDrawer;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.loader.JposServiceLoader;
import standin.StandInPrinter;

/**
 * Job: ConfigureMainFrame saves a printer entry (SOCKET) and a cash drawer entry (/dev/ttyS0,
 * relayed by the native port stand-in) to demoConfigure.xml, and each opens through
 * jpos.POSPrinter / jpos.CashDrawer on the stand-in printer at 127.0.0.47. The loader reads the
 * saved file, moved to target/ConfigureMainFrameTest.xml. The errorResponseTimeout typed into the form
 * (1000 ms) reaches the service.
 */
public class ConfigureMainFrameTest {

	@Test(timeout = 60000)
	public void savedPrinterAndDrawerEntriesOpen() throws Exception {
		System.setProperty("jpos.config.populatorFile", "target/ConfigureMainFrameTest.xml");
		System.setProperty("bycomm.standin.host", "127.0.0.47");
		StandInPrinter printer = StandInPrinter.start("127.0.0.47");
		try {
			save("POSPrinter", "CmfPrinter", "SOCKET", "127.0.0.47");
			POSPrinter ptr = new POSPrinter();
			ptr.open("CmfPrinter");
			try {
				ptr.claim(1000);
				ptr.setDeviceEnabled(true);
				ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "from the form\n");
				assertTrue(printer.waitFor("from the form\n".getBytes(), 5000));

				// nobody answers the error event (events frozen): the typed timeout ends each wait,
				// and the job prints once the cover is closed (with no timeout it waited for ever)
				ptr.setFreezeEvents(true);
				ptr.setAsyncMode(true);
				printer.setCoverOpen(true);
				Thread.sleep(1000);
				ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "unanswered\n");
				Thread.sleep(1500);
				printer.setCoverOpen(false);
				assertTrue(printer.waitFor("unanswered\n".getBytes(), 8000));
			} finally {
				ptr.close();
			}

			save("CashDrawer", "CmfDrawer", "/dev/ttyS0", "9600,1,0");
			JposServiceLoader.getManager().reloadEntryRegistry();
			assertEquals("9600,1,0", JposServiceLoader.getManager().getEntryRegistry().getJposEntry("CmfDrawer")
					.getPropertyValue("portSettings"));
			assertEquals(Boolean.FALSE, JposServiceLoader.getManager().getEntryRegistry().getJposEntry("CmfDrawer")
					.getPropertyValue("cashDrawer1"));
			CashDrawer drawer = new CashDrawer();
			drawer.open("CmfDrawer");
			try {
				drawer.claim(1000);
				drawer.setDeviceEnabled(true);
				assertFalse(drawer.getDrawerOpened());
				drawer.openDrawer();
				assertTrue(printer.waitFor(new byte[] { 0x10, 0x14, 0x01, 0x00, 0x05 }, 5000));
			} finally {
				drawer.close();
			}
		} finally {
			printer.close();
		}
	}

	/**
	 * Fills the form and presses OK; the message that follows is closed, and the System.exit after
	 * it is stopped.
	 */
	private static void save(String type, String name, String port, String parameter) throws Exception {
		ConfigureMainFrame frame = new ConfigureMainFrame();
		((JComboBox) field(frame, "deviceModalcomboBox")).setSelectedItem(type);
		((JComboBox) field(frame, "portNamecomboBox")).setSelectedItem(port);
		((JTextComponent) field(frame, "logicalName")).setText(name);
		((JTextComponent) field(frame, "portParameter")).setText(parameter);
		((JTextComponent) field(frame, "byJposLogPropertiesPath")).setText("target/classes");
		((JTextComponent) field(frame, "errorresponsetimeout")).setText("1000");
		((JTextComponent) field(frame, "cashDrawer1")).setText(type.equals("CashDrawer") ? "false" : "true");
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					w.dispose();
				}
			}
		});
		closer.start();
		trapExit();
		try {
			frame.actionPerformed_jButton_OK(null);
			fail("no exit after saving");
		} catch (SecurityException exit) {
		} finally {
			System.setSecurityManager(null);
			closer.stop();
			frame.dispose();
		}
		Files.move(Paths.get("demoConfigure.xml"), Paths.get("target/ConfigureMainFrameTest.xml"),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/** Until the security manager is set back to null, System.exit throws SecurityException("exit " + status). */
	public static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
	}

	private static Object field(ConfigureMainFrame frame, String name) throws ReflectiveOperationException {
		Field f = ConfigureMainFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(frame);
	}
}
