/*
 * Keeps running print-activity counters for a single station, whose index is fixed at
 * construction. Index 0, 1 or 2 routes each update to the Rec, Slp or Jnl group of counters. Every
 * setter adds its argument to a counter, so repeated calls accumulate. The getters read back the
 * group for the current station. Two overloads derive character, line and feed counts from a
 * printed area's dimensions, one of them reducing the area's ratio with getGCD. clone rebuilds an
 * instance by replaying the counts through those same adding setters.
 */
package com.alratia.jpos192.statistics;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

public class StatisticsPrintStruct {
	/**
	 * Shared by all instances; every method brackets its work with methodBegin and methodEnd on
	 * it.
	 */
	static JposLogger logger = (JposLogger)JposLogger.getLogger(StatisticsPrintStruct.class.getName());
	/**
	 * Only 0, 1 and 2 select a counter group; any other index makes station-routed setters do
	 * nothing and station-routed getters return 0.
	 */
	protected int m_iStationIndex;
	protected int m_iRecCharPrintedCount;
	protected int m_iRecLinePrintedCount;
	protected int m_iRecLineFeedCount;
	protected int m_iRecPaperCutCount;
	protected int m_iSlpCharPrintedCount;
	protected int m_iSlpLinePrintedCount;
	protected int m_iSlpLineFeedCount;
	protected int m_iJnlCharPrintedCount;
	protected int m_iJnlLinePrintedCount;
	protected int m_iStampFireCount;
	protected int m_iBarCodePrintedCount;

