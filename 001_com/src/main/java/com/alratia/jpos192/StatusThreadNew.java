package com.alratia.jpos192;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.ByCommPortEthernet;
import com.alratia.jpos192.comm.ByCommPortEthernetNew;
import com.alratia.jpos192.comm.ByCommPortLinuxParallel;
import com.alratia.jpos192.comm.ByCommPortLinuxSerial;
import com.alratia.jpos192.comm.ByCommPortLinuxUSB;
import com.alratia.jpos192.comm.ByCommPortMacUSB;
import com.alratia.jpos192.comm.ByCommPortWindowsNibbleParallel;
import com.alratia.jpos192.comm.ByCommPortWindowsParallel;
import com.alratia.jpos192.comm.ByCommPortWindowsSerial;
import com.alratia.jpos192.comm.ByCommPortWindowsUSB;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.comm.PortInstanceHolder;
import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;

/**
 * <p>
 * Checks for Status changes in status updating thread
 * </p>
 *
 * JavaPOS
 */
public class StatusThreadNew extends Thread
{
	/**
	 * Obtain Logger for this class
	 */
	static JposLogger logger = (JposLogger) JposLogger.getLogger(StatusThreadNew.class.getName());
	/**
	 * The shutdown flag for the Status Thread
	 */
	private volatile boolean shutdownFlag;
	/**
	 * The Exception Reporting flag for the Status Thread
	 */
	private volatile boolean errorReported;
	/**
	 * The Status Thread
	 */
	private Thread statusThread;
	/**
	 * The PowerNotify state
	 */
	private int powerNotify;
	/**
	 * The capPowerReporting state
	 */
	protected int capPowerReporting;
	/**
	 * Instance of the Event Thread
	 */
	private EventThread eventThreadInstance;
	/**
	 * The Common Device Implementation Instance
	 */
	private ByCommonDevice commonDevice;
	/**
	 * The Status Update Interval in ms
	 */
	private long statusTimeDelay;
	/**
	 * Operating System Type
	 */
	private int os;
	/**
	 * The ByCommPort instance
	 */
	private ByCommPort pByCommPort;
	/**
	 * This thread's own change flags (the pre* fields), copied from the port at claim, so that
	 * services sharing one port each see every change
	 */
	private ByCommPort own;
	/**
	 * The device type flag; 1 enables cash drawer status events
	 */
	private int flagDeviceType;
	// Windows OS Version
	private static final int OS_WINDOWS_NT5 = 0;
	private static final int OS_WINDOWS_NT4 = 1;
	private static final int OS_WINDOWS_9X = 2;
	private static final int OS_LINUX = 3;
	// port flags
	private static final int PORT_SERIAL = 0;
	private static final int PORT_PARALLEL = 1;
	private static final int PORT_USB = 2;
	private static final int PORT_ETHERNET = 3;
	
	private int portType;
	
