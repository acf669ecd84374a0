/*
 * For each of a "usb" and a "serial" entry, opens a POSPrinter and then a CashDrawer through the
 * native relay to a StandInPrinter at 127.0.0.70. It prints one line, toggles the cover and the
 * drawer, and waits for the matching status events. The system properties are set before any
 * device is opened.
 */
package com.alratia.jpos192.comm;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import jpos.CashDrawer;
import jpos.CashDrawerConst;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import standin.StandInPrinter;

/**
 * Job: a Linux USB entry and a serial entry print through jpos.POSPrinter and report cover and
 * drawer changes, through the native stand-in (stubs/native) relaying to the stand-in printer.
 */
public class LinuxPortStandInTest {

	@Test
	public void usbAndSerialEntriesPrintAndReportStatus() throws Exception {
		// Set before the first open; the host matches the address the StandInPrinter below listens
		// on.
		System.setProperty("jpos.config.populatorFile", "001_com/src/test/resources/LinuxPortStandInTest.xml");
		System.setProperty("bycomm.standin.host", "127.0.0.70");
		System.setProperty("bycomm.standin.usbid", "100");
		StandInPrinter printer = StandInPrinter.start("127.0.0.70");
		try {
			for (String port : new String[] { "usb", "serial" }) {
				// One list per port, shared by the printer and then the drawer, so the drawer's
				// codes are added after the printer's.
				List<Integer> events = new CopyOnWriteArrayList<Integer>();
				POSPrinter ptr = new POSPrinter();
				ptr.addStatusUpdateListener(e -> events.add(e.getStatus()));
				ptr.open("POSPrinter_" + port);
				try {
					ptr.claim(1000);
					ptr.setDeviceEnabled(true);
					ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "via " + port + "\n");
					assertTrue(port, printer.waitFor(("via " + port + "\n").getBytes(), 5000));
					printer.setCoverOpen(true);
					assertTrue(port, waitFor(events, POSPrinterConst.PTR_SUE_COVER_OPEN));
					printer.setCoverOpen(false);
					assertTrue(port, waitFor(events, POSPrinterConst.PTR_SUE_COVER_OK));
				} finally {
					// Closed in finally so the drawer and the next port's printer never find this
					// device still open.
					ptr.close();
				}
				// The drawer on its own (printer and drawer open together on one port: CashDrawerJobsTest).
				CashDrawer drawer = new CashDrawer();
				drawer.addStatusUpdateListener(e -> events.add(e.getStatus()));
				drawer.open("CashDrawer_" + port);
				try {
					drawer.claim(1000);
					drawer.setDeviceEnabled(true);
					printer.setDrawerOpen(true);
					assertTrue(port, waitFor(events, CashDrawerConst.CASH_SUE_DRAWEROPEN) && drawer.getDrawerOpened());
					// Cleared so that a closed status already in the list cannot satisfy the wait
					// for CASH_SUE_DRAWERCLOSED.
					events.clear();
					printer.setDrawerOpen(false);
					assertTrue(port, waitFor(events, CashDrawerConst.CASH_SUE_DRAWERCLOSED));
				} finally {
					drawer.close();
				}
			}
		} finally {
			printer.close();
		}
	}

	/**
	 * Up to 50 checks, 100 ms apart (about 5 s); only the presence of the status counts, not its
	 * position.
	 */
	private static boolean waitFor(List<Integer> events, int status) throws InterruptedException {
		for (int i = 0; i < 50 && !events.contains(status); i++) {
			Thread.sleep(100);
		}
		return events.contains(status);
	}
}
