/*
 * Holds one device's configuration as a mutable bean: connection identity, timing values,
 * capability and drawer flags, and a large group of int and String settings whose field names
 * begin with tST. Each accessor reports its call to one static logger. Getters call methodBegin
 * with null, then methodEnd with the value about to be returned. Setters wrap the incoming value
 * in a one-element list for methodBegin, assign the field, then call methodEnd with no arguments.
 * No setter checks, converts or copies its argument, so a getter hands back exactly what was last
 * stored, or the Java default if nothing was.
 */
package com.alratia.jpos192;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;

/**
 * Implementing JposConst makes the JavaPOS constant names usable unqualified inside this class and
 * reachable through the JposSettings type, though none of the members here refer to them.
 */
public class JposSettings implements JposConst {
	/**
	 * The logger is created once when the class is initialized and is shared by every instance, so
	 * accessor calls on all JposSettings objects log through the same object.
	 */
	static JposLogger logger = (JposLogger) JposLogger.getLogger(JposSettings.class.getName());

	/**
	 * Each String field is null until its setter runs, so a caller that reads connection values
	 * before configuration gets null back rather than an empty string.
	 */
	private String deviceCatagory;
	private String deviceClassName;
	private String portName;
	private String portSettings;
	private String logicalDeviceName;
	private String physicalDeviceDescription;
	private String physicalDeviceName;
	/**
	 * The four long values are stored exactly as given, with no unit conversion and no minimum, so
	 * zero or negative values reach whoever reads them unchanged.
	 */
	private long statusTimeDelay;
	private long statusTimeout;
	private long timeout;
	private long errorResponseTimeout;
	/**
	 * The boolean capability and drawer flags all start as false on a new instance.
	 */
	private boolean capRecRaster;
	private boolean capLogoStore;
	private boolean cashDrawer1;
	private boolean drawerOpenedOnSignalLow;
	private boolean connectorPin;

	/**
	 * This value is only stored and returned here; nothing in this class compares it against
	 * anything.
	 */
	private String firmwareNameToMatch;
	private String memorySwitchSetting;
	/**
	 * This is the only field with an initializer, so a freshly built instance reports true from
	 * getDoWaitForFitStation until setDoWaitForFitStation(false) is called.
	 */
	private boolean doWaitForFitStation = true;
	/**
	 * These int fields hold raw codes. No setter limits them to a range, so any int, including a
	 * negative one, is accepted and returned unchanged. The int fields default to 0 and the String
	 * fields in this group to null.
	 */
	private int tST2SideMode;
	private int tSTPrintSides;
	private int tST2SidePaperDetect;
	private int tSTOrientation;
	private int tSTPreDefinedTextFront;
	private int tSTFrontLine1Attributes;
	private String tSTFrontLine1Text;
	private int tSTFrontLine2Attributes;
	private String tSTFrontLine2Text;
	private int tSTPreDefinedTextBack;
	private int tSTBackLine1Attributes;
	private String tSTBackLine1Text;
	private int tSTBackLine2Attributes;
	private String tSTBackLine2Text;
	private int tSTReprintOnError;
	private int tSTPreDefReprint;
	private int tSTReprintAttrib1;
	private String tSTReprintLine1;
	private int tSTReprintAttrib2;
	private String tSTReprintLine2;
	private int tSTEndTransactionAutoKnife;
	private int splitModeMinimumReceiptLengthDot;
	/**
	 * Of the three image Strings, only the first has a companion boolean, and that boolean
	 * defaults to false.
	 */
	private String tSTPreDefinedImage1;
	private boolean tSTPreDefinedImage1ReDownload;
	private String tSTPreDefinedImage2;
	private String tSTPreDefinedImage3;

	// location of the log properties file
	private String byJposLogPropertiesPath;

