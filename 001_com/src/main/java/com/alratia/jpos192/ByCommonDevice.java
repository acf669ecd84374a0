package com.alratia.jpos192;

import com.alratia.jpos.util.ParseData;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.logger.JposLogger;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;

/**
 * The common device class which defines common functionalities of 
 * printer devices.
 */
public class ByCommonDevice {
	/** Ba cashdrawer */
	protected boolean cashDrawer1;
	/** Bn cashdrawer open on signal low */
	protected boolean drawerOpenedOnSignalLow;
	/** D journal high*/
	protected double jrnDotHeight;
	/** D receipt high*/
	protected double recDotHeight;
	/** D slip high*/
	protected double slpDotHeight;
	/** D journal wide*/
	protected double jrnDotWidth;
	/** D receipt wide*/
	protected double recDotWidth;
	/** D slip wide*/
	protected double slpDotWidth;
	/** H connect style*/
	protected boolean capSerialPort;
	/** H connect style*/
	protected boolean capParallelPort;
	/** H connect style*/
	protected boolean capUSBPort;
	/** H connect style*/
	protected boolean capEthernetPort;
	/**
	 * Port and status capabilities below all start false, and hdwrResetDelay starts at 0. Each has
	 * a plain getter and no setter in this class.
	 */
	protected boolean capASBStatus;
	protected boolean capNSBStatus;
	protected boolean capEnqStatus;
	protected boolean capEotStatus;
	protected boolean capEscStatus;
	protected boolean capHdwrResetDevice;
	protected long hdwrResetDelay;
	protected boolean capMatchFirmware;
	protected boolean capMemorySwitchSetting;
	/** S cashdrawer status */
	protected boolean capDrawerStatus;
	/** S code style*/
	protected int capCharacterSet;
	/** H print character by character */
	protected boolean capMapCharacterSet;
	/** S officer close */
	protected boolean capCoverSensor;
	/** P journal */
	protected boolean capJrnPresent;
	/** P receipt */
	protected boolean capRecPresent;
	/** P slip */
	protected boolean capSlpPresent;
	/** P slip full print */
	protected boolean capSlpFullslip;
	/** R journal */
	protected boolean capJrn2Color;
	/** R receipt*/
	protected boolean capRec2Color;
	/** R slip*/
	protected boolean capSlp2Color;
	/** R receipt barcode */ 
	protected boolean capRecBarCode;
	/** R slip barcode */
	protected boolean capSlpBarCode;
	/** R receipt bitmap */
	protected boolean capRecBitmap;
	/** R slip bitmap */
	protected boolean capSlpBitmap;
	/** R receipt slef movement*/
	protected boolean capRecRaster;
	/** R slip self movement*/
	protected boolean capSlpRaster;
	/** S store pictures*/
	protected boolean capLogoStore;
	/** S journal bold*/
	protected boolean capJrnBold;
	/** S receipt bold*/
	protected boolean capRecBold;
	/** S slip bold*/
	protected boolean capSlpBold;
	/** S journal high*/
	protected boolean capJrnDhigh;
	/**S receipt high*/
	protected boolean capRecDhigh;
	/**S slip high*/
	protected boolean capSlpDhigh;
	/**S journal wide*/
	protected boolean capJrnDwide;
	/**S receipt wide*/
	protected boolean capRecDwide;
	/**S slip wide*/
	protected boolean capSlpDwide;
	/**S journal wide and high*/
	protected boolean capJrnDwideDhigh;
	/**S receipt wide and high*/
	protected boolean capRecDwideDhigh;
	/**S slip wide and high*/
	protected boolean capSlpDwideDhigh;
	/**S journal paper detect*/
	protected boolean capJrnEmptySensor;
	/**S receipt paper detect*/
	protected boolean capRecEmptySensor;
	/**S slip paper detect*/
	protected boolean capSlpEmptySensor;
	/**S receipt turn left*/
	protected boolean capRecLeft90;
	/**S slip turn left*/
	protected boolean capSlpLeft90;
	/**S journal paper near end detect*/
	protected boolean capJrnNearEndSensor;
	/**S receipt paper near end detect*/
	protected boolean capRecNearEndSensor;
	/**S slip paper near end detect*/
	protected boolean capSlpNearEndSensor;
	/**S receipt turn right*/
	protected boolean capRecRight90;
	/**S slip turn right*/
	protected boolean capSlpRight90;
	/**S receipt 180 upside down*/
	protected boolean capRecRotate180;
	/**S slip 180 upside down*/
	protected boolean capSlpRotate180;
	/**S journal underline*/
	protected boolean capJrnUnderline;
	/**S receipt underline*/
	protected boolean capRecUnderline;
	/**S slip underline*/
	protected boolean capSlpUnderline;
	/**S transaction*/
	protected boolean capTransaction;
	/**S journal italic*/
	protected boolean capJrnItalic;
	/**S receipt italic*/
	protected boolean capRecItalic;
	/**S slip italic*/
	protected boolean capSlpItalic;
	/**S papercut */
	protected boolean capRecPapercut;
	/**S stamp */
	protected boolean capRecStamp;
	/**S characterSet */
	protected int characterSet;
	/**S characterSet */
	protected String characterSetList;
	/** S officer state */
	protected boolean coverOpen;
	/** S journal one line char */
	protected int jrnLineChars;
	/** S receipt one line char */
	protected int recLineChars;
	/**S receipt one line char face A*/
	protected int recLineCharsFontA;
	/**S receipt one line char face B*/
	protected int recLineCharsFontB;
	/**S receipt one line char font */
	protected int recLineCharsPtr;
	/**S slip one line char */
	protected int slpLineChars;
	/**S journal quality  */
	protected boolean jrnLetterQuality;
	/**S receipt quality */
	protected boolean recLetterQuality;
	/**S slip quality */
	protected boolean slpLetterQuality;
	/** journal lineschar list */
	protected String jrnLineCharsList;
	/** receipt lineschar list */
	protected String recLineCharsList;
	/** slip lineschar list */
	protected String slpLineCharsList;
	/** journal lineheight */
	protected int jrnLineHeight;
	/** receipt lineheight */    
	protected int recLineHeight;
	/** slip lineheight */
	protected int slpLineHeight;
	/** journal linespacing */
	protected int jrnLineSpacing;
	/** receipt linespacing */
	protected int recLineSpacing;
	/** slip linespacing */
	protected int slpLineSpacing;
	/** journal line width */
	protected int jrnLineWidth;
	/** receipt line width */
	protected int recLineWidth;
	/** slip line width */
	protected int slpLineWidth;
	/** receipt line turn left */
	protected int recLineWidthRotate90;
	/** slip line turn left  */
	protected int slpLineWidthRotate90;
	/** receipt line char turn left */
	protected int recLineCharsRotate90;
	/** slip line char turn left */
	protected int slpLineCharsRotate90;
	/** cut total lines */
	protected int recDotsToPaperCut;
	/** receipt dots to tear bar */
	protected int recDotsToTearBar;
	/** slip max dots */
	protected int slpMaxDots;
	/**S slip lines left before end*/
	protected int slpLinesNearEndToEnd;
	/** cashdrawer open */
	protected boolean drawerOpened;        
	/** receipt barcode rotation degree*/
	protected String recBarCodeRotationList;
	/** slip barcode rotation degree*/
	protected String slpBarCodeRotationList;
	/** receipt rotation degree */
	protected String recBitmapRotationList;
	/** Cap jrn rec parallel */
	protected boolean capConcurrentJrnRec;
	/** Cap jrn slp parallel */
	protected boolean capConcurrentJrnSlp;
	/** Cap rec slp parallel */
	protected boolean capConcurrentRecSlp;
	/** string list */
	protected String fontTypefaceList;
	/** code mode */
	protected int mapMode;
	/** special rotation mode */
	protected int rotateSpecial;
	/** cartridge notify */
	protected int cartridgeNotify; 
	/** top logo */
	protected String m_tLogo;
	/**
	 * Bottom logo name, null until setM_bLogo is called.
	 */
	protected String m_bLogo;
	/**
	 * hasCR starts true in the constructor; hasCR2 is never assigned here and stays false.
	 */
	protected boolean hasCR;
	protected boolean hasCR2;
	/**
	 * Column position, 0 on construction; getM_iCurColPos returns this field.
	 */
	protected int m_iCurColPos;
	/**
	 * Page mode state. Only pageModePrintArea is set in the constructor (to null); the others keep
	 * Java defaults of 0 or null.
	 */
	protected String pageModeArea;
	protected int pageModeDescriptor;
	protected int pageModeHorizontalPosition;
	protected int pageModePrintDirection;
	protected int pageModeStation;
	protected int pageModeVerticalPosition;
	protected String pageModePrintArea;
	/**
	 * Starts at 0 and has no setter in this class.
	 */
	protected int m_iPageInsert;
	/**
	 * Rotation and page mode state. recRotateMode starts at 1, and the rest start at 0.
	 */
	protected int recRotateMode;
	protected int recPageMode;
	/**
	 * recRotateBc and recRotateBm can also be changed through their public setters.
	 */
	protected int recRotateBc;
	protected int recRotateBm;
	/**
	 * Explicitly false here, and nothing in this class sets it true.
	 */
	protected boolean setPageModePrintArea = false;
	
