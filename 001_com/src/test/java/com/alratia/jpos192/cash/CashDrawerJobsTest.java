/*
 * Drives CashDrawer, alone or beside a POSPrinter on the same port, against StandInPrinter
 * instances on loopback addresses. The tests check the device lifecycle, the drawer pulse and its
 * status events, the interactive checkHealth dialog, and how StaticPortSharedHolder keeps or
 * releases a port. start waits 200 ms before each StandInPrinter so that a previous instance on
 * the same address can finish closing. until polls a condition for up to 5 s, events gathers
 * status codes sent by the listener thread, and portHeld asks the shared holder whether the
 * "SOCKET:" key for a host is still held.
 */
package com.alratia.jpos192.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alratia.jpos192.ByCommonDevice;
import com.alratia.jpos192.CheckHealthDialog;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.PortInstanceHolder;
import com.alratia.jpos192.comm.StaticPortSharedHolder;

import jpos.CashDrawer;
import jpos.JposConst;
import jpos.POSPrinter;
import standin.StandInPrinter;

/**
 * The cash drawer jobs through jpos.CashDrawer on the stand-in printer. Drawer polarity as the code
 * reads it (ByCommPort.parseData4): status bit 0x04, which the stand-in sets while its drawer is
 * closed, reads closed, and open under drawerOpenedOnSignalLow.
 */
public class CashDrawerJobsTest {

	@BeforeClass
	public static void jposFile() {
		// Set once, before any device is created, so the loader reads the drawer and printer
		// entries from this file.
		System.setProperty("jpos.config.populatorFile", "001_com/src/test/resources/CashDrawerJobsTest.xml");
	}

	/** The stand-in's listeners close a little after its close() returns, so a restart waits first. */
	private static StandInPrinter start(String host) throws Exception {
		Thread.sleep(200);
		return StandInPrinter.start(host);
	}

	private static boolean portHeld(String host) {
		// Uses the same "SOCKET:" + host key as the holder, so the tests can see whether a
		// device's close returned the port.
		return StaticPortSharedHolder.getInstance().getPortInstanceIfExistInHolder("SOCKET:" + host);
	}