	/**
	 * This is the getter shape used throughout. methodBegin(null) marks an entry with no
	 * arguments, and methodEnd receives the field value, so the log records what the caller is
	 * about to receive.
	 */
	public String getDeviceCatagory() {
		logger.methodBegin(null);
		logger.methodEnd(this.deviceCatagory);
		return deviceCatagory;
	}

	/**
	 * This is the setter shape: the argument is logged before the assignment, and methodEnd
	 * follows it. This setter and those for class name, port name, port settings, status delay,
	 * status timeout and timeout declare JposException. Their callers must therefore catch or
	 * declare it, even though the assignment itself cannot throw.
	 */
	public void setDeviceCatagory(String deviceCatagory) throws JposException {
		// A fresh list is built on every call to carry the single argument. ArrayList accepts
		// null, so setDeviceCatagory(null) logs a one-element list holding null and then stores
		// null.
		List<Object> variables = new ArrayList<Object>();
		variables.add(deviceCatagory);
		logger.methodBegin(variables);
		// The reference is stored as given, with no trimming or validation, so an empty or
		// malformed category is kept as is.
		this.deviceCatagory = deviceCatagory;
		logger.methodEnd();
	}

	public String getDeviceClassName() {
		logger.methodBegin(null);
		logger.methodEnd(this.deviceClassName);
		return deviceClassName;
	}

	/**
	 * Whatever class name is stored here is only held. This class never loads or instantiates it,
	 * so a misspelled name is not detected at this point.
	 */
	public void setDeviceClassName(String deviceClassName) throws JposException {
		List<Object> variables = new ArrayList<Object>();
		variables.add(deviceClassName);
		logger.methodBegin(variables);
		this.deviceClassName = deviceClassName;
		logger.methodEnd();
	}

	public String getPortName() {
		logger.methodBegin(null);
		logger.methodEnd(this.portName);
		return portName;
	}

	/**
	 * setPortName(null) stores null, and getPortName then returns null. Any later use of the port
	 * name must be ready for that.
	 */
	public void setPortName(String portName) throws JposException {
		List<Object> variables = new ArrayList<Object>();
		variables.add(portName);
		logger.methodBegin(variables);
		this.portName = portName;
		logger.methodEnd();
	}

	public String getPortSettings() {
		logger.methodBegin(null);
		logger.methodEnd(this.portSettings);
		return portSettings;
	}

	public void setPortSettings(String portSettings) throws JposException {
		List<Object> variables = new ArrayList<Object>();
		variables.add(portSettings);
		logger.methodBegin(variables);
		this.portSettings = portSettings;
		logger.methodEnd();
	}

	/**
	 * Trace: after setStatusTimeDelay(250L), this getter passes 250 to methodEnd and returns 250.
	 */
	public long getStatusTimeDelay() {
		logger.methodBegin(null);
		logger.methodEnd(this.statusTimeDelay);
		return statusTimeDelay;
	}

	public void setStatusTimeDelay(long statusTimeDelay) throws JposException {
		List<Object> variables = new ArrayList<Object>();
		// The long argument is autoboxed to a Long to fit the List<Object>, so the logger sees a
		// Long object rather than a primitive.
		variables.add(statusTimeDelay);
		logger.methodBegin(variables);
		this.statusTimeDelay = statusTimeDelay;
		logger.methodEnd();
	}

	public long getStatusTimeout() {
		logger.methodBegin(null);
		logger.methodEnd(this.statusTimeout);
		return statusTimeout;
	}

	public void setStatusTimeout(long statusTimeout) throws JposException {
		List<Object> variables = new ArrayList<Object>();
		variables.add(statusTimeout);
		logger.methodBegin(variables);
		this.statusTimeout = statusTimeout;
		logger.methodEnd();
	}

	public long getTimeout() {
		logger.methodBegin(null);
		logger.methodEnd(this.timeout);
		return timeout;
	}

