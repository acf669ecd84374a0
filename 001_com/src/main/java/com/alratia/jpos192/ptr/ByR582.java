/*
 * Adapts By2002NP to a model whose initObjStatistics sets its own character-set list, colour flag,
 * rotated line width, page-mode area and dot sizes. Command builders are inherited unchanged.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR582 extends By2002NP {

	public ByR582(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_) {
		super(cashDrawer1_, drawerOpenedOnSignalLow_);
	}

	protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByR582.class.getName());

	@Override
	protected void initObjStatistics() {
		logger.methodBegin(null);
		// Written inline rather than through a constant, and it differs from the list shared by
		// several sibling models.
		characterSetList = "437,850,852,858,860,863,865,866,997,998,999,1252";
		capRec2Color = true;
		recLineCharsRotate90 = 144;
		pageModeArea = "7224,21600";
		// Height and width are set to different values here (0.125 versus 0.141).
		recDotHeight = 0.125;
		recDotWidth = 0.141;
		m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-R582", "");
		try {
			m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-R582", "1.001", "2.12", "2014-02-16",
					0);
		} catch (JposException e) {
			logger.jposError(e);
			e.printStackTrace();
		}
	}
	
}