	public StatisticsPrintStruct(int iStationIndex) {
		List <Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iStationIndex));
		logger.methodBegin(param);

		m_iStationIndex = -1;

		m_iRecCharPrintedCount = 0;
		m_iRecLinePrintedCount = 0;
		m_iRecLineFeedCount = 0;
		m_iRecPaperCutCount = 0;

		m_iSlpCharPrintedCount = 0;
		m_iSlpLinePrintedCount = 0;
		m_iSlpLineFeedCount = 0;

		m_iJnlCharPrintedCount = 0;
		m_iJnlLinePrintedCount = 0;

		m_iStampFireCount = 0;
		m_iBarCodePrintedCount = 0;

		// The index is stored before resetCountData runs, and resetCountData zeroes every counter
		// without touching the index.
		m_iStationIndex = iStationIndex;
		resetCountData();
		logger.methodEnd();
	}

	public int getStationIndex() {
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(m_iStationIndex));
		return m_iStationIndex;
	}

	public int getCharPrintedCount() {
		logger.methodBegin(null);
		int iCharCount = 0;
		// Index 0 reads the Rec count, 1 the Slp count and 2 the Jnl count; any other index falls
		// through with the initial 0.
		switch(m_iStationIndex) {
		case 0:
			iCharCount = m_iRecCharPrintedCount;
			break;
		case 1:
			iCharCount = m_iSlpCharPrintedCount;
			break;
		case 2:
			iCharCount = m_iJnlCharPrintedCount;
			break;
		default:
			break;
		}

		logger.methodEnd(Integer.valueOf(iCharCount));
		return iCharCount;
	}

	public int getLinePrintedCount() {
		logger.methodBegin(null);
		int iLineCount = 0;
		switch(m_iStationIndex) {
		case 0:
			iLineCount = m_iRecLinePrintedCount;
			break;
		case 1:
			iLineCount = m_iSlpLinePrintedCount;
			break;
		case 2:
			iLineCount = m_iJnlLinePrintedCount;
			break;
		default:
			break;
		}
		logger.methodEnd(Integer.valueOf(iLineCount));
		return iLineCount;
	}

	public int getLineFeedCount() {
		logger.methodBegin(null);
		int iLineFeedCount = 0;
		// There is no Jnl feed counter, so index 2 lands in default and returns 0.
		switch(m_iStationIndex) {
		case 0:
			iLineFeedCount = m_iRecLineFeedCount;
			break;
		case 1:
			iLineFeedCount = m_iSlpLineFeedCount;
			break;
		default:
			break;
		}

		logger.methodEnd(Integer.valueOf(iLineFeedCount));
		return iLineFeedCount;
	}

	public int getRecPaperCutCount() {
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(m_iRecPaperCutCount));
		return m_iRecPaperCutCount;
	}

	public int getStampFireCount() {
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(m_iStampFireCount));
		return m_iStampFireCount;
	}

	public int getBarCodePrintedCount() {
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(m_iBarCodePrintedCount));
		return m_iBarCodePrintedCount;
	}

	/**
	 * Adds rather than assigns, so a negative argument lowers the running total.
	 */
	public void setCharPrintedCount(int iCharCount) {
		List <Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iCharCount));
		logger.methodBegin(param);
		switch(m_iStationIndex) {
		case 0:
			m_iRecCharPrintedCount += iCharCount;
			break;
		case 1:
			m_iSlpCharPrintedCount += iCharCount;
			break;
		case 2:
			m_iJnlCharPrintedCount += iCharCount;
			break;
		default:
			break;
		}
		logger.methodEnd();
	}

	public void setCharPrintedCount(int iAreaHeight, int iAreaWidth, int iCharWidth, int iCharHeight, int iCountByUnitOfPrint) {
		List <Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iAreaHeight));
		param.add(Integer.valueOf(iAreaWidth));
		param.add(Integer.valueOf(iCharWidth));
		param.add(Integer.valueOf(iCharHeight));
		param.add(Integer.valueOf(iCountByUnitOfPrint));
		logger.methodBegin(param);
		// Integer division truncates. For example, area 48 by 24 with a 12 by 24 character gives
		// 48*24/(12*24) = 4 characters and 48/12 = 4 lines. A zero character width or height
		// throws ArithmeticException.
		int iCharCount = iAreaHeight * iAreaWidth / (iCharWidth * iCharHeight);
		// Lines and feeds come from the same expression, so both counters grow by the same amount
		// on each call.
		int iLineCount = iAreaHeight / iCharWidth;
		int iLineFeedCount = iAreaHeight / iCharWidth;
		switch(m_iStationIndex) {
		case 0:
			m_iRecCharPrintedCount += iCharCount;
			m_iRecLinePrintedCount += iLineCount;
			m_iRecLineFeedCount += iLineFeedCount;
			break;
		case 1:
			m_iSlpCharPrintedCount += iCharCount;
			m_iSlpLinePrintedCount += iLineCount;
			m_iSlpLineFeedCount += iLineFeedCount;
			break;
		case 2:
			m_iJnlCharPrintedCount += iCharCount;
			// The Jnl group has no feed counter, so the computed feed count is not recorded for
			// index 2.
			m_iJnlLinePrintedCount += iLineCount;
			break;
		default:
			break;
		}
		logger.methodEnd();
	}

	public void setCharPrintedCount(int iAreaHeight, int iAreaWidth, int iCharWidth, int iCharHeight, int iCountByUnitOfPrint, int iLineHeight) {
		List <Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iAreaHeight));
		param.add(Integer.valueOf(iAreaWidth));
		param.add(Integer.valueOf(iCharWidth));
		param.add(Integer.valueOf(iCharHeight));
		param.add(Integer.valueOf(iCountByUnitOfPrint));
		param.add(Integer.valueOf(iLineHeight));
		logger.methodBegin(param);
		int expandHeight = iAreaHeight;
		// -11 marks a default height: fall back to the area width
		if (iAreaHeight == -11)
			expandHeight = iAreaWidth;

		// Dividing both sides by their GCD reduces height:width to lowest terms. For example,
		// height 200 and width 300 give gcd 100, so the ratio becomes 2:3. If both values are 0,
		// getGCD returns 0 and the divisions below throw ArithmeticException.
		int gcd = getGCD(expandHeight, iAreaWidth);

		int iAreaHeightGCD = expandHeight / gcd;
		int iAreaWidthGCD = iAreaWidth / gcd;

		// With the 2:3 example and iCharWidth 24, this gives 24/3 = 8, and the next line scales it
		// by the height term to 8*2 = 16.
		int iLinePrintedCount = iCharWidth / iAreaWidthGCD;

		int iLinePrintedCountAdd = iLinePrintedCount * iAreaHeightGCD;

		// Continuing the example with iCharHeight 8 and iCountByUnitOfPrint 2 gives 16*200/(8*2) =
		// 200 characters, and the lines below give 16/8 = 2 lines and feeds. Large inputs can
		// overflow int in the multiplication before the division.
		int iCharCount = iLinePrintedCountAdd * expandHeight / (iCharHeight * iCountByUnitOfPrint);

		int iLineCount = iLinePrintedCountAdd / iCharHeight;
		int iLineFeedCount = iLinePrintedCountAdd / iCharHeight;

		switch(m_iStationIndex) {
		case 0:
			m_iRecCharPrintedCount += iCharCount;
			m_iRecLinePrintedCount += iLineCount;
			m_iRecLineFeedCount += iLineFeedCount;
			break;
		case 1:
			m_iSlpCharPrintedCount += iCharCount;
			m_iSlpLinePrintedCount += iLineCount;
			m_iSlpLineFeedCount += iLineFeedCount;
			break;
		case 2:
			m_iJnlCharPrintedCount += iCharCount;
			m_iJnlLinePrintedCount += iLineCount;
			break;
		default:
			break;
		}
		logger.methodEnd();
	}

	public void setLinePrintedCount(int iLineCount) {
		List <Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iLineCount));
		logger.methodBegin(param);
		switch(m_iStationIndex) {
		case 0:
			m_iRecLinePrintedCount += iLineCount;
			break;
		case 1:
			m_iSlpLinePrintedCount += iLineCount;
			break;
		case 2:
			m_iJnlLinePrintedCount += iLineCount;
			break;
		default:
			break;
		}
		logger.methodEnd();
	}

	public void setLineFeedCount(int iLineFeedCount) {
		List <Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iLineFeedCount));
		logger.methodBegin(param);
		switch(m_iStationIndex) {
		case 0:
			m_iRecLineFeedCount += iLineFeedCount;
			break;
		case 1:
			m_iSlpLineFeedCount += iLineFeedCount;
			break;
		default:
			break;
		}
		logger.methodEnd();
	}

	/**
	 * Not routed by station index; this adds to the Rec cut counter whatever the station is.
	 */
	public void setRecPaperCutCount(int iCutCount) {
		List <Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iCutCount));
		logger.methodBegin(param);
		m_iRecPaperCutCount += iCutCount;
		logger.methodEnd();
	}

	public void setStampFireCount(int iStampFireCount) {
		List <Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iStampFireCount));
		logger.methodBegin(param);
		m_iStampFireCount += iStampFireCount;
		logger.methodEnd();
	}

	public void setBarCodePrintedCount(int iBarCodePrintedCount) {
		List <Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iBarCodePrintedCount));
		logger.methodBegin(param);
		m_iBarCodePrintedCount += iBarCodePrintedCount;
		logger.methodEnd();
	}

	/**
	 * The new instance starts at zero, so replaying the current station's counts through the
	 * adding setters copies them exactly into the same group. Stamp and bar-code counts are copied
	 * for every index.
	 */
	@Override
	public Object clone() {
		logger.methodBegin(null);
		StatisticsPrintStruct statisticsPrintStruct_clone = new StatisticsPrintStruct(m_iStationIndex);
		switch(m_iStationIndex) {
		case 0:
			statisticsPrintStruct_clone.setCharPrintedCount(m_iRecCharPrintedCount);
			statisticsPrintStruct_clone.setLinePrintedCount(m_iRecLinePrintedCount);
			statisticsPrintStruct_clone.setLineFeedCount(m_iRecLineFeedCount);
			statisticsPrintStruct_clone.setRecPaperCutCount(m_iRecPaperCutCount);
			break;
		case 1:
			statisticsPrintStruct_clone.setCharPrintedCount(m_iSlpCharPrintedCount);
			statisticsPrintStruct_clone.setLinePrintedCount(m_iSlpLinePrintedCount);
			statisticsPrintStruct_clone.setLineFeedCount(m_iSlpLineFeedCount);
			break;
		case 2:
			statisticsPrintStruct_clone.setCharPrintedCount(m_iJnlCharPrintedCount);
			statisticsPrintStruct_clone.setLinePrintedCount(m_iJnlLinePrintedCount);
			break;
		default:
			break;
		}

		statisticsPrintStruct_clone.setStampFireCount(m_iStampFireCount);
		statisticsPrintStruct_clone.setBarCodePrintedCount(m_iBarCodePrintedCount);
		logger.methodEnd(statisticsPrintStruct_clone);

		return statisticsPrintStruct_clone;
	}

	/**
	 * Also callable on its own to restart counting, because the station index is left as it is.
	 */
	public void resetCountData() {
		logger.methodBegin(null);
		m_iRecCharPrintedCount = 0;
		m_iRecLinePrintedCount = 0;
		m_iRecLineFeedCount = 0;
		m_iRecPaperCutCount = 0;

		m_iSlpCharPrintedCount = 0;
		m_iSlpLinePrintedCount = 0;
		m_iSlpLineFeedCount = 0;

		m_iJnlCharPrintedCount = 0;
		m_iJnlLinePrintedCount = 0;

		m_iStampFireCount = 0;
		m_iBarCodePrintedCount = 0;
		logger.methodEnd();
	}

	/**
	 * Euclid's algorithm: it repeatedly replaces the pair with the smaller value and the remainder
	 * until the remainder is 0. For example, (300, 200) becomes (200, 100) and then (100, 0),
	 * returning 100. If one argument is 0, the other is returned.
	 */
	protected int getGCD(int iParam1, int iParam2) {
		List<Object> param = new ArrayList<Object>();
		param.add(Integer.valueOf(iParam1));
		param.add(Integer.valueOf(iParam2));
		logger.methodBegin(param);
		int iResult1 = 0;
		int iResult2 = 0;

		int iMax = iParam1 > iParam2 ? iParam1 : iParam2;
		int iMin = iParam1 < iParam2 ? iParam1 : iParam2;

		while (iMin != 0) {
			iResult1 = iMax;
			iResult2 = iMin;
			iMax = iResult2;
			iMin = iResult1 % iResult2;
		}
		iResult1 = iMax;
		logger.methodEnd(Integer.valueOf(iResult1));
		return iResult1;
	}

}
