/*
 * Reuses everything from ByM280 for a closely related model, changing two things. Rotated-180
 * printing is reported as unsupported, and statistics are registered under this model's own name.
 * initObjStatistics does not call super, so only this model's statistics record is created.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByM180 extends ByM280
{
	public ByM180(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_)
	{
		super(cashDrawer1_, drawerOpenedOnSignalLow_);
	}

	@Override
	protected void initByCommonDevice(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_)
	{
		super.initByCommonDevice(cashDrawer1_, drawerOpenedOnSignalLow_);
		// This line must follow the super call, or the value set by the inherited init chain would
		// stand.
		this.capRecRotate180 = false;
	}

	@Override
	protected void initObjStatistics()
	{
		logger.methodBegin(null);
		this.m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-M180", "");
		try
		{
			this.m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-M180",
					"1.001", "2.02", "2010-04-06", 0);
		}
		catch (JposException e)
		{
			logger.jposError(e);
			e.printStackTrace();
		}
	}
}
