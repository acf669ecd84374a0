/*
 * Drives a USB port on macOS through a native library that is loaded when the class initializes,
 * and forwards each port operation to a matching underscore-prefixed native method. The
 * constructor opens the port right away, passing the inherited port name and settings to the
 * native open call. Capability queries, timed status queries, reset, send and receive each log
 * their arguments on entry, call their native counterpart, log the result and return it unchanged.
 * The hardware reset adds a Java-side sleep after the native call.
 */
package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;

public class ByCommPortMacUSB extends ByCommPort implements ByICommPort {
	
	/**
	 * Static initializers run in textual order, so this logger exists before the static block
	 * below, which needs it to report a load failure.
	 */
	static JposLogger logger = (JposLogger) JposLogger.getLogger (ByCommPortMacUSB.class.getName ());

	static {
		try
		{
			// If loading fails, the error is logged and rethrown, so class initialization fails
			// and no instance can be built without the native library.
			System.loadLibrary ("ByCommPortMacUSB_20041005");
		} catch (UnsatisfiedLinkError e) {
			logger.error ("UnsatisfiedLinkError: " + e);
			throw e;
		}
	}
	
	public ByCommPortMacUSB (String portName, String portSettings) throws BySharedPortException
	{
		super (portName, portSettings);
		// open reads the portName and portSettings fields, so it runs only after the superclass
		// constructor. Its boolean result is not checked here, so construction stops only if open
		// throws.
		open ();
	}

	/**
	 * The native library loaded above supplies these bodies. A missing symbol shows up as an
	 * UnsatisfiedLinkError at the first call, not at load time.
	 */
	public native void _closePort () throws BySharedPortException;
	public native boolean _getCapENQStatus ();
	public native boolean _getCapEOTStatus ();
	public native boolean _getCapHdwrResetDevice ();
	public native boolean _getCapOnlineStatus ();
	public native boolean _getCapPowerStatus ();
	public native boolean _getCapReceiveData ();
	public native boolean _getCapSendData ();
	public native boolean _getCapSendDataOffline ();
	public native byte _getENQStatus (long timeout) throws BySharedPortException;
	public native byte _getEOTStatus (long timeout) throws BySharedPortException;
	public native boolean _getOnlineStatus (long timeout) throws BySharedPortException;
	public native boolean _getPowerStatus (long timeout) throws BySharedPortException;
	public native void _hdwrResetDevice () throws BySharedPortException;
	public native boolean _openPort (String portName, String portSettings) throws BySharedPortException;
	public native int _receiveData (byte[] data, int numbytes, long timeout) throws BySharedPortException;
	public native int _sendData (byte[] data, int numbytes, long timeout) throws BySharedPortException;
	public native int _sendDataOffline (byte[] data, int numbytes, long timeout) throws BySharedPortException;
		

	/**
	 * If _closePort throws, the exception propagates and methodEnd is never logged.
	 */
	public void close () throws BySharedPortException {
		logger.methodBegin (null);

		_closePort ();

		logger.methodEnd ();
	}

	/**
	 * Each capability getter follows this pattern: take the native answer and box it for the exit
	 * log. No timeout applies and no exception is declared.
	 */
	public boolean getCapENQStatus () {
		logger.methodBegin (null);

		boolean iRet = _getCapENQStatus ();
		logger.methodEnd (new Boolean (iRet));
		
		return iRet;
	}

	public boolean getCapEOTStatus () {
		logger.methodBegin (null);

		boolean iRet = _getCapEOTStatus ();
		logger.methodEnd (new Boolean (iRet));

		return iRet;
	}
		
	public boolean getCapHdwrResetDevice () {
		logger.methodBegin (null);
		
		boolean iRet = _getCapHdwrResetDevice ();
		logger.methodEnd (new Boolean (iRet));
		
		return iRet;
	}

	public boolean getCapOnlineStatus () {
		logger.methodBegin (null);
		
		boolean iRet = _getCapOnlineStatus ();
		logger.methodEnd (new Boolean (iRet));
		
		return iRet;
	}

	public boolean getCapPowerStatus () {
		logger.methodBegin (null);
		
		boolean iRet = _getCapPowerStatus ();
		logger.methodEnd (new Boolean (iRet));
		
		return iRet;
	}

	public boolean getCapReceiveData () {
		logger.methodBegin (null);
		
		boolean iRet = _getCapReceiveData ();
		logger.methodEnd (new Boolean (iRet));
		
		return iRet;
	}

	public boolean getCapSendData () {
		logger.methodBegin (null);
		
		boolean iRet = _getCapSendData ();
		logger.methodEnd (new Boolean (iRet));
		
		return iRet;
	}

	public boolean getCapSendDataOffline () {
		logger.methodBegin (null);
		
		boolean iRet = _getCapSendDataOffline ();
		logger.methodEnd (new Boolean (iRet));
		
		return iRet;
	}