	/**
	 * Trace: setTimeout(5000) logs a list holding 5000 and sets the field to 5000, and getTimeout
	 * then logs and returns 5000. A later setTimeout(0) simply overwrites it with 0.
	 */
	public void setTimeout(long timeout) throws JposException {
		List<Object> variables = new ArrayList<Object>();
		variables.add(timeout);
		logger.methodBegin(variables);
		this.timeout = timeout;
		logger.methodEnd();
	}

	public long getErrorResponseTimeout() {
		logger.methodBegin(null);
		logger.methodEnd(this.errorResponseTimeout);
		return errorResponseTimeout;
	}

	/**
	 * Unlike the setters above it, this one declares no checked exception, so callers need no
	 * try/catch around it.
	 */
	public void setErrorResponseTimeout(long errorResponseTimeout) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(errorResponseTimeout);
		logger.methodBegin(variables);
		this.errorResponseTimeout = errorResponseTimeout;
		logger.methodEnd();
	}

	public String getLogicalDeviceName() {
		logger.methodBegin(null);
		logger.methodEnd(this.logicalDeviceName);
		return logicalDeviceName;
	}

	/**
	 * The logical name is kept independently of the physical name and description fields; setting
	 * one never touches the others.
	 */
	public void setLogicalDeviceName(String logicalDeviceName) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(logicalDeviceName);
		logger.methodBegin(variables);
		this.logicalDeviceName = logicalDeviceName;
		logger.methodEnd();
	}

	public String getPhysicalDeviceDescription() {
		logger.methodBegin(null);
		logger.methodEnd(this.physicalDeviceDescription);
		return physicalDeviceDescription;
	}

	/**
	 * This setter writes physicalDeviceDescription, so its value is read back through
	 * getPhysicalDeviceDescription. No setter with the matching physical name exists.
	 */
	public void setProductDescription(String productDescription) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(productDescription);
		logger.methodBegin(variables);
		this.physicalDeviceDescription = productDescription;
		logger.methodEnd();
	}

	public String getPhysicalDeviceName() {
		logger.methodBegin(null);
		logger.methodEnd(this.physicalDeviceName);
		return physicalDeviceName;
	}

	/**
	 * This setter writes physicalDeviceName, which is read back through getPhysicalDeviceName. The
	 * get/set names of this pair do not match, so search by field when tracing its use.
	 */
	public void setProductName(String productName) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(productName);
		logger.methodBegin(variables);
		this.physicalDeviceName = productName;
		logger.methodEnd();
	}

	/**
	 * The boolean is autoboxed to a Boolean when handed to methodEnd, so the log shows true or
	 * false.
	 */
	public boolean getCashDrawer1() {
		logger.methodBegin(null);
		logger.methodEnd(this.cashDrawer1);
		return cashDrawer1;
	}

	/**
	 * The parameter name differs from the field name, but the value is assigned to cashDrawer1,
	 * which is what getCashDrawer1 returns.
	 */
	public void setCashDrawer1(boolean hasCashDrawer1) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(hasCashDrawer1);
		logger.methodBegin(variables);
		this.cashDrawer1 = hasCashDrawer1;
		logger.methodEnd();
	}

	public boolean getDrawerOpenedOnSignalLow() {
		logger.methodBegin(null);
		logger.methodEnd(this.drawerOpenedOnSignalLow);
		return drawerOpenedOnSignalLow;
	}

	/**
	 * The value is stored into drawerOpenedOnSignalLow unchanged. This class does not interpret
	 * it, so its meaning depends entirely on the code that reads it.
	 */
	public void setDrawerOpenedOnSignalLow(boolean openDrawerOnSignalLow) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(openDrawerOnSignalLow);
		logger.methodBegin(variables);
		this.drawerOpenedOnSignalLow = openDrawerOnSignalLow;
		logger.methodEnd();
	}

	public boolean getCapRecRaster() {
		logger.methodBegin(null);
		logger.methodEnd(this.capRecRaster);
		return capRecRaster;
	}

	public void setCapRecRaster(boolean hasCapRecRaster) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(hasCapRecRaster);
		logger.methodBegin(variables);
		this.capRecRaster = hasCapRecRaster;
		logger.methodEnd();
	}

	public boolean getCapLogoStore() {
		logger.methodBegin(null);
		logger.methodEnd(this.capLogoStore);
		return capLogoStore;
	}

	public void setCapLogoStore(boolean hasCapLogoStore) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(hasCapLogoStore);
		logger.methodBegin(variables);
		this.capLogoStore = hasCapLogoStore;
		logger.methodEnd();
	}

	public String getFirmwareNameToMatch() {
		logger.methodBegin(null);
		logger.methodEnd(this.firmwareNameToMatch);
		return firmwareNameToMatch;
	}

	public void setFirmwareNameToMatch(String firmwareNameToMatch) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(firmwareNameToMatch);
		logger.methodBegin(variables);
		this.firmwareNameToMatch = firmwareNameToMatch;
		logger.methodEnd();
	}

	/**
	 * On a new instance this returns true, because of the field initializer, not false like the
	 * other boolean readers.
	 */
	public boolean getDoWaitForFitStation() {
		logger.methodBegin(null);
		logger.methodEnd(this.doWaitForFitStation);
		return doWaitForFitStation;
	}

	public void setDoWaitForFitStation(boolean doWaitForFitStation) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(doWaitForFitStation);
		logger.methodBegin(variables);
		this.doWaitForFitStation = doWaitForFitStation;
		logger.methodEnd();
	}

	/**
	 * This getter only hands back the stored path string. Nothing here opens or reads the file, so
	 * a wrong or missing path goes unnoticed at this point.
	 */
	public String getByJposLogPropertiesPath() {
		logger.methodBegin(null);
		logger.methodEnd(byJposLogPropertiesPath);
		return byJposLogPropertiesPath;
	}

	public void setByJposLogPropertiesPath(String byJposLogPropertiesPath) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(byJposLogPropertiesPath);
		logger.methodBegin(variables);
		this.byJposLogPropertiesPath = byJposLogPropertiesPath;
		logger.methodEnd();
	}

	/**
	 * This boolean reader uses the is prefix, while getCashDrawer1 and the other boolean readers
	 * use get. Callers and bean introspection find it as isConnectorPin.
	 */
	public boolean isConnectorPin() {
		logger.methodBegin(null);
		logger.methodEnd(this.connectorPin);
		return connectorPin;
	}

	public void setConnectorPin(boolean connectorPin) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(connectorPin);
		logger.methodBegin(variables);
		this.connectorPin = connectorPin;
		logger.methodEnd();
	}

	public int getSplitModeMinimumReceiptLengthDot() {
		logger.methodBegin(null);
		logger.methodEnd(this.splitModeMinimumReceiptLengthDot);
		return splitModeMinimumReceiptLengthDot;
	}

	/**
	 * The int is stored as given. Its default is 0 until this setter is called, and negative
	 * values are not rejected.
	 */
	public void setSplitModeMinimumReceiptLengthDot(int splitModeMinimumReceiptLengthDot) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(splitModeMinimumReceiptLengthDot);
		logger.methodBegin(variables);
		this.splitModeMinimumReceiptLengthDot = splitModeMinimumReceiptLengthDot;
		logger.methodEnd();
	}

	/**
	 * Logging the bare field name reads the same value as this.tST2SideMode, since no local
	 * variable or parameter shadows it here.
	 */
	public int getTST2SideMode() {
		logger.methodBegin(null);
		logger.methodEnd(tST2SideMode);
		return tST2SideMode;
	}

	public void setTST2SideMode(int tST2SideMode) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tST2SideMode);
		logger.methodBegin(variables);
		this.tST2SideMode = tST2SideMode;
		logger.methodEnd();
	}

	public int getTST2SidePaperDetect() {
		return tST2SidePaperDetect;
	}

	/**
	 * The paper-detect value has its own field, separate from the two-side mode, so each must be
	 * set on its own.
	 */
	public void setTST2SidePaperDetect(int tST2SidePaperDetect) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tST2SidePaperDetect);
		logger.methodBegin(variables);
		this.tST2SidePaperDetect = tST2SidePaperDetect;
		logger.methodEnd();
	}

	public int getTSTOrientation() {
		logger.methodBegin(null);
		logger.methodEnd(tSTOrientation);
		return tSTOrientation;
	}

	public void setTSTOrientation(int tSTOrientation) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTOrientation);
		logger.methodBegin(variables);
		this.tSTOrientation = tSTOrientation;
		logger.methodEnd();
	}

	/**
	 * The front side is described by one predefined-text code plus two attribute/text pairs. Each
	 * is set independently, so changing a line's text leaves its attributes as they were.
	 */
	public int getTSTPreDefinedTextFront() {
		logger.methodBegin(null);
		logger.methodEnd(tSTPreDefinedTextFront);
		return tSTPreDefinedTextFront;
	}

	public void setTSTPreDefinedTextFront(int tSTPreDefinedTextFront) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTPreDefinedTextFront);
		logger.methodBegin(variables);
		this.tSTPreDefinedTextFront = tSTPreDefinedTextFront;
		logger.methodEnd();
	}

	public int getTSTFrontLine1Attributes() {
		logger.methodBegin(null);
		logger.methodEnd(tSTFrontLine1Attributes);
		return tSTFrontLine1Attributes;
	}

	public void setTSTFrontLine1Attributes(int tSTFrontLine1Attributes) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTFrontLine1Attributes);
		logger.methodBegin(variables);
		this.tSTFrontLine1Attributes = tSTFrontLine1Attributes;
		logger.methodEnd();
	}

	/**
	 * This returns null until setTSTFrontLine1Text is called, even if the front attributes have
	 * already been set.
	 */
	public String getTSTFrontLine1Text() {
		logger.methodBegin(null);
		logger.methodEnd(tSTFrontLine1Text);
		return tSTFrontLine1Text;
	}

	public void setTSTFrontLine1Text(String tSTFrontLine1Text) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTFrontLine1Text);
		logger.methodBegin(variables);
		this.tSTFrontLine1Text = tSTFrontLine1Text;
		logger.methodEnd();
	}

	public int getTSTFrontLine2Attributes() {
		logger.methodBegin(null);
		logger.methodEnd(tSTFrontLine2Attributes);
		return tSTFrontLine2Attributes;
	}

	public void setTSTFrontLine2Attributes(int tSTFrontLine2Attributes) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTFrontLine2Attributes);
		logger.methodBegin(variables);
		this.tSTFrontLine2Attributes = tSTFrontLine2Attributes;
		logger.methodEnd();
	}

	public String getTSTFrontLine2Text() {
		logger.methodBegin(null);
		logger.methodEnd(tSTFrontLine2Text);
		return tSTFrontLine2Text;
	}

	public void setTSTFrontLine2Text(String tSTFrontLine2Text) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTFrontLine2Text);
		logger.methodBegin(variables);
		this.tSTFrontLine2Text = tSTFrontLine2Text;
		logger.methodEnd();
	}

	/**
	 * The back-side values mirror the front-side group field for field but use separate storage.
	 * Setting a front value never changes the matching back value.
	 */
	public int getTSTPreDefinedTextBack() {
		logger.methodBegin(null);
		logger.methodEnd(tSTPreDefinedTextBack);
		return tSTPreDefinedTextBack;
	}

	public void setTSTPreDefinedTextBack(int tSTPreDefinedTextBack) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTPreDefinedTextBack);
		logger.methodBegin(variables);
		this.tSTPreDefinedTextBack = tSTPreDefinedTextBack;
		logger.methodEnd();
	}

	public int getTSTBackLine1Attributes() {
		logger.methodBegin(null);
		logger.methodEnd(tSTBackLine1Attributes);
		return tSTBackLine1Attributes;
	}

	public void setTSTBackLine1Attributes(int tSTBackLine1Attributes) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTBackLine1Attributes);
		logger.methodBegin(variables);
		this.tSTBackLine1Attributes = tSTBackLine1Attributes;
		logger.methodEnd();
	}

	public String getTSTBackLine1Text() {
		logger.methodBegin(null);
		logger.methodEnd(tSTBackLine1Text);
		return tSTBackLine1Text;
	}

	public void setTSTBackLine1Text(String tSTBackLine1Text) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTBackLine1Text);
		logger.methodBegin(variables);
		this.tSTBackLine1Text = tSTBackLine1Text;
		logger.methodEnd();
	}

	public int getTSTBackLine2Attributes() {
		logger.methodBegin(null);
		logger.methodEnd(tSTBackLine2Attributes);
		return tSTBackLine2Attributes;
	}

	public void setTSTBackLine2Attributes(int tSTBackLine2Attributes) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTBackLine2Attributes);
		logger.methodBegin(variables);
		this.tSTBackLine2Attributes = tSTBackLine2Attributes;
		logger.methodEnd();
	}

	public String getTSTBackLine2Text() {
		logger.methodBegin(null);
		logger.methodEnd(tSTBackLine2Text);
		return tSTBackLine2Text;
	}

	public void setTSTBackLine2Text(String tSTBackLine2Text) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTBackLine2Text);
		logger.methodBegin(variables);
		this.tSTBackLine2Text = tSTBackLine2Text;
		logger.methodEnd();
	}

	/**
	 * The reprint group is one int flag, one predefined code and two attribute/line pairs, all
	 * stored without any dependence on one another.
	 */
	public int getTSTReprintOnError() {
		logger.methodBegin(null);
		logger.methodEnd(tSTReprintOnError);
		return tSTReprintOnError;
	}

	public void setTSTReprintOnError(int tSTReprintOnError) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTReprintOnError);
		logger.methodBegin(variables);
		this.tSTReprintOnError = tSTReprintOnError;
		logger.methodEnd();
	}

	public int getTSTPreDefReprint() {
		logger.methodBegin(null);
		logger.methodEnd(tSTPreDefReprint);
		return tSTPreDefReprint;
	}

	public void setTSTPreDefReprint(int tSTPreDefReprint) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTPreDefReprint);
		logger.methodBegin(variables);
		this.tSTPreDefReprint = tSTPreDefReprint;
		logger.methodEnd();
	}

	public int getTSTReprintAttrib1() {
		logger.methodBegin(null);
		logger.methodEnd(tSTReprintAttrib1);
		return tSTReprintAttrib1;
	}

	public void setTSTReprintAttrib1(int tSTReprintAttrib1) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTReprintAttrib1);
		logger.methodBegin(variables);
		this.tSTReprintAttrib1 = tSTReprintAttrib1;
		logger.methodEnd();
	}

	public String getTSTReprintLine1() {
		logger.methodBegin(null);
		logger.methodEnd(tSTReprintLine1);
		return tSTReprintLine1;
	}

	/**
	 * The reprint line is stored without regard to getTSTReprintOnError, so it is kept even when
	 * that flag is 0.
	 */
	public void setTSTReprintLine1(String tSTReprintLine1) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTReprintLine1);
		logger.methodBegin(variables);
		this.tSTReprintLine1 = tSTReprintLine1;
		logger.methodEnd();
	}

	public int getTSTReprintAttrib2() {
		logger.methodBegin(null);
		logger.methodEnd(tSTReprintAttrib2);
		return tSTReprintAttrib2;
	}

	public void setTSTReprintAttrib2(int tSTReprintAttrib2) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTReprintAttrib2);
		logger.methodBegin(variables);
		this.tSTReprintAttrib2 = tSTReprintAttrib2;
		logger.methodEnd();
	}

	public String getTSTReprintLine2() {
		logger.methodBegin(null);
		logger.methodEnd(tSTReprintLine2);
		return tSTReprintLine2;
	}

	public void setTSTReprintLine2(String tSTReprintLine2) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTReprintLine2);
		logger.methodBegin(variables);
		this.tSTReprintLine2 = tSTReprintLine2;
		logger.methodEnd();
	}

	/**
	 * This is a plain int code with a default of 0. This class applies no meaning to it.
	 */
	public int getTSTEndTransactionAutoKnife() {
		logger.methodBegin(null);
		logger.methodEnd(tSTEndTransactionAutoKnife);
		return tSTEndTransactionAutoKnife;
	}

	public void setTSTEndTransactionAutoKnife(int tSTEndTransactionAutoKnife) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTEndTransactionAutoKnife);
		logger.methodBegin(variables);
		this.tSTEndTransactionAutoKnife = tSTEndTransactionAutoKnife;
		logger.methodEnd();
	}

	public String getTSTPreDefinedImage1() {
		logger.methodBegin(null);
		logger.methodEnd(tSTPreDefinedImage1);
		return tSTPreDefinedImage1;
	}

	/**
	 * Only the String reference is stored. No image is loaded or checked, and the companion
	 * re-download flag is not changed by this call.
	 */
	public void setTSTPreDefinedImage1(String tSTPreDefinedImage1) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTPreDefinedImage1);
		logger.methodBegin(variables);
		this.tSTPreDefinedImage1 = tSTPreDefinedImage1;
		logger.methodEnd();
	}

	public String getTSTPreDefinedImage2() {
		logger.methodBegin(null);
		logger.methodEnd(tSTPreDefinedImage2);
		return tSTPreDefinedImage2;
	}

	public void setTSTPreDefinedImage2(String tSTPreDefinedImage2) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTPreDefinedImage2);
		logger.methodBegin(variables);
		this.tSTPreDefinedImage2 = tSTPreDefinedImage2;
		logger.methodEnd();
	}

	public String getTSTPreDefinedImage3() {
		logger.methodBegin(null);
		logger.methodEnd(tSTPreDefinedImage3);
		return tSTPreDefinedImage3;
	}

	public void setTSTPreDefinedImage3(String tSTPreDefinedImage3) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTPreDefinedImage3);
		logger.methodBegin(variables);
		this.tSTPreDefinedImage3 = tSTPreDefinedImage3;
		logger.methodEnd();
	}

	/**
	 * Trace: setTSTPrintSides(2) logs a list holding 2 and stores 2, and getTSTPrintSides then
	 * passes 2 to methodEnd and returns 2.
	 */
	public void setTSTPrintSides(int tSTPrintSides) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(tSTPrintSides);
		logger.methodBegin(variables);  
		this.tSTPrintSides = tSTPrintSides;
		logger.methodEnd();
	}

	public int getTSTPrintSides() {
		logger.methodBegin(null);
		logger.methodEnd(tSTPrintSides); 
		return tSTPrintSides;
	}

	/**
	 * These two accessors use a lowercase t after is and set, so callers must use these exact
	 * names, which differ in case from the getTST and setTST accessors around them.
	 */
	public boolean istSTPreDefinedImage1ReDownload() {
		logger.methodBegin(null);
		logger.methodEnd(tSTPreDefinedImage1ReDownload);
		return tSTPreDefinedImage1ReDownload;
	}

	/**
	 * The parameter b becomes tSTPreDefinedImage1ReDownload, which stays false on a new instance
	 * until this setter is called with true.
	 */
	public void settSTPreDefinedImage1ReDownload(boolean b) {
		List<Object> variables = new ArrayList<Object>();
		variables.add(b);
		logger.methodBegin(variables);
		this.tSTPreDefinedImage1ReDownload = b;
		logger.methodEnd();
	}
}