	/**
	 * Creates a new instance of StatusThread.
	 */
	public StatusThreadNew(EventThread eventThreadInstance_, ByCommonDevice deviceClass_,
			PortInstanceHolder ByCommPortReferenceHolder_, String portName_, String portSettings_, long statusTimeDelay_,
			long statusTimeout_, boolean doWaitForFitStation_, ByCommPort _ByCommPort)
	{
		List<Object> _args = new ArrayList<Object>();
		_args.add(eventThreadInstance_);
		_args.add(deviceClass_);
		_args.add(ByCommPortReferenceHolder_);
		_args.add(portName_);
		_args.add(portSettings_);
		_args.add(Long.valueOf(statusTimeDelay_));
		_args.add(Long.valueOf(statusTimeout_));
		_args.add(Boolean.valueOf(doWaitForFitStation_));
		_args.add(_ByCommPort);
		logger.methodBegin(_args);

		eventThreadInstance = eventThreadInstance_;
		commonDevice = deviceClass_;

		/*---------------------Current Value of Status Info-----------------------------------*/
		statusTimeDelay = statusTimeDelay_;
		powerNotify = JposConst.JPOS_PN_DISABLED;
		/*---------------------Get OS type and Port type-----------------------------------*/
		// get Operating System
		String osVer = System.getProperty("os.name");
		// Any other os.name, including newer Windows and macOS names, leaves os at its default of
		// 0. That is the same value as OS_WINDOWS_NT5.
		if(osVer.equals("Windows XP") || osVer.equals("Windows 2000"))
		{
			os = OS_WINDOWS_NT5;
		}
		else if(osVer.equals("Windows NT"))
		{
			os = OS_WINDOWS_NT4;
		}
		else if(osVer.equals("Windows Me") || osVer.equals("Windows 98") || osVer.equals("Windows 95"))
		{
			os = OS_WINDOWS_9X;
		}
		else if(osVer.equals("Linux"))
		{
			os = OS_LINUX;
		}
		/*---------------------get ByCommPort type-----------------------------------*/
		pByCommPort = null;

		pByCommPort = _ByCommPort;
		own = _ByCommPort.copyFlags();
		// A port class not listed here leaves portType at its default of 0. That is the same value
		// as PORT_SERIAL.
		if(pByCommPort instanceof ByCommPortEthernet)
		{
			portType = PORT_ETHERNET;
		}
		else if(pByCommPort instanceof ByCommPortEthernetNew)
		{
			portType = PORT_ETHERNET;
		}
		else if(pByCommPort instanceof ByCommPortMacUSB)
		{
			portType = PORT_USB;
		}
		else if(pByCommPort instanceof ByCommPortWindowsUSB)
		{
			portType = PORT_USB;
		}
		else if(pByCommPort instanceof ByCommPortWindowsSerial)
		{
			portType = PORT_SERIAL;
		}
		else if(pByCommPort instanceof ByCommPortWindowsParallel)
		{
			portType = PORT_PARALLEL;
		}
		else if(pByCommPort instanceof ByCommPortWindowsNibbleParallel)
		{
			portType = PORT_PARALLEL;
		}
		else if(pByCommPort instanceof ByCommPortLinuxUSB)
		{
			portType = PORT_USB;
		}
		else if(pByCommPort instanceof ByCommPortLinuxSerial)
		{
			portType = PORT_SERIAL;
		}
		else if(pByCommPort instanceof ByCommPortLinuxParallel)
		{
			portType = PORT_PARALLEL;
		}
		// determine the power reporting capability; every OS and port type ends up with standard reporting

		if((os == OS_WINDOWS_NT5) || (os == OS_WINDOWS_NT4))
		{

			switch(portType)
			{
			case PORT_USB:
			case PORT_ETHERNET:
				capPowerReporting = JposConst.JPOS_PR_STANDARD;
				break;
			case PORT_SERIAL:
			case PORT_PARALLEL:
				capPowerReporting = JposConst.JPOS_PR_STANDARD;
				break;
			}

		}
		else if((os == OS_WINDOWS_9X))
		{
			switch(portType)
			{
			case PORT_USB:
			case PORT_ETHERNET:
				capPowerReporting = JposConst.JPOS_PR_STANDARD;
				break;
			case PORT_SERIAL:
				capPowerReporting = JposConst.JPOS_PR_STANDARD;
			case PORT_PARALLEL:
				capPowerReporting = JposConst.JPOS_PR_STANDARD;
			}
		}
		else if(os == OS_LINUX)
		{
			capPowerReporting = JposConst.JPOS_PR_STANDARD;
			switch(portType)
			{
			case PORT_USB:
			case PORT_SERIAL:
			case PORT_PARALLEL:
				capPowerReporting = JposConst.JPOS_PR_STANDARD;

				break;
			case PORT_ETHERNET:
				capPowerReporting = JposConst.JPOS_PR_STANDARD;
				break;
			}
		}
		// This switch runs for every OS and overrides what the OS-specific switches set. An
		// unknown portType still gets the standard value assigned before it.
		switch(portType)
		{
		case PORT_USB:
		case PORT_ETHERNET:
			capPowerReporting = JposConst.JPOS_PR_STANDARD;
			break;
		case PORT_SERIAL:
			capPowerReporting = JposConst.JPOS_PR_STANDARD;
		case PORT_PARALLEL:
			capPowerReporting = JposConst.JPOS_PR_STANDARD;
		}
		/*---------------------------Status Flags Init---------------------------------*/
		shutdownFlag = false;
		errorReported = false;
		logger.methodEnd();
	}

	/**
	 * Return value of shutdownFlag.
	 *
	 * @return The value of shutdownFlag. It will be true if the Status Thread was stopped.
	 */
	private synchronized boolean getShutdownFlag()
	{
		return shutdownFlag;
	}

	/**
	 * Set the value of shutdownFlag.
	 *
	 * @param shutdownFlag_
	 *            Set the value of shutdownFlag
	 */
	private synchronized void setShutdownFlag(boolean shutdownFlag_)
	{
		List<Object> _args = new ArrayList<Object>();
		_args.add(Boolean.valueOf(shutdownFlag_));
		logger.methodBegin(_args);
		shutdownFlag = shutdownFlag_;
		// Wakes the 200 ms wait in sleepForStatusInterval, so shutdown does not wait out the rest
		// of the interval.
		notifyAll();
		logger.methodEnd();
	}

	/**
	 * Start the Status Thread
	 */
	public synchronized void startServiceThread()
	{
		logger.methodBegin(null);
		// Cleared before start, so a restart after stopServiceThread does not leave the loop
		// immediately.
		setShutdownFlag(false);
		// The status loop runs on a new Thread wrapping this object, not on this Thread itself.
		// The wait in sleepForStatusInterval and the notifyAll calls both use this object's
		// monitor. A second call starts another polling thread and replaces the statusThread
		// reference.
		statusThread = new Thread(this);

		statusThread.start();
		logger.methodEnd();

	}

