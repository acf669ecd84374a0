/*
 * Configures the U80II model over By2002NP. Alongside the code-page list and two-colour flag, it
 * sets rotated line width, an empty page-mode area and equal dot dimensions before registering
 * statistics. It then supplies the receipt reset sequence and the colour-selection sequence. The
 * reset sequence is rebuilt from characterSet and isFontB() on each call, while colour choices
 * other than 1 or 2 fall back to a zero-filled array.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class U80II extends By2002NP {
	/**
	 * Code pages for this model, copied into characterSetList in initObjStatistics.
	 */
	protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";
	/**
	 * Logger keyed by this class's fully qualified name, so entries from these overrides are
	 * tagged U80II.
	 */
	protected static JposLogger logger = (JposLogger) JposLogger.getLogger(U80II.class.getName());
	
	public U80II(boolean cashDrawer1, boolean drawerOpenedOnSignalLow) {
		super(cashDrawer1, drawerOpenedOnSignalLow);
	}

	@Override
	protected void initObjStatistics(){
		logger.methodBegin(null);
		characterSetList = CHARACTER_SET_LIST;
		capRec2Color = true;
		// Same rotated width of 144 and dot size of 0.141 as ThermalReceiptPrinter; pageModeArea
		// is left empty.
		recLineCharsRotate90 = 144;
		pageModeArea = "";
		recDotHeight = 0.141d;
		recDotWidth = 0.141d;
		
		m_objStatistics = CommonStatistics.instance("POSPrinter", "", "");
		try {
			// Passes versions 1.001 and 2.12; a JposException is logged and printed and setup
			// continues.
			m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "", "1.001", "2.12", "", 0);

		} catch (JposException je) {
			logger.jposError(je);
			je.printStackTrace();
		}
	}

	@Override
	protected byte[] recInitializeCommand() {
		byte[] buffer;
		// The first two commands take the current characterSet and isFontB(); the other four are
		// constants in fixed order.
		buffer = ByCommandSetUtil.getCommandArray(ByCommandSetUtil.get_1B_74(characterSet),
												  ByCommandSetUtil.get_1B_21((byte) 0, isFontB()),
												  ByCommandSet._1D_42_00,
												  ByCommandSet._1B_61_00,   //Left align is the default
												  ByCommandSet._1C_21_00,		// 大小
												  ByCommandSet._1B_72_00);		//black is the default
		
		logger.methodEnd(buffer);
		return buffer;
	}

	@Override
	protected byte[] recAlternateColorCommand(int selectColor) throws JposException {
		// Six zero bytes are returned if selectColor is neither 1 nor 2.
		byte[] buffer = new byte[6];

		// _1B_72_01 leads in both cases; the second command is _1B_43_01 for 1 or _1B_43_00 for 2.
		if (selectColor == 1) {
			buffer = ByCommandSetUtil.getCommandArray(ByCommandSet._1B_72_01,
														ByCommandSet._1B_43_01);
		} else if (selectColor == 2) {
			buffer = ByCommandSetUtil.getCommandArray(ByCommandSet._1B_72_01,
														ByCommandSet._1B_43_00);
		}

		logger.methodEnd(buffer);
		return buffer;
	}
	
}
