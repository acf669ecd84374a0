package com.alratia.jpos.baseprinterservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.alratia.jpos192.CheckHealthDialog;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import standin.StandInPrinter;

/** Check health, directIO, firmware and two-sided printing through jpos.POSPrinter on the stand-in printer (127.0.0.15-19). */
public class PosPrinterHealthTest {

	/**
	 * Gives compareAndUpdateFirmware a new empty folder for each test run, so the firmware files
	 * it writes do not outlast the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void jposFile() {
		// Must be set before any POSPrinter.open, because the entries health15 to health19 are
		// read from this file.
		System.setProperty("jpos.config.populatorFile", "001_com/src/test/resources/PosPrinterHealthTest.xml");
	}

	/**
	 * With enable false the device is claimed but left disabled, so twoSidedSettingsAndSequences
	 * can check the bytes sent at claim before it enables the device.
	 */
	private static POSPrinter enable(String name, boolean enable) throws JposException {
		POSPrinter ptr = new POSPrinter();
		ptr.open(name);
		ptr.claim(1000);
		if (enable) {
			ptr.setDeviceEnabled(true);
		}
		return ptr;
	}

	/** The two lines of the test line; each line is followed by the model's re-initialising bytes. */
	private static boolean testLinePrinted(StandInPrinter printer) {
		return printer.waitFor("JavaPOS CheckHealth\n".getBytes(StandardCharsets.US_ASCII), 3000)
				&& printer.waitFor(" BYJavaPOS v1.11\n".getBytes(StandardCharsets.US_ASCII), 3000);
	}

	/**
	 * Takes ints so that values above 0x7F, such as 0xE8, need no cast; the (byte) cast keeps the
	 * low 8 bits.
	 */
	private static byte[] bytes(int... b) {
		byte[] r = new byte[b.length];
		for (int i = 0; i < b.length; i++) {
			r[i] = (byte) b[i];
		}
		return r;
	}

	/**
	 * Passes only on a JposException with E_ILLEGAL; the AssertionError from fail is not a
	 * JposException, so it escapes the catch and fails the test.
	 */
	private static void assertIllegal(ThrowingRunnable r) throws Exception {
		try {
			r.run();
			fail("no JposException");
		} catch (JposException e) {
			assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
		}
	}

	interface ThrowingRunnable {
		void run() throws Exception;
	}

	/** Every level builds the dialog, so this needs a display too (xvfb-run). */
	@Test
	public void checkHealthInternalAndExternal() throws Exception {
		StandInPrinter printer = StandInPrinter.start("127.0.0.15");
		POSPrinter ptr = enable("health15", true);
		try {
			ptr.checkHealth(JposConst.JPOS_CH_INTERNAL);
			assertEquals("Internal CheckHealth: Success", ptr.getCheckHealthText());
			ptr.checkHealth(JposConst.JPOS_CH_EXTERNAL);
			assertEquals("External CheckHealth: Success", ptr.getCheckHealthText());
			assertTrue("test line printed", testLinePrinted(printer));
			// 99 is none of the three levels, so the call must be refused, and CheckHealthText
			// then reads "Not Supported".
			assertIllegal(() -> ptr.checkHealth(99));
			assertEquals("Not Supported", ptr.getCheckHealthText());
		} finally {
			ptr.close();
			printer.close();
		}
	}