	/**
	 * Join (stop) the Status Thread.
	 */
	public void stopServiceThread()
	{
		logger.methodBegin(null);
		setShutdownFlag(true);
		try
		{

			// Requires a prior startServiceThread, otherwise statusThread is null. This returns
			// after at most 5 s even if a poll is still blocked in a port write or sleep.
			statusThread.join(5000);
		}
		catch(InterruptedException e)
		{
			logger.error("InterruptedException: " + e);
		}
		logger.methodEnd();
	}

	/**
	 * Waits the status delay between two status polls, or 200 ms when it is not positive.
	 *
	 * @param statusTimeDelay
	 */
	private synchronized void sleepForStatusInterval(long statusTimeDelay)
	{

		try
		{
			// the authentic thread wait
			wait(statusTimeDelay > 0 ? statusTimeDelay : 200);
		}
		catch(Exception e)
		{
			logger.error(e);
		}
	}

	/**
	 * The run method for the Update Status Thread
	 */
	@Override
	public void run()
	{
		logger.methodBegin(null);
		while(!getShutdownFlag())
		{
			updateStatus();
			sleepForStatusInterval(statusTimeDelay);
		} // end of while(!shutdownFlag)
		logger.methodEnd();

	}

	/**
	 * Set the Status Update Interval
	 *
	 * @param statusTimeDelay_
	 *            in ms
	 */
	public synchronized void setStatusTimeDelay(long statusTimeDelay_)
	{
		List<Object> _args = new ArrayList<Object>();
		_args.add(Long.valueOf(statusTimeDelay_));
		logger.methodBegin(_args);

		// The interval can only shrink. A value larger than the current one is ignored. For
		// example, 500 then 1000 leaves 500.
		statusTimeDelay = Math.min(statusTimeDelay, statusTimeDelay_);
		notifyAll();
		logger.methodEnd();
	}

	/*---------------------Methods for Each Individual Instances-------------------------*/
	/**
	 * Waits until the cash drawer is closed or the printer loses power. The beep parameters are not used.
	 */
	public void waitForDrawerClose(int beepTimeout_, int beepFrequency_, int beepDuration_, int beepDelay_)
	{
		List<Object> _args = new ArrayList<Object>();
		_args.add(Integer.valueOf(beepTimeout_));
		_args.add(Integer.valueOf(beepFrequency_));
		_args.add(Integer.valueOf(beepDuration_));
		_args.add(Integer.valueOf(beepDelay_));
		logger.methodBegin(_args);

		// This method is not synchronized, so updateStatus keeps running on the status thread
		// while the caller waits here.
		try
		{
			sleep(1500);
		}
		catch(InterruptedException e1)
		{
			logger.error("InterruptedException: " + e1);
			e1.printStackTrace();
			Thread.currentThread().interrupt();
		}
		// There is no timeout. The loop ends when the drawer reads closed, power is off, or the
		// thread is interrupted; the interrupt stays set.
		while(true)
		{
			// isCashDrawStatus() is false while the cash drawer is open, true otherwise
			if(pByCommPort.isCashDrawStatus() == true)
			{
				break;
			}
			// stop waiting when the printer is powered off
			if(!pByCommPort.getPowerOn())
			{
				break;
			}

			try
			{
				// Thread.sleep is static and pauses the calling thread, not the status thread.
				sleep(100);
			}
			catch(InterruptedException e)
			{
				logger.error("InterruptedException: " + e);
				e.printStackTrace();
				Thread.currentThread().interrupt();
				break;
			}

		}
		logger.methodEnd();

	}

	/**
	 * Gets whether the cover is closed or open.
	 *
	 * @return Returns true if cover is open. Returns false if cover is closed.
	 */
	public synchronized boolean getCoverOpen()
	{
		logger.methodBegin(null);
		// isCoverStatus() is true while the cover is closed, so its negation reports open.
		logger.methodEnd(Boolean.valueOf(!pByCommPort.isCoverStatus()));
		return !pByCommPort.isCoverStatus();
	}

