/*
 * Passes each port operation to native functions from the ByCommPortLinuxParallelIO library,
 * naming the port by the index the parent class provides. The static block loads that library when
 * the class initializes and rethrows a load failure, so the class cannot be used without it. The
 * constructor opens the port at once; a failed native open throws BySharedPortException. Status
 * reads size their buffer from the stored initial status and pass successful data to parseData.
 */
package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

/*
 * Linux C Library
 */
public class ByCommPortLinuxParallel extends ByCommPort implements ByICommPort {

	static JposLogger logger = (JposLogger) JposLogger.getLogger(ByCommPortLinuxParallel.class.getName());

	/**
	 * The native methods are synchronized on the instance, so their calls do not overlap for one
	 * port object.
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

	public synchronized native void setFlagUpdateFirmwareJni(int portIndex, boolean flagUpdateFirmware)
			throws BySharedPortException;

	static {
		String libName = "ByCommPortLinuxParallelIO";
		try {
			System.loadLibrary(libName);
		} catch (UnsatisfiedLinkError e) {
			logger.error("UnsatisfiedLinkError: " + e);
			throw e;
		}
	}

	/**
	 * Parallel port constructor
	 *
	 * @param portName
	 */
	public ByCommPortLinuxParallel(String portName, String portSettings) throws BySharedPortException {
		super(portName, portSettings);
		open();
	}

	@Override
	public int getPowerStatus() throws BySharedPortException {
		byte[] state_ = new byte[4];
		// Only the native return value decides: any positive value means powered (1), zero or
		// negative means not (0); the state bytes are not examined.
		if (getPowerStatusJni(super.getPortIndex(), state_) > 0) {
			this.setPowerStatus(true);
			return 1;
		} else {
			this.setPowerStatus(false);
			return 0;
		}
	}

	@Override
	public boolean writeToPort(byte[] byteData, int length, int timeout) throws BySharedPortException {

		List<Object> list = new ArrayList<Object>();
		list.add(byteData);
		list.add(length);
		list.add(timeout);
		logger.methodBegin(list);

		boolean retWrite = writeToPortJni(super.getPortIndex(), byteData, length, timeout);

		// A failed native write always becomes an exception, so this method never returns false.
		if (!retWrite) {
			logger.error("BySharedPortException: COMM_FAILURE: Write To port Error");
			throw new BySharedPortException("COMM_FAILURE: Write To port Error");
		}
		logger.methodEnd(retWrite);
		return retWrite;
	}

	@Override
	public boolean readFromPort() throws BySharedPortException {

		// The buffer is sized to the stored initial status, so its length must be set before
		// reading.
		int length = getIniASBStatus().length;
		byte[] byteData = new byte[length];

		if (readFromPortJni(super.getPortIndex(), byteData, length)) {
			this.parseData(byteData);
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void close() throws BySharedPortException {

		logger.methodBegin(null);

		closePortJni(super.getPortIndex());

		logger.methodEnd();

	}

	@Override
	public boolean readFromPort2(byte[] byteData, int length) throws BySharedPortException {
		return readFromPortJni2(super.getPortIndex(), byteData, length);
	}

	@Override
	public void setFlagUpdateFirmware(final boolean flagUpdateFirmware) throws BySharedPortException {
		// Forwards the firmware-update flag to the native side only; nothing is kept in Java.
		setFlagUpdateFirmwareJni(super.getPortIndex(), flagUpdateFirmware);
	}

	@Override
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

	@Override
	public void setIniStatus(byte[] iniStatus) {
		try {
			// The native side is updated first. The Java copy changes only if that call does not
			// throw, and a thrown BySharedPortException is logged and swallowed.
			setIniStatusJni(super.getPortIndex(), iniStatus, iniStatus.length);
			this.setIniASBStatus(iniStatus);
		} catch (BySharedPortException e) {
			logger.error(e);
		}
	}
}