	/**
	 * These capital Cap fields are separate from the lowercase cap fields above, even where the
	 * names match apart from case.
	 */
	protected boolean CapCompareFirmwareVersion;
	protected boolean CapConcurrentPageMode;
	protected boolean CapSlpPageMode;
	protected boolean CapUpdateFirmware;
	protected boolean CapStatisticsReporting;
	protected boolean CapUpdateStatistics;
	/**
	 * Not the same field as capMapCharacterSet above, which differs only by its capital letter.
	 * This one is what isCapMapCharacterSet returns, and the constructor sets it to false.
	 */
	protected boolean CapMapCharacterSet;
	protected int CapJrnCartridgeSensor;
	protected int CapJrnColor;
	protected boolean CapRecPageMode;
	protected int CapRecCartridgeSensor;
	protected int CapRecColor;
	protected int CapRecMarkFeed;
	protected boolean CapSlpBothSidesPrint;
	protected int CapSlpCartridgeSensor;
	protected int CapSlpColor;
	/**
	 * Returned by getMapCharacterSet; false by default.
	 */
	protected boolean MapCharacterSet;
	
	//固件版本
	protected byte[] firmwareVersion = null;
	/**
	 * Null until setFirmwareVersionUpdate is called.
	 */
	protected String firmwareVersionUpdate = null;
	
	//设备名称
	protected String deviceClassName;
	
