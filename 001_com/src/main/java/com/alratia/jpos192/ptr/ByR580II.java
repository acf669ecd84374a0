/*
 * Adapts By2002NP to a two-colour model. initObjStatistics switches on capRec2Color and
 * initialises statistics, recInitializeCommand builds the reset sequence, and
 * recAlternateColorCommand builds the colour-selection bytes.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR580II extends By2002NP {

	public ByR580II(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_) {
		super(cashDrawer1_, drawerOpenedOnSignalLow_);
	}

	protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByR580II.class.getName());

	/**
	 * Of the inherited fields, only capRec2Color is changed. A failed init is logged and printed,
	 * not rethrown.
	 */
	@Override
	protected void initObjStatistics() {
		logger.methodBegin(null);
		capRec2Color = true;
		m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-R580II", "");
		try {
			m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-R580II", "1.001", "2.02", "2011-3-28",
					0);
		} catch (JposException e) {
			logger.jposError(e);
			e.printStackTrace();
		}
	}

	/**
	 * The character-set fragment follows characterSet and the print-mode fragment follows
	 * isFontB(), so calling this after either one changes yields different bytes. The other four
	 * fragments are fixed.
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
		// selectColor 1 and 2 differ only in the _1B_43 fragment. Other values fall through to the
		// zero-filled array.
		if (selectColor == 1) {
			m_bCommand = ByCommandSetUtil.getCommandArray(ByCommandSet._1B_72_01, ByCommandSet._1B_43_01);
		} else if (selectColor == 2) {
			m_bCommand = ByCommandSetUtil.getCommandArray(ByCommandSet._1B_72_01, ByCommandSet._1B_43_00);
		}
		logger.methodEnd(m_bCommand);
		return m_bCommand;
	}
	
}
