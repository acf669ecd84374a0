/*
 * Drives a POSPrinter through the JavaPOS loader against a StandInPrinter listening on a loopback
 * address, then checks the bytes that printer received. Each test calls enable(n) with its own
 * last octet, so each one gets its own StandInPrinter and its own entry "ptrn" from the XML named
 * once in useTestEntries. enable leaves the printer and device in fields, and closeAll uses them
 * after every test to close whatever is still open. assertPrinted polls the received bytes for up
 * to 3 s with inOrder, which only needs the expected parts to appear in order, with any bytes
 * allowed between them.
 */
package com.alratia.jpos.baseprinterservice;

import static com.alratia.jpos192.ptr.By2002NPParseTest.inOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInPrinter;

/**
 * The POSPrinter jobs through jpos.POSPrinter and the JavaPOS loader, against the stand-in printer.
 */
public class PosPrinterJobsTest {

    /**
     * Holds the image files written by image(); JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by enable (or directly by the older-service test) and read by closeAll; both stay null
     * if a test started nothing.
     */
    private StandInPrinter printer;
    private POSPrinter ptr;

    @BeforeClass
    public static void useTestEntries() {
        // Must be set before the first POSPrinter is created so the loader reads these entries;
        // the path resolves against the working directory.
        System.setProperty("jpos.config.populatorFile", "001_com/src/test/resources/PosPrinterJobsTest.xml");
    }

    /** Starts the stand-in on 127.0.0.n and opens, claims and enables entry ptrn. */
    private POSPrinter enable(int n) throws Exception {
        // The StandInPrinter is started before open and claim, so it is already listening whenever
        // the service connects.
        printer = StandInPrinter.start("127.0.0." + n);
        ptr = new POSPrinter();
        ptr.open("ptr" + n);
        ptr.claim(3000);
        ptr.setDeviceEnabled(true);
        return ptr;
    }

    @After
    public void closeAll() throws Exception {
        // Tests that close the device themselves leave it in JPOS_S_CLOSED, and closing it a
        // second time would throw.
        if (ptr != null && ptr.getState() != JposConst.JPOS_S_CLOSED) {
            ptr.close();
        }
        if (printer != null) {
            printer.close();
        }
    }

    /** Waits up to 3 s for the stand-in to have received the parts in this order. */
    private void assertPrinted(byte[]... parts) throws InterruptedException {
        // At most 30 checks, 100 ms apart (about 3 s); the loop stops as soon as the parts are
        // found.
        for (int i = 0; i < 30 && !inOrder(printer.received(), parts); i++) {
            Thread.sleep(100);
        }
        // Read again after the loop so that a failure message shows every byte received, as
        // Arrays.toString.
        byte[] all = printer.received();
        assertTrue(Arrays.toString(all), inOrder(all, parts));
    }