	//debug tool
	protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByCommonDevice.class.getName());
	/**
	 * Static, so every instance and every subclass writes to one logger, named after
	 * ByCommonDevice even when a subclass is running.
	 */
	protected JposSettings jposSettings;
	
	// 是否有TPRINT时打印过文字,或者有补充空格处理
	private boolean isHavePrintedCharWithTPrint = false;
	
	/**
	 * Created once in the constructor and never replaced in this class.
	 */
	protected ParseData	parseData;
	
	/**
	 * Constructor
	 * 
	 *@param cashDrawer1_ cash drawer installed
	 *@param drawerOpenedOnSignalLow_ drawer opened on signal low
	 */
	public ByCommonDevice(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_) {
		// The arguments are boxed into a list only so methodBegin can record them. The same
		// pattern is repeated in the methods below.
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(cashDrawer1_);
    	alLog.add(drawerOpenedOnSignalLow_);
    	logger.methodBegin(alLog);

		// value init
		cashDrawer1 = cashDrawer1_;
		drawerOpenedOnSignalLow = drawerOpenedOnSignalLow_;
		
		// All dot sizes start at 1.0. Code that scales by them gets the unscaled value until a
		// subclass assigns real sizes.
		jrnDotHeight = 1.0;
		recDotHeight = 1.0;
		slpDotHeight = 1.0;
		jrnDotWidth = 1.0;
		recDotWidth = 1.0;
		slpDotWidth = 1.0;
		
		capSerialPort = false;
		capParallelPort = false;
		capUSBPort = false;
		capEthernetPort = false;
		capASBStatus = false;
		capNSBStatus = false;
		capEnqStatus = false;
		capEotStatus = false;
		capEscStatus = false;
		capHdwrResetDevice = false;
		hdwrResetDelay = 0;
		capMatchFirmware = false;
		capMemorySwitchSetting = false;
		capDrawerStatus = false;
		// capCharacterSet and characterSet (below) start as fixed numbers. setCharacterSet always
		// fails, so characterSet only changes if a subclass assigns the field directly.
		capCharacterSet = 998;
		// This lowercase flag starts true, while CapMapCharacterSet, the field that
		// isCapMapCharacterSet returns, is set to false further down. The two are independent.
		capMapCharacterSet = true;
		capCoverSensor = false;
		capJrnPresent = false;
		// By default the receipt is the only station present; journal and slip are off. This
		// matches the receipt getters that return values while most journal and slip getters
		// throw.
		capRecPresent = true;
		capSlpPresent = false;
		capSlpFullslip = false;
		capJrn2Color = false;
		capRec2Color = false;
		capSlp2Color = false;
		capRecBarCode = false;
		capSlpBarCode = false;
		capRecBitmap = false;
		capSlpBitmap = false;
		capRecRaster = false;
		capSlpRaster = false;
		capLogoStore = false;
		capJrnBold = false;
		capRecBold = false;
		capSlpBold = false;
		capJrnDhigh = false;
		capRecDhigh = false;
		capSlpDhigh = false;
		capJrnDwide = false;
		capRecDwide = false;
		capSlpDwide = false;
		capJrnDwideDhigh = false;
		capRecDwideDhigh = false;
		capSlpDwideDhigh = false;
		capJrnEmptySensor = false;
		capRecEmptySensor = false;
		capSlpEmptySensor = false;
		capRecLeft90 = false;
		capSlpLeft90 = false;
		capJrnNearEndSensor = false;
		capRecNearEndSensor = false;
		capSlpNearEndSensor = false;
		capRecRight90 = false;
		capSlpRight90 = false;
		capRecRotate180 = false;
		capSlpRotate180 = false;
		capJrnUnderline = false;
		capRecUnderline = false;
		capSlpUnderline = false;
		// Transactions and receipt paper cut are the only other capabilities on by default.
		capTransaction = true;
		capJrnItalic = false;
		capRecItalic = false;
		capSlpItalic = false;
		capRecPapercut = true;
		
		// characterSetList starts empty, so getCharacterSetList returns "" rather than null.
		characterSet = 999;
		characterSetList = "";
		coverOpen = false;
		jrnLineChars = 0;
		recLineChars = 0;
		slpLineChars = 0;
		jrnLetterQuality = false;
		recLetterQuality = false;
		slpLetterQuality = false;
		// Empty strings rather than null. The receipt lists are copied with new String and would
		// throw if null.
		jrnLineCharsList = "";
		recLineCharsList = "";
		slpLineCharsList = "";
		jrnLineHeight = 0;
		recLineHeight = 0;
		slpLineHeight = 0;
		jrnLineSpacing = 0;
		recLineSpacing = 0;
		slpLineSpacing = 0;
		jrnLineWidth = 0;
		recLineWidth = 0;
		slpLineWidth = 0;
		recLineWidthRotate90 = 0;
		slpLineWidthRotate90 = 0;
		recLineCharsRotate90 = 0;
		slpLineCharsRotate90 = 0;
		recDotsToPaperCut = 0;
		recDotsToTearBar = 0;
		slpMaxDots = 0;
		recBarCodeRotationList = "";
		slpBarCodeRotationList = "";
		capConcurrentJrnRec = false;
		capConcurrentJrnSlp = false;
		capConcurrentRecSlp = false;
		fontTypefaceList = "";
		// mapMode can later change only through setMapMode, which accepts any int without checking
		// it.
		mapMode = 1;
		// rotateSpecial starts at 1, and getRotateSpecial returns it.
		rotateSpecial = 1;
		slpLinesNearEndToEnd = 0;
		drawerOpened = false;
		
		CapCompareFirmwareVersion = false;
		CapConcurrentPageMode = false;
		CapSlpPageMode = false;
		CapUpdateFirmware = false;
		CapStatisticsReporting = false;
		CapUpdateStatistics= false;
		// isCapMapCharacterSet returns this value, not capMapCharacterSet set above.
		CapMapCharacterSet = false;
		CapJrnCartridgeSensor = 0;
		CapJrnColor = 0;
		CapRecPageMode = false;
		CapRecCartridgeSensor = 0;
		CapRecColor = 0;
		CapRecMarkFeed = 0;
		CapSlpBothSidesPrint = false;
		CapSlpCartridgeSensor = 0;
		CapSlpColor = 0;
		MapCharacterSet = false;
		
		hasCR = true;
		// Page mode and rotation state start at zero or null. pageModePrintArea is null, so
		// getPageModePrintArea returns null until the field is assigned.
		m_iCurColPos = 0;
		pageModePrintArea = null;
		m_iPageInsert = 0;
		// recRotateMode starts at 1, not 0; getRecRotateMode returns it as is.
		recRotateMode = 1;
		recPageMode = 0;
		recRotateBc = 0;
		recRotateBm = 0;
		// One ParseData is created per device and kept for its lifetime.
		parseData = new ParseData();

		logger.methodEnd();
	}

	/**
	 * This method retrieves the character sets supported in the CharacterSet device method.
	 * @return The character set for the printer.
	 * @throws JposException The string method throws the exception.<br>
	 */
	public int getCapCharacterSet() throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(capCharacterSet);

		return capCharacterSet;
	}
	/**
	 * This method retrieves the current printer character set.
	 * @return The character set.
	 * @throws JposException The string method throws the exception.<br>
	 */
	public int getCharacterSet() throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(characterSet);

		return characterSet;
	}
	/**
	 * This method sets the printer character set.
	 * @param characterSet New printer character set.
	 * @throws JposException The string method throws the exception.<br>
	 */
	public void setCharacterSet(int characterSet) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(characterSet);

    	logger.methodBegin(alLog);

		// Always refuses the request after logging it; the value is not stored and methodEnd is
		// not reached.
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * This method retrieves the supported print column descriptors.
	 * @return A list of printer character set.
	 * @throws JposException The string method throws the exception.<br>
	 */
	public String getCharacterSetList() throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(characterSetList);

		return characterSetList;
	}
	/** This property indicates how many characters in the current
    print column descriptor fit on one line of a print station.
    @return character number
    @throws JposException The string method throws the exception.<br>
	 */
	public synchronized int getJrnLineChars() throws JposException {

		logger.methodBegin(null);

		// Journal line settings are refused in this class. A model with a journal station must
		// override both the getter and the setter.
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This property indicates how many characters in the current
    print column descriptor fit on one line of a print station.
    @param jrnLineChars character number
    @throws JposException The string method throws the exception.<br>
	 */
	public void setJrnLineChars(int jrnLineChars) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(jrnLineChars);

    	logger.methodBegin(alLog);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This property indicates how many characters in the current
    print column descriptor fit on one line of a print station.
    @return character number
    @throws JposException The string method throws the exception.<br>
	 */
	public synchronized int getRecLineChars() throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(recLineChars);

		return recLineChars;
	}
	/** This property indicates how many characters in the current
    print column descriptor fit on one line of a print station.
    @param recLineChars character number
    @throws JposException The string method throws the exception.<br>
	 */
	public void setRecLineChars(int recLineChars) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(recLineChars);

    	logger.methodBegin(alLog);

		logger.methodEnd();
	}
	/** This property indicates how many characters in the current
    print column descriptorsfit on one line of a print station.
    @return  character number
    @throws JposException The string method throws the exception.<br>
	 */
	public synchronized int getSlpLineChars() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		// Slip line settings are refused in this class, in the same way as the journal ones.
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This property indicates how many characters in the current
    print column descriptorsfit on one line of a print station.
    @param slpLineChars character number
    @throws JposException The string method throws the exception.<br>
	 */
	public void setSlpLineChars(int slpLineChars) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(slpLineChars);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This method retrieves a list of the
    characters per line supported by the printer.
    @return line of characters
    @throws JposException The string method throws the exception.<br>
	 */
	public String getJrnLineCharsList() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		// Only the receipt line-chars list is returned by this class; the journal and slip lists
		// throw E_ILLEGAL.
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This method retrieves a list of the
    characters per line supported by the printer.
    @return line of characters
    @throws JposException The string method throws the exception.<br>
	 */
	public String getRecLineCharsList() throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(this.recLineCharsList);

		// A new String is built from the field, so recLineCharsList must never be null here or the
		// constructor call throws NullPointerException. The constructor sets it to "" for that
		// reason, and a subclass assigning it must keep it non-null.
		return new String(this.recLineCharsList);
	}

	/** This method retrieves a list of the
    characters per line supported by the printer.
    @return line of characters
    @throws JposException The string method throws the exception.<br> 
	 */
	public String getSlpLineCharsList() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** This property indicates the number of dots (vertical pixels)
    in one print line of a print station when rotation is used.
    @return line height
    @throws JposException The string method throws the exception.<br> 
	 */
	public int getJrnLineHeight() throws JposException {

		logger.methodBegin(null);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		// Journal line height throws, while the receipt and slip heights below return their fields
		// (0 by default).
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This property indicates the number of dots (vertical pixels)
    in one print line of a print station when rotation is used.
    @return line height
    @throws JposException The string method throws the exception.<br> 
	 */
	public int getRecLineHeight() throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(recLineHeight);

		return recLineHeight;
	}
	/** This property indicates the number of dots (vertical pixels)
    in one print line of a print station when rotation is used.
    @return line height
    @throws JposException The string method throws the exception.<br> 
	 */
	public int getSlpLineHeight() throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(slpLineHeight);

		return slpLineHeight;
	}
	/** This property indicates the number of dots (vertical pixels) 
	 * in one print line of a print station when rotation is used.
	 * @return line height
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized int getJrnLineSpacing() throws JposException {

		logger.methodBegin(null);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		// Journal spacing throws. The slip spacing getter below returns slpLineSpacing, but its
		// setter throws, so the value stays 0 unless a subclass assigns the field.
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This property indicates the number of dots (vertical pixels) 
	 * in one print line of a print station when rotation is used.
	 * @param lineSpacing line height
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public void setJrnLineSpacing(int lineSpacing) throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This property indicates the number of dots (vertical pixels) 
	 * in one print line of a print station when rotation is used.
	 * @return line height
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized int getRecLineSpacing() throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(recLineSpacing);

		return recLineSpacing;
	}
	/** This property indicates the number of dots (vertical pixels) 
	 * in one print line of a print station when rotation is used.
	 * @param recLineSpacing line height
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public void setRecLineSpacing(int recLineSpacing) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(recLineSpacing);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		// Receipt spacing can be read but not set through this method; recLineSpacing keeps its
		// constructor value of 0 unless a subclass assigns it.
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This property indicates the number of dots (vertical pixels) 
	 * in one print line of a print station when rotation is used.
	 * @return line height
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized int getSlpLineSpacing() throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(slpLineSpacing);

		return slpLineSpacing;
	}
	/** This property indicates the number of dots (vertical pixels) 
	 * in one print line of a print station when rotation is used.
	 * @param slpLineSpacing_ line height
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public void setSlpLineSpacing(int slpLineSpacing_) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(slpLineSpacing_);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** This property retrieves a list of bar code rotation 
	 * degreesallowed by the Rotation parameter 
	 * when using the recBarCode method.
	 * @return degree of rotation
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public String getRecBarCodeRotationList( ) throws JposException {

		logger.methodBegin(null);

		logger.methodEnd(recBarCodeRotationList);

		// Same rule as getRecLineCharsList: recBarCodeRotationList must stay non-null, because new
		// String(null) throws. The constructor starts it at "".
		return new String(recBarCodeRotationList);
	}
	/** This property retrieves a list of bar code rotation 
	 * degreesallowed by the Rotation parameter 
	 * when using the slpBarCode method.
	 * @return degree of rotation
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public String getSlpBarCodeRotationList( ) throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		// Slip bar code rotations throw, while the receipt list is returned as a copy.
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** This property retrieves the number of lines between the current 
	 * print position and the paper cutter on a print station.
	 * @return lines before the paper cut
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized int getRecLinesToPaperCut( ) throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		// Both lines-to-cutter and lines-to-tear-bar throw here. The related dot counts are still
		// available through getRecDotsToPaperCut and getRecDotsToTearBar.
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This property retrieves the number of dot lines between the current 
	 * print position and the tear bar on a print station.
	 * @return lines before the tear bar
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized int getRecLinesToTearBar( ) throws JposException {

		logger.methodBegin(null);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** This property indicates the number of dots (vertical pixels) 
	 * in one print line on a print station when rotation is used.
	 * @return line Rotate90
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized int getRecLinesRotate90( ) throws JposException {

		logger.methodBegin(null);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** This property indicates the number of dots (vertical pixels) 
	 * in one print line on a print station when rotation is used.
	 * @return line Rotate90
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized int getSlpLinesRotate90( ) throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/** initialize command 
	 * @return initialize command
	 * @throws JposException The string method throws the exception.<br> 
	 */
	protected byte[] initializeCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		// Every command builder that throws E_ILLEGAL here produces no bytes in this class. A
		// printer model must override each one it supports before callers can send the command.
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/** recover command
	 * 
	 * @return recover command
	 * @throws JposException The string method throws the exception.<br> 
	 */
	protected byte[] recoverCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * parse string
	 * @param printData bufer date
	 * @param isCalledByValidateData parse or not
	 * @return command parse result
	 * @throws JposException The string method throws the exception.<br>
	 */
	public PrintJobData ByParsePrintingString(String printData, boolean isCalledByValidateData) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(printData);

    	logger.methodBegin(alLog);
		
		// Failure is reported inside the returned PrintJobData rather than thrown, so callers must
		// inspect the result. The isCalledByValidateData flag is not read in this class.
		PrintJobData prnJobData = new PrintJobData(2, JposConst.JPOS_E_ILLEGAL);

    	logger.methodEnd(prnJobData);

		return prnJobData;
	}
	
	/**
	 * parse string
	 * @param printData bufer date
	 * @return command parse result
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public PrintJobData ByParsePrintingString(String printData) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(printData);

    	logger.methodBegin(alLog);
		
		// Gives the same result as the two-argument overload; both report JPOS_E_ILLEGAL in the
		// returned object rather than throwing.
		PrintJobData prnJobData = new PrintJobData(2, JposConst.JPOS_E_ILLEGAL);

    	logger.methodEnd(prnJobData);

		return prnJobData;
	}
	
	/**
	 * Parse the rotation string
	 * @param prnJobData command parse result
	 * @param printData bufer date
	 */
	public void ByParseRotationString(PrintJobData prnJobData, String printData) {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(prnJobData);
    	alLog.add(printData);

    	logger.methodBegin(alLog);
		
    	logger.methodEnd();
	}
	
	/** Parse pagemode string
	 * @param prnJobData command parse result
	 * @param printData bufer date
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public void ByParsePageModeString(PrintJobData prnJobData, String printData) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(prnJobData);
    	alLog.add(printData);

    	logger.methodBegin(alLog);
    	
    	logger.methodEnd();
    }
	
	/**
	 * Per-station initialize commands throw like initializeCommand, so no station can be
	 * initialized through this class alone.
	 */
	protected byte[] jrnInitializeCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] recInitializeCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] slpInitializeCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/**
	 * percentage and feedToCutter are only logged before the exception. The same holds for the
	 * receipt and slip cut commands below.
	 */
	protected byte[] jrnPaperCutCommand(int percentage, boolean feedToCutter) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(percentage);
    	alLog.add(feedToCutter);
    	logger.methodBegin(alLog);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] recPaperCutCommand(int percentage, boolean feedToCutter) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(percentage);
    	alLog.add(feedToCutter);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] slpPaperCutCommand(int percentage, boolean feedToCutter) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(percentage);
    	alLog.add(feedToCutter);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/**
	 * Feed length is not checked here; any int, including zero or negative, reaches the log before
	 * the exception.
	 */
	protected byte[] jrnFeedCommand(int length) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(length);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}     
	protected byte[] recFeedCommand(int length) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(length);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] slpFeedCommand(int length) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(length);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}     

	/** This method request a line feed output.
    @return line feed command
    @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] jrnLineFeedCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** This method request a line feed output.
    @return line feed command
    @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] recLineFeedCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/** This method request a line feed output.
    @return line feed command
    @throws JposException The string method throws the exception.<br>
	 */	
	protected byte[] slpLineFeedCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * This method requests a carriage return output.
	 * @return carriage return
	 */
	protected byte[] jrnCarriagereturnCommand() {

		logger.methodBegin(null);

		// A new one-byte array holding CR (0x0d) is built on every call, so a caller may change or
		// keep the returned array without affecting later calls.
		byte[] rtn = new byte[1];
		rtn[0] = (byte) 0x0d;
		logger.methodEnd(rtn);
		return rtn;

	}

	/**
	 * This method requests a carriage return output.
	 * @return carriage return
	 */
	protected byte[] recCarriagereturnCommand() {

		logger.methodBegin(null);

		// Same as the journal version: a fresh single CR byte on each call.
		byte[] rtn = new byte[1];
		rtn[0] = (byte) 0x0d;
		logger.methodEnd(rtn);
		return rtn;
	}
	
	/**
	 * This method requests a carriage return output.
	 * @return carriage return
	 */	
	protected byte[] slpCarriagereturnCommand() {

		logger.methodBegin(null);

		// Same as the journal and receipt versions: a fresh single CR byte on each call.
		byte[] rtn = new byte[1];
		rtn[0] = (byte) 0x0d;
		logger.methodEnd(rtn);
		return rtn;
	}

	/**
	 * Feed-by-units and reverse-feed commands follow the same pattern: the argument is logged,
	 * then E_ILLEGAL is thrown.
	 */
	protected byte[] jrnFeedUnitsCommand(int length) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(length);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] recFeedUnitsCommand(int length) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(length);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] slpFeedUnitsCommand(int length) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(length);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] jrnFeedReverseCommand(int length) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(length);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] recFeedReverseCommand(int length) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(length);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] slpFeedReverseCommand(int length) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(length);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/**
	 * Style commands (bold, underline, italic, color, reverse video, shading, size, typeface,
	 * alignment) all throw for every station in this class.
	 */
	protected byte[] jrnBoldCommand() throws JposException {

		logger.methodBegin(null);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] recBoldCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	protected byte[] slpBoldCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] jrnUnderlineCommand(int thickness) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(thickness);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] recUnderlineCommand(int thickness) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(thickness);
    	logger.methodBegin(alLog);

    	logger.jposError("JposConst.JPOS_E_ILLEGAL");
    	throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }
	
	/** Builds the slip underline command. 
	 * @param thickness underline thickness
	 * @return underline command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] slpUnderlineCommand(int thickness) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(thickness);
    	logger.methodBegin(alLog);

    	logger.jposError("JposConst.JPOS_E_ILLEGAL");
    	throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	protected byte[] jrnItalicCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** This method turns the character italics function ON or OFF for the printer. 
	 * @return italic command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] recItalicCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/** This method turns the character italics function ON or OFF for the printer. 
	 * @return italic command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] slpItalicCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * This method selects or deselects the alternate print color given the constant received in the parameter color
	 * @return select color command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] jrnAlternateColorCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * This method selects or deselects the alternate print color given the constant received in the parameter color
	 * @param selectColor print color
	 * @return select color command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] recAlternateColorCommand(int selectColor)
			throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * This method selects or deselects the alternate print color given the constant received in the parameter color
	 * @return select color command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] slpAlternateColorCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	protected byte[] jrnReverseVideoCommand() throws JposException {
		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	protected byte[] recReverseVideoCommand() throws JposException {
		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	protected byte[] slpReverseVideoCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] jrnShadingCommand(int shading) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(shading);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] recShadingCommand(int shading) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(shading);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	protected byte[] slpShadingCommand(int shading) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(shading);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Builds the journal character width command.
	 * @param widthControls width multiple
	 * @return width command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] jrnMultipleWidthCommand(int widthControls) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(widthControls);

    	logger.methodBegin(alLog);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Builds the receipt character width command.
	 * @param widthControls_ width multiple
	 * @return width command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] recMultipleWidthCommand(int widthControls_)
			throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(widthControls_);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Builds the slip character width command.
	 * @param widthControls_ width multiple
	 * @return width command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] slpMultipleWidthCommand(int widthControls_)
			throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(widthControls_);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Builds the journal character height command.
	 * @param heightControls height multiple
	 * @return height command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] jrnMultipleHeightCommand(int heightControls)
			throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(heightControls);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Builds the receipt character height command.
	 * @param heightControls height multiple
	 * @return height command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] recMultipleHeightCommand(int heightControls)
			throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(heightControls);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Builds the slip character height command.
	 * @param heightControls height multiple
	 * @return height command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] slpMultipleHeightCommand(int heightControls)
			throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(heightControls);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/**
	 * Builds the journal font typeface command.
	 * @param fontTypeface font typeface
	 * @return typeface command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] jrnFontTypefaceCommand(int fontTypeface)
			throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(fontTypeface);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/**
	 * Builds the receipt font typeface command.
	 * @param fontTypeface font typeface
	 * @return typeface command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] recFontTypefaceCommand(int fontTypeface) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(fontTypeface);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Builds the slip font typeface command.
	 * @param fontTypeface font typeface
	 * @return typeface command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] slpFontTypefaceCommand(int fontTypeface)
			throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(fontTypeface);

    	logger.methodBegin(alLog);
    	
		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Builds the journal alignment command.
	 * @param Alignment alignment
	 * @return alignment command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] jrnSetAlign(int Alignment) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(Alignment);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);

	}

	/**
	 * Builds the receipt alignment command.
	 * @param Alignment alignment
	 * @return alignment command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] recSetAlign(int Alignment) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(Alignment);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * Builds the slip alignment command.
	 * @param Alignment alignment
	 * @return alignment command 
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] slpSetAlign(int Alignment) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(Alignment);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * To access PTR_S_RECEIPT station through the Page Mode properties and methods 
	 * of the device class, this method must be used before any other indicated access 
	 * to the PTR_S_RECEIPT station. This, for example by the property pageModePrintArea.
	 * @return Page Mode Properties
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected PrintJobData recInitPageCmd() throws JposException {
		// Page mode entry throws here. The page mode getters further down still return fields that
		// this class leaves at their defaults.
		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * This command sets the print direction relative to the paper. The direction can be 
	 * set to left to right, bottom to top, right to left, or top to bottom 
	 * (values 1, 2, 3, and 4 respectively). The pageModePrintDirection property setting 
	 * thedirection word reordering, and the associated swap of height and 
	 * width of the print area.
	 * @return Direction of printing
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] recSetPageDirectionCmd() throws JposException {
		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * 
	 * @return Print area command
	 * @throws JposException The string method throws the exception.<br>
	 *
	 */
	protected byte[] recSetPagePrintAreaCmd() throws JposException {
		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 *
	 * @return Page Mode Horizontal Command
	 * @throws JposException The string method throws the exception.<br>
	 */
	protected byte[] recSetPageModeHorizontalCmd() throws JposException {
		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/** The page mode has an offset property pageModeVerticalPosition and 
	 * method application field allows you to set a predetermined position 
	 * for printing. Through a series of values that increase and decrease,
	 * you can choose and determine the position of the page mode in the printing area.
	 * @return Page Mode Vertical Command
	 * @throws JposException The string method throws the exception.<br> 
	 */	
	protected byte[] recSetPageModeVerticalCmd() throws JposException {
		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	
	/**
	 * This method close the current station and feeds the receipt paper to the paper cutter.
	 * @return Page Mode response commands
	 * @throws JposException The string method throws the exception.<br> 
	 */	
	public PrintJobData recEndPageCmd() throws JposException {
		// Public, unlike the other page mode builders, yet it also fails with E_ILLEGAL.
		logger.methodBegin(null);
		
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * Rotate mode (PTR_RR_ROTATE_LEFT or PTR_RR_ROTATE_RIGHT). It rotates 90 degrees to the direction indicated.
	 * @param rotation Rotate mode
	 * @return Rotate command
	 * @throws JposException The string method throws the exception.<br> 
	 */ 
	protected byte[] recRotateCommand(int rotation) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(rotation);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * This method is called before a possible rotation operation.
	 * @param rotation rotation Direction
	 * @return Initial rotation command 
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public PrintJobData recInitRotateCmd(int rotation) throws JposException {
		// The rotation set-up is public and throws, so any caller starting a rotated print on this
		// class gets E_ILLEGAL before any bytes are produced.
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(rotation);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * This page mode keeps the configuration information in the page,  which are updated by the print methods on end page.
	 * @return Response Commands
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public byte[] recPageSizeData() throws JposException {
		logger.methodBegin(null);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * 
	 * @return Response Commands
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public byte[] recPMSizeData() throws JposException {
		logger.methodBegin(null);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	protected PrintJobData recRotateExitCommand(int rotation)
			throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(rotation);

    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * This method prints a bitmap that is specified by the fileName parameter. 
	 * Depending on the width of the printer the image may be scaled to fit. 
	 * The printer scaling of the image is done in such a way as to preserve the 
	 * height and width relationship of the image. By the PTR_BM_RIGTH and PTR_BM_LEFT 
	 * manner, it is controlled whether the bit is aligned with the bit pattern or the 
	 * logical line length to be drawn right and left.
	 * @param station Printing station
	 * @param fileName picture name
	 * @param width Image size
	 * @param alignment Alignment
	 * @return  Printing station
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized byte[] recPrintBitmap(int station , String fileName, int width,
			int alignment) throws JposException {
		// Synchronized on this device, so it waits for the same lock as the other synchronized
		// printing methods and line getters.
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(station);
    	alLog.add(fileName);
    	alLog.add(width);
    	alLog.add(alignment);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * This method prints a bitmap that is given in memory by the data parameter. 
	 * Depending on the width of the printer the image may be scaled to fit. 
	 * The printer scaling of the image is done in such a way as to preserve the 
	 * height and width relationship of the image. 
	 * @param station Printing station
	 * @param data picture data
	 * @param type picture type
	 * @param width Image size
	 * @param alignment Alignment
	 * @return  Printing station
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized byte[] recPrintMemoryBitmap(int station, byte[] data,
			int type, int width, int alignment) throws JposException {
		// The data array itself is added to the log list, not a copy.
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(station);
    	alLog.add(data);
    	alLog.add(type);
    	alLog.add(width);
    	alLog.add(alignment);
    	logger.methodBegin(alLog);
		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * This method stores the bitmap designated by fileName with the bitmap number labeled 
	 * with the value of the number parameter.
	 * @param number bitmap number
	 * @param station Printing station
	 * @param fileName picture name
	 * @param width Image size
	 * @param alignment Alignment
	 * @return  Printing station
	 * @throws JposException The string method throws the exception.<br> 
	 */
	public synchronized byte[] recSetBitmap(int number, int station,
			String fileName, int width, int alignment) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(number);
    	alLog.add(station);
    	alLog.add(fileName);
    	alLog.add(width);
    	alLog.add(alignment);
    	logger.methodBegin(alLog);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * This method is used to print a bitmap stored in a printer that has been stored with 
	 * the recSetBitmap method. The bitmap is specified with the bitmapNumber Parameter.
	 * @param bitmapNumber picture number
	 * @return  Printing station
	 * @throws JposException The string method throws the exception.<br>     
	 */
	protected byte[] recBitmapCommand(int bitmapNumber) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(bitmapNumber);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * This method prints the given image. 
	 * Depending on the width of the printer the image may be scaled to fit. 
	 * The printer scaling of the image is done in such a way as to preserve the 
	 * height and width relationship of the image. 
	 * @param image picture stream
	 * @param width width
	 * @param alignment  align format
	 * @param rotation  rotate format
	 * @return  Printing station
	 * @throws JposException The string method throws the exception.<br> 
	 */
	protected PrintJobData recBitmapCommand(Image image, int width, int alignment,
			int rotation) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(image);
    	alLog.add(width);
    	alLog.add(alignment);
    	alLog.add(rotation);
    	logger.methodBegin(alLog);
		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	protected PrintJobData recNVLogoPrintCommand(int number, int bitRotation) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(number);
    	alLog.add(bitRotation);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * recBitmapCommand has three overloads: the int-only one returns bytes, while this one and the
	 * Image one return PrintJobData. Check the argument types when choosing one.
	 */
	protected PrintJobData recBitmapCommand(int number,
			int bitRotation) throws JposException {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(number);
    	alLog.add(bitRotation);
    	logger.methodBegin(alLog);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * The stamp command throws, even though capRecStamp has a getter; capRecStamp is never set in
	 * the constructor and stays false.
	 */
	protected byte[] recStampCommand() throws JposException {
		logger.methodBegin(null);
		
    	logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** Builds the receipt bar code print command.
	 * @param data byte array of printed string
	 * @param symbology
	 * @param bc_height
	 * @param bc_width
	 * @param alignment
	 * @param textPosition
	 * @return print command	 
	 */
	public PrintJobData recBarCodeCommand(byte[] data, int symbology, int bc_height, int bc_width,
			int alignment, int textPosition) {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(data);
    	alLog.add(symbology);
    	alLog.add(bc_height);
    	alLog.add(bc_width);
    	alLog.add(alignment);
    	alLog.add(textPosition);
    	logger.methodBegin(alLog);

    	// Built with fixed arguments whatever data, symbology or sizes are passed. This method
    	// declares no exception, so the only way it can report an outcome is through the returned
    	// object.
    	PrintJobData prnJobData = new PrintJobData(2, 111);
    	
    	logger.methodEnd(prnJobData);
    	
		return prnJobData;
	}

	/** Builds the slip bar code print command.
	 * @param data byte array of printed string
	 * @param symbology
	 * @param bc_height
	 * @param bc_width
	 * @param alignment
	 * @param textPosition alignment of text
	 * @param rotation
	 * @return print command	 
	 */
	public PrintJobData slpBarCodeCommand(byte[] data, int symbology, int bc_height,
			int bc_width, int alignment, int textPosition, int rotation) {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(data);
    	alLog.add(symbology);
    	alLog.add(bc_height);
    	alLog.add(bc_width);
    	alLog.add(alignment);
    	alLog.add(textPosition);
    	alLog.add(rotation);
    	logger.methodBegin(alLog);

    	// Same fixed result as recBarCodeCommand; rotation and the other arguments are only
    	// logged.
    	PrintJobData prnJobData = new PrintJobData(2, 111);
    	
    	logger.methodEnd(prnJobData);
		return prnJobData;
	}	
	
	/** This method requires the printer to open a validation slip in
    preparation for printing at the slip station.
    @return Open checksheet Command
    @throws JposException throw "E_ILLEGAL".<br>
	 */
	protected byte[] slpBeginInsertionCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** This method causes the print mechanism to close the slip station.
    @return Closing check command sheet
    @throws JposException throw "E_ILLEGAL".<br>
	 */
	protected byte[] slpEndInsertionCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** The printer prompts
    the operator to insert the slip to be processed
    @return Open checksheet command
    @throws JposException throw "E_ILLEGAL".<br>
	 */
	protected byte[] slpBeginRemovalCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** This method causes the printer to stop prompting the operator 
	 * to insert slip to print on, and close the slip station.
	 * @return Close checksheet command
	 * @throws JposException throw "E_ILLEGAL".<br>
	 */
	protected byte[] slpEndRemovalCommand() throws JposException {

		logger.methodBegin(null);

		// throw the exception
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Drawer opening throws here whatever cashDrawer1 was given at construction.
	 */
	protected PrintJobData openDrawerCommand() throws JposException {
		logger.methodBegin(null);
		
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Retrieves name of current firmware.
	 * 
	 * @return Returns firmware name.
	 * @throws JposException Throws when operation fails.
	 */
	protected byte[] retrieveFirmwareNameCommand() throws JposException {

		logger.methodBegin(null);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Determines whether actual device firmware name and firmware name supplied in
	 * parameter firmwareNameToMatch are equal.
	 * 
	 * @param namereturned              Actual device firmware name.
	 * @param firmwareNameToMatch Firmware name supplied as parameter.
	 * @throws JposException Throws when firmware names are not equal.
	 */
	protected void matchFirmwareName(byte[] namereturned,
			String firmwareNameToMatch) throws JposException {
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(namereturned);
    	alLog.add(firmwareNameToMatch);

    	logger.methodBegin(alLog);

		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		// Throws for every input, equal names included. Callers of this class alone therefore see
		// every firmware match as failed.
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	
	/**
	 * page mode 专用  有待完善
	 */
	public void clearPrintArea() throws JposException {
		logger.methodBegin(null);
		
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/**
	 * This method compares the given firmware version strings using the logic provided by the Service. 
	 * The Service must give reasonable information regarding the firmware version strings in relation
	 * to each other in the event when strings are non-standard.
	 * @param firmwareVersion
	 * @param firmwareResult
	 * @throws JposException
	 */
	public void compareFirmwareVersion(String firmwareVersion,int[] firmwareResult) throws JposException{
		// firmwareResult is not written here, so the caller's array keeps whatever it held before
		// the call.
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(firmwareVersion);
    	alLog.add(firmwareResult);

    	logger.methodBegin(alLog);
    	
    	logger.methodEnd();
	}
	public boolean isCapCompareFirmwareVersion() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(CapCompareFirmwareVersion);

		return CapCompareFirmwareVersion;
	}
	public boolean isCapConcurrentPageMode() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(CapConcurrentPageMode);

		return CapConcurrentPageMode;
	}
	public boolean isCapRecPageMode() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(CapRecPageMode);

		return CapRecPageMode;
	}
	public boolean isCapSlpPageMode() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(CapSlpPageMode);

		return CapSlpPageMode;
	}
	public boolean isCapUpdateFirmware() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(CapUpdateFirmware);

		return CapUpdateFirmware;
	}
	/**
	 * The page mode getters return fields that this class never assigns: ints read 0, and
	 * pageModeArea and pageModePrintArea read null.
	 */
	public String getPageModeArea() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(pageModeArea);

		return pageModeArea;
	}
	public int getPageModeDescriptor() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(pageModeDescriptor);

		return pageModeDescriptor;
	}
	public int getPageModeHorizontalPosition() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(pageModeHorizontalPosition);

		return pageModeHorizontalPosition;
	}
	public String getPageModePrintArea() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(pageModePrintArea);

		return pageModePrintArea;
	}
	public int getPageModePrintDirection() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(pageModePrintDirection);

		return pageModePrintDirection;
	}
	public int getPageModeStation() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(pageModeStation);

		return pageModeStation;
	}
	public int getPageModeVerticalPosition() throws JposException{

		logger.methodBegin(null);

		logger.methodEnd(pageModeVerticalPosition);

		return pageModeVerticalPosition;
	}
	public void pageModePrint(int control) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(control);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public void setPageModeHorizontalPosition(int pageModedHorizontalPosition) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(pageModedHorizontalPosition);

    	logger.methodBegin(alLog);
    	
    	logger.methodEnd();
	}
	public void setPageModePrintArea(String pageModePrintArea) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(pageModePrintArea);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public void setPageModePrintDirection(int pageModePrintDirection_) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(pageModePrintDirection_);

    	logger.methodBegin(alLog);
    	
    	logger.methodEnd();
	}

	public void setPageModeStation(int pageModeStation) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(pageModeStation);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public void setPageModeVerticalPosition(int pageModeVerticalPosition) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(pageModeVerticalPosition);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public void updateFirmware(String firmwareFileName) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(firmwareFileName);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public boolean isCapStatisticsReporting() throws JposException{
		logger.methodBegin(null);

		logger.methodEnd(CapStatisticsReporting);

		return CapStatisticsReporting;
	}
	public boolean isCapUpdateStatistics() throws JposException{
		logger.methodBegin(null);

		logger.methodEnd(CapUpdateStatistics);

		return CapUpdateStatistics;
	}
	public void resetStatistics(String statisticsBuffer) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(statisticsBuffer);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public void retrieveStatistics(String[] pStatisticsBuffer) throws JposException{
		List<Object> alLog = new ArrayList<Object>();
    	// The caller's buffer array is not filled here, so its elements keep their previous
    	// contents.
    	alLog.add(pStatisticsBuffer);
    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public void updateStatistics(String statisticsBuffer) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(statisticsBuffer);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public boolean isCapMapCharacterSet() throws JposException{
		logger.methodBegin(null);
		
		// isCapMapCharacterSet reports CapMapCharacterSet, which starts false. It does not read
		// capMapCharacterSet, which differs only in letter case and starts true, so changing the
		// lowercase field never shows here.
		logger.methodEnd(CapMapCharacterSet);

		return CapMapCharacterSet;
	}
	public boolean getMapCharacterSet() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(MapCharacterSet);
		return MapCharacterSet;
	}
	public String getRecBitmapRotationList() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(recBitmapRotationList);
		// recBitmapRotationList is not assigned in the constructor, so this returns null until
		// something sets the field. Callers must not assume a list string.
		return recBitmapRotationList;
	}
	public String getSlpBitmapRotationList() throws JposException{
		logger.methodBegin(null);
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	public void setMapCharacterSet(boolean mapCharacterSet) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(mapCharacterSet);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public void changePrintSide(int side) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(side);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	/**
	 * The capital Cap fields are all set to 0 or false in the constructor and have no setters
	 * except CapRecPageMode.
	 */
	public int getCapJrnCartridgeSensor() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(CapJrnCartridgeSensor);
		return CapJrnCartridgeSensor;
	}
	public int getCapJrnColor() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(CapJrnColor);
		return CapJrnColor;
	}
	public int getCapRecCartridgeSensor() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(CapRecCartridgeSensor);
		return CapRecCartridgeSensor;
	}
	public int getCapRecColor() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(CapRecColor);
		return CapRecColor;
	}
	public int getCapRecMarkFeed() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(CapRecMarkFeed);
		return CapRecMarkFeed;
	}
	public boolean isCapSlpBothSidesPrint() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(CapSlpBothSidesPrint);
		return CapSlpBothSidesPrint;
	}
	public int getCapSlpCartridgeSensor() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(CapSlpCartridgeSensor);
		return CapSlpCartridgeSensor;
	}
	public int getCapSlpColor() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(CapSlpColor);
		return CapSlpColor;
	}
	public int getCartridgeNotify() throws JposException{
		logger.methodBegin(null);
		logger.methodEnd(cartridgeNotify);
		return cartridgeNotify;
	}
	/**
	 * Journal and slip cartridge queries throw, while the receipt ones return fixed values.
	 */
	public int getJrnCartridgeState() throws JposException{
		logger.methodBegin(null);
		
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	public int getJrnCurrentCartridge() throws JposException{
		logger.methodBegin(null);
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	public int getRecCartridgeState() throws JposException{
		logger.methodBegin(null);
		
		// A fixed value that does not depend on device state. The same literal is logged and
		// returned, so change both together.
		logger.methodEnd(268435456);
		return 268435456;
	}
	public int getRecCurrentCartridge() throws JposException{
		logger.methodBegin(null);
		// Always 0 in this class; setRecCurrentCartridge does not affect it.
		logger.methodEnd(0);
		return 0;
	}
	public int getSlpCartridgeState() throws JposException{
		logger.methodBegin(null);
		
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	public int getSlpCurrentCartridge() throws JposException{
		logger.methodBegin(null);
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	/**
	 * The slip print side query throws; changePrintSide only logs its argument.
	 */
	public int getSlpPrintSide() throws JposException{
		logger.methodBegin(null);
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
	public PrintJobData markFeed(int type) throws JposException{
		List<Object> alLog = new ArrayList<Object>();
		alLog.add(type);
		logger.methodBegin(alLog);

		logger.methodEnd();
		// Returns null, so a caller must check before using the result as a print job.
		return null;
	}
	public void setCartridgeNotify(int notify) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(notify);

    	logger.methodBegin(alLog);
    	
    	logger.methodEnd();
	}
	public void setJrnCurrentCartridge(int cartridge) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(cartridge);

    	logger.methodBegin(alLog);
		logger.methodEnd();
	}
	public void setRecCurrentCartridge(int cartridge) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(cartridge);

    	logger.methodBegin(alLog);

    	logger.methodEnd();
	}
	public void setSlpCurrentCartridge(int cartridge) throws JposException{
		List<Object> alLog = new ArrayList<Object>();

    	alLog.add(cartridge);

    	logger.methodBegin(alLog);
    	
    	logger.methodEnd();
	}
	/**
	 * 
	 * @return Rotation rule
	 */
	public int getRotateSpecial() {
		// Returns the stored mode, 1 unless a subclass assigns the field; setRotateSpecial does
		// not write it.
		logger.methodBegin(null);
		logger.methodEnd(rotateSpecial);		
		return rotateSpecial;
	}	
	
	/**
	 * Sets the special rotation mode.
    @param rotateSpecial_ specially designed rotation mode
	 */
	public void setRotateSpecial(int rotateSpecial_) {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(rotateSpecial_);
    	logger.methodBegin(alLog);
		
    	logger.methodEnd();	
    }
	
	/**
	 *
	 * @return has cr or not during get character
	 */
	public boolean getHasCR() {	
		logger.methodBegin(null);
		logger.methodEnd(hasCR);	
		return hasCR;
	}
	
    /**
     * Used to return the current column position for sheet printing.
     * @return 当前列数
     */
	public int getCurColPos() {
    	logger.methodBegin(null);
    	logger.methodEnd();
		return 0;
	}
	
	/**
	 * Used to return the converted MapMode distance in pixels (dots) for the current MapMode.
	 * @param map
	 * @param dotDimension dot dimension
	 * @return  dots
	 */
	public int mapModeToDots(int map, double dotDimension) {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(map);
    	alLog.add(dotDimension);
    	logger.methodBegin(alLog);
		
    	logger.methodEnd();    	
		return 0;
	}
	
	/**
	 * Used to return the logical distance from the supplied dots distance.
	 * @param dots 
	 * @param dotDimension dot dimension
	 * @return  logical dots 
	 */
	public int dotsToMapMode(int dots, double dotDimension) {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(dots);
    	alLog.add(dotDimension);
    	logger.methodBegin(alLog);
		
    	logger.methodEnd();    	
		return 0;
	}
	
	/**
	 * Dots feed
	 * @param height line height 
	 * @return dots feed command
	 */
	protected byte[] recDotsFeedCommand(int height) {
		List<Object> alLog = new ArrayList<Object>();
    	alLog.add(height);
    	logger.methodBegin(alLog);
    	logger.methodEnd(null);
		
		// Returns null rather than an empty array, so a caller that concatenates command bytes
		// must check for null first.
		return null;
	}

    /**
     * Changes the page mode descriptor.
     * @param inPageMode_ Page Mode Is open
     */	
	protected void changePageModeDescriptor( boolean inPageMode_ ) {
		
	}

	/**
	 * From here on most accessors return fields directly without logging. Journal and slip ones
	 * still log an error and throw E_ILLEGAL.
	 */
	public boolean isCashDrawer1() {
		return cashDrawer1;
	}

	public boolean isDrawerOpenedOnSignalLow() {
		return drawerOpenedOnSignalLow;
	}

	public double getJrnDotHeight() {
		return jrnDotHeight;
	}

	public double getRecDotHeight() {
		return recDotHeight;
	}

	/**
	 * Slip dot height and journal dot width are refused, while slip dot width and journal dot
	 * height are returned. Code reading both dimensions of one station must handle the exception.
	 */
	public double getSlpDotHeight() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	public double getJrnDotWidth() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	public double getRecDotWidth() {
		return recDotWidth;
	}

	public double getSlpDotWidth() {
		return slpDotWidth;
	}

	public boolean isCapSerialPort() {
		return capSerialPort;
	}

	public boolean isCapParallelPort() {
		return capParallelPort;
	}

	public boolean isCapUSBPort() {
		return capUSBPort;
	}

	public boolean isCapEthernetPort() {
		return capEthernetPort;
	}

	public boolean isCapASBStatus() {
		return capASBStatus;
	}

	public boolean isCapNSBStatus() {
		return capNSBStatus;
	}

	public boolean isCapEnqStatus() {
		return capEnqStatus;
	}

	public boolean isCapEotStatus() {
		return capEotStatus;
	}

	public boolean isCapEscStatus() {
		return capEscStatus;
	}

	public boolean isCapHdwrResetDevice() {
		return capHdwrResetDevice;
	}

	/**
	 * hdwrResetDelay is 0 unless a subclass assigns it; this class never changes it.
	 */
	public long getHdwrResetDelay() {
		return hdwrResetDelay;
	}

	public boolean isCapMatchFirmware() {
		return capMatchFirmware;
	}

	public boolean isCapMemorySwitchSetting() {
		return capMemorySwitchSetting;
	}

	public boolean isCapDrawerStatus() {
		return capDrawerStatus;
	}

	public boolean isCapCoverSensor() {
		return capCoverSensor;
	}

	public boolean isCapJrnPresent() {
		return capJrnPresent;
	}

	public boolean isCapRecPresent() {
		return capRecPresent;
	}

	public boolean isCapSlpPresent() {
		return capSlpPresent;
	}

	public boolean isCapSlpFullslip() {
		return capSlpFullslip;
	}

	public boolean isCapJrn2Color() {
		return capJrn2Color;
	}

	public boolean isCapRec2Color() {
		return capRec2Color;
	}

	public boolean isCapSlp2Color() {
		return capSlp2Color;
	}

	public boolean isCapRecBarCode() {
		return capRecBarCode;
	}

	public boolean isCapSlpBarCode() {
		return capSlpBarCode;
	}

	public boolean isCapRecBitmap() {
		return capRecBitmap;
	}

	public boolean isCapSlpBitmap() {
		return capSlpBitmap;
	}

	public boolean isCapRecRaster() {
		return capRecRaster;
	}

	public boolean isCapSlpRaster() {
		return capSlpRaster;
	}

	public boolean isCapLogoStore() {
		return capLogoStore;
	}

	public boolean isCapJrnBold() {
		return capJrnBold;
	}

	public boolean isCapRecBold() {
		return capRecBold;
	}

	public boolean isCapSlpBold() {
		return capSlpBold;
	}

	public boolean isCapJrnDhigh() {
		return capJrnDhigh;
	}

	public boolean isCapRecDhigh() {
		return capRecDhigh;
	}

	public boolean isCapSlpDhigh() {
		return capSlpDhigh;
	}

	public boolean isCapJrnDwide() {
		return capJrnDwide;
	}

	public boolean isCapRecDwide() {
		return capRecDwide;
	}

	public boolean isCapSlpDwide() {
		return capSlpDwide;
	}

	public boolean isCapJrnDwideDhigh() {
		return capJrnDwideDhigh;
	}

	public boolean isCapRecDwideDhigh() {
		return capRecDwideDhigh;
	}

	public boolean isCapSlpDwideDhigh() {
		return capSlpDwideDhigh;
	}

	public boolean isCapJrnEmptySensor() {
		return capJrnEmptySensor;
	}

	public boolean isCapRecEmptySensor() {
		return capRecEmptySensor;
	}

	public boolean isCapSlpEmptySensor() {
		return capSlpEmptySensor;
	}

	public boolean isCapRecLeft90() {
		return capRecLeft90;
	}

	public boolean isCapSlpLeft90() {
		return capSlpLeft90;
	}

	public boolean isCapJrnNearEndSensor() {
		return capJrnNearEndSensor;
	}

	public boolean isCapRecNearEndSensor() {
		return capRecNearEndSensor;
	}

	public boolean isCapSlpNearEndSensor() {
		return capSlpNearEndSensor;
	}

	public boolean isCapRecRight90() {
		return capRecRight90;
	}

	public boolean isCapSlpRight90() {
		return capSlpRight90;
	}

	public boolean isCapRecRotate180() {
		return capRecRotate180;
	}

	public boolean isCapSlpRotate180() {
		return capSlpRotate180;
	}

	public boolean isCapJrnUnderline() {
		return capJrnUnderline;
	}

	public boolean isCapRecUnderline() {
		return capRecUnderline;
	}

	public boolean isCapSlpUnderline() {
		return capSlpUnderline;
	}

	public boolean isCapJrnItalic() {
		return capJrnItalic;
	}

	public boolean isCapRecItalic() {
		return capRecItalic;
	}

	public boolean isCapSlpItalic() {
		return capSlpItalic;
	}

	public boolean isCapRecPapercut() {
		return capRecPapercut;
	}

	/**
	 * capRecStamp is not set in the constructor, so this returns Java's default false.
	 */
	public boolean isCapRecStamp() {
		return capRecStamp;
	}

	public boolean isCoverOpen() {
		return coverOpen;
	}

	/**
	 * Journal and slip letter quality throw; only the receipt flag is readable.
	 */
	public boolean isJrnLetterQuality() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	public boolean isRecLetterQuality() {
		return recLetterQuality;
	}

	public boolean isSlpLetterQuality() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Only the receipt line width is readable; journal and slip widths throw.
	 */
	public int getJrnLineWidth() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	public int getRecLineWidth() {
		return recLineWidth;
	}

	public int getSlpLineWidth() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	public int getRecLineWidthRotate90() {
		return recLineWidthRotate90;
	}

	public int getSlpLineWidthRotate90() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	public int getRecLineCharsRotate90() {
		return recLineCharsRotate90;
	}

	public int getSlpLineCharsRotate90() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	public int getRecDotsToPaperCut() {
		return recDotsToPaperCut;
	}

	public int getRecDotsToTearBar() {
		return recDotsToTearBar;
	}

	/**
	 * Slip max dots and slip lines-near-end both throw even though their fields are set to 0 in
	 * the constructor.
	 */
	public int getSlpMaxDots() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	public boolean isCapConcurrentJrnRec() {
		return capConcurrentJrnRec;
	}

	public boolean isCapConcurrentJrnSlp() {
		return capConcurrentJrnSlp;
	}
	
	/** Accessor */
	public boolean isCapConcurrentRecSlp() {
		return capConcurrentRecSlp;
	}
	
	/** Accessor */
	public String getFontTypefaceList() {
		return fontTypefaceList;
	}
	
	/** Accessor */
	public int getMapMode() {
		return mapMode;
	}

	public int getSlpLinesNearEndToEnd() throws JposException {
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/** Accessor */
	public boolean isDrawerOpened() {
		return drawerOpened;
	}
	
	/** Accessor */
	public String getM_tLogo() {
		// m_tLogo and m_bLogo are not initialized, so both getters return null until setM_tLogo or
		// setM_bLogo is called.
		return m_tLogo;
	}
	
	/** Accessor */
	public String getM_bLogo() {
		return m_bLogo;
	}
	
	/** Accessor */
	public boolean isHasCR2() {
		// hasCR2 is never assigned in this class, so this returns false unless a subclass sets it.
		return hasCR2;
		}

	/** Accessor */
	public int getM_iCurColPos() {
		return m_iCurColPos;
		}

	/**
	 * m_iPageInsert starts at 0 and has no setter here.
	 */
	public int getM_iPageInsert() {
		return m_iPageInsert;
	}

	public int getRecRotateMode() {
		return recRotateMode;
	}

	public int getRecPageMode() {
		return recPageMode;
	}
	
	/** Accessor */
	public int getRecRotateBc() {
		return recRotateBc  ;
		}

    /** Accessor */
	public int getRecRotateBm() {
		return recRotateBm  ;
		}

	/**
	 * Reads the boolean field setPageModePrintArea, not the pageModePrintArea string. Nothing in
	 * this class sets it to true.
	 */
	public boolean isSetPageModePrintArea() {
		return setPageModePrintArea;
	}

	public boolean isCapTransaction() {
		return capTransaction;
	}

	/** Accessor */
	public void setRecRotateBc( int recRotateBc )  {
		// No range check; any int is stored and returned by getRecRotateBc.
		this.recRotateBc  = recRotateBc  ;
		}

	/** Accessor */
	public void setRecRotateBm( int recRotateBm ) {
		// No range check; any int is stored and returned by getRecRotateBm.
		this.recRotateBm  = recRotateBm  ;
		}

	/** Accessor */
	public void setM_tLogo(String logo ) {
		// Accepts null, which simply clears the stored logo name.
		m_tLogo  = logo  ;
		}

	/** Accessor */
	public void setM_bLogo(String logo ) {
		m_bLogo  = logo  ;
		}

	/** Accessor */
	public void setMapMode(int mapMode ) {
		// Stores any int without checking it against supported map modes.
		this.mapMode  = mapMode  ;
		}
	
    /** Accessor */
	public void setCapRecPageMode(boolean capRecPageMode ) {
		// The only public way to change a capital Cap flag after construction.
		this.CapRecPageMode  = capRecPageMode  ;
	}
	
	/** Accessor */
	public byte[] getFirmwareVersion() {
		// Returns the stored array itself, not a copy, so changes made by the caller alter the
		// device's copy. It is null until setFirmwareVersion is called.
		return firmwareVersion;
	}

	/** firmware version. */
	public void setFirmwareVersion(byte[] firmwareVersion ) {
		// The array is stored as given, without copying, so later writes by the caller show
		// through getFirmwareVersion.
		this.firmwareVersion  = firmwareVersion;
	}

	/** Accessor */
	public String getDeviceClassName() {
		// Null until setDeviceClassName is called; the constructor does not set it.
		return deviceClassName;
	}

	/** Device Class Name. */
	public void setDeviceClassName(String deviceClassName_ ) {
		this.deviceClassName  = deviceClassName_;
	}
	
	/** Set to firmware version for checking. */
	public String getFirmwareVersionUpdate() {
		// Null until setFirmwareVersionUpdate is called.
		return firmwareVersionUpdate;
	}

	/** firmware version. */
	public void setFirmwareVersionUpdate(String firmwareVersionUpdate ) {
		this.firmwareVersionUpdate  = firmwareVersionUpdate;
	}
	
	/** Set JPOS configuration file. */
	public void setJposSettings(JposSettings jposSettings_ ){
		// Stored by reference; getJposSettings returns null until this has been called.
		this.jposSettings  = jposSettings_;
	}
	
	/** get JPOS configuration file. */
	public JposSettings getJposSettings( ){
		return jposSettings;
	}
	
	/**
	 * False on construction and changed only through setHavePrintedCharWithTPrint.
	 */
	public boolean isHavePrintedCharWithTPrint() {
		return isHavePrintedCharWithTPrint;
	}
	public void setHavePrintedCharWithTPrint(boolean isHavePrintedCharWithTPrint) {
		// Nothing in this class resets the flag, so a caller that sets it true must also clear it.
		this.isHavePrintedCharWithTPrint = isHavePrintedCharWithTPrint;
	}	
	
	/**
	 * Printer object initialization via a serial port
	 * 
	 * @param pByCommPort Printer serial port object
	 * @throws JposException 
	 */
	public void initPrinter(ByCommPort pByCommPort ) throws BySharedPortException, JposException {		
	}	

}
