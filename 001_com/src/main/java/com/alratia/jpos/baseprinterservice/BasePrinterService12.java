/*
 * Implements the JavaPOS POSPrinterService12 calls for a journal, receipt and slip printer on top
 * of BasePrinterService, which supplies the logger, the open, claim and enable checks, and three
 * inherited helpers. Most action methods follow one path: log the arguments with
 * logger.methodBegin, run checkOpen or checkDeviceEnable, check the station and its capability
 * flags (throwing JPOS_E_ILLEGAL on a mismatch), convert map-mode units to dots, have commonDevice
 * turn the text into a PrintJobData, and hand it to outputThreadInstance through a processCommand_
 * method. Capabilities and printer metrics come from commonDevice, and paper and cover sensors
 * come from statusThreadInstance. AsyncMode and FlagWhenIdle live in AsyncModet and FlagWhenIdlet
 * while unclaimed and in the output thread once claimed, so the getters and setters must agree on
 * the claim state. Line metrics are kept in dots and converted through the current map mode on
 * every read and write.
 */
package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos.util.ESC_2ST_Util;
import com.alratia.jpos192.JposSettings;
import com.alratia.jpos192.PrintJobData;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.services.POSPrinterService12;

/**
 * The class declares no fields of its own; claimed, deviceEnabled, AsyncModet, FlagWhenIdlet,
 * jposSettings, the logger and the three helpers are all inherited from BasePrinterService.
 */
public class BasePrinterService12 extends BasePrinterService implements POSPrinterService12 {

	/**
	 * Only forwards the settings to the base constructor; the jposSettings field that the print
	 * methods read for the two-sided check is inherited.
	 */
	public BasePrinterService12(JposSettings jposSettings) {
		super(jposSettings);
	}