	private static boolean until(BooleanSupplier condition) throws InterruptedException {
		// Checks the condition first, then the 5 s deadline, then sleeps 50 ms; on timeout it
		// returns false rather than throwing, so callers decide whether that fails.
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
		}
		return true;
	}

	private static List<Integer> events(CashDrawer drawer) {
		// A copy-on-write list, because the listener adds from an event thread while the test
		// thread reads and compares.
		List<Integer> events = new CopyOnWriteArrayList<Integer>();
		drawer.addStatusUpdateListener(e -> events.add(e.getStatus()));
		return events;
	}

	/** The second round releases while enabled (close threw JPOS_E_NOTCLAIMED, the port stayed out). */
	@Test
	public void openClaimEnableDisableReleaseCloseAndOpenAgain() throws Exception {
		StandInPrinter printer = start("127.0.0.20");
		try {
			CashDrawer drawer = new CashDrawer();
			// The same CashDrawer object goes round twice: round 0 disables before release, round
			// 1 releases while still enabled. Each round must end neither enabled nor claimed,
			// with the port given back.
			for (int round = 0; round < 2; round++) {
				drawer.open("drawer");
				// Right after open, before enabling, the power state is expected to be
				// JPOS_PS_UNKNOWN.
				assertEquals(JposConst.JPOS_PS_UNKNOWN, drawer.getPowerState());
				drawer.claim(1000);
				drawer.setDeviceEnabled(true);
				if (round == 0) {
					drawer.setDeviceEnabled(false);
				}
				drawer.release();
				assertFalse(drawer.getDeviceEnabled() || drawer.getClaimed());
				drawer.close();
				assertFalse("port checked in", portHeld("127.0.0.20"));
			}
		} finally {
			printer.close();
		}
	}

	/** Under both drawerOpenedOnSignalLow settings; "drawer" uses connector pin 2, "drawerLow" pin 5. */
	@Test(timeout = 60000)
	public void openDrawerPulseDrawerStateEventsAndWaitForDrawerClose() throws Exception {
		// false runs entry "drawer" on .20 and true runs "drawerLow" on .21, so each setting has
		// its own StandInPrinter.
		for (boolean low : new boolean[] { false, true }) {
			StandInPrinter printer = start(low ? "127.0.0.21" : "127.0.0.20");
			try {
				printer.setDrawerOpen(low); // closed as the code reads it
				CashDrawer drawer = new CashDrawer();
				List<Integer> events = events(drawer);
				drawer.open(low ? "drawerLow" : "drawer");
				drawer.claim(1000);
				drawer.setDeviceEnabled(true);
				drawer.openDrawer();
				// DLE DC4 1 m t pulse: m is 0 for pin 2 ("drawer") and 1 for pin 5 ("drawerLow"),
				// and t is 5.
				assertTrue(printer.waitFor(new byte[] { 0x10, 0x14, 1, (byte) (low ? 1 : 0), 5 }, 5000));
				// Flips the raw state to what the code reads as open under the current setting.
				printer.setDrawerOpen(!low);
				// Two events are expected: the closed state reported at enable, then the open.
				assertTrue(until(() -> events.size() == 2));
				assertTrue(drawer.getDrawerOpened());
				long closeAt = System.currentTimeMillis() + 2000;
				// Closes the drawer 2 s later on another thread; waitForDrawerClose blocks until
				// then, and the time check proves it really waited.
				CompletableFuture.delayedExecutor(2, TimeUnit.SECONDS).execute(() -> printer.setDrawerOpen(low));
				drawer.waitForDrawerClose(0, 0, 0, 0);
				assertTrue(System.currentTimeMillis() >= closeAt);
				assertFalse(drawer.getDrawerOpened());
				// The result is ignored; the list comparison below fails if the third event never
				// came.
				until(() -> events.size() == 3);
				// drawer codes only: the drawer also got the printer's cover OK (12) before
				assertEquals(Arrays.asList(0, 1, 0), events);
				drawer.close();
			} finally {
				printer.close();
			}
		}
	}

	/** The interactive dialog is answered on the event thread: CheckHealth pressed, or closed unpressed. */
	@Test(timeout = 60000)
	public void checkHealthAtEachLevel() throws Exception {
		StandInPrinter printer = start("127.0.0.20");
		try {
			CashDrawer drawer = new CashDrawer();
			drawer.open("drawer");
			drawer.claim(1000);
			drawer.setDeviceEnabled(true);
			drawer.checkHealth(JposConst.JPOS_CH_INTERNAL);
			assertEquals("Internal CheckHealth: Success", drawer.getCheckHealthText());
			drawer.checkHealth(JposConst.JPOS_CH_EXTERNAL);
			assertEquals("External CheckHealth: Success", drawer.getCheckHealthText());
			// Round true presses CheckHealth and closes the dialog, giving Success; round false
			// only closes it, giving Failed.
			for (boolean press : new boolean[] { true, false }) {
				// Started before checkHealth, because the interactive level blocks the calling
				// thread while the dialog is showing.
				CompletableFuture.runAsync(() -> answerDialog(press));
				drawer.checkHealth(JposConst.JPOS_CH_INTERACTIVE);
				assertEquals("Interactive CheckHealth: " + (press ? "Success" : "Failed"), drawer.getCheckHealthText());
				// Each interactive check must leave freezeEvents false once the dialog is gone.
				assertFalse("events still frozen", drawer.getFreezeEvents());
			}
			drawer.close();
		} finally {
			printer.close();
		}
	}

	/**
	 * Polls every 50 ms (50,000,000 ns) for a showing CheckHealthDialog. Both the button press and
	 * the window close are queued with invokeLater, so they run on the event thread in that order:
	 * press before close.
	 */
	private static void answerDialog(boolean press) {
		while (true) {
			for (Window w : Window.getWindows()) {
				if (w instanceof CheckHealthDialog && w.isShowing()) {
					for (Component c : w.getComponents()) {
						if (press && c instanceof Button && ((Button) c).getLabel().equals("CheckHealth")) {
							EventQueue.invokeLater(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "")));
						}
					}
					EventQueue.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
					return;
				}
			}
			LockSupport.parkNanos(50000000);
		}
	}

	/** As DualTest runs them: each its own events, and the shared port closed when both are. */
	@Test(timeout = 60000)
	public void printerAndDrawerOnOnePort() throws Exception {
		StandInPrinter printer = start("127.0.0.22");
		try {
			POSPrinter ptr = new POSPrinter();
			CashDrawer drawer = new CashDrawer();
			List<Integer> ptrEvents = new CopyOnWriteArrayList<Integer>(), drawerEvents = events(drawer);
			ptr.addStatusUpdateListener(e -> ptrEvents.add(e.getStatus()));
			ptr.open("printer");
			ptr.claim(1000);
			ptr.setDeviceEnabled(true);
			drawer.open("printersDrawer");
			drawer.claim(1000);
			drawer.setDeviceEnabled(true);
			// Waits for the status events sent at enable, then clears them so only the four
			// toggles below are compared.
			Thread.sleep(500);
			ptrEvents.clear();
			drawerEvents.clear();
			List<Integer> ptrWant = new ArrayList<Integer>(), drawerWant = new ArrayList<Integer>();
			for (boolean open : new boolean[] { true, false, true, false }) {
				printer.setCoverOpen(open);
				printer.setDrawerOpen(open);
				// JavaPOS printer codes: 11 means cover open and 12 means cover OK; the drawer
				// reports 1 for open and 0 for closed.
				ptrWant.add(open ? 11 : 12);
				drawerWant.add(open ? 1 : 0);
				// Ignores the result; the equality checks that follow show the exact difference if
				// the lists never matched.
				until(() -> ptrEvents.equals(ptrWant) && drawerEvents.equals(drawerWant));
				assertEquals(ptrWant, ptrEvents);
				assertEquals(drawerWant, drawerEvents);
			}
			// Closing the printer must keep the port for the drawer still using it; only the last
			// close removes it.
			ptr.close();
			assertTrue("port kept for the drawer", portHeld("127.0.0.22"));
			drawer.close();
			assertFalse("port closed after both", portHeld("127.0.0.22"));
		} finally {
			printer.close();
		}
	}

	/**
	 * A claim checks the shared port out while another device's close holds the holder list (as
	 * releasePortInstanceHolder does): the check-out must not wait for the list.
	 */
	@Test(timeout = 60000)
	public void checkOutWhileTheHolderListIsHeld() throws Exception {
		StandInPrinter printer = start("127.0.0.23");
		try {
			StaticPortSharedHolder shared = StaticPortSharedHolder.getInstance();
			PortInstanceHolder holder = shared.getPortInstanceHolder("SOCKET:127.0.0.23", "");
			CompletableFuture<ByCommPort> port = new CompletableFuture<ByCommPort>();
			Thread claim = new Thread(() -> {
				try {
					port.complete(holder.checkOut(new ByCommonDevice(false, false)));
				} catch (Exception e) {
					port.completeExceptionally(e);
				}
			});
			// The test thread holds the shared holder's monitor while the claim thread checks out.
			// If the claim thread is still alive after 8 s, the check-out is waiting on that
			// monitor.
			synchronized (shared) {
				claim.start();
				claim.join(8000);
				assertFalse("check-out waited for the holder list", claim.isAlive());
			}
			// port.get() rethrows any check-out failure; checking in and releasing the holder
			// returns the port before the StandInPrinter closes.
			holder.checkIn(port.get());
			shared.releasePortInstanceHolder(holder);
		} finally {
			printer.close();
		}
	}
}