	/** The dialog is found among the windows and its CheckHealth, then Exit, pressed on the event thread. */
	@Test(timeout = 30000)
	public void checkHealthInteractive() throws Exception {
		StandInPrinter printer = StandInPrinter.start("127.0.0.16");
		POSPrinter ptr = enable("health16", true);
		try {
			// Polls every 20 ms on another thread for a showing CheckHealthDialog, so the buttons
			// can be pressed while checkHealth below is running.
			CompletableFuture.runAsync(() -> {
				while (true) {
					for (Window w : Window.getWindows()) {
						if (w instanceof CheckHealthDialog && w.isShowing()) {
							// Both presses are posted with invokeLater in this order, so the event
							// thread runs CheckHealth before Exit closes the dialog.
							for (String label : new String[] { "CheckHealth", "Exit" }) {
								for (Component c : w.getComponents()) {
									if (c instanceof Button && ((Button) c).getLabel().equals(label)) {
										EventQueue.invokeLater(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label)));
									}
								}
							}
							// Stops after the first dialog found; if none ever shows, the loop
							// runs on until the 30 s timeout fails the test.
							return;
						}
					}
					LockSupport.parkNanos(20000000);
				}
			});
			ptr.checkHealth(JposConst.JPOS_CH_INTERACTIVE);
			assertEquals("Interactive CheckHealth: Success", ptr.getCheckHealthText());
			assertFalse("events still frozen", ptr.getFreezeEvents());
			assertTrue("test line printed", testLinePrinted(printer));
		} finally {
			ptr.close();
			printer.close();
		}
	}

	/** Command 100 with a byte array is the only one the service takes. */
	@Test
	public void directIOSendsRawBytes() throws Exception {
		StandInPrinter printer = StandInPrinter.start("127.0.0.17");
		POSPrinter ptr = enable("health17", true);
		try {
			byte[] raw = bytes(0x1B, 0x40, 'A', 0x0A, 0x1D, 0x56, 0x00);
			ptr.directIO(100, new int[1], raw);
			assertTrue(printer.waitFor(raw, 3000));
			assertIllegal(() -> ptr.directIO(101, new int[1], raw));
			// The command is right here, but a String in place of a byte array must be refused.
			assertIllegal(() -> ptr.directIO(100, new int[1], "A\n"));
			ptr.release();
			try {
				// Once the device is released, directIO must fail with E_NOTCLAIMED and send
				// nothing.
				ptr.directIO(100, new int[1], raw);
				fail("directIO after release");
			} catch (JposException e) {
				assertEquals(JposConst.JPOS_E_NOTCLAIMED, e.getErrorCode());
			}
		} finally {
			ptr.close();
			printer.close();
		}
	}

	/**
	 * The firmware files are in a folder whose name holds "_": before FirmwareUtil read the model and
	 * the version off the file's name, compare took them from the whole path and gave 5 (unknown).
	 */
	@Test
	public void compareAndUpdateFirmware() throws Exception {
		StandInPrinter printer = StandInPrinter.start("127.0.0.19");
		printer.setFirmware("1.100");
		POSPrinter ptr = enable("health19", true);
		try {
			List<Integer> events = new CopyOnWriteArrayList<Integer>();
			ptr.addStatusUpdateListener(e -> events.add(e.getStatus()));
			int[] result = new int[1];
			File fwDir = folder.newFolder("fw_dir");
			String dir = fwDir + File.separator;
			String[][] cases = { { "BTP-2002NP_V11099_A.JK", "1" }, { "BTP-2002NP_V11100_A.JK", "2" },
					{ "BTP-2002NP_V11234_A.JK", "3" }, { "BTP-R990_V11235_A.JK", "5" } };
			for (String[] c : cases) {
				// None of these files is written, so compare can only use the model and version in
				// the name.
				ptr.compareFirmwareVersion(dir + c[0], result);
				assertEquals(c[0], Integer.parseInt(c[1]), result[0]);
			}
			// A file for another model must be refused before anything is sent.
			assertIllegal(() -> ptr.updateFirmware(dir + "BTP-R990_V11240_A.JK"));
			// Counting bytes that wrap at 256 make any lost, extra or reordered byte fail the
			// exact comparison below.
			byte[] firmware = new byte[5000];
			for (int i = 0; i < firmware.length; i++) {
				firmware[i] = (byte) i;
			}
			File file = new File(fwDir, "BTP-2002NP_V11234_A.JK");
			Files.write(file.toPath(), firmware);
			printer.clear();
			ptr.updateFirmware(file.getPath());
			assertArrayEquals(firmware, printer.received());
			// The completion status event comes asynchronously, so this waits up to 3 s for it.
			for (long end = System.currentTimeMillis() + 3000; !events.contains(2200) && System.currentTimeMillis() < end;) {
				Thread.sleep(50);
			}
			assertTrue("SUE_UF_COMPLETE", events.contains(2200));
			ptr.compareFirmwareVersion(file.getPath(), result);
			assertEquals(2, result[0]);
		} finally {
			ptr.close();
			printer.close();
		}
	}

	/** BTP-R990 (ptr.ByR990, 4-byte status): the TST entry properties go out at claim, then 2ST sequences. */
	@Test
	public void twoSidedSettingsAndSequences() throws Exception {
		StandInPrinter printer = StandInPrinter.start("127.0.0.18");
		POSPrinter ptr = enable("health18", false);
		try {
			byte[] settings = bytes(0x1F, 0x60, 1, 0x1F, 0x64, 1, 0x1F, 0x63, 2, 0x1F, 0x69, 0xE8, 3, 0x1F, 0x66, 1,
					0x1F, 0x65, 0, 1, 'F', 'R', 'O', 'N', 'T', ' ', 'O', 'N', 'E', 0,
					0x1F, 0x65, 1, 0, 'F', 'R', 'O', 'N', 'T', ' ', 'T', 'W', 'O', 0);
			assertTrue("TST settings at claim", printer.waitFor(settings, 3000));
			ptr.setDeviceEnabled(true);
			String[] sequences = { "1;1;1!v", "2;3;0;1;16!v", "4;7!vHI", "4;8!vA;B", "2;4;0;2!vX;Y" };
			byte[][] expected = { bytes(0x1F, 0x63, 3), bytes(0x1F, 0x65, 0, 0x10, 'F', 'R', 'O', 'N', 'T', ' ', 'O', 'N', 'E', 0),
					bytes(0x1F, 0x6B, 7, 'H', 'I', 0), bytes(0x1F, 0x6B, 8, 'A', ';', 'B', 0), bytes(0x1F, 0x65, 1, 0, 'X', ';', 'Y', 0) };
			for (int i = 0; i < sequences.length; i++) {
				// The sequence is wrapped in an ESC|nE escape, where n is its length:
				// "\033[2ST;1;1;1!v" has 13 characters, giving "\033|13E" before it.
				String s = "\033[2ST;" + sequences[i];
				ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\033|" + s.length() + "E" + s);
				assertTrue(sequences[i], printer.waitFor(expected[i], 3000));
			}
			// The escape covers all 11 characters of "\033[2ST;5;9!v"; command 5 is not one of
			// those accepted above, so printNormal must fail with E_ILLEGAL.
			assertIllegal(() -> ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\033|11E\033[2ST;5;9!v"));
		} finally {
			ptr.close();
			printer.close();
		}
	}
}
