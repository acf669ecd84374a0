/*
 * Configures the By2002NP driver for a model with a wider 560-dot receipt line, no paper cut and a
 * mark-feed capability value. markFeed is replaced with a two-part job: the full initialize
 * sequence first, then a fixed mark-feed command. The initialize and colour hooks build the same
 * byte layouts as the other two-colour models here. The line width and character count settings
 * are written in initObjStatistics rather than in a device-init hook.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.PrintJobData;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByL580II extends By2002NP
{
	protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";

	public ByL580II(boolean cashDrawer1, boolean drawerOpenedOnSignalLow)
	{
		super(cashDrawer1, drawerOpenedOnSignalLow);
	}

	@Override
	protected void initObjStatistics()
	{
		logger.methodBegin(null);

		// recLineChars must be assigned before recLineCharsPtr copies it, so both start at the
		// font A count of 46; recLineCharsList offers 46 for font A and 62 for font B.
		this.recLineCharsFontA = 46;
		this.recLineCharsFontB = 62;
		this.recLineChars = this.recLineCharsFontA;
		this.recLineCharsPtr = this.recLineChars;
		this.recLineCharsList = "46,62";

		this.recLineCharsRotate90 = 115;
		// The rotated line width and recLineWidth are both 560 dots; a width change should update
		// both.
		this.recLineWidthRotate90 = 560;

		this.recLineWidth = 560;

		this.characterSetList = "437,850,852,858,860,863,865,866,1252,Katakana";

		this.capRec2Color = true;

		// Paper cut is reported as unavailable for this model.
		this.capRecPapercut = false;

		this.CapRecMarkFeed = 9;

		this.m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-L580II", "");
		try
		{
			this.m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-L580II",
					"1.001", "2.08", "2012-2-21", 0);
		}
		catch (JposException e)
		{
			logger.jposError(e);
			e.printStackTrace();
		}
	}

	@Override
	public PrintJobData markFeed(int type)
	{
		// The initialize bytes go in first so the character set, font and colour fragments always
		// reach the printer ahead of the feed command.
		PrintJobData prnJobData = new PrintJobData(2);
		prnJobData.addData(recInitializeCommand());
		prnJobData.addData(recMarkFeedCommand(type));

		return prnJobData;
	}

	/**
	 * The type argument is not used; every call returns the same _1D_0C constant.
	 */
	protected byte[] recMarkFeedCommand(int type)
	{
		return ByCommandSet._1D_0C;
	}

	@Override
	protected byte[] recInitializeCommand()
	{
		// Six fragments in fixed order; only the first (from characterSet) and the second (from
		// isFontB()) vary between calls.
		byte[] buffer = ByCommandSetUtil.getCommandArray(ByCommandSetUtil.get_1B_74(this.characterSet),
				ByCommandSetUtil.get_1B_21(0, isFontB()), ByCommandSet._1D_42_00, ByCommandSet._1B_61_00,
				ByCommandSet._1C_21_00, ByCommandSet._1B_72_00);

		logger.methodEnd(buffer);
		return buffer;
	}

	@Override
	protected byte[] recAlternateColorCommand(int selectColor)
			throws JposException
	{
		// selectColor values other than 1 and 2 fall through and return these six zero bytes.
		byte[] buffer = new byte[6];
		if (selectColor == 1)
		{
			buffer = ByCommandSetUtil.getCommandArray(
					ByCommandSet._1B_72_01, ByCommandSet._1B_43_01);
		}
		else if (selectColor == 2)
		{
			buffer = ByCommandSetUtil.getCommandArray(
					ByCommandSet._1B_72_01, ByCommandSet._1B_43_00);
		}

		logger.methodEnd(buffer);
		return buffer;
	}
}
