package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;

/**
 * This class deals with the Nibble Parallel, exposes access to the
 * underlying hardware in the device.
 * <p>
 * The class uses JNI methods to interact with the underlying Windows
 * Nibble Parallel DLL to process the control and management actions.
 */
@SuppressWarnings("unchecked")
@Deprecated
public class ByCommPortWindowsNibbleParallel extends ByCommPort implements ByICommPort {
	static JposLogger logger = (JposLogger) JposLogger.getLogger (ByCommPortWindowsNibbleParallel.class.getName ());

	static {
		String libname = "ByCommPortWindowsNibbleParallelIO";
		try
		{
			System.loadLibrary (libname);
		} catch (UnsatisfiedLinkError e) {
			logger.error ("UnsatisfiedLinkError: " + e);
			throw e;
		}
	}

	/**
	 * The constructor.
	 * @param portname The port name
	 * @param portSettings The port settings
	 * @throws BySharedPortException
	 */
	public ByCommPortWindowsNibbleParallel (String portname, String portSettings) throws BySharedPortException
	{
		super (portname, portSettings);
		// Construction fails with BySharedPortException when the native open reports failure, so a
		// completed constructor means open succeeded.
		open ();
	}

	/**
	 * Gets the power status, if the power is on the device return an integer
	 * 1, else return integer 0.
	 * @return The power status
	 */
	public int getPowerStatus () throws BySharedPortException{
		// Four-byte scratch buffer for the native call. Only the return code is examined here; the
		// buffer contents are ignored.
		byte[] tmpData = new byte [4];
		int retPower = getPowerStatusJni (super.getPortIndex (), tmpData);
		// Only a native result of exactly 1 counts as powered. Any other value, including error
		// codes, is reported as 0 and recorded as power off.
		if(retPower == 1){
			setPowerStatus(true);
			return 1;
		}else{
			setPowerStatus(false);
			return 0;
		} 			
	}

	/**
	 * Write a byte array to the Nibble Parallel.
	 * @param byData the byte array to write
	 * @param iLength the size of the byte array
	 * @param iTimeout the timeout
	 */
	public boolean writeToPort (byte[] byData, int iLength, int iTimeout) throws BySharedPortException{
		// A failed write is turned into an exception, so this method never returns false.
		if (!writeToPortJni (super.getPortIndex (), byData, iLength, iTimeout)) {
			logger.error ("BySharedPortException: OutputError, PRINTER_TYPE_NOT_SUPPORTED");
			throw new BySharedPortException ("OutputError", 1);
		}
		else
			return true;
	}

	/**
	 * Reads a byte array from the Nibble Parallel.
	 * @param byData the byte array to read in
	 * @param iLength the size of the byte array
	 * @return true if reads, false if not
	 */
	public boolean readFromPort(byte[] byData, int iLength)
	throws BySharedPortException {

		int timeout_ = 20;

		// The buffer is handed to parseData only after a successful native read.
		if (readFromPortJni (super.getPortIndex (), byData, iLength)) {
			/* read ok */
			parseData(byData);
			return true;
		}
		else {
			int powerStatus = getPowerStatusJni (super.getPortIndex (), new byte [4]);
			if (powerStatus == 2002 || powerStatus == 2003 || powerStatus == 2004) {
				byte[] testData = new byte[2];
				testData[0] = 0;
				testData[1] = 0;
				if (writeToPortJni (super.getPortIndex (), testData, testData.length, 1000)) {
					/* re-enable automatic status back (GS a 0xFF) */
					byte[] autoStatus = new byte[3];
					autoStatus[0] = 29;
					autoStatus[1] = 97;
					autoStatus[2] = -1;
					writeToPort(autoStatus, autoStatus.length, 1000);
				}
			}
			// A failed read is reported as false rather than thrown.
			return false;
		}
	}
	/**
	 * Close the Nibble Parallel.
	 */
	public void close ()  throws BySharedPortException{

		logger.methodBegin (null);
		// The port is identified to the native side by the index held in the superclass.
		closePortJni (super.getPortIndex ());
		logger.methodEnd ();
	}
	/**
	 * close the Nibble Parallel port.
	 * @throws BySharedPortException
	 */
	public synchronized native void closePortJni (int iPortIndex) throws BySharedPortException;
	/**
	 * open the Nibble Parallel port.
	 * @param pszPortName The port name
	 * @param pszPortSettings The port Settings
	 * @throws BySharedPortException
	 */
	public synchronized native boolean openPortJni (String pszPortName, String pszPortSettings) throws BySharedPortException;
	/**
	 * get the Nibble Parallel power status.
	 * @param int iPortIndex, byte[] byData
	 * @throws BySharedPortException
	 */
	public synchronized native int getPowerStatusJni (int iPortIndex, byte[] byData) throws BySharedPortException;

	/**
	 * write data to the Nibble Parallel port.
	 * @param iPortIndex The port index
	 * @param byData The buffer
	 * @param iLength the data's length
	 * @param iTimeout the timeout
	 * @throws BySharedPortException
	 */
	public synchronized native boolean writeToPortJni (int iPortIndex, byte[] byData, int iLength, int iTimeout) throws BySharedPortException;
	/**
	 * read data to the Nibble Parallel port.
	 * @param iPortIndex The port index
	 * @param byData The buffer
	 * @param iLength the data's length
	 * @return true if successful, false if not
	 * @throws BySharedPortException
	 */
	public synchronized native boolean readFromPortJni (int iPortIndex, byte[] byData, int iLengt) throws BySharedPortException;
	/**
	 * read data to the Nibble Parallel port.
	 * @param iPortIndex The port index
	 * @param byData The buffer
	 * @param iLength the data's length
	 * @return true if successful, false if not
	 * @throws BySharedPortException
	 */
	public synchronized native boolean readFromPortJni2 (int iPortIndex, byte[] byData, int iLengt) throws BySharedPortException;
	/**
	 * read data to the Nibble Parallel port.
	 * @param byData The buffer
	 * @param iLength the data's length
	 * @return true if successful, false if not
	 * @throws BySharedPortException
	 */
	public boolean readFromPort2(byte[] byData, int iLength)
	throws BySharedPortException {
		// Delegates to the second native read with this port's index. No parsing is done on the
		// result.
		return readFromPortJni2 (super.getPortIndex (), byData, iLength);
	}

	/**
	 * application calls ByIPosPrinter.open(), then will call this method.
	 * @return a boolean indicating the open result.
	 */
	public boolean open () throws BySharedPortException{
		boolean bRet = false;

		ArrayList logparam = new ArrayList ();
		logparam.add (portName);
		logparam.add (portSettings);
		logger.methodBegin (logparam);

		// portName and portSettings come from the superclass constructor, which has already run
		// when the constructor calls open.
		bRet = openPortJni (portName, portSettings);
		if (!bRet){
			logger.error ("CAN_NOT_OPEN_DEVICE          ");
			throw new BySharedPortException("CAN_NOT_OPEN_DEVICE          ");
		}else{
			// Print status is initialised only after the native open succeeded. On failure the
			// exception is thrown before this point.
			initPrintStatus();
			logger.methodEnd (new Boolean (bRet));
		}
		return bRet;
	}
	public void setFlagUpdateFirmwareJni(boolean flag)
	throws BySharedPortException {
		
	}

	public void setIniStatusJni(byte[] data) throws BySharedPortException {
		
	}
	public void setFlagUpdateFirmware(boolean flag)
	throws BySharedPortException {
		
	}
	public void setIniStatus(byte[] data) throws BySharedPortException {
		
	}
	public boolean readFromPort() throws BySharedPortException {
		return false;
	}

}
