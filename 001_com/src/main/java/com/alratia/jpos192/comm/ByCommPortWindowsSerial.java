package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;

/**
 * This class deals with the serial port, exposes access to the
 * underlying hardware in the device.
 * <p>
 * The class uses JNI methods to interact with the underlying Windows
 * Serial DLL to process the control and management actions.
 */

@SuppressWarnings("unchecked")
public class ByCommPortWindowsSerial extends ByCommPort implements ByICommPort {
	static JposLogger logger = (JposLogger) JposLogger.getLogger (ByCommPortWindowsSerial.class.getName ());

	static {
		String libname = "ByCommPortWindowsSerialIO";
		try
		{
			// Unlike the other ports, a load failure is only logged and not rethrown. The class
			// still initialises, and the first native call then fails with UnsatisfiedLinkError.
			System.loadLibrary (libname);
		} catch (UnsatisfiedLinkError e) {
			logger.error ("UnsatisfiedLinkError: " + e);
		}
	}
	
	/**
	 * The constructor.
	 * @param portname The port name
	 * @param portSettings The port settings
	 * @throws BySharedPortException
	 */
	public ByCommPortWindowsSerial (String portname, String portSettings) throws BySharedPortException
	{
		super (portname, portSettings);
		// With the library missing, this call is where the UnsatisfiedLinkError surfaces, so
		// construction fails there.
		open ();
	}
	
	/**
	 * Get the power status.
	 * If return value is an integer 1, then the device is on; if return value
	 * is an integer 0, the it is off.
	 * @return The power status
	 */	
	public int getPowerStatus () throws BySharedPortException{
		byte[] tmpData = new byte [4];
		int retPower = getPowerStatusJni (super.getPortIndex (), tmpData);
		// A native result of 0 means off without the buffer being examined. Otherwise the fourth
		// status byte decides.
		if(retPower == 0){
			setPowerStatus(false);
			return 0;
		}else{
			int tmpInt = tmpData[3];
			// Only bits 4 and 5 count. For example, 0x10 or 0x20 reports on, while 0xC0 masks to 0
			// and reports off, even though upper bits are set.
			tmpInt &= 0x30;
			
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
	 * Writes a byte array to the serial port.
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
	 * Reads the status bytes from the serial port.
	 * @return true if reads, false if not
	 */
	public boolean readFromPort()
	throws BySharedPortException {

		byte[] iniStatusData;			
		// The read length follows the stored initial status, so the stored status set through
		// setIniStatus determines how many bytes are requested.
		iniStatusData = getIniASBStatus();
		int length = iniStatusData.length;
		byte[] byData = new byte[length];
		// parseData runs only on a successful read. A failed read returns false without throwing.
		if (readFromPortJni (super.getPortIndex (), byData, length)) {
			/* read ok */
			parseData(byData);
			return true;
		}
		else {
			logger.methodEnd (false);
			return false;
		}
	}
	/**
	 * Close the serial port.
	 * @throws BySharedPortException
	 */
	public void close () throws BySharedPortException{

		logger.methodBegin (null);
		closePortJni (super.getPortIndex ());
		logger.methodEnd ();
	}
	/**
	 * close the serial port.
	 * @param iPortIndex The port index
	 * @throws BySharedPortException
	 */
	public synchronized native void closePortJni (int iPortIndex) throws BySharedPortException;
	/**
	 * This method open the serial port.
	 * @param pszPortName the serial port name
	 * @param pszPortSettings The port settings
	 * @return a boolean to indicate the port is opened.
	 * @throws BySharedPortException
	 */
	public synchronized native boolean openPortJni (String pszPortName, String pszPortSettings) throws BySharedPortException;
	/**
	 * This method gets the serial port power status.
	 * @param int iPortIndex, byte[] byData
	 * @return a integer indicating the power status.
	 * @throws BySharedPortException
	 */
	public synchronized native int getPowerStatusJni (int iPortIndex, byte[] byData) throws BySharedPortException;
	/**
	 * This method write data to the serial port.
	 * @param iPortIndex the serial port index
	 * @param byData the buffer to be written
	 * @param iLength the length of the buffer
	 * @param iTimeout timeout
	 * @return a boolean indicating if the write succeeded
	 * @throws BySharedPortException
	 */
	public synchronized native boolean writeToPortJni (int iPortIndex, byte[] byData, int iLength, int iTimeout) throws BySharedPortException;
	/**
	 * This method read data from the serial port.
	 * @param iPortIndex the serial port index
	 * @param byData the buffer to be read
	 * @param iLength the length of the buffer
	 * @return a boolean indicating if the read succeeded
	 * @throws BySharedPortException
	 */
	public synchronized native boolean readFromPortJni (int iPortIndex, byte[] byData, int iLengt) throws BySharedPortException;
	/**
	 * This method read data from the serial port.
	 * @param iPortIndex the serial port index
	 * @param byData the buffer to be read
	 * @param iLength the length of the buffer
	 * @return a boolean indicating if the read succeeded
	 * @throws BySharedPortException
	 */
	public synchronized native boolean readFromPortJni2 (int iPortIndex, byte[] byData, int iLengt) throws BySharedPortException;
	/**
	 * This method used for set initial printer Status when you open the device
	 * @param iPortIndex the port index
	 * @param iniStatus initial status
	 * @param iniStatusLength the status length
	 * @throws BySharedPortException
	 */
	public synchronized native void setIniStatusJni (int iPortIndex, byte[] iniStatus, int iniStatusLength) throws BySharedPortException;
	
	public boolean readFromPort2(byte[] byData, int iLength)
	throws BySharedPortException {
		// Delegates to the second native read with this port's index, without parsing.
		return readFromPortJni2 (super.getPortIndex (), byData, iLength);
	}

	public boolean open () throws BySharedPortException{
		boolean bRet = false;

		ArrayList logparam = new ArrayList ();
		logparam.add (portName);
		logparam.add (portSettings);
		logger.methodBegin (logparam);

		// portName and portSettings are set by the superclass constructor before the constructor
		// calls open.
		bRet = openPortJni (portName, portSettings);
		if (!bRet){
			logger.error ("CAN_NOT_OPEN_DEVICE          ");
			throw new BySharedPortException("CAN_NOT_OPEN_DEVICE          ");
			
		}else{
			// Reached only when the native open succeeded, because the failure branch throws.
			initPrintStatus();
			logger.methodEnd (new Boolean (bRet));
		}
		return bRet;
    }

	public void setIniStatus(byte[] data) {
		
		try {
			// The native side is updated first. If it throws, the Java copy keeps its previous
			// value and the error is only logged. A null array fails at data.length, which is not
			// caught.
			setIniStatusJni(super.getPortIndex(),data, data.length);
			setIniASBStatus(data);
		} catch (BySharedPortException e) {
			logger.error(e);
		}			
	}	
}