    private File image(String format) throws Exception {
        // A 64x16 image whose left 32 columns are black and right 32 are white, saved in the given
        // ImageIO format.
        BufferedImage image = new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 64, 16);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 32, 16);
        // createTempFile gives each call a new name, so repeated image("bmp") calls do not
        // overwrite one another.
        File file = File.createTempFile("logo", "." + format, folder.getRoot());
        ImageIO.write(image, format, file);
        return file;
    }

    @Test
    public void openClaimEnableDisableEnableReleaseClose() throws Exception {
        enable(3);
        assertEquals(JposConst.JPOS_S_IDLE, ptr.getState());
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "First\n");
        // Once disabled, printNormal must fail with JPOS_E_DISABLED, and nothing from that call
        // may reach the printer.
        ptr.setDeviceEnabled(false);
        try {
            ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Disabled\n");
            fail("printed while disabled");
        } catch (JposException e) {
            assertEquals(JposConst.JPOS_E_DISABLED, e.getErrorCode());
        }
        ptr.setDeviceEnabled(true);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Second\n");
        ptr.release();
        ptr.close();
        // Checked after release and close: both jobs must have been sent already, in order.
        assertPrinted("First\n".getBytes(), "Second\n".getBytes());
        assertFalse(new String(printer.received()).contains("Disabled"));
    }

    @Test
    public void printNormalAndPrintImmediateSendEscPos() throws Exception {
        enable(4);
        // Expected translations: ESC|bC gives ESC E 1 (bold), ESC|2C gives GS ! 0x10 (double
        // width), ESC|3lF gives ESC d 3 (feed 3 lines) and ESC|fP gives GS V 0 (cut).
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\u001b|bCBold\u001b|N\n\u001b|2CWide\n");
        ptr.printImmediate(POSPrinterConst.PTR_S_RECEIPT, "Now\u001b|3lF");
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\u001b|fP");
        // The newline is a separate part, so the bytes that end bold for ESC|N can sit between
        // "Bold" and it.
        assertPrinted(new byte[] { 0x1b, 0x45, 1, 'B', 'o', 'l', 'd' }, new byte[] { '\n' },
                new byte[] { 0x1d, 0x21, 0x10, 'W', 'i', 'd', 'e', '\n' },
                new byte[] { 'N', 'o', 'w', 0x1b, 0x64, 3 },
                new byte[] { 0x1d, 0x56, 0 });
    }

    @Test
    public void barCodeCutAndMarkFeed() throws Exception {
        enable(5);
        ptr.printBarCode(POSPrinterConst.PTR_S_RECEIPT, "12345678", POSPrinterConst.PTR_BCS_Code39, 80, 2,
                POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
        // cutPaper(100) is expected to produce the same GS V 0 as the ESC|fP escape.
        ptr.cutPaper(100);
        assertPrinted("12345678".getBytes(), new byte[] { 0x1d, 0x56, 0 });
        try {
            // markFeed on this entry must be refused with JPOS_E_ILLEGAL, not sent to the printer.
            ptr.markFeed(POSPrinterConst.PTR_MF_TO_CUTTER);
            fail("markFeed on a model without it");
        } catch (JposException e) {
            assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
        }
    }

    @Test
    public void bitmapsFromFilesAndMemory() throws Exception {
        enable(6);
        // ESC * mode 33 with nL=64, nH=0 gives 64 + 0*256 = 64 columns, the width of the test
        // image.
        byte[] graphics = { 0x1b, 0x2a, 33, 64, 0 };
        ptr.printBitmap(POSPrinterConst.PTR_S_RECEIPT, image("bmp").getPath(), POSPrinterConst.PTR_BM_ASIS,
                POSPrinterConst.PTR_BM_LEFT);
        ptr.printBitmap(POSPrinterConst.PTR_S_RECEIPT, image("png").getPath(), POSPrinterConst.PTR_BM_ASIS,
                POSPrinterConst.PTR_BM_CENTER);
        // Stores the image as bitmap 1; the ESC|1B escape below prints it.
        ptr.setBitmap(1, POSPrinterConst.PTR_S_RECEIPT, image("bmp").getPath(), POSPrinterConst.PTR_BM_ASIS,
                POSPrinterConst.PTR_BM_RIGHT);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\u001b|1B");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // Reads the PNG back and encodes it into memory for printMemoryBitmap.
        ImageIO.write(ImageIO.read(image("png")), "png", png);
        ptr.printMemoryBitmap(POSPrinterConst.PTR_S_RECEIPT, png.toByteArray(), POSPrinterConst.PTR_BMT_BMP,
                POSPrinterConst.PTR_BM_ASIS, POSPrinterConst.PTR_BM_LEFT);
        byte[] black = { 0, -1, -1, 0, -1, -1, 0, -1, -1 };
        // Expected order: ESC a 0 (left) and the first file, ESC a 1 (centre) and the PNG, ESC $
        // 0xb8 1 (absolute position 0xb8 + 1*256 = 440 dots) and the stored bitmap, then the
        // memory bitmap with no alignment checked.
        assertPrinted(new byte[] { 0x1b, 0x61, 0 }, graphics, black, new byte[] { 0x1b, 0x61, 1 }, graphics, black,
                new byte[] { 0x1b, 0x24, (byte) 0xb8, 1 }, graphics, black, graphics, black);
    }

    @Test
    public void logosRotationPageModeAndTransaction() throws Exception {
        enable(7);
        // ESC|tL and ESC|bL in the next line print these two logos around "Body".
        ptr.setLogo(POSPrinterConst.PTR_L_TOP, "TopLogo\n");
        ptr.setLogo(POSPrinterConst.PTR_L_BOTTOM, "BottomLogo\n");
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\u001b|tLBody\n\u001b|bL");
        // RIGHT90 is expected as ESC L (page mode) and ESC T 3; the rotated text is ended by FF
        // (0x0c) when rotation returns to normal.
        ptr.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_RIGHT90);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Turned\n");
        ptr.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_NORMAL);
        ptr.setPageModeStation(POSPrinterConst.PTR_S_RECEIPT);
        ptr.pageModePrint(POSPrinterConst.PTR_PM_PAGE_MODE);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "InPage\n");
        ptr.pageModePrint(POSPrinterConst.PTR_PM_NORMAL);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "AfterPage\n");
        // Inside a transaction "Held" must stay unsent; the 300 ms wait gives the service time to
        // send it if it were going to.
        ptr.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_TRANSACTION);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Held\n");
        Thread.sleep(300);
        assertFalse(new String(printer.received()).contains("Held"));
        ptr.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_NORMAL);
        // Page mode shows as ESC L, then 'I' and "e" followed by FF; only these bytes of "InPage"
        // are checked.
        assertPrinted("TopLogo\n".getBytes(), "Body\n".getBytes(), "BottomLogo\n".getBytes(),
                new byte[] { 0x1b, 0x4c }, new byte[] { 0x1b, 0x54, 3 }, "Turned".getBytes(), new byte[] { 0x0c },
                new byte[] { 0x1b, 0x4c }, new byte[] { 'I' }, new byte[] { 'e', 0x0c }, "AfterPage\n".getBytes(),
                "Held\n".getBytes());
        ptr.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_TRANSACTION);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "BeforePage\n");
        ptr.pageModePrint(POSPrinterConst.PTR_PM_PAGE_MODE);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Paged\n");
        ptr.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_NORMAL);
        // "Held" anchors the search after the first round; the page left open in the transaction
        // must still be sent as ESC L and 'P' when the transaction ends.
        assertPrinted("Held\n".getBytes(), "BeforePage\n".getBytes(), new byte[] { 0x1b, 0x4c }, new byte[] { 'P' });
    }

    @Test
    public void clearOutputLeavesTheNextJobAndShortCode128Prints() throws Exception {
        enable(8);
        // Clearing with nothing queued must not swallow the next asynchronous job.
        ptr.clearOutput();
        ptr.setAsyncMode(true);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "AfterClear\n");
        assertPrinted("AfterClear\n".getBytes());
        ptr.setAsyncMode(false);
        ptr.printBarCode(POSPrinterConst.PTR_S_RECEIPT, "7", POSPrinterConst.PTR_BCS_Code128, 80, 2,
                POSPrinterConst.PTR_BC_LEFT, POSPrinterConst.PTR_BC_TEXT_NONE);
        // A one-digit Code 128 barcode must still print, with the "{A" code-set prefix in front of
        // the data.
        assertPrinted(new byte[] { '{', 'A', '7' });
        ptr.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_LEFT90);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Dropped");
        // Text printed while rotated and then cleared must never reach the printer; the next
        // rotation starts fresh with ESC T 1.
        ptr.clearOutput();
        ptr.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_LEFT90);
        ptr.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Turned\n");
        ptr.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_NORMAL);
        assertPrinted(new byte[] { '{', 'A', '7' }, new byte[] { 0x1b, 0x54, 1 }, "Turned".getBytes());
        assertFalse(new String(printer.received()).contains("Dropped"));
    }

    /** The older service stack (com.alratia.jpos192.BasePrinterService) takes the port at claim. */
    @Test
    public void olderServiceClaimSendsTheInitialisation() throws Exception {
        printer = StandInPrinter.start("127.0.0.14");
        ptr = new POSPrinter();
        ptr.open("ptr14");
        ptr.claim(3000);
        // Only open and claim happen here, without setDeviceEnabled; the whole initialisation must
        // already have arrived as one unbroken run of bytes.
        assertPrinted(new byte[] { 0x1b, 0x3d, 1, 0x1b, 0x40, 0x1b, 0x53, 0x1d, 0x61, (byte) 0xff });
    }
}
