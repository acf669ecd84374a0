/*
 * Adds the POSPrinterService15 members on top of BasePrinterService14. Getters read each value
 * from the shared commonDevice and log it through logger.methodEnd. Capability getters and
 * getCartridgeNotify guard with checkOpen, while the cartridge-state, current-cartridge and
 * print-side getters guard with checkDeviceEnable. Of the mutators, only two do work: markFeed
 * builds a PrintJobData in commonDevice and hands it to outputThreadInstance, and
 * setCartridgeNotify stores its value. changePrintSide and the three set...CurrentCartridge
 * methods never return normally.
 */
package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos192.JposSettings;
import com.alratia.jpos192.PrintJobData;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.services.POSPrinterService15;

public class BasePrinterService15 extends BasePrinterService14 implements POSPrinterService15 {

    public BasePrinterService15(JposSettings jposSettings) {

        super(jposSettings);
    }

    @Override
    public void changePrintSide(int side) throws JposException {

        List<Object> params = new ArrayList<>();
        params.add(side);
        logger.methodBegin(params);

        checkDeviceEnable();

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }

    @Override
    public int getCapJrnCartridgeSensor() throws JposException {

        checkOpen();
        logger.methodEnd(commonDevice.getCapJrnCartridgeSensor());
        return commonDevice.getCapJrnCartridgeSensor();
    }

    @Override
    public int getCapJrnColor() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getCapJrnColor());
        return commonDevice.getCapJrnColor();
    }

    @Override
    public int getCapRecCartridgeSensor() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getCapRecCartridgeSensor());
        return commonDevice.getCapRecCartridgeSensor();

    }

    @Override
    public int getCapRecColor() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getCapRecColor());
        return commonDevice.getCapRecColor();
    }

    @Override
    public int getCapRecMarkFeed() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getCapRecMarkFeed());
        return commonDevice.getCapRecMarkFeed();
    }

    @Override
    public boolean getCapSlpBothSidesPrint() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.isCapSlpBothSidesPrint());
        return commonDevice.isCapSlpBothSidesPrint();
    }

    @Override
    public int getCapSlpCartridgeSensor() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getCapSlpCartridgeSensor());
        return commonDevice.getCapSlpCartridgeSensor();
    }

    @Override
    public int getCapSlpColor() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getCapSlpColor());
        return commonDevice.getCapSlpColor();
    }

    @Override
    public int getCartridgeNotify() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getCartridgeNotify());
        return commonDevice.getCartridgeNotify();
    }

    @Override
    public int getJrnCartridgeState() throws JposException {
        checkDeviceEnable();
        logger.methodEnd(commonDevice.getJrnCartridgeState());
        return commonDevice.getJrnCartridgeState();
    }

    @Override
    public int getJrnCurrentCartridge() throws JposException {
        checkDeviceEnable();
        logger.methodEnd(commonDevice.getJrnCurrentCartridge());
        return commonDevice.getJrnCurrentCartridge();
    }

    @Override
    public int getRecCartridgeState() throws JposException {
        checkDeviceEnable();
        logger.methodEnd(commonDevice.getRecCartridgeState());
        return commonDevice.getRecCartridgeState();
    }

    @Override
    public int getRecCurrentCartridge() throws JposException {
        checkDeviceEnable();
        logger.methodEnd(commonDevice.getRecCurrentCartridge());
        return commonDevice.getRecCurrentCartridge();
    }

    @Override
    public int getSlpCartridgeState() throws JposException {
        checkDeviceEnable();
        logger.methodEnd(commonDevice.getSlpCartridgeState());
        return commonDevice.getSlpCartridgeState();
    }

    @Override
    public int getSlpCurrentCartridge() throws JposException {
        checkDeviceEnable();
        logger.methodEnd(commonDevice.getSlpCurrentCartridge());
        return commonDevice.getSlpCurrentCartridge();
    }

    @Override
    public int getSlpPrintSide() throws JposException {

        checkDeviceEnable();
        logger.methodEnd(commonDevice.getSlpPrintSide());
        return commonDevice.getSlpPrintSide();
    }

    @Override
    public void markFeed(int markFeedType) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(markFeedType);
        logger.methodBegin(params);
        PrintJobData printJobData;
        checkDeviceEnable();
        // Calls the public getter, so its checkOpen and methodEnd logging run too. A capability of
        // 0 rejects the call before markFeedType is examined; for example, a device reporting 0
        // fails here even for PTR_MF_TO_CUTTER.
        if (0 == getCapRecMarkFeed()) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        // Each of the four PTR_MF_* types is compared on its own. A combined value such as
        // PTR_MF_TO_CUTTER | PTR_MF_TO_TAKEUP (2 | 1 = 3) equals none of them and falls to the
        // else branch.
        if (markFeedType == POSPrinterConst.PTR_MF_TO_CUTTER ||
                markFeedType == POSPrinterConst.PTR_MF_TO_TAKEUP ||
                markFeedType == POSPrinterConst.PTR_MF_TO_CURRENT_TOF ||
                markFeedType == POSPrinterConst.PTR_MF_TO_NEXT_TOF) {
            // commonDevice turns the feed type into a PrintJobData, and processCommand_markFeed
            // takes it over on the output thread. The end of the method is logged only after that
            // hand-off.
            printJobData = commonDevice.markFeed(markFeedType);
            outputThreadInstance.processCommand_markFeed(printJobData);
        } else {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }
        logger.methodEnd();
    }

    @Override
    public void setCartridgeNotify(int notify) throws JposException {

        List<Object> params = new ArrayList<>();
        params.add(notify);
        logger.methodBegin(params);

        checkOpen();

        commonDevice.setCartridgeNotify(notify);
        logger.methodEnd();
    }

    @Override
    public void setJrnCurrentCartridge(int cartridge) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(cartridge);
        logger.methodBegin(params);
        checkDeviceEnable();
        logger.methodEnd();
        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }

    @Override
    public void setRecCurrentCartridge(int cartridge) throws JposException {

        List<Object> params = new ArrayList<>();
        params.add(cartridge);
        logger.methodBegin(params);
        checkDeviceEnable();
        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }

    @Override
    public void setSlpCurrentCartridge(int cartridge) throws JposException {

        List<Object> params = new ArrayList<>();
        params.add(cartridge);
        logger.methodBegin(params);

        checkDeviceEnable();

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }
}
