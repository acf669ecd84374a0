/*
 * Adds the POSPrinterService17 members. The character-set mapping flags and the receipt and slip
 * bitmap rotation lists are read from commonDevice after checkOpen and logged through
 * logger.methodEnd. MapCharacterSet is read-only here, since its setter rejects every value.
 */
package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos192.JposSettings;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.POSPrinterService17;

public class BasePrinterService17 extends BasePrinterService16 implements POSPrinterService17 {
    public BasePrinterService17(JposSettings jposSettings) {
        super(jposSettings);
    }

    @Override
    public boolean getCapMapCharacterSet() throws JposException {
        checkOpen();

        logger.methodEnd(commonDevice.isCapMapCharacterSet());
        return commonDevice.isCapMapCharacterSet();
    }

    @Override
    public boolean getMapCharacterSet() throws JposException {
        checkOpen();

        logger.methodEnd(commonDevice.getMapCharacterSet());
        return commonDevice.getMapCharacterSet();
    }

    @Override
    public String getRecBitmapRotationList() throws JposException {
        checkOpen();

        String recBitmapRotationList = commonDevice.getRecBitmapRotationList();
        logger.methodEnd(recBitmapRotationList);
        return recBitmapRotationList;
    }

    @Override
    public String getSlpBitmapRotationList() throws JposException {

        checkOpen();

        logger.methodEnd(commonDevice.getSlpBitmapRotationList());

        return commonDevice.getSlpBitmapRotationList();
    }

    @Override
    public void setMapCharacterSet(boolean mapCharacterSet) throws JposException {

        checkOpen();

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }
}
