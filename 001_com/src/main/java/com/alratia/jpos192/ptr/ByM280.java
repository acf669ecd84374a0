/*
 * Configures the By2002NP driver for a narrower model without bar code or page mode support.
 * initByCommonDevice sets a 400-dot receipt line with 33 or 40 characters, a wider character set
 * list, and page-mode properties held at empty or zero. The bar code, page setup and reverse video
 * builders return null. Each page-mode setter overridden here logs and throws JposException(106),
 * so those properties keep their initial values. Character size is limited to single or double,
 * and colour is chosen with one fragment. ByM180 extends this class and inherits all of it.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.PrintJobData;
import com.alratia.jpos192.image.ImageStruct;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import java.util.ArrayList;
import java.util.List;

import jpos.JposException;

public class ByM280 extends By2002NP
{
	/**
	 * Adds 857, 1251 and 1257 to the list used by the other models in this package;
	 * initByCommonDevice copies it into characterSetList.
	 */
	protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana,857,1251,1257";

	protected static JposLogger logger = (JposLogger)JposLogger.getLogger(ByM280.class.getName());

	public ByM280(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_)
	{
		super(cashDrawer1_, drawerOpenedOnSignalLow_);
	}

	@Override
	protected void initByCommonDevice(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_)
	{
		super.initByCommonDevice(cashDrawer1_, drawerOpenedOnSignalLow_);

		// Bar code and page mode capabilities are turned off, matching the overrides below that
		// return null or throw.
		this.capRecBarCode = false;

		this.CapRecPageMode = false;

		this.capRec2Color = true;

		this.recLineCharsFontA = 33;
		this.recLineCharsFontB = 40;
		// recLineChars is set from font A first so that recLineCharsPtr copies 33, not an
		// inherited value.
		this.recLineChars = this.recLineCharsFontA;
		this.recLineCharsPtr = this.recLineChars;
		this.recLineCharsList = "33,40";
		this.characterSetList = CHARACTER_SET_LIST;

		this.recLineHeight = 19;

		this.recLineWidth = 400;

		this.recDotsToPaperCut = 130;

		this.recBarCodeRotationList = null;

		// Page-mode properties start empty or zero; the setters below refuse all changes, so they
		// keep these values.
		this.pageModeArea = "";
		this.pageModeDescriptor = 0;
		this.pageModeHorizontalPosition = 0;
		this.pageModePrintArea = "";
		this.pageModePrintDirection = 0;
		this.pageModeStation = 0;
		this.pageModeVerticalPosition = 0;
	}

	@Override
	protected void initObjStatistics()
	{
		logger.methodBegin(null);

		this.m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-M280", "");
		try
		{
			this.m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-M280",
					"1.001", "2.02", "2010-03-23", 0);
		}
		catch (JposException e)
		{
			logger.jposError(e);
			e.printStackTrace();
		}
	}

	@Override
	protected ImageStruct setImageStructAttributes(int alignment)
	{
		// Image settings for this model; the 400-dot maximum width matches recLineWidth, so a
		// change to one should update the other.
		ImageStruct imageStruct = new ImageStruct();
		imageStruct.setCommandType(1);

		imageStruct.setFunctionType(0);

		imageStruct.setLineFeedDots(16);

		imageStruct.setMaxPaperWidth(400);

		imageStruct.setMaxPaperHeight(1000);

		imageStruct.setAlignment(alignment);
		// The print position is derived from the same alignment by the inherited
		// setAbsolutePrintPosition.
		imageStruct.setAbsolutePrintPosition(setAbsolutePrintPosition(alignment));

		return imageStruct;
	}

	@Override
	protected byte[] recMultipleWidthHeightCommand(int width, int height)
	{
		// The raw arguments are logged before clamping, so the log shows what the caller asked
		// for.
		List<Object> list = new ArrayList<>();
		list.add(Integer.valueOf(width));
		list.add(Integer.valueOf(height));
		logger.methodBegin(list);

		// only single or double width/height is supported
		if (width < 0)
		{
			width = 0;
		}
		else if (width > 1)
		{
			width = 1;
		}

		if (height < 0)
		{
			height = 0;
		}
		else if (height > 1)
		{
			height = 1;
		}

		// Shift binds tighter than OR, so width goes to bit 5 and height to bit 4: width 3 and
		// height -2 clamp to 1 and 0, giving 32; width 1 and height 1 give 48.
		byte[] buffer = ByCommandSetUtil.get_1B_21(width << 5 | height << 4, isFontB());
		logger.methodEnd(buffer);
		return buffer;
	}

	@Override
	protected byte[] recInitializeCommand()
	{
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
		logger.methodBegin(null);

		// If selectColor is neither 1 nor 2, these three zero bytes are returned; otherwise a
		// single fragment is used, with no second command as in the two-fragment models.
		byte[] buffer = new byte[3];
		if (selectColor == 1)
		{
			buffer = ByCommandSet._1B_72_00;
		}
		else if (selectColor == 2)
		{
			buffer = ByCommandSet._1B_72_01;
		}

		logger.methodEnd(buffer);
		return buffer;
	}

	@Override
	public PrintJobData recBarCodeCommand(byte[] data, int symbology, int height, int width, int alignment, int textPosition)
	{
		// Returns null rather than a job, in line with capRecBarCode being false.
		return null;
	}

	@Override
	public PrintJobData recInitPageCmd()
	{
		// Page mode is off (CapRecPageMode false), so no page setup job is built.
		return null;
	}

	@Override
	public byte[] recPageSizeData()
			throws JposException
	{
		// No page size bytes exist for this model; callers get null.
		return null;
	}

	@Override
	protected byte[] recReverseVideoCommand()
	{
		// Reverse video produces no bytes here.
		return null;
	}

	@Override
	protected byte[] recSetBarCode(int width, int height, int type, int length, byte[] data)
	{
		// Bar code bytes are never built, whatever the arguments.
		return null;
	}

	@Override
	public void setPageModeHorizontalPosition(int position)
			throws JposException
	{
		// The error code is logged as the method's result before the throw; the four setters below
		// repeat this pattern.
		logger.methodEnd(Integer.valueOf(106));
		throw new JposException(106);
	}

	@Override
	public void setPageModePrintArea(String area)
			throws JposException
	{
		logger.methodEnd(Integer.valueOf(106));
		throw new JposException(106);
	}

	@Override
	public void setPageModePrintDirection(int direction)
			throws JposException
	{
		logger.methodEnd(Integer.valueOf(106));
		throw new JposException(106);
	}

	@Override
	public void setPageModeStation(int station)
			throws JposException
	{
		logger.methodEnd(Integer.valueOf(106));
		throw new JposException(106);
	}

	@Override
	public void setPageModeVerticalPosition(int position)
			throws JposException
	{
		logger.methodEnd(Integer.valueOf(106));
		throw new JposException(106);
	}
}
