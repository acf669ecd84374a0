package com.alratia.jpos.baseprinterservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInPrinter;

/**
 * Async output and status events through jpos.POSPrinter against the stand-in printer. The status
 * thread polls about every 300 ms (200 ms wait, 100 ms before the reply is read); a printer that
 * accepts and closes is seen as off only after the 3 s read window.
 */
public class PosPrinterEventsTest {

    private StandInPrinter printer;
    private POSPrinter ptr;
    private final List<Integer> events = new CopyOnWriteArrayList<Integer>();
    private final List<String> errors = new CopyOnWriteArrayList<String>();
    /** The answer the first error listener gives at once (before it records the error); null: none. */
    private volatile Integer answer = JposConst.JPOS_ER_RETRY;

    private interface Change {
        void run() throws Exception;
    }

    @BeforeClass
    public static void useTestEntries() {
        System.setProperty("jpos.config.populatorFile", "001_com/src/test/resources/PosPrinterEventsTest.xml");
    }

    /** Starts the stand-in on 127.0.0.n, opens and claims ptrn with listeners, PowerNotify on, enables. */
    private POSPrinter enable(int n) throws Exception {
        printer = StandInPrinter.start("127.0.0." + n);
        ptr = new POSPrinter();
        ptr.addStatusUpdateListener(e -> events.add(e.getStatus()));
        ptr.addDirectIOListener(e -> events.add(e.getData()));
        ptr.addOutputCompleteListener(e -> events.add(-e.getOutputID()));
        ptr.addErrorListener(e -> {
            if (answer != null) {
                e.setErrorResponse(answer);
            }
            errors.add(e.getErrorCode() + "/" + e.getErrorCodeExtended());
        });
        ptr.open("ptr" + n);
        ptr.claim(3000);
        ptr.setPowerNotify(JposConst.JPOS_PN_ENABLED);
        ptr.setDeviceEnabled(true);
        return ptr;
    }

    @After
    public void closeAll() throws Exception {
        if (ptr != null && ptr.getState() != JposConst.JPOS_S_CLOSED) {
            ptr.close();
        }
        if (printer != null) {
            printer.close();
        }
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 6000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private boolean printed(String text) {
        return new String(printer.received(), StandardCharsets.ISO_8859_1).contains(text);
    }

    /** Changes the stand-in, then waits for these events after the ones seen so far. */
    private void expect(Change change, Integer... codes) throws Exception {
        int from = events.size();
        change.run();
        until(() -> events.size() >= from + codes.length);
        assertEquals(Arrays.asList(codes), events.subList(from, from + codes.length));
    }

    @Test
    public void asyncOutputCompleteAndErrorEventsAnsweredRetryOrClear() throws Exception {
        enable(10).setAsyncMode(true);
        ptr.printNormal(2, "item 1  1.00\n");
        ptr.printNormal(2, "item 2  2.50\n");
        until(() -> events.contains(-2));
        assertTrue(printed("item 1  1.00\n") && printed("item 2  2.50\n"));

        printer.setCoverOpen(true);
        ptr.printNormal(2, "retried\n");
        until(() -> errors.contains("114/201"));
        assertFalse(printed("retried"));
        printer.setCoverOpen(false);
        until(() -> printed("retried\n"));

        answer = JposConst.JPOS_ER_CLEAR;
        printer.setPaper("empty");
        ptr.printNormal(2, "cleared\n");
        until(() -> errors.contains("114/203"));
        printer.setPaper("ok");
        ptr.printNormal(2, "after\n");
        until(() -> events.contains(-5));
        assertFalse(printed("cleared"));
        assertEquals(Arrays.asList(-1, -2, -3, -5), events.stream().filter(c -> c < 0).collect(Collectors.toList()));

        // With events frozen and one held, disable stops the event thread instead of waiting out
        // the 5 s join.
        ptr.setFreezeEvents(true);
        printer.setCoverOpen(true);
        Thread.sleep(1000);
        long start = System.currentTimeMillis();
        ptr.setDeviceEnabled(false);
        assertTrue(System.currentTimeMillis() - start < 4000);
    }

    /** On a BTP-R990 with TST2SidePaperDetect 1 in its entry: the first poll raises DirectIO 10033
     * (single-sided paper), which the status thread skipped while it read a fresh JposSettings. */
    @Test
    public void statusUpdateEventsCoverPaperPowerAndDirectIO() throws Exception {
        enable(12);
        until(() -> events.size() >= 3);
        assertEquals(Arrays.asList(26, 12, 10033), events);
        expect(() -> printer.setCoverOpen(true), 11, 2004);
        expect(() -> printer.setCoverOpen(false), 12, 2001);
        expect(() -> printer.setPaper("near"), 25, 2001);
        expect(() -> printer.setPaper("empty"), 24, 2004);
        expect(() -> printer.setPaper("ok"), 26, 2001);
        expect(() -> printer.setPower(false), 2004);
        expect(() -> printer.setPower(true), 2001);
    }

    /** An operator who answers after the cover was closed: CLEAR drops that job, not the next. */
    @Test
    public void errorAnswerIsAwaitedBeforeRetrying() throws Exception {
        enable(11).setAsyncMode(true);
        answer = null;
        ptr.addErrorListener(e -> {
            printer.setCoverOpen(false);
            try {
                Thread.sleep(1500);
            } catch (InterruptedException x) {
                Thread.currentThread().interrupt();
            }
            e.setErrorResponse(JposConst.JPOS_ER_CLEAR);
            errors.add("CLEAR");
        });
        printer.setCoverOpen(true);
        ptr.printNormal(2, "dropped\n");
        until(() -> errors.contains("CLEAR"));
        ptr.printNormal(2, "next\n");
        until(() -> printed("next\n"));
        assertFalse(printed("dropped"));
        assertEquals(2, errors.size());
    }

    /** A printer that refuses connections is off (it stayed on, and print data went nowhere); after
     * a printer dropped the kept 9100 connection, the next print arrives (it was lost). */
    @Test
    public void refusedConnectionIsPowerOffAndDroppedConnectionIsReopened() throws Exception {
        enable(13);
        expect(() -> printer.close(), 2004);
        try {
            ptr.printNormal(2, "nowhere\n");
            fail("printed to a printer that refuses connections");
        } catch (JposException e) {
            assertEquals(JposConst.JPOS_E_OFFLINE, e.getErrorCode());
        }
        expect(() -> printer = StandInPrinter.start("127.0.0.13"), 2001);
        ptr.printNormal(2, "first after restart\n");
        until(() -> printed("first after restart\n"));
    }
}
