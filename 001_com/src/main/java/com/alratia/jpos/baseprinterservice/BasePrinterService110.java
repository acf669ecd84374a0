/*
 * Validates and queues memory-bitmap prints on top of the inherited printer service layers.
 * printMemoryBitmap first requires an enabled device and, in two-sided mode, transaction state 11.
 * It then checks station, bitmap capability, type, width and alignment, in that order, so the
 * first rule broken decides the exception. Only when every check passes does the common device
 * turn the bytes into printer data, which goes into a PrintJobData handed to the output thread.
 */
package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos192.JposSettings;
import com.alratia.jpos192.PrintJobData;

import java.util.ArrayList;
import java.util.List;

import jpos.JposException;
import jpos.services.POSPrinterService110;

public class BasePrinterService110 extends BasePrinterService19 implements POSPrinterService110 {

    public BasePrinterService110(JposSettings jposSettings) {
        super(jposSettings);
    }

    /**
     * Any failed check throws before a job is built, so nothing reaches the output thread.
     */
    public void printMemoryBitmap(int station_, byte[] data_, int type_, int width_, int alignment_)
            throws JposException {
        List<Object> list = new ArrayList<Object>();
        list.add(Integer.valueOf(station_));
        list.add(data_);
        list.add(Integer.valueOf(type_));
        list.add(Integer.valueOf(width_));
        list.add(Integer.valueOf(alignment_));
        logger.methodBegin(list);

        // Check if the device is enabled and if not, return JPOS_E_DISABLED
        checkDeviceEnable();

        // In two-sided mode the bitmap is only accepted in transaction state 11
        if (jposSettings.getTST2SideMode() != 0 && outputThreadInstance.getCurTransState() != 11) {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException(106);
        }
        
        // Only station 2 passes; any other value fails here.
        if (2 != station_) {
            logger.jposError("\"station\" parameter is illegal.");
            throw new JposException(106,
                    7000, "\"station\" parameter is illegal.");
        }

        if (!commonDevice.isCapRecBitmap()) {
            logger.jposError("There is no function.");
            throw new JposException(106,
                    1003, "There is no function.");
        }

        // Type must be 1, 2 or 3; other values raise code 114 with extended code 207, unlike the
        // 106 used by the other checks.
        if (1 != type_ &&
                3 != type_ &&
                2 != type_) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(114,
                    207);
        }

        // Width passes if positive or exactly -11; for example 0 or -5 are rejected.
        if (width_ <= 0 &&
                width_ != -11) {
            logger.jposError("\"width\" parameter is illegal.");
            throw new JposException(106,
                    7000, "\"width\" parameter is illegal.");
        }

        // "alignment" parameter is illegal.
        if (alignment_ < 0 &&
                alignment_ != -1 &&
                alignment_ != -2 &&
                alignment_ != -3) {
            // Any alignment of zero or more passes, as do -1, -2 and -3; -4 fails.
            logger.jposError("\"alignment\" parameter is illegal.");
            throw new JposException(106,
                    7000, "\"alignment\" parameter is illegal.");
        }

        switch (station_) {
            case 2: {
                // Add the printer data to the print job
                PrintJobData prnJobData_ = new PrintJobData(2);
                // The common device turns the raw bitmap into printer data, and the output thread
                // takes over sending it.
                prnJobData_.addData(commonDevice.recPrintMemoryBitmap(2,
                        data_, type_, width_, alignment_));

                outputThreadInstance.processCommand_pBm(prnJobData_);

                break;
            }
            default: {
                logger.jposError("JPOS_E_ILLEGAL");
                throw new JposException(106);
            }
        }

        logger.methodEnd();
    }
}
