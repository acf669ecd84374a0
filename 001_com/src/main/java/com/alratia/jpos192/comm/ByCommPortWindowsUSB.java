package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;

/**
 * This class deals with the USB port, exposes access to the
 * underlying hardware in the device.
 * <p>
 * The class uses JNI methods to interact with the underlying Windows
 * USB DLL to process the control and management actions.
 */
@SuppressWarnings("unchecked")
public class ByCommPortWindowsUSB extends ByCommPort implements ByICommPort {
	static JposLogger logger = (JposLogger) JposLogger.getLogger (ByCommPortWindowsUSB.class.getName ());

	static {
		String libname = "ByCommPortWindowsUSBIO";
		try
		{
			System.loadLibrary (libname);
		} catch (UnsatisfiedLinkError e) {
			logger.error ("UnsatisfiedLinkError: " + e);
			// Rethrown so that class initialization fails rather than leaving native methods
			// unbound.
			throw e;
		}
	}
	
	/**
	 * The constructor.
	 * @param portname
	 * @param portSettings
	 * @throws BySharedPortException
	 */
	public ByCommPortWindowsUSB (String portname, String portSettings) throws BySharedPortException
	{
		super (portname, portSettings);
		// Construction fails with BySharedPortException when the native open reports failure.
		open ();
	}
	
	/**
	 * Gets the power power status, if the power is on the device, it will return
	 * an integer 1, if not it will return integer 0.
	 * @return the power status
	 */	
	public int getPowerStatus () throws BySharedPortException{
		byte[] tmpData = new byte [4];
		// Four-byte scratch buffer required by the native signature. Its contents are not used for
		// the USB decision.
		int retPower = getPowerStatusJni (super.getPortIndex (), tmpData);
		// Any nonzero native result counts as powered. No status bits are examined, unlike the
		// parallel and serial ports.
		if(retPower == 0){
			setPowerStatus(false);
			return 0;
		}
		else {
			setPowerStatus(true);
			return 1;
		}			
	}
		
	/**
	 * Write a byte array to the USB port.
	 * @param byData the byte array to write
	 * @param iLength the size of the byte array
	 * @param iTimeout the timeout
	 */
	public boolean writeToPort (byte[] byData, int iLength, int iTimeout) throws BySharedPortException{
	
		ArrayList logparam = new ArrayList ();
		logparam.add (byData);
		logparam.add (new Integer (iLength));
		logparam.add (new Integer (iTimeout));
		logger.methodBegin (logparam);

		// A failed write always becomes an exception, so the method returns true or throws.
		if (!writeToPortJni (super.getPortIndex (), byData, iLength, iTimeout)) {
			logger.error ("BySharedPortException: OutputError, PRINTER_TYPE_NOT_SUPPORTED");
			throw new BySharedPortException ("OutputError", 1);
		}
		else {
			logger.methodEnd (true);
			return true;
		}
	}

	/**
	 * Reads the status bytes from the USB port.
	 * @return true if reads, false if not
	 */
	public boolean readFromPort()
	throws BySharedPortException {
		byte[] iniStatusData;			
		// The read length equals the length of the stored initial status bytes, so setIniStatus
		// determines how much is read.
		iniStatusData = getIniASBStatus();
		int length = iniStatusData.length;
		byte[] byData = new byte[length];
		// A fresh buffer is filled each time and parsed only when the native read succeeds.
		if (readFromPortJni (super.getPortIndex (), byData, length)) {
			/* read ok */
			parseData(byData);
			return true;
		}
		else 
			return false;
	}

	/**
	 * Close the USB port.
	 */
	public void close () throws BySharedPortException{
	
		logger.methodBegin (null);
		closePortJni (super.getPortIndex ());
		logger.methodEnd ();
   }

