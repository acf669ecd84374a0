package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;

/**
 * This class deals with the parallel port, exposes access to the
 * underlying hardware in the device.
 * <p>
 * The class uses JNI methods to interact with the underlying Windows
 * Parallel DLL to process the control and management actions.
 */
@SuppressWarnings("unchecked")
public class ByCommPortWindowsParallel extends ByCommPort implements ByICommPort {
	
	static JposLogger logger = (JposLogger) JposLogger.getLogger (ByCommPortWindowsParallel.class.getName ());

	static {
		String libname = "ByCommPortWindowsParallelIO";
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
	public ByCommPortWindowsParallel (String portname, String portSettings) throws BySharedPortException
	{
		super (portname, portSettings);
		open ();
	}
	
	/**
	 * Gets the power status, if the power is on the device return an integer
	 * 1, else return integer 0.
	 * @return The power status
	 */
	public int getPowerStatus () throws BySharedPortException{
		byte[] tmpData = new byte [4];
		int retPower = getPowerStatusJni (super.getPortIndex (), tmpData);
		// A native result of 0 means off, and the buffer is not looked at. Any other result lets
		// the fourth status byte decide.
		if(retPower == 0){
			setPowerStatus(false);
			return 0;
		}else{
			// The byte is sign-extended to int, but the mask keeps only bits 4 to 7. For example,
			// 0x90 (-112) gives 0x90 and reports on, while 0x0F gives 0 and reports off.
			int tmpInt = tmpData[3];
			tmpInt &= 0xF0;

			if(tmpInt != 0){
				setPowerStatus(true);
				return 1;
			}else{
				setPowerStatus(false);
				return 0;

			}
		} 			
	}
		
	/**
	 * Write a byte array to the parallel port.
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
		// A failed write always becomes an exception. methodEnd is logged only on success.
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
	 * Reads the status bytes from the parallel port.
	 * @return true if reads, false if not
	 */
	public boolean readFromPort()
	throws BySharedPortException {

		byte[] iniStatusData;			
		// The read length equals the length of the stored initial status bytes set through
		// setIniStatus. A zero-length stored status gives a zero-length read.
		iniStatusData = getIniASBStatus();
		int iLength = iniStatusData.length;
		byte[] byData = new byte[iLength];
		// A fresh buffer is read each time, and parseData sees it only when the native read
		// succeeds.
		if (readFromPortJni (super.getPortIndex (), byData, iLength)) {
			/* read ok */
			parseData(byData);
			return true;
		}
		else 
			return false;

	}

	/**
	 * Close the parallel port.
	 */
	public void close ()  throws BySharedPortException{
	
		logger.methodBegin (null);
		closePortJni (super.getPortIndex ());
		logger.methodEnd ();
	}
	 
	/**
	 * close the parallel port.
	 * @param iPortIndex The port index
	 * @throws BySharedPortException
	 */
	public synchronized native void closePortJni (int iPortIndex) throws BySharedPortException;
	/**
	 * open the parallel port.
	 * @param pszPortName The port name
	 * @param pszPortSettings The port settings
	 * @throws BySharedPortException
	 */
	public synchronized native boolean openPortJni (String pszPortName, String pszPortSettings) throws BySharedPortException;
	/**
	 * This method gets the Parallel power status.
	 * @param int iPortIndex, byte[] byData
	 * @return a integer indicating the power status.
	 */
	public synchronized native int getPowerStatusJni (int iPortIndex, byte[] byData) throws BySharedPortException;
	/**
	 * write data to the parallel port.
	 * @param iPortIndex The port index
	 * @param byData The buffer
	 * @param iLength the data's length
	 * @param iTimeout the timeout
	 * @throws BySharedPortException
	 */
	public synchronized native boolean writeToPortJni (int iPortIndex, byte[] byData, int iLength, int iTimeout) throws BySharedPortException;
	/**
	 * read data to the parallel port.
	 * @param iPortIndex The port index
	 * @param byData The buffer
	 * @param iLength the data's length
	 * @return true if successful, false if not
	 * @throws BySharedPortException
	 */
	public synchronized native boolean readFromPortJni (int iPortIndex, byte[] byData, int iLengt) throws BySharedPortException;
	/**
	 * read data to the parallel port.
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
	
	public boolean readFromPort2(byte[] byData, int iLength)
	throws BySharedPortException {
		// Delegates to the second native read with this port's index. The buffer is not parsed
		// here.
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
		
		// portName and portSettings are already set by the superclass constructor when open runs
		// from the constructor.
		bRet = openPortJni (portName, portSettings);
		if (!bRet){
			logger.error ("CAN_NOT_OPEN_DEVICE          ");
			throw new BySharedPortException("CAN_NOT_OPEN_DEVICE          ");
		}else{
			// Runs only after a successful native open. The failure path throws before this.
			initPrintStatus();
			logger.methodEnd (new Boolean (bRet));
		}
		return bRet;
	}

	public void setIniStatus(byte[] data) {

		try {
			// The native side is updated before the Java copy. If the native call throws, the
			// stored status is left unchanged and the error is only logged, not passed to the
			// caller. A null array fails at data.length, which is not caught here.
			setIniStatusJni(super.getPortIndex(),data, data.length);
			setIniASBStatus(data);
		} catch (BySharedPortException e) {
			logger.error(e);
		}			
	}
}
