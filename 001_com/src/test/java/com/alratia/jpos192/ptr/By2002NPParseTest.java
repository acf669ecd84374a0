/*
 * Feeds UnifiedPOS escape strings straight into a fresh By2002NP (no service, port or printer) and
 * checks its final print data with inOrder. Other test classes import inOrder for their own byte
 * checks. The tests cover text attributes and feeds, a line made only of escapes, barcodes both as
 * escapes and as direct commands, and line feeds in page mode and while rotated.
 */
package com.alratia.jpos192.ptr;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.alratia.jpos192.PrintJobData;

/**
 * Printing text through the model class: UnifiedPOS escape sequences become ESC/POS bytes.
 */
public class By2002NPParseTest {

    /** True when the parts stand in data in this order. */
    public static boolean inOrder(byte[] data, byte[]... parts) {
        // from is where the search for the next part begins: the end of the previous match.
        // Example: data "aXbY" with parts "X","Y" finds X at 1, sets from to 2 and finds Y at 3,
        // giving true. Parts "Y","X" give false. An empty part matches at from immediately.
        int from = 0;
        for (byte[] part : parts) {
            int found = -1;
            // The found < 0 test stops at the earliest match, which leaves as much data as
            // possible for the later parts.
            for (int i = from; i + part.length <= data.length && found < 0; i++) {
                if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                    found = i;
                }
            }
            if (found < 0) {
                return false;
            }
            from = found + part.length;
        }
        return true;
    }

    @Test
    public void escapeSequencesBecomeEscPosCommands() throws Exception {
        By2002NP device = new By2002NP(true, false);
        byte[] data = device.ByParsePrintingString("\u001b|bCBold\u001b|N\n\u001b|cATitle\n"
                + "\u001b|2CWide\n\u001b|4CBig\n\u001b|3lF\u001b|fP").getFinalPrintData();
        // 23 bytes: 17 spaces and then "Title\n" (6 bytes) at offset 17, the centred line that
        // ESC|cA is expected to produce.
        byte[] centred = new byte[23];
        Arrays.fill(centred, (byte) ' ');
        System.arraycopy("Title\n".getBytes(), 0, centred, 17, 6);
        // ESC|4C is expected as GS ! 0x11 (double width and height). The final cut is expected as
        // ESC d 4 followed at once by GS V 0.
        assertTrue(Arrays.toString(data), inOrder(data,
                new byte[] { 0x1b, 0x45, 1, 'B', 'o', 'l', 'd' }, new byte[] { '\n' },
                centred,
                new byte[] { 0x1d, 0x21, 0x10, 'W', 'i', 'd', 'e', '\n' },
                new byte[] { 0x1d, 0x21, 0x11, 'B', 'i', 'g', '\n' },
                new byte[] { 0x1b, 0x64, 3 },
                new byte[] { 0x1b, 0x64, 4, 0x1d, 0x56, 0 }));
    }

    @Test
    public void aLineOfOnlyEscapeSequencesIsNotLost() throws Exception {
        By2002NP device = new By2002NP(true, false);
        // The last line holds only ESC|2lF and no text; its ESC d 2 must still appear.
        byte[] data = device.ByParsePrintingString("x\u001b|3lF\n\u001b|2lF").getFinalPrintData();
        assertTrue(Arrays.toString(data), inOrder(data,
                new byte[] { 'x', 0x1b, 0x64, 3, '\n' }, new byte[] { 0x1b, 0x64, 2 }));
    }

    @Test
    public void aBarcodeEscapeKeepsItsDataAndTheTextAfterIt() throws Exception {
        // GS k 'A' with length 12 and the 12 digits taken from between 'd' and 'e' in the escape;
        // 4 + 12 = 16 bytes.
        byte[] barcode = { 0x1d, 'k', 'A', 12, '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '5' };
        byte[] data = new By2002NP(true, false)
                .ByParsePrintingString("\u001b|33Rs101h100w300a-2t-13d012345678905eAFTER\n").getFinalPrintData();
        assertTrue(Arrays.toString(data), inOrder(data, barcode, "AFTER\n".getBytes()));
        data = new By2002NP(true, false)
                .ByParsePrintingString("\u001b|33Rs101h100w300a-2t-13d012345678905e").getFinalPrintData();
        assertTrue(Arrays.toString(data), inOrder(data, barcode));
    }

    @Test
    public void code128EndingInACodeSetAndCodabarWithoutAStopCharacterPrint() throws Exception {
        By2002NP device = new By2002NP(true, false);
        // Symbology 110 is Code 128 (GS k 'I'): the length 9 counts every byte, and the trailing
        // "{" is kept. Symbology 107 is Codabar (GS k 'G'): "A12345" gains the stop 'A', making
        // length 7.
        byte[] data = device.recBarCodeCommand("{C123456{".getBytes(), 110, 80, 2, -1, -11).getFinalPrintData();
        assertTrue(Arrays.toString(data), inOrder(data, new byte[] { 0x1d, 'k', 'I', 9 }, "{C123456{".getBytes()));
        data = device.recBarCodeCommand("A12345".getBytes(), 107, 80, 2, -1, -11).getFinalPrintData();
        assertTrue(Arrays.toString(data), inOrder(data, new byte[] { 0x1d, 'k', 'G', 7 }, "A12345A".getBytes()));
    }

    @Test
    public void pageModeAndRotatedLinesAreFedByTheirHeight() throws Exception {
        By2002NP device = new By2002NP(true, false);
        // A page area 512 wide and 1000 high in direction 0; each newline is expected as ESC J
        // 0x1e (feed 30 dots).
        device.setPageModePrintArea("0,0,512,1000");
        device.setPageModePrintDirection(0);
        PrintJobData job = new PrintJobData(2);
        device.ByParsePageModeString(job, "A\nB\nC\n");
        byte[] data = job.getFinalPrintData();
        assertTrue(Arrays.toString(data), inOrder(data, new byte[] { 'A', 0x1b, 0x4a, 0x1e, 'B', 0x1b, 0x4a, 0x1e, 'C' }));
        // The instance initialiser sets recRotateMode directly, without a rotatePrint call.
        By2002NP rotated = new By2002NP(true, false) {
            {
                recRotateMode = 257;
            }
        };
        job = new PrintJobData(2);
        rotated.ByParseRotationString(job, "X\nAB\u001b|1B\nCD\n");
        data = job.getFinalPrintData();
        // Only the first two lines are checked: the same ESC J 0x1e feed after "X", then "AB".
        assertTrue(Arrays.toString(data), inOrder(data, new byte[] { 'X', 0x1b, 0x4a, 0x1e, 'A', 'B' }));
    }
}
