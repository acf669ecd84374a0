/*
 * Adapts By2002NP to a two-colour model. initObjStatistics sets the character-set list and colour
 * capability, recInitializeCommand builds the receipt reset bytes, and recAlternateColorCommand
 * returns the bytes for one of two colour choices.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR880NP extends By2002NP {

	public ByR880NP(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_) {
		super(cashDrawer1_, drawerOpenedOnSignalLow_);
	}

	/**
	 * Same entries as the lists used by several sibling models. Changing it affects only this
	 * class.
	 */
	protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";

	protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByR880NP.class.getName());

	/**
	 * Leaves the rotated line width, page-mode area and dot sizes to By2002NP. A failure in
	 * statistics init is logged and printed but does not stop setup.
	 */
	@Override
	protected void initObjStatistics() {
		logger.methodBegin(null);
		characterSetList = CHARACTER_SET_LIST;
		capRec2Color = true;
		m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-R880NP", "");
		try {
			m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-R880NP", "1.001", "2.02", "2010-5-27",
					0);
		} catch (JposException e) {
			logger.jposError(e);
			e.printStackTrace();
		}
	}

	/**
	 * Fragment order is fixed: the character-set fragment first, then print mode from isFontB(),
	 * then four constant fragments ending with _1B_72_00.
	 */
	@Override
	protected byte[] recInitializeCommand() {
		byte[] m_bCommand = ByCommandSetUtil.getCommandArray(ByCommandSetUtil.get_1B_74(characterSet),
				ByCommandSetUtil.get_1B_21(0, isFontB()), ByCommandSet._1D_42_00, ByCommandSet._1B_61_00,
				ByCommandSet._1C_21_00, ByCommandSet._1B_72_00);
		logger.methodEnd(m_bCommand);
		return m_bCommand;
	}

	@Override
	protected byte[] recAlternateColorCommand(int selectColor) throws JposException {
		// selectColor 1 adds _1B_43_01 and 2 adds _1B_43_00 after _1B_72_01. Any other number
		// returns this zero-filled array unchanged.
		byte[] m_bCommand = new byte[6];
		if (selectColor == 1) {
			m_bCommand = ByCommandSetUtil.getCommandArray(ByCommandSet._1B_72_01, ByCommandSet._1B_43_01);
		} else if (selectColor == 2) {
			m_bCommand = ByCommandSetUtil.getCommandArray(ByCommandSet._1B_72_01, ByCommandSet._1B_43_00);
		}
		logger.methodEnd(m_bCommand);
		return m_bCommand;
	}

}
