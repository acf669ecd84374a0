/*
 * Adds the POSPrinterService18 statistics members. The two capability getters read commonDevice
 * once after checkOpen, log the value and return it. resetStatistics, retrieveStatistics and
 * updateStatistics only log their argument and throw JPOS_E_ILLEGAL. None of the three runs an
 * open or enable check first, so they fail the same way in any device state.
 */
package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos192.JposSettings;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.POSPrinterService18;

public class BasePrinterService18 extends BasePrinterService17 implements POSPrinterService18 {
    public BasePrinterService18(JposSettings jposSettings) {
        super(jposSettings);
    }

    @Override
    public boolean getCapStatisticsReporting() throws JposException {
        checkOpen();
        boolean enable = commonDevice.isCapStatisticsReporting();
        logger.methodEnd(enable);

        return enable;
    }

    @Override
    public boolean getCapUpdateStatistics() throws JposException {
        checkOpen();
        boolean enable = commonDevice.isCapUpdateStatistics();

        logger.methodEnd(enable);
        return enable;
    }

    @Override
    public void resetStatistics(String statsBuffer) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(statsBuffer);
        logger.methodBegin(params);

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }

    @Override
    public void retrieveStatistics(String[] statsBuffer) throws JposException {

        List<Object> params = new ArrayList<>();
        params.add(statsBuffer);
        logger.methodBegin(params);
        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }

    @Override
    public void updateStatistics(String statsBuffer) throws JposException {
        List<Object> params = new ArrayList<>();
        params.add(statsBuffer);
        logger.methodBegin(params);
        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }
}
