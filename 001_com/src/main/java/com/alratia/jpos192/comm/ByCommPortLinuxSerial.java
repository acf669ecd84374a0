/*
 * Passes serial port operations to native functions from the ByCommPortLinuxSerialIO library,
 * naming the port by the index the parent class provides. The static block loads the library at
 * class initialization and rethrows a load failure. The constructor opens the port immediately and
 * throws if the native open fails, then initPrintStatus runs. Status reads size their buffer from
 * the stored initial status and pass successful data to parseData.
 */
package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Linux下RS232通讯的相关实现
 *
 */
public class ByCommPortLinuxSerial extends ByCommPort implements ByICommPort {

	static JposLogger logger = (JposLogger) JposLogger.getLogger(ByCommPortLinuxSerial.class.getName());

	/**
	 * These native methods are synchronized on the instance, so one port object never runs two of
	 * them at once.
	 */
	public synchronized native void closePortJni(int portIndex) throws BySharedPortException;

	public synchronized native boolean openPortJni(String portName, String portSettings)
			throws BySharedPortException;

	public synchronized native int getPowerStatusJni(int portIndex, byte[] state) throws BySharedPortException;

	public synchronized native boolean writeToPortJni(int portIndex, byte[] byteData, int length, int timeout)
			throws BySharedPortException;

	public synchronized native boolean readFromPortJni(int portIndex, byte[] byteData, int length)
			throws BySharedPortException;

	public synchronized native boolean readFromPortJni2(int portIndex, byte[] byteData, int length)
			throws BySharedPortException;

	public synchronized native void setIniStatusJni(int portIndex, byte[] iniStatus, int length)
			throws BySharedPortException;

	static {

		String libName = "ByCommPortLinuxSerialIO";
		try {

			System.loadLibrary(libName);

		} catch (UnsatisfiedLinkError e) {
			logger.error("UnsatisfiedLinkError: " + e);
			throw e;
		}
	}

	/**
	 * Linux 232 ByCommPortIO constructor
	 *
	 * @param portName
	 * @param portSettings
	 * @throws BySharedPortException
	 */
	public ByCommPortLinuxSerial(String portName, String portSettings) throws BySharedPortException {
		super(portName, portSettings);
		open();
	}

	public int getPowerStatus() throws BySharedPortException {
		byte[] state_ = new byte[4];
		// The native return value is ignored; power depends only on the third state byte. Only 65
		// means powered; anything else, including a byte the native call left at 0, means not.
		getPowerStatusJni(super.getPortIndex(), state_);
		if (state_[2] == 65) {
			this.setPowerStatus(true);
			return 1;
		} else {
			this.setPowerStatus(false);
			return 0;
		}
	}

	public boolean writeToPort(byte[] byteData, int length, int timeout) throws BySharedPortException {

		List<Object> list = new ArrayList<Object>();
		list.add(byteData);
		list.add(length);
		list.add(timeout);
		logger.methodBegin(list);

		// A failed native write becomes BySharedPortException code 1, so a normal return is always
		// true.
		if (!writeToPortJni(super.getPortIndex(), byteData, length, timeout)) {
			logger.error("BySharedPortException: OutputError");
			throw new BySharedPortException("OutputError", 1);
		}
		logger.methodEnd(true);
		return true;
	}

	public boolean readFromPort() throws BySharedPortException {
		int length = getIniASBStatus().length;
		byte[] byteData = new byte[length];
		// parseData runs only when the native read reports success; otherwise byteData is
		// discarded and false is returned.
		if (readFromPortJni(super.getPortIndex(), byteData, length)) {
			this.parseData(byteData);
			return true;
		} else {
			return false;
		}

	}

	public void close() throws BySharedPortException {

		logger.methodBegin(null);
		closePortJni(super.getPortIndex());
		logger.methodEnd();

	}

	/* 从端口读取指定长度的数据 */
	public boolean readFromPort2(byte[] byteData, int length) throws BySharedPortException {
		return readFromPortJni2(super.getPortIndex(), byteData, length);
	}

	public boolean open() throws BySharedPortException {
		boolean result = false;

		List<Object> list = new ArrayList<Object>();
		list.add(portName);
		list.add(portSettings);
		logger.methodBegin(list);
		result = openPortJni(portName, portSettings);

		if (!result) {
			logger.error("CAN_NOT_OPEN_DEVICE          ");
			throw new BySharedPortException("CAN_NOT_OPEN_DEVICE          ");
		} else {
			this.initPrintStatus();
		}
		logger.methodEnd(result);

		return result;
	}

	public void setIniStatus(byte[] iniStatus) {
		try {
			// The native status is set first; the Java copy is updated only if that succeeds, and
			// a native exception is logged and swallowed.
			setIniStatusJni(super.getPortIndex(), iniStatus, iniStatus.length);
			this.setIniASBStatus(iniStatus);
		} catch (BySharedPortException e) {
			logger.error(e);
		}
	}

}