	/**
	 * The timeout is passed to the native layer unchanged. It is logged as a one-element list
	 * holding a Long.
	 */
	public byte getENQStatus (long timeout) throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (new Long (timeout));
		logger.methodBegin (logparam);

		byte iRet = _getENQStatus (timeout);
		logger.methodEnd (new Byte (iRet));
		
		return iRet;
	}

	public byte getEOTStatus (long timeout) throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (new Long (timeout));
		logger.methodBegin (logparam);

		byte iRet = _getEOTStatus (timeout);
		logger.methodEnd (new Byte (iRet));
		
		return iRet;
	}

	public boolean getOnlineStatus (long timeout) throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (new Long (timeout));
		logger.methodBegin (logparam);

		boolean iRet = _getOnlineStatus (timeout);
		logger.methodEnd (new Boolean (iRet));
		
		return iRet;
	}

	public boolean getPowerStatus (long timeout) throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (new Long (timeout));
		logger.methodBegin (logparam);

		boolean iRet = _getPowerStatus (timeout);
		logger.methodEnd (new Boolean (iRet));
		
		return iRet;
	}
	
	/**
	 * The native reset takes no delay argument, so the wait happens here. With hdwrresetdelay 500,
	 * the calling thread blocks about half a second after the reset before returning. A negative
	 * delay makes Thread.sleep throw IllegalArgumentException.
	 */
	public void hdwrResetDevice (long hdwrresetdelay) throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (new Long (hdwrresetdelay));
		logger.methodBegin (logparam);

		_hdwrResetDevice ();
		
		try {
			Thread.sleep (hdwrresetdelay);
		}
		catch (InterruptedException e) {
			// The interrupt is logged and swallowed, so the method returns early from the wait
			// without throwing. Thread.sleep clears the interrupt flag when it throws.
			logger.error ("InterruptedException: " + e);
		}

		logger.methodEnd ();
	}

	/**
	 * data is handed to the native call along with numbytes, and the native int result is returned
	 * as is. The buffer reference itself is what gets logged, not a copy of its contents.
	 */
	public int receiveData (byte[] data, int numbytes, long timeout) throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (data);
		logparam.add (new Integer (numbytes));
		logparam.add (new Long (timeout));
		logger.methodBegin (logparam);

		int iRet = _receiveData (data, numbytes, timeout);
		logger.methodEnd (new Integer (iRet));
		
		return iRet;
	}

	/**
	 * This has the same logging and delegation shape as receiveData. The caller gets the native
	 * int result unchanged.
	 */
	public int sendData (byte[] data, int numbytes, long timeout) throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (data);
		logparam.add (new Integer (numbytes));
		logparam.add (new Long (timeout));
		logger.methodBegin (logparam);

		int iRet = _sendData (data, numbytes, timeout);
		logger.methodEnd (new Integer (iRet));
		
		return iRet;
	}

	/**
	 * This mirrors sendData but calls _sendDataOffline. Whether it is usable can be checked first
	 * through getCapSendDataOffline.
	 */
	public int sendDataOffline (byte[] data, int numbytes, long timeout) throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (data);
		logparam.add (new Integer (numbytes));
		logparam.add (new Long (timeout));
		logger.methodBegin (logparam);

		int iRet = _sendDataOffline (data, numbytes, timeout);
		logger.methodEnd (new Integer (iRet));
		
		return iRet;
	}
	/**
	 * This no-argument overload does not call the native layer. Power queries that reach the
	 * device go through getPowerStatus(long).
	 */
	public int getPowerStatus() throws BySharedPortException {
		return 0;
	}
	public boolean readFromPort() throws BySharedPortException {
		return false;
	}
	public boolean writeToPort(byte[] data, int numbytes, int timeout)
			throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (data);
		logparam.add (new Integer (numbytes));
		logparam.add (new Integer (timeout));
		logger.methodBegin (logparam);

		logger.methodEnd (new Boolean (true));
		return true;
	}
	public boolean readFromPort(byte[] data, int numbytes)
			throws BySharedPortException {
		return true;
	}
	public boolean readFromPort2(byte[] data, int numbytes)
			throws BySharedPortException {
		return true;
	}
	/**
	 * The port name and settings are logged on entry. The native result is returned without being
	 * logged. A BySharedPortException from _openPort skips methodEnd and propagates to the
	 * constructor.
	 */
	public boolean open() throws BySharedPortException {
		ArrayList logparam = new ArrayList ();
		logparam.add (portName);
		logparam.add (portSettings);
		logger.methodBegin (logparam);

		boolean iRet = _openPort (portName, portSettings);
		logger.methodEnd ();
		return iRet;	
	}
	public void setIniStatus(byte[] data) throws BySharedPortException {
		
	}
	public void setIniStatusJni(byte[] data) throws BySharedPortException {
		
	}
	public void setFlagUpdateFirmware(boolean flag) throws BySharedPortException {
		
	}
	public void setFlagUpdateFirmwareJni(boolean flag)
			throws BySharedPortException {
		
	}
}