	/**
	 * Gets the empty status of the journal. Since the POSPrinter will not generate status update events for journal
	 * supply items, this property is valid only when the application queries it; it is not valid when the
	 * POSPrinterStatusUpdateEvent is delivered. The application will not receive an overrun, underrun, or failure error
	 * when issuing a PrintNormal method call for the journal station unless this property has been examined prior to
	 * the method call to determine if paper is present. Therefore, this property must be checked prior to any
	 * PrintNormal call to the journal. This property indicates the current empty state of the journal, and not whether
	 * the supply item is in a printable position or not.
	 * <p>
	 * <b>Note:</b> there is a distinction between "end of supply" and "out of supply" in that end of supply support is
	 * for a supply item (roll paper) which supports the Supply Item Statistics property and can thus query the
	 * remaining amount; out of supply support is for not being able to query how much of the supply item is remaining.
	 * Thus the end of supply support would track the amount remaining in real-time (while updating the statistics
	 * infrequently under user control), while out of supply just can detect when the supply item is out and cannot give
	 * stastics on the amount remaining.
	 * </p>
	 *
	 * @return Never returns; this device has no journal.
	 * @throws JposException
	 *             always, with JPOS_E_ILLEGAL.
	 */
	public synchronized boolean getJrnEmpty() throws JposException
	{
		logger.methodBegin(null);
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Gets the state of the journal paper near-empty sensor. Since the POSPrinter will not generate status update events
	 * for journal supply items, this property is valid only when the application queries it; it is not valid when the
	 * POSPrinterStatusUpdateEvent is delivered. This property is always false if the journal station does not support
	 * near-empty sensors. Unless otherwise indicated, false will be returned for any suspect state because a warning
	 * condition may have been missed. The application must check this property prior to any PrintNormal call to the
	 * journal.
	 * 
	 * @return Never returns; this device has no journal.
	 * @throws JposException
	 *             always, with JPOS_E_ILLEGAL.
	 */
	public synchronized boolean getJrnNearEnd() throws JposException
	{
		logger.methodBegin(null);
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Gets the empty status of the receipt supply. Since the POSPrinter will not generate status update events for
	 * receipt supply items, this property is valid only when the application queries it; it is not valid when the
	 * POSPrinterStatusUpdateEvent is delivered. The application will not receive an overrun, underrun, or failure error
	 * when issuing a PrintNormal method call for the journal station unless this property has been examined prior to
	 * the method call to determine if paper is present. Therefore, this property must be checked prior to any
	 * PrintNormal call to the journal. This property indicates the current empty state of the receipt, and not whether
	 * the supply item is in a printable position or not.
	 *
	 * @return Returns true if the paper is empty. Returns false if the paper is not empty.
	 */
	public synchronized boolean getRecEmpty()
	{
		logger.methodBegin(null);
		logger.methodEnd(Boolean.valueOf(pByCommPort.isPaperEmpty()));
		return pByCommPort.isPaperEmpty();
	}

	/**
	 * Gets the state of the receipt paper near-empty sensor. Since the POSPrinter will not generate status update events
	 * for receipt supply items, this property is valid only when the application queries it; it is not valid when the
	 * POSPrinterStatusUpdateEvent is delivered. This property is always false if the receipt station does not support
	 * near-empty sensors. Unless otherwise indicated, false will be returned for any suspect state because a warning
	 * condition may have been missed. The application must check this property prior to any PrintNormal call to the
	 * receipt.
	 * 
	 * @return Returns true if there are at least two more line of paper left on the roll. Returns false if there are at
	 *         least two lines of paper on the roll.
	 */
	public synchronized boolean getRecNearEnd()
	{
		logger.methodBegin(null);
		logger.methodEnd(Boolean.valueOf(pByCommPort.isPaperNearEmpty()));
		return pByCommPort.isPaperNearEmpty();
	}

	/**
	 * Gets the empty status of the slip supply. Since the POSPrinter will not generate status update events for slip
	 * supply items, this property is valid only when the application queries it; it is not valid when the
	 * POSPrinterStatusUpdateEvent is delivered. The application will not receive an overrun, underrun, or failure error
	 * when issuing a PrintNormal method call for the journal station unless this property has been examined prior to
	 * the method call to determine if paper is present. Therefore, this property must be checked prior to any
	 * PrintNormal call to the journal. This property indicates the current empty state of the slip, and not whether the
	 * supply item is in a printable position or not.
	 *
	 * @return Never returns; this device has no slip.
	 * @throws JposException
	 *             always, with JPOS_E_ILLEGAL.
	 */
	public synchronized boolean getSlpEmpty() throws JposException
	{
		logger.methodBegin(null);
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Gets the state of the slip paper near-empty sensor. Since the POSPrinter will not generate status update events
	 * for slip supply items, this property is valid only when the application queries it; it is not valid when the
	 * POSPrinterStatusUpdateEvent is delivered. This property is always false if the slip station does not support
	 * near-empty sensors. Unless otherwise indicated, false will be returned for any suspect state because a warning
	 * condition may have been missed. The application must check this property prior to any PrintNormal call to the
	 * slip.
	 *
	 * @return Never returns; this device has no slip.
	 * @throws JposException
	 *             always, with JPOS_E_ILLEGAL.
	 */
	public synchronized boolean getSlpNearEnd() throws JposException
	{
		logger.methodBegin(null);
		logger.jposError("JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Return an indication whether the cash drawer is open. Since the POSPrinter will not generate status update events
	 * for the cash drawer, this property is valid only when the application queries it; it is not valid when the
	 * POSPrinterStatusUpdateEvent is delivered. This property must be checked whenever a PrintNormal method is used that
	 * will trip the drawer to ensure that the drawer is closed before attempting to send data to the printer.
	 *
	 * @return Returns true if the cash drawer is open. Returns false if the cash drawer is closed.
	 */
	public synchronized boolean getDrawerOpened()
	{
		logger.methodBegin(null);
		// isCashDrawStatus() is false while the drawer is open, so its negation reports open.
		logger.methodEnd(Boolean.valueOf(!pByCommPort.isCashDrawStatus()));
		return !pByCommPort.isCashDrawStatus();
	}

	/**
	 * Gets the PowerNotify value of the device.
	 *
	 * @return The PowerNotify value of the device.
	 * @see jpos.JposConst#JPOS_PN_DISABLED
	 * @see jpos.JposConst#JPOS_PN_ENABLED
	 */
	public synchronized int getPowerNotify()
	{
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(powerNotify));
		return powerNotify;
	}

	/**
	 * Set the value of the PowerNotify property, without generating an exception. The only restriction on the value is
	 * that the device must support the specified level of Power Reporting, which can be determined by inspecting the
	 * CapPowerReporting property.
	 * 
	 * 
	 * @see jpos.JposConst#JPOS_PN_DISABLED
	 * @see jpos.JposConst#JPOS_PN_ENABLED
	 */
	public synchronized void setPowerNotify(int powerNotify_)
	{
		List<Object> _args = new ArrayList<Object>();
		_args.add(Integer.valueOf(powerNotify_));
		logger.methodBegin(_args);

		// Any int is stored unchecked. Only JPOS_PN_ENABLED causes power events to be queued.
		powerNotify = powerNotify_;

		logger.methodEnd();
	}

	/**
	 * Return the power reporting capability of the device
	 *
	 * @return The power reporting type of the device.
	 * @see jpos.JposConst#JPOS_PR_NONE
	 * @see jpos.JposConst#JPOS_PR_STANDARD
	 * @see jpos.JposConst#JPOS_PR_ADVANCED
	 */
	public int getCapPowerReporting()
	{
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(capPowerReporting));
		return capPowerReporting;
	}

	/**
	 * 返回设备的电源状态
	 * @return the PowerState value
	 */
	public synchronized int getPowerState()
	{
		// With the standard capability set in the constructor, both power loss and an open cover
		// or empty paper give JPOS_PS_OFF_OFFLINE. Only ADVANCED tells them apart, and
		// JPOS_PR_NONE leaves JPOS_PS_UNKNOWN.
		boolean offLine1 = !pByCommPort.getPowerOn();
		// offline when the cover is open or the paper is empty
		boolean offLine2 = (!pByCommPort.isCoverStatus() || pByCommPort.isPaperEmpty());
		int powerState_ = JposConst.JPOS_PS_UNKNOWN;

		if(offLine1)
		{
			if(getCapPowerReporting() == JposConst.JPOS_PR_ADVANCED)
				powerState_ = JposConst.JPOS_PS_OFF;
			else if(getCapPowerReporting() == JposConst.JPOS_PR_STANDARD)
				powerState_ = JposConst.JPOS_PS_OFF_OFFLINE;
		}
		else
		{
			if(offLine2)
			{
				if(getCapPowerReporting() == JposConst.JPOS_PR_ADVANCED)
					powerState_ = JposConst.JPOS_PS_OFFLINE;
				else if(getCapPowerReporting() == JposConst.JPOS_PR_STANDARD)
					powerState_ = JposConst.JPOS_PS_OFF_OFFLINE;
			}
			else
				powerState_ = JposConst.JPOS_PS_ONLINE;
		}

		logger.methodEnd(Integer.valueOf(powerState_));
		return powerState_;
	}

	/**
	 * flagDeviceType setter method.
	 * 
	 * @param flagDeviceType
	 *            1 enables cash drawer status events
	 */
	public void setFlagDeviceType(int flagDeviceType)
	{
		// Only the value 1 enables the drawer open and closed checks in updateStatus. Any other
		// value skips them.
		this.flagDeviceType = flagDeviceType;
	}

	/**
	 * Polls the printer's status and queues a status update or DirectIO event for every change.
	 */
	public synchronized void updateStatus()
	{
		try
		{
			// no new status was read; only a loss of power is reported
			if(pByCommPort.readFromPort() != true)
			{
				// A failed read reports power loss only once. prePowerOn is cleared, so later
				// failed reads return without an event. All other status checks are skipped on
				// this poll.
				if(pByCommPort.getPowerStatus() == 0)
				{
					if(own.prePowerOn)
					{
						own.prePowerOn = false;
						if(powerNotify == JposConst.JPOS_PN_ENABLED)
						{
							eventThreadInstance.setStatusUpdateEventQueue(JposConst.JPOS_SUE_POWER_OFF_OFFLINE);
							return;
						}
						else
							return;
					}
					else
						return;
				}
				return;
			}
			boolean isonline = false; // 定义在线状态记录
			// check whether all reported errors have cleared
			if(!pByCommPort.isPaperEmpty() && !pByCommPort.isCutError() && pByCommPort.isCoverStatus()
					&& !pByCommPort.isPressFeed())
			{
				if(errorReported == true)
				{
					isonline = true;
					errorReported = false;// 置位 在线记录
				}
			}
			// check paper status
			if(!pByCommPort.isPaperEmpty() && !pByCommPort.isPaperNearEmpty())
			{
				if(own.prepaperEmpty || own.prepaperNearEmpty)
				{
					// Sent when neither empty nor near-empty holds and either was previously set.
					// Both previous flags are cleared together, so only one event goes out.
					eventThreadInstance.setStatusUpdateEventQueue(26); // receipt paper OK
					own.prepaperEmpty = false;
					own.prepaperNearEmpty = false;
					errorReported = false;// 置位 在线记录
				}
			}

			// check cutter error flag
			if(!pByCommPort.isCutError())
			{
				if(own.precutError)
				{
					// DirectIO codes come in pairs. The odd code N is queued when an error appears
					// and N+1 when it clears. For example, cut error is 10011 on, 10012 off, and
					// paper jam is 10023 on, 10024 off.
					eventThreadInstance.setDirectIOEventQueue(10012);				
					own.precutError = false;
					errorReported = false;// 置位 在线记录
				}
			}

			// check cover open flag
			if(pByCommPort.isCoverStatus())
			{
				if(own.precoverStatus == false)
				{
					eventThreadInstance.setStatusUpdateEventQueue(12); // cover closed
					own.precoverStatus = true;
					errorReported = false;// 置位 在线记录
				}
			}

			// check AutoCutter error flag
			if(!pByCommPort.isHasAutoRenewError())
			{
				if(own.preisHasAutoRenewError == true)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10016);
					own.preisHasAutoRenewError = false;
					errorReported = false;// 置位 在线记录
				}
			}

			// check Sure cut flag
			if(!pByCommPort.isHasRenewError())
			{
				if(own.preisHasRenewError == true)
				{
					eventThreadInstance.setDirectIOEventQueue(10018);
					
					own.preisHasRenewError = false;
					errorReported = false;// 置位 在线记录
				}
			}

			// check motor error flag
			if(pByCommPort.isLocoMotiveError() == false)
			{
				if(own.preLocoMotiveError == true)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10014);			
					own.preLocoMotiveError = false;
					errorReported = false;// 置位 在线记录
				}
			}

			// check Mark error:
			if(!pByCommPort.isMarkError())
			{
				if(own.preisMarkError == true)
				{
					
					// Mark error is the one pair with only a clear event. Its set branch below
					// records the state without queuing 10019.
					eventThreadInstance.setDirectIOEventQueue(10020);
					own.preisMarkError = false;
					errorReported = false;// 置位 在线记录
				}
			}

			// check Press paper:
			if(pByCommPort.isPressFeed() == false)
			{
				if(own.preisPressFeed == true)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10022);					
					own.preisPressFeed = false;
					errorReported = false;// 置位 在线记录
				}
			}

			// check paper jam flag:
			if(pByCommPort.isJamPaperError() == false)
			{
				if(own.preJamPaperError == true)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10024);				
					own.preJamPaperError = false;
					errorReported = false;// 置位 在线记录
				}
			}
			// check Voltage Invalid flag
			if(pByCommPort.isVoltageInvalid() == false)
			{
				if(own.preVoltageInvalid == true)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10026);					
					own.preVoltageInvalid = false;
					errorReported = false;// 置位 在线记录
				}
			}
			// check paper station jam
			if(pByCommPort.isPaperStationJam() == false)
			{
				if(own.prePaperStationJam == true)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10028);
					
					own.prePaperStationJam = false;
					errorReported = false;// 置位 在线记录
				}
			}
			if(pByCommPort.ispRSTJam() == false)
			{
				if(own.prePRSTJam == true)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10030);
					
					own.prePRSTJam = false;
					errorReported = false;// 置位 在线记录
				}
			}
			if(pByCommPort.isAutoPaperOn() == false)
			{
				if(own.preAutoPaperOn == true)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10032);					
					own.preAutoPaperOn = false;
					errorReported = false;// 置位 在线记录
				}
			}
			// check cash drawer closed
			if(flagDeviceType == 1)
			{
				// Status update 0 means closed and 1 means open. Both are queued only on a change
				// from the previous poll.
				if((pByCommPort.isCashDrawStatus() == true))
				{
					if(own.precashDrawStatus != true)
					{
						eventThreadInstance.setStatusUpdateEventQueue(0); // drawer closed
						own.precashDrawStatus = true;
						errorReported = false; // 置位 在线记录
					}
				}
			}
			if(commonDevice.getJposSettings().getTST2SidePaperDetect() == 1)
			{
				if((pByCommPort.isPaperBosseyed() == true))
				{
					if(own.prePaperBosseyed != true)
					{
						// Bosseyed and double-faced exclude each other. Setting one previous flag
						// clears the other, so switching back is reported again.
						eventThreadInstance.setDirectIOEventQueue(10033);
						own.prePaperBosseyed = true;
						own.prePaperDoubleFaced = false;
						errorReported = false; // 置位 在线记录
					}
				}
				if((pByCommPort.isPaperDoubleFaced() == true))
				{
					if(own.prePaperDoubleFaced != true)
					{
						eventThreadInstance.setDirectIOEventQueue(10034);
						own.prePaperDoubleFaced = true;
						own.prePaperBosseyed = false;
						errorReported = false; // 置位 在线记录
					}
				}
			}
			boolean isoffoffline = false; // 定义脱机状态记录
			// Evaluated before the new-error block, which sets the pre flags. Moved below it,
			// every "now set and previously clear" term would be false, and
			// JPOS_SUE_POWER_OFF_OFFLINE would never be sent while power is present.
			if(pByCommPort.isPaperEmpty() && !(own.prepaperEmpty) ||
					pByCommPort.isCutError() && !(own.precutError) ||
					pByCommPort.isCoverStatus() == false && (own.precoverStatus == true) ||
					pByCommPort.isPressFeed() && !(own.preisPressFeed))
			{
				isoffoffline = true; // 上次为在线，之后都缺纸，盖开，切刀问题按脱机报
			}

			// check paper empty flag
			if(pByCommPort.isPaperEmpty() && !(own.prepaperEmpty))
			{
				eventThreadInstance.setStatusUpdateEventQueue(24); // receipt paper empty
				own.prepaperEmpty = true;
				errorReported = true; // 置位 错误记录

			}

			// check paper near empty flag
			if(pByCommPort.isPaperNearEmpty())
			{
				if(!(own.prepaperNearEmpty))
				{
					eventThreadInstance.setStatusUpdateEventQueue(25); // receipt paper near empty
					own.prepaperNearEmpty = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// check cutter error flag
			if(pByCommPort.isCutError())
			{
				if(!(own.precutError))
				{
					eventThreadInstance.setDirectIOEventQueue(10011);
					own.precutError = true;
					errorReported = true; // 置位 错误记录
				}
			}

			// check cover open flag
			if(pByCommPort.isCoverStatus() == false)
			{
				if(own.precoverStatus == true)
				{
					eventThreadInstance.setStatusUpdateEventQueue(11); // cover open
					own.precoverStatus = false;
					errorReported = true; // 置位 错误记录

				}
			}
			// check AutoCutter Error flag
			if(pByCommPort.isHasAutoRenewError())
			{
				if(!(own.preisHasAutoRenewError))
				{
					eventThreadInstance.setDirectIOEventQueue(10015);
					own.preisHasAutoRenewError = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// check Sure cut Error flag
			if(pByCommPort.isHasRenewError())
			{
				if(!(own.preisHasRenewError))
				{
					eventThreadInstance.setDirectIOEventQueue(10017);
					
					own.preisHasRenewError = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// check motor error flag
			if(pByCommPort.isLocoMotiveError())
			{
				if(!(own.preLocoMotiveError))
				{
					eventThreadInstance.setDirectIOEventQueue(10013);
					own.preLocoMotiveError = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// check press feed flag
			if(pByCommPort.isPressFeed() == true)
			{
				if(own.preisPressFeed == false)
				{
					eventThreadInstance.setDirectIOEventQueue(10021);
					own.preisPressFeed = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// check Mark error; no event is queued for it
			if(pByCommPort.isMarkError() == true)
			{
				if(own.preisMarkError == false)
				{
					own.preisMarkError = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// check Jam paper error
			if(pByCommPort.isJamPaperError() == true)
			{
				if(own.preJamPaperError == false)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10023);	
					own.preJamPaperError = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// check Voltage Invalid error
			if(pByCommPort.isVoltageInvalid() == true)
			{
				if(own.preVoltageInvalid == false)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10025);					
					own.preVoltageInvalid = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// check Paper station jam error
			if(pByCommPort.isPaperStationJam() == true)
			{
				if(own.prePaperStationJam == false)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10027);					
					own.prePaperStationJam = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// check PRST jam flag
			if(pByCommPort.ispRSTJam() == true)
			{
				if(own.prePRSTJam == false)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10029);
					own.prePRSTJam = true;
					errorReported = true; // 置位 错误记录
				}
			}
			// 自动进纸使能
			if(pByCommPort.isAutoPaperOn() == true)
			{
				if(own.preAutoPaperOn == false)
				{
					
					eventThreadInstance.setDirectIOEventQueue(10031);					
					own.preAutoPaperOn = true;
					errorReported = true; // 置位 错误记录
				}
			}

			if(flagDeviceType == 1)
			{
				// check kick cash drawer open
				if((pByCommPort.isCashDrawStatus() != true))
				{
					if(own.precashDrawStatus == true)
					{
						eventThreadInstance.setStatusUpdateEventQueue(1); // drawer open
						own.precashDrawStatus = false;
						errorReported = true; // 置位 错误记录
					}
				}
			}

			// check whether all reported errors have cleared
			if(!pByCommPort.isPaperEmpty() && !pByCommPort.isCutError() && pByCommPort.isCoverStatus()
					&& !pByCommPort.isPressFeed())
			{
				if(errorReported == true)
				{
					isonline = true;
					errorReported = false; // 置位 在线记录
				}
			}
			// Power Notify 事件处理
			if(pByCommPort.getPowerStatus() > 0)
			{
				// Power has returned. prePrintLine is false on the first powered poll, or after
				// power was lost while errorReported was set. Both branches send the ByCommandSet
				// command, except on Ethernet, and report JPOS_SUE_POWER_ONLINE when PowerNotify
				// is enabled.
				if(!own.prePrintLine)
				{
					if(!(portType == PORT_ETHERNET))
					{
						if((os == OS_LINUX) && (portType == PORT_PARALLEL))
						{
							// This 2 s sleep runs inside the synchronized updateStatus and holds
							// this object's monitor. Meanwhile the synchronized getters and
							// setters block, and stopServiceThread's 5 s join may expire.
							sleep(2000);
						}

						byte[] autoStatus = ByCommandSet._1D_61_FF;
						// Ethernet ports never get this command. On a Linux parallel port it is
						// sent only after the 2 s pause.
						pByCommPort.writeToPort(autoStatus, autoStatus.length, 2000);

					}
					// set flag PrintLine to TRUE
					if(powerNotify == JposConst.JPOS_PN_ENABLED)
						eventThreadInstance.setStatusUpdateEventQueue(JposConst.JPOS_SUE_POWER_ONLINE);
					own.prePrintLine = true;
				}
				else if(!own.prePowerOn)
				{
					if(!(portType == PORT_ETHERNET))
					{
						if((os == OS_LINUX) && (portType == PORT_PARALLEL))
						{
							sleep(2000);
						}
						byte[] autoStatus = ByCommandSet._1D_61_FF;
						pByCommPort.writeToPort(autoStatus, autoStatus.length, 2000);
					}

					if(powerNotify == JposConst.JPOS_PN_ENABLED)
						eventThreadInstance.setStatusUpdateEventQueue(JposConst.JPOS_SUE_POWER_ONLINE);
					own.prePowerOn = true;
				}
				else if(isonline) // 上次报错内容为出现才发送在线
				{
					if(powerNotify == JposConst.JPOS_PN_ENABLED)
						eventThreadInstance.setStatusUpdateEventQueue(JposConst.JPOS_SUE_POWER_ONLINE);
				}
			}

			if(pByCommPort.getPowerStatus() == 0)
			{
				// Power was lost while an error was reported. Only prePrintLine is cleared and
				// prePowerOn stays true, so the recovery takes the first branch above.
				if(own.prePrintLine && errorReported)
				{
					if(own.prePowerOn)
					{
						own.prePrintLine = false;

						if(powerNotify == JposConst.JPOS_PN_ENABLED)
							eventThreadInstance.setStatusUpdateEventQueue(JposConst.JPOS_SUE_POWER_OFF_OFFLINE);
					}
				}
				else if(own.prePowerOn && !errorReported && own.prePrintLine)
				{

					// Power was lost with no error outstanding. Only prePowerOn is cleared, so the
					// recovery takes the else-if branch above.
					own.prePowerOn = false;
					if(powerNotify == JposConst.JPOS_PN_ENABLED)
						eventThreadInstance.setStatusUpdateEventQueue(JposConst.JPOS_SUE_POWER_OFF_OFFLINE);
				}
			}
			else
			{
				// Power is present but a main error appeared this poll, so the device is reported
				// off-offline.
				if(isoffoffline) // 上次报错内容为出现才发送脱机
				{
					if(powerNotify == JposConst.JPOS_PN_ENABLED)
						eventThreadInstance.setStatusUpdateEventQueue(JposConst.JPOS_SUE_POWER_OFF_OFFLINE);
				}
			}

		}

		catch(BySharedPortException e)
		{
			// A port error abandons the rest of this poll. Flags already updated keep their new
			// values, and the remaining checks run on the next poll.
			logger.error("BySharedPortException: " + e);
			e.printStackTrace();

		}
		catch(InterruptedException e)
		{
			// The interrupt status is cleared by the throw, so the run loop keeps polling until
			// shutdownFlag is set.
			e.printStackTrace();
		}
	}
	
}
