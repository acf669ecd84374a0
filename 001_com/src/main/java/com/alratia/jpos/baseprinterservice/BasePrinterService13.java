package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos192.JposSettings;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.POSPrinterService13;

public class BasePrinterService13 extends BasePrinterService12 implements POSPrinterService13 {

    public BasePrinterService13(JposSettings jposSettings) {
        super(jposSettings);
    }

    /**
     * Reports standard power reporting whenever the device is open, so the JPOS_PR_NONE check in
     * setPowerNotify does not reject here.
     */
    public int getCapPowerReporting() throws JposException {
        checkOpen();

        logger.methodEnd(Integer.valueOf(JposConst.JPOS_PR_STANDARD));

        return JposConst.JPOS_PR_STANDARD;
    }

    public int getPowerNotify() throws JposException {
        checkOpen();

        logger.methodEnd(Integer.valueOf(powerNotify));

        return powerNotify;
    }

    /**
     * Returns UNKNOWN unless the device is claimed and the status thread reports both the
     * capability and enabled notification.
     */
    public int getPowerState() throws JposException {
        checkOpen();

        // If the device is not currently claimed, return JPOS_PS_UNKNOWN
		if (!claimed) {
			logger.methodEnd(Integer.valueOf(JposConst.JPOS_PS_UNKNOWN));
			return JposConst.JPOS_PS_UNKNOWN;
		}

        // Get the capPowerReporting status from the status thread instance
        if (statusThreadInstance.getCapPowerReporting() == 0) {
            logger.methodEnd(Integer.valueOf(JposConst.JPOS_PS_UNKNOWN));
            return JposConst.JPOS_PS_UNKNOWN;
        }

        // Get the power notification status from the status thread instance
        if (statusThreadInstance.getPowerNotify() == 0) {
            logger.methodEnd(Integer.valueOf(JposConst.JPOS_PS_UNKNOWN));
            return JposConst.JPOS_PS_UNKNOWN;
        }

        logger.methodEnd(Integer.valueOf(statusThreadInstance.getPowerState()));
        return statusThreadInstance.getPowerState();
    }

    public void setPowerNotify(int powerNotify_) throws JposException {
        List<Object> list = new ArrayList<Object>();
        list.add(Integer.valueOf(powerNotify_));
        logger.methodBegin(list);

        // If the device is not currently opened, throw a JPOS_E_ILLEGAL exception
        checkOpen();

        // PowerNotify can change only while the device is disabled.
        if (getDeviceEnabled()) {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        // Only JPOS_PN_ENABLED or JPOS_PN_DISABLED is accepted.
        if (JposConst.JPOS_PN_ENABLED != powerNotify_ && JposConst.JPOS_PN_DISABLED != powerNotify_) {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        if (JposConst.JPOS_PN_ENABLED == powerNotify_ && JposConst.JPOS_PR_NONE == getCapPowerReporting()) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }

        // If the powerNotify_ parameter contains JPOS_PN_ENABLED or JPOS_PN_DISABLED, set the
        // initial power notification status to the status thread
		if (JposConst.JPOS_PN_DISABLED == powerNotify_ || JposConst.JPOS_PN_ENABLED == powerNotify_) {
			// The value is kept even without a status thread; setDeviceEnabled passes it on when
			// enabling with notification enabled.
			powerNotify = powerNotify_;
			if (statusThreadInstance != null) {
				statusThreadInstance.setPowerNotify(powerNotify_);
			}
		}

        logger.methodEnd();
    }

}
