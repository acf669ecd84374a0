/*
 * Runs DualTest's main, finds its POSPrinterTest and CashDrawerTest frames among all open frames,
 * and connects both to one StandInPrinter on 127.0.0.32. It then prints a typed line from one
 * frame and opens the drawer from the other. It passes only if the printer receives both byte
 * sequences.
 */
package com.alratia.jposcommon.utility.TestPosPrinter;

import static com.alratia.jposcommon.utility.TestPosPrinter.POSPrinterTestWindowTest.click;
import static com.alratia.jposcommon.utility.TestPosPrinter.POSPrinterTestWindowTest.field;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.nio.charset.StandardCharsets;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.StandInPrinter;

/**
 * DualTest: the printer window and the drawer window in one process, both on the stand-in on 127.0.0.32.
 */
public class DualTestWindowTest {

	@Test
	public void printsAndOpensTheDrawerOnOnePort() throws Exception {
		System.setProperty("jpos.config.populatorFile", "001_com/src/test/resources/DualTestWindowTest.xml");
		StandInPrinter printer = StandInPrinter.start("127.0.0.32");
		DualTest.main(new String[0]);
		Frame ptr = null, drawer = null;
		// The last frame of each type wins; a type with no frame leaves its variable null.
		for (Frame f : Frame.getFrames()) {
			ptr = f instanceof POSPrinterTest ? f : ptr;
			drawer = f instanceof CashDrawerTest ? f : drawer;
		}
		click(ptr, "jButton_ConnectDisconnect");
		click(drawer, "jButton_ConnectDisconnect");
		JTextField text = (JTextField) field(ptr, "jTextField_PrintData");
		// The backslash escape is typed literally and must arrive at the printer as a newline.
		SwingUtilities.invokeAndWait(() -> text.setText("Coffee 2.50\\x0a"));
		click(ptr, "jButton_PrintNormal");
		click(drawer, "jButton_OpenDrawer");
		assertTrue(printer.waitFor("Coffee 2.50\n".getBytes(StandardCharsets.US_ASCII), 3000));
		assertTrue(printer.waitFor(new byte[] { 0x10, 0x14, 0x01, 0x00, 0x05 }, 3000));
		// Both frames are disconnected before they are disposed and the printer is closed.
		click(ptr, "jButton_ConnectDisconnect");
		click(drawer, "jButton_ConnectDisconnect");
		ptr.dispose();
		drawer.dispose();
		printer.close();
	}
}
