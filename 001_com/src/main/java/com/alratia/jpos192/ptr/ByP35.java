/*
 * Configures the By2002NP driver for a model with a single character set and no paper cutter, and
 * registers its statistics. All printing behaviour is inherited unchanged.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByP35 extends By2002NP
{
	protected static final String CHARACTER_SET_LIST = "437";

	protected static JposLogger logger = (JposLogger)JposLogger.getLogger(ByP35.class.getName());

	public ByP35(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_)
	{
		super(cashDrawer1_, drawerOpenedOnSignalLow_);
	}

	@Override
	protected void initObjStatistics()
	{
		logger.methodBegin(null);
		// Both capability values are written here rather than in initByCommonDevice; the list
		// holds only 437, so only that code page is offered.
		this.capRecPapercut = false;
		this.characterSetList = CHARACTER_SET_LIST;
		this.m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-P35", "");
		try
		{
			this.m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-P35",
					"1.001", "2.15", "2014-08-08", 0);
		}
		catch (JposException e)
		{
			logger.jposError(e);
			e.printStackTrace();
		}
	}
}
