package com.alratia.jpos192.ptr;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Printing text through the model class: UnifiedPOS escape sequences become ESC/POS bytes.
 */
public class By2002NPParseTest {

    /** True when the parts stand in data in this order. */
    public static boolean inOrder(byte[] data, byte[]... parts) {
        int from = 0;
        for (byte[] part : parts) {
            int found = -1;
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
        byte[] centred = new byte[23];
        Arrays.fill(centred, (byte) ' ');
        System.arraycopy("Title\n".getBytes(), 0, centred, 17, 6);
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
        byte[] data = device.ByParsePrintingString("x\u001b|3lF\n\u001b|2lF").getFinalPrintData();
        assertTrue(Arrays.toString(data), inOrder(data,
                new byte[] { 'x', 0x1b, 0x64, 3, '\n' }, new byte[] { 0x1b, 0x64, 2 }));
    }
}
