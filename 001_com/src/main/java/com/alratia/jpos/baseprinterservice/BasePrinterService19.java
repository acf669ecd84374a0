/*
 * Adds the POSPrinterService19 page-mode and firmware members. Page-mode state lives in
 * commonDevice: getters read it after checkOpen, and setters validate and store it. The position
 * and print-area setters are accepted only while the page-mode station is the receipt.
 * clearPrintArea, pageModePrint and updateFirmware require checkDeviceEnable and pass work to
 * outputThreadInstance; the first two go through processCommand_pM on the receipt station.
 * setPageModeStation stores only PTR_S_RECEIPT, so the station can be changed here only to the
 * receipt.
 */
package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos192.JposSettings;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.services.POSPrinterService19;

public class BasePrinterService19 extends BasePrinterService18 implements POSPrinterService19 {
    public BasePrinterService19(JposSettings jposSettings) {
        super(jposSettings);
    }

    @Override
    public void clearPrintArea() throws JposException {
        logger.methodBegin(null);
        checkDeviceEnable();
        // 3000 is the request code for clearing the page mode print area
        outputThreadInstance.processCommand_pM(
                POSPrinterConst.PTR_S_RECEIPT,
                3000,
                0);
        logger.methodEnd();
    }

    @Override
    public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException {

        List<Object> params = new ArrayList<>();

        params.add(firmwareFileName);
        params.add(result);
        logger.methodBegin(params);

        checkDeviceEnable();

        if (!commonDevice.isCapCompareFirmwareVersion()) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        commonDevice.compareFirmwareVersion(firmwareFileName, result);
    }

    @Override
    public boolean getCapCompareFirmwareVersion() throws JposException {

        checkOpen();
        logger.methodEnd(commonDevice.isCapCompareFirmwareVersion());
        return commonDevice.isCapCompareFirmwareVersion();
    }