	@Override
	public void beginInsertion(int timeout_) throws JposException {
		// After the enable check, every path ends in JPOS_E_ILLEGAL. The two slip capability tests
		// only decide which of three identical throws is reached, and timeout_ is only logged.
		List<Object> list = new ArrayList<Object>();
		list.add(timeout_);
		logger.methodBegin(list);

		// Whatever checkDeviceEnable reports surfaces before any of the capability tests below.
		checkDeviceEnable();

		if(!getCapSlpPresent()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		if(!getCapSlpEmptySensor()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		logger.jposError("JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	@Override
	public void beginRemoval(int timeout_) throws JposException {
		// Same shape as beginInsertion: after the enable check, every path throws JPOS_E_ILLEGAL
		// whatever the slip capabilities report, and timeout_ is only logged.
		List<Object> list = new ArrayList<Object>();
		list.add(timeout_);
		logger.methodBegin(list);
		
		checkDeviceEnable();

		if(!getCapSlpPresent()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		if(!getCapSlpEmptySensor()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		logger.jposError("JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
		
	}

	@Override
	public void clearOutput() throws JposException {
		// Uses checkClaim rather than the checkDeviceEnable that the print methods use, so this
		// call is not gated on the enabled state checked there.
		logger.methodBegin(null);
		
		checkClaim();

		// Cancel all commands in output queue
		// If any output has been stored to allow asynchronous processing,
		// it will be cleared.
		outputThreadInstance.processCommand_cO();
		logger.methodEnd();
	}

	@Override
	public void cutPaper(int percentage_) throws JposException {
		// The cut is queued like printed text: it is built as an escape sequence, parsed by
		// commonDevice into a PrintJobData, and passed to processCommand_cP. Both capability
		// getters below are the public ones, so each also runs checkOpen and logs its result.
		List<Object> list = new ArrayList<Object>();
		list.add(percentage_);
		logger.methodBegin(list);
		
		checkDeviceEnable();

		if(!getCapRecPresent()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		if(!getCapRecPapercut()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		// Check the percentage parameter.
		if(percentage_ < 1  ||  percentage_ > 100){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		// With percentage_ limited to 1..100, the number appended below is one to three decimal
		// digits. For example, 50 yields the text ESC, '|', "50", 'P'.
		String data = new String();

		// "<1b>|nP" command format:
		// first parameter is the escape character [0x1b]
		// second the character to process [|]
		// third the cut percentage [n]
		// fourth the character to process [P]
		data += '\u001b';
		data += '|';
		// Appending an int to a String writes its decimal text rather than a character code, so
		// 100 adds the three characters '1', '0', '0'.
		data += percentage_;
		data += 'P';

		PrintJobData PrintJobData_;

		// The sequence goes through the same ByParsePrintingString parser that printNormal uses,
		// so the cut travels through the output thread in order with other queued print data.
		PrintJobData_ = commonDevice.ByParsePrintingString(data);

		outputThreadInstance.processCommand_cP(PrintJobData_);
		logger.methodEnd();

	}

	@Override
	public void endInsertion() throws JposException {
		// Like beginInsertion, every path after the enable check throws JPOS_E_ILLEGAL.
		logger.methodBegin(null);
		
		checkDeviceEnable();

		if(!getCapSlpPresent()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		if(!getCapSlpEmptySensor()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		logger.jposError("JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
		
	}

	@Override
	public void endRemoval() throws JposException {
		// Like endInsertion, each path after the enable check ends in JPOS_E_ILLEGAL, whichever
		// capability test is reached.
		logger.methodBegin(null);
		
		checkDeviceEnable();

		if(!getCapSlpPresent()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		if(!getCapSlpEmptySensor()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		logger.jposError("JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
		
	}

	@Override
	public boolean getAsyncMode() throws JposException {
		// Where the value lives depends on the claim: AsyncModet while unclaimed and the output
		// thread once claimed, matching where setAsyncMode writes it. On the claimed path the
		// thread is read twice, once for the log and once for the return.
		logger.methodBegin(null);
		
		checkOpen();
		if (!claimed) {
			// If not claimed, get the saved value of AsyncModet.
			logger.methodEnd(AsyncModet);
			return AsyncModet;
		}
		// If claimed, get the value from the output thread.

		logger.methodEnd(outputThreadInstance.getAsyncMode());
		return outputThreadInstance.getAsyncMode();
		
	}

	@Override
	public int getCapCharacterSet() throws JposException {
		// Capability getters like this one need only an open device and read commonDevice
		// directly. Unlike the action methods, they log only the result, with no methodBegin
		// entry.
		checkOpen();
		int result = commonDevice.getCapCharacterSet();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapConcurrentJrnRec() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapConcurrentJrnRec();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapConcurrentJrnSlp() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapConcurrentJrnSlp();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapConcurrentRecSlp() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapConcurrentRecSlp();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapCoverSensor() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapCoverSensor();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrn2Color() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrn2Color();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrnBold() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrnBold();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrnDhigh() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrnDhigh();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrnDwide() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrnDwide();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrnDwideDhigh() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrnDwideDhigh();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrnEmptySensor() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrnEmptySensor();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrnItalic() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrnItalic();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrnNearEndSensor() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrnNearEndSensor();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrnPresent() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrnPresent();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapJrnUnderline() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapJrnUnderline();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRec2Color() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRec2Color();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecBarCode() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecBarCode();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecBitmap() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecBitmap();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecBold() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecBold();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecDhigh() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecDhigh();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecDwide() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecDwide();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecDwideDhigh() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecDwideDhigh();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecEmptySensor() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecEmptySensor();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecItalic() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecItalic();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecLeft90() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecLeft90();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecNearEndSensor() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecNearEndSensor();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecPapercut() throws JposException {
		// Consulted by cutPaper and getRecLinesToPaperCut through this public getter, so each of
		// those calls adds a checkOpen and a log entry of its own.
		checkOpen();
		boolean result = commonDevice.isCapRecPapercut();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecPresent() throws JposException {
		// The receipt branches of the print, rotate and transaction methods call this getter, and
		// each of those calls logs its result.
		checkOpen();
		boolean result = commonDevice.isCapRecPresent();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecRight90() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecRight90();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecRotate180() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecRotate180();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecStamp() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecStamp();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapRecUnderline() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapRecUnderline();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlp2Color() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlp2Color();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpBarCode() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpBarCode();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpBitmap() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpBitmap();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpBold() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpBold();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpDhigh() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpDhigh();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpDwide() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpDwide();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpDwideDhigh() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpDwideDhigh();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpEmptySensor() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpEmptySensor();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpFullslip() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpFullslip();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpItalic() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpItalic();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpLeft90() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpLeft90();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpNearEndSensor() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpNearEndSensor();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpPresent() throws JposException {
		// The insertion and removal methods and the slip branches of the print methods call this
		// getter, so each of those calls repeats checkOpen and logs.
		checkOpen();
		boolean result = commonDevice.isCapSlpPresent();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpRight90() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpRight90();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpRotate180() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpRotate180();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapSlpUnderline() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapSlpUnderline();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getCapTransaction() throws JposException {
		checkOpen();
		boolean result = commonDevice.isCapTransaction();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getCharacterSet() throws JposException {
		// The device must be open, claimed and enabled.
		checkDeviceEnable();
		int result = commonDevice.getCharacterSet();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public String getCharacterSetList() throws JposException {
		// The list of character sets needs only an open device, while the current set in
		// getCharacterSet needs the device enabled.
		checkOpen();

		String result = commonDevice.getCharacterSetList();
		logger.methodEnd(result);
		return result;

	}

	@Override
	public boolean getCoverOpen() throws JposException {
		// The value comes from the status thread rather than commonDevice; the if/else only logs
		// and returns the same boolean the thread gave.
		checkDeviceEnable();
		//return info from the print cover status sensor
		if(statusThreadInstance.getCoverOpen()){
			logger.methodEnd(true);
			return true;
		}else{
			logger.methodEnd(false);
			return false;
		}
		
	}

	@Override
	public int getErrorLevel() throws JposException {
		// Unclaimed, the fixed PTR_EL_NONE is returned without asking the output thread; claimed,
		// the output thread supplies the level.
		checkOpen();
		// If not claimed, no error is reported.
		if (!claimed) {
			logger.methodEnd(POSPrinterConst.PTR_EL_NONE);
			return POSPrinterConst.PTR_EL_NONE;
		}
		// Claimed

		int result = outputThreadInstance.getErrorLevel();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getErrorStation() throws JposException {
		// Same claim split as getErrorLevel, with 0 returned while unclaimed.
		checkOpen();
		// If not claimed, no error station is reported.
		if (!claimed) {
			logger.methodEnd(0);
			return 0;
		}

		// Claimed
		int result = outputThreadInstance.getErrorStation();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public String getErrorString() throws JposException {
		// Unclaimed, the result is a new empty string rather than null; claimed, the result is
		// whatever string the output thread holds.
		checkOpen();

		// If not claimed, the error string is empty.
		if (!claimed) {
			logger.methodEnd("");
			return new String("");
		}
		String result = outputThreadInstance.getErrorString();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getFlagWhenIdle() throws JposException {
		// Mirrors getAsyncMode: FlagWhenIdlet while unclaimed and the output thread once claimed,
		// which is where setFlagWhenIdle writes.
		checkOpen();
		if (!claimed) {
			// If not claimed, get the saved value of getFlagWhenIdle.
			logger.methodEnd(FlagWhenIdlet);
			return FlagWhenIdlet;
		}

		// If claimed, get the value from the output thread.
		boolean result = outputThreadInstance.getFlagWhenIdle();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public String getFontTypefaceList() throws JposException {
		checkOpen();
		String result = commonDevice.getFontTypefaceList();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getJrnEmpty() throws JposException {
		// The sensor value comes from the status thread and is fetched twice, once for the log and
		// once for the return, so the logged and returned values are separate reads.
		checkDeviceEnable();
		logger.methodEnd(statusThreadInstance.getJrnEmpty());
		return statusThreadInstance.getJrnEmpty();
	}

	@Override
	public boolean getJrnLetterQuality() throws JposException {
		// Current-value getters such as this one need an enabled device, while the ...List getters
		// need only an open one.
		checkDeviceEnable();
		boolean result = commonDevice.isJrnLetterQuality();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getJrnLineChars() throws JposException {
		checkDeviceEnable();
		int result = commonDevice.getJrnLineChars();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public String getJrnLineCharsList() throws JposException {
		// Only the list of supported widths is read here, so an open device is enough.
		checkOpen();
		String result = commonDevice.getJrnLineCharsList();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getJrnLineHeight() throws JposException {
		checkDeviceEnable();
		// commonDevice keeps line metrics in dots. dotsToMapMode scales them by the journal dot
		// height into the current map mode, so the returned number follows setMapMode even though
		// the stored dots do not change.
		int result = dotsToMapMode(commonDevice.getJrnLineHeight(),commonDevice.getJrnDotHeight());
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getJrnLineSpacing() throws JposException {
		checkDeviceEnable();
		// Spacing is a vertical distance, so it scales by dot height, like line height.
		int result = dotsToMapMode(commonDevice.getJrnLineSpacing(),commonDevice.getJrnDotHeight());
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getJrnLineWidth() throws JposException {
		checkDeviceEnable();
		// Width is horizontal, so it scales by dot width instead of height.
		int result = dotsToMapMode(commonDevice.getJrnLineWidth(), commonDevice.getJrnDotWidth());
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getJrnNearEnd() throws JposException {
		checkDeviceEnable();
		logger.methodEnd(statusThreadInstance.getJrnNearEnd());
		return statusThreadInstance.getJrnNearEnd();
	}

	@Override
	public int getMapMode() throws JposException {
		// Reads the mode from commonDevice, the same place both conversion helpers read it on
		// every call.
		checkOpen();
		int result = commonDevice.getMapMode();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getOutputID() throws JposException {
		// With no output thread this returns 0 and skips the result log. Otherwise the ID is read
		// from the thread twice, once for the log and once for the return.
		checkOpen();
		if (outputThreadInstance == null)
			return 0;
		logger.methodEnd(outputThreadInstance.getOutputID());
		return outputThreadInstance.getOutputID();

	}

	@Override
	public String getRecBarCodeRotationList() throws JposException {
		checkOpen();
		String result = commonDevice.getRecBarCodeRotationList();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getRecEmpty() throws JposException {
		checkDeviceEnable();
		logger.methodEnd(statusThreadInstance.getRecEmpty());
		return statusThreadInstance.getRecEmpty();
	}

	@Override
	public boolean getRecLetterQuality() throws JposException {
		checkDeviceEnable();
		boolean result = commonDevice.isRecLetterQuality();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getRecLineChars() throws JposException {
		checkDeviceEnable();
		int result = commonDevice.getRecLineChars();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public String getRecLineCharsList() throws JposException {
		checkOpen();
		String result = commonDevice.getRecLineCharsList();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getRecLineHeight() throws JposException {
		checkDeviceEnable();
		// Same conversion as the journal height, but using the receipt dot height.
		int result = dotsToMapMode(commonDevice.getRecLineHeight(),commonDevice.getRecDotHeight());
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getRecLineSpacing() throws JposException {
		checkDeviceEnable();
		int result = dotsToMapMode(commonDevice.getRecLineSpacing(),commonDevice.getRecDotHeight());
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getRecLineWidth() throws JposException {
		checkDeviceEnable();
		int result = dotsToMapMode(commonDevice.getRecLineWidth(), commonDevice.getRecDotWidth());
		logger.methodEnd(result);
		return result;
	}
	
	/**
	 * Convert a number of dots into map mode units of measure,
	 * truncating the result.
	 *
	 * @param dots_ number of dots to be converted.
	 * @param dotDimension_ dimension (height or width) of a simple dot.
	 * @return Truncated number of map units.
	 */
	private int dotsToMapMode(int dots_, double dotDimension_) {
		List<Object> list = new ArrayList<Object>();
		list.add(dots_);
		list.add(dotDimension_);
		logger.methodBegin(list);
		int rtn = 0;
		// The map mode is read on every call, so no cached value goes stale after setMapMode.
		// Example with 24 dots and a dot dimension of 0.125: mode 2 gives (int)(3 *
		// 56.69291338582678) = 170, mode 3 gives (int)(3 * 39.37007874015748) = 118, mode 4 gives
		// 300, and any other mode, including 1, returns 24 unchanged.
		switch(commonDevice.getMapMode()){
			case 2:
				// Each factor here is the reciprocal of the matching factor in mapModeToDots
				// (56.69291338582678 * 0.017638888888888888 = 1), so the two helpers invert each
				// other apart from truncation.
				rtn = (int)(dots_ * dotDimension_ * 56.69291338582678);
				break;
			case 3:
				rtn = (int)(dots_ * dotDimension_ * 39.37007874015748);
				break;
			case 4:
				rtn = (int)(dots_ * dotDimension_ * 100.00);
				break;
			default:
				rtn = dots_;
		}
		// The int casts truncate toward zero, so fractional map units are dropped rather than
		// rounded.
		logger.methodEnd(rtn);
		return rtn;
	}
	

	@Override
	public int getRecLinesToPaperCut() throws JposException {
		int result;
		// Without the paper cut capability, the tear-bar line count from commonDevice is returned
		// in its place. getCapRecPapercut here is the public getter, so it also runs checkOpen and
		// logs.
		checkDeviceEnable();
		if (getCapRecPapercut()){
			result =  commonDevice.getRecLinesToPaperCut();
		}else{
			result =  commonDevice.getRecLinesToTearBar();
		}
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getRecNearEnd() throws JposException {
		checkDeviceEnable();
		logger.methodEnd(statusThreadInstance.getRecNearEnd());
		return statusThreadInstance.getRecNearEnd();
	}

	@Override
	public int getRecSidewaysMaxChars() throws JposException {
		checkDeviceEnable();
		// Sideways limits are the commonDevice values for 90-degree rotation; they are counts, so
		// no map-mode conversion applies.
		int result = commonDevice.getRecLineCharsRotate90();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getRecSidewaysMaxLines() throws JposException {
		checkDeviceEnable();
		int result =  commonDevice.getRecLinesRotate90();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getRotateSpecial() throws JposException {
		// Only an open device is needed, matching setRotateSpecial, which writes the same
		// commonDevice value.
		checkOpen();
		int result = commonDevice.getRotateSpecial();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public String getSlpBarCodeRotationList() throws JposException {
		checkOpen();
		String result = commonDevice.getSlpBarCodeRotationList();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getSlpEmpty() throws JposException {
		// Unlike the other paper sensor getters, this one also tests deviceEnabled itself after
		// checkDeviceEnable and returns false when it is not set.
		checkDeviceEnable();
		// JavaPOS specs:
		// If the device has been disabled by setting the DeviceEnabled
		// property to false this property returns false.
		if (!deviceEnabled) {
			logger.methodEnd(false);
			return false;
		}
		
		logger.methodEnd(statusThreadInstance.getSlpEmpty());
		return statusThreadInstance.getSlpEmpty();
		
	}

	@Override
	public boolean getSlpLetterQuality() throws JposException {
		checkDeviceEnable();
		boolean result = commonDevice.isSlpLetterQuality();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getSlpLineChars() throws JposException {
		checkDeviceEnable();
		int result = commonDevice.getSlpLineChars();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public String getSlpLineCharsList() throws JposException {
		checkOpen();
		String result = commonDevice.getSlpLineCharsList();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getSlpLineHeight() throws JposException {
		checkDeviceEnable();
		// Slip metrics use the slip dot sizes, so the same dot count can give a different map-unit
		// result than on the receipt.
		int result =  dotsToMapMode(commonDevice.getSlpLineHeight(), commonDevice.getSlpDotHeight());
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getSlpLineSpacing() throws JposException {
		checkDeviceEnable();
		int result = dotsToMapMode(commonDevice.getSlpLineSpacing(), commonDevice.getSlpDotHeight());
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getSlpLineWidth() throws JposException {
		checkDeviceEnable();
		int result = dotsToMapMode(commonDevice.getSlpLineWidth(), commonDevice.getSlpDotWidth());
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getSlpLinesNearEndToEnd() throws JposException {
		checkDeviceEnable();
		// A line count, so it passes through without map-mode conversion.
		int result = commonDevice.getSlpLinesNearEndToEnd();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getSlpMaxLines() throws JposException {
		checkDeviceEnable();
		// Both operands are in dots, so the quotient is a line count. For example, 600 max dots
		// with 30-dot spacing gives 20, and integer division drops a partial line, so 610/30 is
		// also 20. A spacing of 0 makes the division throw ArithmeticException.
		int result = commonDevice.getSlpMaxDots() / commonDevice.getSlpLineSpacing();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public boolean getSlpNearEnd() throws JposException {
		checkDeviceEnable();
		logger.methodEnd(statusThreadInstance.getSlpNearEnd());
		return statusThreadInstance.getSlpNearEnd();
	}

	@Override
	public int getSlpSidewaysMaxChars() throws JposException {
		checkDeviceEnable();
		// Counts from commonDevice for 90-degree slip printing, returned without conversion.
		int result = commonDevice.getSlpLineCharsRotate90();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public int getSlpSidewaysMaxLines() throws JposException {
		checkDeviceEnable();
		int result = commonDevice.getSlpLinesRotate90();
		logger.methodEnd(result);
		return result;
	}

	@Override
	public void printBarCode(int station_, String data_, int symbology_,
			int height_, int width_, int alignment_, int textPosition_)
			throws JposException {
		// Checks run in this order: enable, two-sided transaction state, async-or-idle, text
		// position, then station and capability. So a bad textPosition_ on a busy synchronous
		// device yields JPOS_E_BUSY rather than JPOS_E_ILLEGAL.
		List<Object> list = new ArrayList<Object>();
		list.add(station_);
		list.add(data_);
		list.add(symbology_);
		list.add(height_);
		list.add(width_);
		list.add(alignment_);
		list.add(textPosition_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		byte[] barCodeData = null;

		// In two-sided mode, printing is only allowed inside a transaction.
		if(jposSettings.getTST2SideMode() != 0 && outputThreadInstance.getCurTransState() != 11){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		// Synchronous calls are accepted only when getState reports JPOS_S_IDLE; asynchronous mode
		// skips that test. getAsyncMode is the public getter, so it logs its own begin and end.
		if(getAsyncMode() || getState() == JposConst.JPOS_S_IDLE){

			if(textPosition_ != POSPrinterConst.PTR_BC_TEXT_NONE 
					&& textPosition_ != POSPrinterConst.PTR_BC_TEXT_ABOVE
					&& textPosition_ != POSPrinterConst.PTR_BC_TEXT_BELOW){
				logger.jposError("JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
			}
			// prnJobData is assigned in both station branches and the default throws, so it is
			// always set when it reaches processCommand_pBc.
			PrintJobData prnJobData;
			switch(station_){
				case POSPrinterConst.PTR_S_RECEIPT:
					if(!getCapRecPresent()){
						logger.jposError("JPOS_E_ILLEGAL");
						throw new JposException(JposConst.JPOS_E_ILLEGAL);
					}

					if(!getCapRecBarCode()){
						logger.jposError("JPOS_E_ILLEGAL");
						throw new JposException(JposConst.JPOS_E_ILLEGAL);
					}

					// Calculate barCode data.
					height_ = mapModeToDots(height_, commonDevice.getRecDotHeight());
					// Height is converted above with the dot height and width here with the dot
					// width. For example, in map mode 4 with a dot height of 0.125, a height_ of
					// 1000 becomes (int)((1000 / 100.0) / 0.125) = 80 dots.
					width_ = mapModeToDots(width_, commonDevice.getRecDotWidth());
					// A numeric alignment is given in map units
					if(alignment_ != POSPrinterConst.PTR_BC_LEFT 
						&& alignment_ != POSPrinterConst.PTR_BC_CENTER
						&& alignment_ != POSPrinterConst.PTR_BC_RIGHT){
						// The three alignment constants pass through untouched. Any other value is
						// taken as a position in map units and converted with the receipt dot
						// width, like width_.
						alignment_ = mapModeToDots(alignment_, commonDevice.getRecDotWidth());
					}

					// Convert String to bytes
					barCodeData = data_.getBytes();
					// data_.getBytes() above uses the JVM default charset, and a null data_ throws
					// NullPointerException there, before any command is built.
					prnJobData = commonDevice.recBarCodeCommand(barCodeData,
							symbology_, height_, width_, alignment_,
							textPosition_);
					break;
				case POSPrinterConst.PTR_S_SLIP:
					if(!getCapSlpPresent()){
						logger.jposError("JPOS_E_ILLEGAL");
						throw new JposException(JposConst.JPOS_E_ILLEGAL);
					}

					if(!getCapSlpBarCode()){
						logger.jposError("JPOS_E_ILLEGAL");
						throw new JposException(JposConst.JPOS_E_ILLEGAL);
					}

					// Calculate barCode data.
					height_ = mapModeToDots(height_, commonDevice.getSlpDotHeight());
					width_ = mapModeToDots(width_, commonDevice.getSlpDotWidth());
					// A numeric alignment is given in map units
					if(alignment_ != POSPrinterConst.PTR_BC_LEFT 
							&& alignment_ != POSPrinterConst.PTR_BC_CENTER
							&& alignment_ != POSPrinterConst.PTR_BC_RIGHT) {
						// The slip path applies the same alignment rule but converts with the slip
						// dot width.
						alignment_ = mapModeToDots(alignment_, commonDevice.getSlpDotWidth());
					}
					// Convert String to bytes
					barCodeData = data_.getBytes();
					// The slip command also receives the slip rotation mode from the output
					// thread; the receipt command takes no rotation argument.
					prnJobData = commonDevice.slpBarCodeCommand(barCodeData,
							symbology_, height_, width_, alignment_,
							textPosition_,
							outputThreadInstance.getRotationMode(POSPrinterConst.PTR_S_SLIP));
					break;
				default:
					logger.jposError("JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
			}

			// Only a fully built job reaches the queue; every rejection above throws before this
			// line, so nothing is queued for a rejected call.
			outputThreadInstance.processCommand_pBc(prnJobData);
		}else {
			logger.jposError("JPOS_E_BUSY");
			throw new JposException(JposConst.JPOS_E_BUSY);
		}
		logger.methodEnd();
		
	}
	
	
	/**
	 * Convert a number of map units into a number of dots
	 * (simple dot), truncating the result.
	 *
	 * @param map_ Number of map units to be converted.
	 * @param dotDimension_ dimension (height or width) of a simple dot.
	 * @return Truncated number of dots.
	 */
	private int mapModeToDots(int map_, double dotDimension_){
		List<Object> list = new ArrayList<Object>();
		list.add(map_);
		list.add(dotDimension_);
		logger.methodBegin(list);
		int rtn=0;
		// Example with a dot dimension of 0.125: map mode 4 turns 300 into (int)(3.0 / 0.125) =
		// 24, while map mode 2 turns 170 into (int)(2.9986 / 0.125) = 23. So a value that came
		// from dotsToMapMode can come back one dot short after two truncations.
		switch (commonDevice.getMapMode()) {
			case 2:
				// With a dot dimension of 0, a positive map_ divides to Infinity and the int cast
				// gives Integer.MAX_VALUE, while a map_ of 0 gives NaN and the cast gives 0.
				rtn = (int) ((map_ * 0.017638888888888888) / dotDimension_);
				break;
			case 3:
				rtn = (int) ((map_ * 0.025400000000000) / dotDimension_);
				break;
			case 4:
				rtn = (int) ((map_ / 100.0) / dotDimension_);
				break;
			default:
				// Mode 1, and any mode outside 2 to 4, treats map_ as a dot count already.
				rtn = map_;
		}
		logger.methodEnd(rtn);
		return rtn;
	}

	@Override
	public void printBitmap(int station_, String fileName_, int width_,
			int alignment_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(station_);
		list.add(fileName_);
		list.add(width_);
		list.add(alignment_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		
		// Same two-sided gate as printBarCode, but there is no async-or-idle test before queuing.
		if(jposSettings.getTST2SideMode() != 0 && outputThreadInstance.getCurTransState() != 11){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		// Only the receipt station is accepted. The bytes from commonDevice.recPrintBitmap are
		// wrapped in a fresh PrintJobData for that station and queued with processCommand_pBm.
		switch (station_) {
			case POSPrinterConst.PTR_S_RECEIPT:
				PrintJobData prnJobData_ = new PrintJobData(station_);
				prnJobData_.addData(commonDevice.recPrintBitmap(station_,
						fileName_, width_, alignment_));
				outputThreadInstance.processCommand_pBm(prnJobData_);
				break;
			default:
				logger.jposError("JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		logger.methodEnd();
		
	}

	@Override
	public void printImmediate(int station_, String data_) throws JposException {
		// Runs the same station checks as printNormal but queues through processCommand_pI. Under
		// the two-sided gate it rejects all data outside the transaction state instead of letting
		// escape-only data through.
		List<Object> list = new ArrayList<Object>();
		list.add(station_);
		list.add(data_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		if(jposSettings.getTST2SideMode() != 0 && outputThreadInstance.getCurTransState() != 11){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		PrintJobData prnJobData;
		switch (station_) {
			case POSPrinterConst.PTR_S_JOURNAL:
				if (!getCapJrnPresent()) {
					logger.jposError("JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				prnJobData = commonDevice.ByParsePrintingString(data_);
				break;
			case POSPrinterConst.PTR_S_RECEIPT:
				if (!getCapRecPresent()) {
					logger.jposError("JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				// Any receipt rotation, including 180 degrees, rejects immediate printing, whereas
				// printNormal parses 180 normally and diverts the 90-degree modes.
				if (commonDevice.getRecRotateMode() == POSPrinterConst.PTR_RP_RIGHT90
					|| commonDevice.getRecRotateMode() == POSPrinterConst.PTR_RP_LEFT90
					|| commonDevice.getRecRotateMode() == POSPrinterConst.PTR_RP_ROTATE180) {
					// In Rotation-Modus wird nicht mit PTR_S_RECEIPT ausgedruckt
					logger.jposError("JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				prnJobData = commonDevice.ByParsePrintingString(data_);
				break;
			case POSPrinterConst.PTR_S_SLIP:
				if (!getCapSlpPresent()) {
					logger.jposError("JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				prnJobData = commonDevice.ByParsePrintingString(data_);
				break;
			default:
				logger.jposError("JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		outputThreadInstance.processCommand_pI(prnJobData);
		logger.methodEnd();
		
	}

	@Override
	public void printNormal(int station_, String data_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(station_);
		list.add(data_);
		logger.methodBegin(list);

		checkDeviceEnable();
		// In two-sided mode outside transaction state 11, data is still accepted when
		// ESC_2ST_Util.matchAllEsc approves it. printBarCode, printBitmap and printImmediate
		// reject outright in the same situation.
		if(jposSettings.getTST2SideMode() != 0 && outputThreadInstance.getCurTransState() != 11){
			if(!ESC_2ST_Util.matchAllEsc(data_)){
				logger.jposError("JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
			}
		}

		// prnJobData starts null and stays null in the receipt rotation and page-mode branches,
		// whose data is parsed into jobs held by the output thread; that null is what
		// processCommand_pN then receives.
		PrintJobData prnJobData = null;
		switch (station_) {
			case POSPrinterConst.PTR_S_JOURNAL:
				if (!getCapJrnPresent()) {
					logger.jposError("JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				prnJobData = commonDevice.ByParsePrintingString(data_);
				break;
			case POSPrinterConst.PTR_S_RECEIPT:
				if (!getCapRecPresent()) {
					logger.jposError("JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}

				// Only the two 90-degree rotations divert data into the output thread's rotate
				// job; 180 degrees falls through to the else branch.
				if(commonDevice.getRecRotateMode() == POSPrinterConst.PTR_RP_RIGHT90 || commonDevice.getRecRotateMode() == POSPrinterConst.PTR_RP_LEFT90){
					commonDevice.ByParseRotationString(
						outputThreadInstance.accessRotateJob(), data_);
				}else{
					// A receipt page mode of 0 takes the ordinary parse; any other value parses
					// into the output thread's page job.
					if(commonDevice.getRecPageMode() == 0){
                     // Normale Rotation oder keine Rotation
                     prnJobData = commonDevice.ByParsePrintingString(data_); 
					}else{
					 // PageMode
                     commonDevice.ByParsePageModeString(
					 outputThreadInstance.accessPageJob(), data_); 
					}
				}
				break;
			case POSPrinterConst.PTR_S_SLIP:
				if (!getCapSlpPresent()) {
					logger.jposError("JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}

				prnJobData = commonDevice.ByParsePrintingString(data_);
				break;
			default:
				logger.jposError("ByExtendedConst.JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		// All accepted stations converge here, so the queue call is made even for calls whose data
		// went into the rotate or page job.
		outputThreadInstance.processCommand_pN(prnJobData);
		logger.methodEnd();
		
	}

	@Override
	public void printTwoNormal(int stations_, String data1_, String data2_)
			throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(stations_);
		list.add(data1_);
		list.add(data2_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		PrintJobData PrintJobData1;
		PrintJobData PrintJobData2;
		// Each accepted stations_ value requires its own concurrent-printing capability, and the
		// three branches differ only in that check. data1_ is parsed before data2_, and both go
		// together to processCommand_pT. Unlike printNormal, there is no two-sided gate here.
		switch (stations_) {
			case 32771:
				if (!getCapConcurrentJrnRec()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				PrintJobData1 = commonDevice.ByParsePrintingString(data1_);
				PrintJobData2 = commonDevice.ByParsePrintingString(data2_);
				break;
			case 32773:
				if (!getCapConcurrentJrnSlp()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				PrintJobData1 = commonDevice.ByParsePrintingString(data1_);
				PrintJobData2 = commonDevice.ByParsePrintingString(data2_);
				break;
			case 32774:
				if (!getCapConcurrentRecSlp()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				PrintJobData1 = commonDevice.ByParsePrintingString(data1_);
				PrintJobData2 = commonDevice.ByParsePrintingString(data2_);
				break;
			default:
				logger.jposError("JposConst.JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		outputThreadInstance.processCommand_pT(PrintJobData1, PrintJobData2);
		logger.methodEnd();
		
	}

	@Override
	public void rotatePrint(int station_, int rotation_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(station_);
		list.add(rotation_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		
		// rotation_2 keeps the rotation_ bits minus the bar code and bitmap flags, so
		// PTR_RP_RIGHT90 | PTR_RP_BARCODE leaves PTR_RP_RIGHT90. Subtracting a flag equals
		// clearing it, because each flag is removed only after its bit is found set.
		int rotation_2 = rotation_;
		// Barcode 
		if((rotation_ & POSPrinterConst.PTR_RP_BARCODE) == POSPrinterConst.PTR_RP_BARCODE){
			// The flags are stored on commonDevice before the station and rotation are checked, so
			// a call that later throws JPOS_E_ILLEGAL still leaves them set.
			commonDevice.setRecRotateBc(POSPrinterConst.PTR_RP_BARCODE);
			rotation_2 -= POSPrinterConst.PTR_RP_BARCODE;
		}
		// Bitmap
		if((rotation_ & POSPrinterConst.PTR_RP_BITMAP) == POSPrinterConst.PTR_RP_BITMAP){
			commonDevice.setRecRotateBm(POSPrinterConst.PTR_RP_BITMAP);
			rotation_2 -= POSPrinterConst.PTR_RP_BITMAP;
		}

		switch (station_) {
			case POSPrinterConst.PTR_S_RECEIPT:
				if (!getCapRecPresent()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}

				// rotate normal
				switch (rotation_2) {
					case POSPrinterConst.PTR_RP_NORMAL:
						break;
					case POSPrinterConst.PTR_RP_RIGHT90:
						if (!getCapRecRight90()) {
							logger.jposError("JposConst.JPOS_E_ILLEGAL");
							throw new JposException(JposConst.JPOS_E_ILLEGAL);
						}
						if (commonDevice.getRecRotateMode() != POSPrinterConst.PTR_RP_NORMAL) {
							logger.jposError("JPOS_E_ILLEGAL");
							throw new JposException(JposConst.JPOS_E_ILLEGAL);
						}
						break;
					case POSPrinterConst.PTR_RP_LEFT90:
						if (!getCapRecLeft90()) {
							logger.jposError("JposConst.JPOS_E_ILLEGAL");
							throw new JposException(JposConst.JPOS_E_ILLEGAL);
						}
						if (commonDevice.getRecRotateMode() != POSPrinterConst.PTR_RP_NORMAL) {
							logger.jposError("JPOS_E_ILLEGAL");
							throw new JposException(JposConst.JPOS_E_ILLEGAL);
						}
						break;
					case POSPrinterConst.PTR_RP_ROTATE180:
						if (!getCapRecRotate180()) {
							logger.jposError("JposConst.JPOS_E_ILLEGAL");
							throw new JposException(JposConst.JPOS_E_ILLEGAL);
						}
						if (commonDevice.getRecRotateMode() != POSPrinterConst.PTR_RP_NORMAL) {
							logger.jposError("JPOS_E_ILLEGAL");
							throw new JposException(JposConst.JPOS_E_ILLEGAL);
						}
						break;
					default:
						logger.jposError("JposConst.JPOS_E_ILLEGAL");
						throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				// The stripped rotation_2 is what gets queued; both stations pass true as the
				// third argument.
				outputThreadInstance.processCommand_rP(station_, rotation_2, true);
				break;

			case POSPrinterConst.PTR_S_SLIP:
				if (!getCapSlpPresent()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}

				// The slip branch switches on rotation_ as passed rather than rotation_2, and it
				// does not consult the current rotate mode.
				switch (rotation_) {
					// rotate normal
					case POSPrinterConst.PTR_RP_NORMAL:
						break;
					case POSPrinterConst.PTR_RP_RIGHT90:
						if (!getCapSlpRight90()) {
							logger.jposError("JposConst.JPOS_E_ILLEGAL");
							throw new JposException(JposConst.JPOS_E_ILLEGAL);
						}
						break;
					case POSPrinterConst.PTR_RP_LEFT90:
						if (!getCapSlpLeft90()) {
							logger.jposError("JposConst.JPOS_E_ILLEGAL");
							throw new JposException(JposConst.JPOS_E_ILLEGAL);
						}
						break;
					case POSPrinterConst.PTR_RP_ROTATE180:
						if (!getCapSlpRotate180()) {
							logger.jposError("JposConst.JPOS_E_ILLEGAL");
							throw new JposException(JposConst.JPOS_E_ILLEGAL);
						}
						break;
					default:
						logger.jposError("JposConst.JPOS_E_ILLEGAL");
						throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				outputThreadInstance.processCommand_rP(station_, rotation_, true);
				break;
			default:
				logger.jposError("JposConst.JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		logger.methodEnd();
	}

	@Override
	public void setAsyncMode(boolean asyncMode) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(asyncMode);
		logger.methodBegin(list);
		
		// The claim decides where the value goes; the claimed path sends it as a command through
		// processCommand_aM, and getAsyncMode reads it back from the output thread.
		checkOpen();
		// If device is claimed then set value to the output thread , else save value in AsyncModet
		if (!claimed) {
			AsyncModet = asyncMode;
		} else {
			outputThreadInstance.processCommand_aM(asyncMode);
		}
		logger.methodEnd();
		
	}

	@Override
	public void setBitmap(int bitmapNumber_, int station_, String fileName_,
			int width_, int alignment_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(bitmapNumber_);
		list.add(station_);
		list.add(fileName_);
		list.add(width_);
		list.add(alignment_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		// Receipt only. alignment_ passes unchanged to commonDevice.recSetBitmap, unlike
		// printBarCode, which converts numeric alignments.
		switch (station_) {
			case POSPrinterConst.PTR_S_RECEIPT:
				if (!getCapRecPresent()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}

				if (!getCapRecBitmap()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}

				// For example, in map mode 4 with a dot width of 0.125, a width_ of 4800 becomes
				// (int)(48.0 / 0.125) = 384 dots.
				if (width_ != POSPrinterConst.PTR_BM_ASIS) {
					width_ = mapModeToDots(width_, commonDevice.getRecDotWidth());
				}

				commonDevice.recSetBitmap(bitmapNumber_, station_, fileName_,
						width_, alignment_);
				break;
			default:
				logger.jposError("JposConst.JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		logger.methodEnd();
	
	}

	@Override
	public void setCharacterSet(int characterSet_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(characterSet_);
		logger.methodBegin(list);
		
		// characterSet_ is handed to commonDevice without any range check here.
		checkDeviceEnable();
		commonDevice.setCharacterSet(characterSet_);
		logger.methodEnd();
		
	}

	@Override
	public void setFlagWhenIdle(boolean flagWhenIdle_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(flagWhenIdle_);
		logger.methodBegin(list);
		
		// Same claim split as setAsyncMode, except that the claimed path calls the output thread's
		// setter directly rather than a processCommand_ method.
		checkOpen();
		if (!claimed) {
			FlagWhenIdlet = flagWhenIdle_;
		} else {
			outputThreadInstance.setFlagWhenIdle(flagWhenIdle_);
		}
		logger.methodEnd();
		
	}

	@Override
	public void setJrnLetterQuality(boolean jrnLetterQuality_)
			throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(jrnLetterQuality_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
    
		if(!commonDevice.isCapJrnPresent()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		
	}

	@Override
	public void setJrnLineChars(int jrnLineChars_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(jrnLineChars_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		// Presence is read from commonDevice directly rather than through getCapJrnPresent, so
		// this check neither repeats checkOpen nor logs. The same holds for the other line
		// setters.
		if(!commonDevice.isCapJrnPresent()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		commonDevice.setJrnLineChars(jrnLineChars_);
		logger.methodEnd();

	}

	@Override
	public void setJrnLineHeight(int jrnLineHeight_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(jrnLineHeight_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		if(!commonDevice.isCapJrnPresent()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

	}

	@Override
	public void setJrnLineSpacing(int jrnLineSpacing_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(jrnLineSpacing_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		if (!commonDevice.isCapJrnPresent()) {
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		// Spacing arrives in map units and is stored in dots using the journal dot height. For
		// example, in mode 4 with a dot height of 0.125, 375 map units gives (int)(3.75 / 0.125) =
		// 30 dots.
		int newLineSpacing = mapModeToDots(jrnLineSpacing_, commonDevice.getJrnDotHeight());

		commonDevice.setJrnLineSpacing(newLineSpacing);
		logger.methodEnd();
		
	}

	@Override
	public void setLogo(int location_, String logoData_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(location_);
		list.add(logoData_);
		logger.methodBegin(list);
		
		checkDeviceEnable();

		// Only location values 1 and 2 are accepted, each stored by its own commonDevice setter;
		// logoData_ is passed on as given.
		switch (location_) {
			case 1:
				commonDevice.setM_tLogo(logoData_);
				break;
			case 2:
				commonDevice.setM_bLogo(logoData_);
				break;
			default:
				logger.jposError("JposConst.JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		logger.methodEnd();
		
	}

	@Override
	public void setMapMode(int mapMode) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(mapMode);
		logger.methodBegin(list);
		
		checkOpen();

		// Values 1 through 4 are accepted, and mode 1 hits the default branch in both conversion
		// helpers, so dot counts pass through unchanged. Only checkOpen is required.
		switch (mapMode) {
			case 1:
			case 2:
			case 3:
			case 4:
				break;
			default:
				// Alle anderen nicht spezifizierte
				logger.jposError("JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		// Stored on commonDevice, so every later map-unit getter and setter in this class converts
		// with the new mode; values already stored in dots are not rescaled.
		commonDevice.setMapMode(mapMode);
	}

	@Override
	public void setRecLetterQuality(boolean recLetterQuality_)
			throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(recLetterQuality_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		
	}

	@Override
	public void setRecLineChars(int recLineChars_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(recLineChars_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		if (!commonDevice.isCapRecPresent()) {
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		// recLineChars_ goes to commonDevice as given, with no comparison against
		// getRecLineCharsList.
		commonDevice.setRecLineChars(recLineChars_);

	}

	@Override
	public void setRecLineHeight(int recLineHeight_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add( recLineHeight_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		logger.methodEnd("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);

	}

	@Override
	public void setRecLineSpacing(int recLineSpacing_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(recLineSpacing_);
		logger.methodBegin(list);
		
		checkDeviceEnable();

		if (!commonDevice.isCapRecPresent()) {
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		// Same conversion as setJrnLineSpacing, but with the receipt dot height.
		int newLineSpacing = mapModeToDots(recLineSpacing_, commonDevice.getRecDotHeight());

		commonDevice.setRecLineSpacing(newLineSpacing);
		logger.methodEnd();
			
	}

	@Override
	public void setRotateSpecial(int rotateSpecial_) throws JposException {
		// Needs only an open device and stores rotateSpecial_ without a range check or methodBegin
		// entry.
		checkOpen();

	    commonDevice.setRotateSpecial(rotateSpecial_);
	    logger.methodEnd();
	}

	@Override
	public void setSlpLetterQuality(boolean slpLetterQuality_)
			throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(slpLetterQuality_);
		logger.methodBegin(list);
		
		checkDeviceEnable();

		 if(!commonDevice.isCapSlpPresent()){
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		 }
		logger.methodEnd();
		
	}

	@Override
	public void setSlpLineChars(int slpLineChars) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(slpLineChars);
		logger.methodBegin(list);
		
		checkDeviceEnable();

		 if(!commonDevice.isCapSlpPresent()){
			 logger.jposError("JPOS_E_ILLEGAL");
			 throw new JposException(JposConst.JPOS_E_ILLEGAL);
		 }

		 // Same pattern as setRecLineChars for the slip station: presence is checked, then the
		 // value is stored as given.
		 commonDevice.setSlpLineChars(slpLineChars);
		logger.methodEnd();

	}

	@Override
	public void setSlpLineHeight(int slpLineHeight_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(slpLineHeight_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		if (!commonDevice.isCapSlpPresent()) {
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		logger.methodEnd();
		
	}

	@Override
	public void setSlpLineSpacing(int slpLineSpacing_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(slpLineSpacing_);
		logger.methodBegin(list);
		
		checkDeviceEnable();

		if (!commonDevice.isCapSlpPresent()) {
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		// Converted with the slip dot height, so the same map-unit spacing can yield a different
		// dot count than on the receipt.
		int newSlpLineSpacing = mapModeToDots(slpLineSpacing_, commonDevice.getSlpDotHeight());
		
		commonDevice.setSlpLineSpacing(newSlpLineSpacing);
		logger.methodEnd();
		
	}

	@Override
	public void transactionPrint(int station_, int control_)
			throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(station_);
		list.add(control_);
		logger.methodBegin(list);
		
		checkDeviceEnable();

		// control_ is checked before the station, so an unknown control value is rejected even for
		// a station the printer lacks.
		if(control_ != POSPrinterConst.PTR_TP_TRANSACTION && control_ != POSPrinterConst.PTR_TP_NORMAL){
			logger.jposError("JposConst.JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}

		switch (station_) {
			case POSPrinterConst.PTR_S_JOURNAL:
				if (!getCapJrnPresent()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				// Each station branch passes its station, the control value and the settings
				// object to the output thread; this method queues nothing else.
				outputThreadInstance.processCommand_tP(POSPrinterConst.PTR_S_JOURNAL, control_, jposSettings);
				break;
			case POSPrinterConst.PTR_S_RECEIPT:
				if (!getCapRecPresent()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				outputThreadInstance.processCommand_tP(POSPrinterConst.PTR_S_RECEIPT, control_, jposSettings);
				break;
			case POSPrinterConst.PTR_S_SLIP:
				if (!getCapSlpPresent()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}

				outputThreadInstance.processCommand_tP(POSPrinterConst.PTR_S_SLIP, control_, jposSettings);

				break;
			default:
				logger.jposError("JposConst.JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		// These debug lines run only after the queue call returned; because control_ was already
		// checked, exactly one of them fires.
		if(control_ == POSPrinterConst.PTR_TP_TRANSACTION) {
			logger.debug("transactionPrint: POSPrinterConst.PTR_TP_TRANSACTION");
		} else if(control_ == POSPrinterConst.PTR_TP_NORMAL){
			logger.debug("transactionPrint: POSPrinterConst.PTR_TP_NORMAL");
		}
		logger.methodEnd();
	}

	@Override
	public void validateData(int station_, String data_) throws JposException {
		List<Object> list = new ArrayList<Object>();
		list.add(station_);
		list.add(data_);
		logger.methodBegin(list);
		
		checkDeviceEnable();
		// Each branch only checks that the station exists and runs the two-argument parser with
		// true. The returned job is discarded and nothing is queued, so validation fails only
		// through an exception from those checks or that parse.
		switch (station_) {
			// Journal
			case POSPrinterConst.PTR_S_JOURNAL:
				if (!getCapJrnPresent()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				commonDevice.ByParsePrintingString(data_, true);
				break;

			// Receipt
			case POSPrinterConst.PTR_S_RECEIPT:
				if (!getCapRecPresent()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				commonDevice.ByParsePrintingString(data_, true);
				break;

			// Slip
			case POSPrinterConst.PTR_S_SLIP:
				if (!getCapSlpPresent()) {
					logger.jposError("JposConst.JPOS_E_ILLEGAL");
					throw new JposException(JposConst.JPOS_E_ILLEGAL);
				}
				commonDevice.ByParsePrintingString(data_, true);
				break;

			default:
				logger.jposError("JposConst.JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		logger.methodEnd();
		
	}

}
