/*
 * Adapts By2002NP to one receipt printer model. initObjStatistics fills inherited capability
 * fields and initialises a statistics object, while recInitializeCommand and
 * recAlternateColorCommand build this model's command bytes.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR180II extends By2002NP {

	public ByR180II(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_) {
		super(cashDrawer1_, drawerOpenedOnSignalLow_);
	}

	/**
	 * Comma-separated entries that initObjStatistics copies into the inherited characterSetList.
	 */
	protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";

	protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByR180II.class.getName());

	/**
	 * Fields not assigned here keep the values By2002NP gives them. A JposException from init is
	 * logged and printed but not rethrown, so setup carries on.
	 */
	@Override
	protected void initObjStatistics() {
		logger.methodBegin(null);
		characterSetList = CHARACTER_SET_LIST;
		capRec2Color = true;
		recLineCharsRotate90 = 144;
		pageModeArea = "7224,24365";
		recDotHeight = 0.141;
		recDotWidth = 0.141;
		m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-R180II", "");
		try {
			m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-R180II", "1.001", "2.12", "2014-02-19",
					0);
		} catch (JposException e) {
			logger.jposError(e);
			e.printStackTrace();
		}
	}

	/**
	 * Joins six fragments in a fixed order. Only the first two vary: one is built from
	 * characterSet and the other from isFontB() at call time.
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
		byte[] m_bCommand = new byte[6];
		// Both accepted values start with _1B_72_01 and differ only in the _1B_43 fragment. Any
		// other value returns the zero-filled six-byte array allocated above.
		if (selectColor == 1) {
			m_bCommand = ByCommandSetUtil.getCommandArray(ByCommandSet._1B_72_01, ByCommandSet._1B_43_01);
		} else if (selectColor == 2) {
			m_bCommand = ByCommandSetUtil.getCommandArray(ByCommandSet._1B_72_01, ByCommandSet._1B_43_00);
		}
		logger.methodEnd(m_bCommand);
		return m_bCommand;
	}

}