    @Override
    public boolean getCapConcurrentPageMode() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.isCapConcurrentPageMode());
        return commonDevice.isCapConcurrentPageMode();
    }

    @Override
    public boolean getCapRecPageMode() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.isCapRecPageMode());
        return commonDevice.isCapRecPageMode();
    }

    @Override
    public boolean getCapSlpPageMode() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.isCapSlpPageMode());
        return commonDevice.isCapSlpPageMode();
    }

    @Override
    public boolean getCapUpdateFirmware() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.isCapUpdateFirmware());
        return commonDevice.isCapUpdateFirmware();
    }

    @Override
    public String getPageModeArea() throws JposException {
        checkOpen();

        String result = commonDevice.getPageModeArea();
        logger.methodEnd(result);
        return result;
    }

    @Override
    public int getPageModeDescriptor() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getPageModeDescriptor());
        return commonDevice.getPageModeDescriptor();
    }

    @Override
    public int getPageModeHorizontalPosition() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getPageModeHorizontalPosition());
        return commonDevice.getPageModeHorizontalPosition();
    }

    @Override
    public String getPageModePrintArea() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getPageModePrintArea());
        return commonDevice.getPageModePrintArea();
    }

    @Override
    public int getPageModePrintDirection() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getPageModePrintDirection());
        return commonDevice.getPageModePrintDirection();
    }

    @Override
    public int getPageModeStation() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getPageModeStation());

        return commonDevice.getPageModeStation();
    }

    @Override
    public int getPageModeVerticalPosition() throws JposException {
        checkOpen();
        logger.methodEnd(commonDevice.getPageModeVerticalPosition());
        return commonDevice.getPageModeVerticalPosition();
    }

    @Override
    public void pageModePrint(int controlCode) throws JposException {
        List<Object> params = new ArrayList<>();

        params.add(controlCode);
        logger.methodBegin(params);
        checkDeviceEnable();
        // With TST2SideMode at 0 this gate always passes. Otherwise it passes only while
        // outputThreadInstance reports transaction state 11, and any other combination ends in the
        // else branch with JPOS_E_ILLEGAL.
        if (jposSettings.getTST2SideMode() == 0 || (
                outputThreadInstance.getCurTransState() == 11)
        ) {
            // The four accepted control codes fall through to one shared block. Any other code,
            // such as a negative one, reaches default and is rejected.
            switch (controlCode) {
                case POSPrinterConst.PTR_PM_PAGE_MODE:
                case POSPrinterConst.PTR_PM_PRINT_SAVE:
                case POSPrinterConst.PTR_PM_NORMAL:
                case POSPrinterConst.PTR_PM_CANCEL: {
                    // The station is tested before the capability, so with the station set to
                    // anything but the receipt, even a page-mode-capable printer is rejected here.
                    if (commonDevice.getPageModeStation() != POSPrinterConst.PTR_S_RECEIPT) {
                        logger.jposError("JposConst.JPOS_E_ILLEGAL");
                        throw new JposException(JposConst.JPOS_E_ILLEGAL);
                    }

                    if (commonDevice.isCapRecPageMode() == false) {
                        logger.jposError("JposConst.JPOS_E_ILLEGAL");
                        throw new JposException(JposConst.JPOS_E_ILLEGAL);
                    }

                    // The control code is passed through unchanged with the receipt station and 0
                    // as the last argument, the same shape clearPrintArea uses with its own
                    // request code.
                    outputThreadInstance.processCommand_pM(
                            POSPrinterConst.PTR_S_RECEIPT,
                            controlCode,
                            0
                    );

                    logger.methodEnd();
                    break;

                }
                default: {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL);
                }

            }
        } else {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

    }

    @Override
    public void setPageModeHorizontalPosition(int xPos) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(xPos);
        logger.methodBegin(params);
        checkOpen();
        if (commonDevice.getPageModeStation() != POSPrinterConst.PTR_S_RECEIPT) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        commonDevice.setPageModeHorizontalPosition(xPos);
        logger.methodEnd();
    }

    @Override
    public void setPageModePrintArea(String printArea) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(printArea);
        logger.methodBegin(params);
        checkOpen();
        if (commonDevice.getPageModeStation() != POSPrinterConst.PTR_S_RECEIPT) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        commonDevice.setPageModePrintArea(printArea);
        logger.methodEnd();
    }

    @Override
    public void setPageModePrintDirection(int direction) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(direction);
        logger.methodBegin(params);
        checkOpen();

        switch (direction) {
            case POSPrinterConst.PTR_PD_LEFT_TO_RIGHT:
            case POSPrinterConst.PTR_PD_BOTTOM_TO_TOP:
            case POSPrinterConst.PTR_PD_RIGHT_TO_LEFT:
            case POSPrinterConst.PTR_PD_TOP_TO_BOTTOM: {
                commonDevice.setPageModePrintDirection(direction);
                logger.methodEnd();
                break;
            }
            default: {
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException(JposConst.JPOS_E_ILLEGAL);
            }
        }
    }

    @Override
    public void setPageModeStation(int station) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(station);
        logger.methodBegin(params);
        checkOpen();
        // If an illegal station is specified, report JPOS_E_ILLEGAL exception.
        switch (station) {
            case POSPrinterConst.PTR_S_RECEIPT:
                //Update station
                commonDevice.setPageModeStation(station);
                logger.methodEnd();
                break;

            default:
                // Illegal station has been assigned
                // slip station is not supported,report a jpos exception
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }
    }

    @Override
    public void setPageModeVerticalPosition(int yPos) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(yPos);
        logger.methodBegin(params);
        checkOpen();

        if (commonDevice.getPageModeStation() != POSPrinterConst.PTR_S_RECEIPT) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        commonDevice.setPageModeVerticalPosition(yPos);
        logger.methodEnd();
    }

    @Override
    public void updateFirmware(String firmwareFileName) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(firmwareFileName);
        logger.methodBegin(params);

        checkDeviceEnable();

        if (!commonDevice.isCapUpdateFirmware()) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        // The null test comes first, so the equals, contains and endsWith calls below never run on
        // null.
        if (null == firmwareFileName || firmwareFileName.equals("")) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        //check firmware name in this path
        if (!firmwareFileName.contains((commonDevice.getDeviceClassName()))) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        // contains matches the device class name anywhere in the path, including a directory part.
        // endsWith is case-sensitive, so a name ending in .rom fails while the same name ending in
        // .ROM passes.
        if ((!firmwareFileName.endsWith(".JK")) &&
                (!firmwareFileName.endsWith(".EEP")) &&
                (!firmwareFileName.endsWith(".ROM")) &&
                (!firmwareFileName.endsWith(".ZK"))

        ) {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        // The file name is queued to the output thread only after every check passes; this method
        // never opens the file itself.
        outputThreadInstance.processCommand_updateFirmware(firmwareFileName);
        logger.methodEnd();
}
}
