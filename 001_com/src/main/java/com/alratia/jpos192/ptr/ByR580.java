/*
 * Adapts By2002NP to another model, again overriding only initObjStatistics. Capabilities and
 * command bytes stay as By2002NP defines them.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR580 extends By2002NP {

	public ByR580(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_) {
		super(cashDrawer1_, drawerOpenedOnSignalLow_);
	}

	protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByR580.class.getName());

	/**
	 * Leaves capRec2Color and the other inherited fields untouched. An exception from init is
	 * caught, logged and printed, and setup continues.
	 */
	@Override
	protected void initObjStatistics() {
		logger.methodBegin(null);
		m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-R580", "");
		try {
			m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-R580", "1.001", "2.02", "2009-08-31",
					0);
		} catch (JposException e) {
			logger.jposError(e);
			e.printStackTrace();
		}
	}

}