	/**
	 * application calls ByIPosPrinter.open(), then this method will be called.
	 * @return a boolean indicating the open result.
	 */
    public boolean open () throws BySharedPortException{
	
		boolean bRet = false;

		ArrayList logparam = new ArrayList ();
		logparam.add (portName);
		logparam.add (portSettings);
		logger.methodBegin (logparam);

		// portName and portSettings are already set by the superclass constructor when open runs
		// from the constructor.
		bRet = openPortJni (portName, portSettings);
		if (!bRet){
			logger.error ("CAN_NOT_OPEN_DEVICE          ");
			throw new BySharedPortException("CAN_NOT_OPEN_DEVICE          ");
		}else{
			// Reached only after a successful native open. The failure branch throws first.
			initPrintStatus();
			logger.methodEnd (new Boolean (bRet));
		}
		return bRet;
    }
	
	/**
	 * close the USB port.
	 * @param iPortIndex The port index
	 * @throws BySharedPortException
	 */
	public synchronized native void closePortJni (int iPortIndex) throws BySharedPortException;
	/**
	 * open the USB port.
	 * @param pszPortName The port name
	 * @param pszPortSettings The port settings
	 * @throws BySharedPortException
	 */
	public synchronized native boolean openPortJni (String pszPortName, String pszPortSettings) throws BySharedPortException;
	/**
	 * This method gets the USB power status.
	 * @param int iPortIndex, byte[] byData
	 * @return a integer indicating the power status.
	 */
	public synchronized native int getPowerStatusJni (int iPortIndex, byte[] byData) throws BySharedPortException;
	/**
	 * write data to the USB port.
	 * @param iPortIndex The port index
	 * @param byData The buffer
	 * @param iLength the data's length
	 * @param iTimeout the timeout
	 * @throws BySharedPortException
	 */
	public synchronized native boolean writeToPortJni (int iPortIndex, byte[] byData, int iLength, int iTimeout) throws BySharedPortException;
	/**
	 * read data from the USB port.
	 * @param iPortIndex The port index
	 * @param byData The buffer
	 * @param iLength the data's length
	 * @return true if successful, false if not
	 * @throws BySharedPortException
	 */
	public synchronized native boolean readFromPortJni (int iPortIndex, byte[] byData, int iLengt) throws BySharedPortException;
	/**
	 * read data from the USB port.
	 * @param iPortIndex The port index
	 * @param byData The buffer
	 * @param iLength the data's length
	 * @return true if successful, false if not
	 * @throws BySharedPortException
	 */
	public synchronized native boolean readFromPortJni2 (int iPortIndex, byte[] byData, int iLengt) throws BySharedPortException;
	/**
	 * This method sets initial printer Status when you open the device.
	 * @param iPortIndex The port index
	 * @param iniStatus The status
	 * @param iniStatusLength the status length
	 */
    public synchronized native void setIniStatusJni (int iPortIndex, byte[] iniStatus, int iniStatusLength) throws BySharedPortException;
	/**
	 * Set firmware update status to wether update firmware or not.
	 * @param iPortIndex Port index to be operated.
	 * @param bFlag if firmware update,this flag is set to true,or false.
	 */
	public synchronized native void setFlagUpdateFirmwareJni (int iPortIndex, boolean bFlag) throws BySharedPortException;
	
	public boolean readFromPort2(byte[] byData, int iLength)
	    throws BySharedPortException {
		return readFromPortJni2 (super.getPortIndex (), byData, iLength);
	}
	
	public void setFlagUpdateFirmware(boolean bFlag)
	    throws BySharedPortException {
		// Only the USB port passes the firmware-update flag to its native library, keyed by this
		// port's index.
		setFlagUpdateFirmwareJni (super.getPortIndex (), bFlag);
	}

	public void setIniStatus(byte[] data) {
		
		try {
			// The native side is updated before the Java copy. A native exception leaves the
			// stored status unchanged and is only logged. A null array fails at data.length,
			// outside the catch.
			setIniStatusJni(super.getPortIndex(),data, data.length);
			setIniASBStatus(data);
		} catch (BySharedPortException e) {
			logger.error(e);
		}			
		
	}
}
