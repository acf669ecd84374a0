package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos.method.DirectIO;
import com.alratia.jpos.util.IniStatusUtil;
import com.alratia.jpos.util.PrinterLoadUtil;
import com.alratia.jpos192.ByCommonDevice;
import com.alratia.jpos192.CheckHealthDialog;
import com.alratia.jpos192.EventThread;
import com.alratia.jpos192.JposSettings;
import com.alratia.jpos192.OutputThread;
import com.alratia.jpos192.PrintJobData;
import com.alratia.jpos192.StatusThreadNew;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.comm.PortInstanceHolder;
import com.alratia.jpos192.comm.StaticPortSharedHolder;
import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;

/**
 * Serves both the printer and the cash drawer variants; cashDrawerServiceProvider picks which. The
 * output, event and status threads are created at claim and dropped at close.
 */
public class BasePrinterService extends JposPrinterServiceInstance implements BaseService {
	
	/**
     * Reference to the port
     */
	protected ByCommPort pByCommPort;
    /**
     *  Reference to the JavaPOS jposSettings
     */
	protected JposSettings jposSettings;
	
	/**
	 * Built in open from the settings; claim dereferences it, so open must come first.
	 */
	protected ByCommonDevice commonDevice;

	/**
	 * Handed to the output thread when claim builds it.
	 */
	private long timeout;

    /**
     * Handed to both the event and the output thread at claim.
     */
    private long errorResponseTimeout;
    
    /**
     * Reference to the output thread instance.
     */
    protected OutputThread outputThreadInstance;
    
    /**
     * Reference to the event thread instance.
     */
    private EventThread eventThreadInstance;

	/**
	 * EventCallbacks instance used for firing JavaPOS events.
	 */
	private EventCallbacks eventCallbacks;

    /**
     * statusTimeDelay and statusTimeout are copied from the settings in the constructor and passed
     * to the status thread at claim.
     */
    private long statusTimeDelay;

    private long statusTimeout;

    /**
     * Reference to the status thread instance.
     */
    protected StatusThreadNew statusThreadInstance;
    
    /**
     * Printer port name
     */
    private String portName;
    
    /**
     * Printer port settings.
     */
    private String portSettings;
    
    /**
     * Reference to the port instance.
     */
    private PortInstanceHolder ByCommPortReferenceHolder1;

    /**
     *  Is the device a Cash Drawer
     */
    protected boolean cashDrawerServiceProvider;

    /**
     *  Cash drawer 1 setting
     */
    protected boolean cashDrawer1;

    /**
     *  Flag indicating whether or not the drawer check for the open port is straight, or complemented
     */
    protected boolean drawerOpenedOnSignalLow;

	/**
	 * Passed to the status thread at claim.
	 */
	private boolean doWaitForFitStation;

	/**
     * Logical device name
     */
    private String logicalDeviceName;
    
    /**
     * Opened state.
     */
    protected boolean opened;

    /**
     * Claimed state.
     */
    protected boolean claimed;

    /**
     * Device enabled state.
     */
    protected boolean deviceEnabled;

    /**
     * Device service description.
     */
    private String deviceServiceDescription;

    /**
     * Physical device description.
     */
    private String physicalDeviceDescription;

    /**
     * Physical device name.
     */
    private String physicalDeviceName;
    
    protected boolean AsyncModet = false;  // applied to the output thread on claim
	/**
	 * Like AsyncModet, this is read here only when claim builds the output thread.
	 */
	protected boolean FlagWhenIdlet = false;
	
	/**
     * Power Notification (PN_DISABLED - 0, PN_ENABLED - 1).
     */
    protected int powerNotify;
    
    /**
     * Holds the setting only while no event thread exists. Claim copies it into the event thread,
     * which then owns the value.
     */
    private boolean freezeEvents;
    /**
     * Device type passed to the status thread on claim.
     */
    protected int flagDeviceType = 0;
    
	/**
	 * Shared by getInstance; deleteInstance clears it so the next call builds a new one.
	 */
	private static BasePrinterService instance=null;
	
	 /**
     * Java POS logger
     */
    protected static JposLogger logger =  (JposLogger) JposLogger.getLogger(BasePrinterService.class
            .getName());

	/**
	 * Printer variant: the same as passing false for the cash drawer flag, plus a log line.
	 */
	public BasePrinterService(JposSettings jposSettings_) {
		this(jposSettings_,false);
		logger.info("register printer service ok");		
	}
	
	/**
	 * Lazily creates one shared instance. Settings given on later calls are ignored until
	 * deleteInstance runs.
	 */
	public static BasePrinterService getInstance(JposSettings jposSettings_) {
		if(instance==null){
			instance=new BasePrinterService(jposSettings_, false);
		}
		return instance;
    }

    @Override
    public void deleteInstance() throws JposException {
    	instance=null;
    }
    
	/**
     * Creates an instance of BasePrinterService object.
     * 
     * @param jposSettings_
     *            jposSettings settings object for this device
     * @param cashDrawerServiceProvider_
     */
	public BasePrinterService(JposSettings jposSettings_,boolean cashDrawerServiceProvider_) {
    	// This argument list exists only for the begin-of-method log entry.
    	List<Object> list = new ArrayList<Object>();
        list.add(jposSettings_);
        list.add(Boolean.valueOf(cashDrawerServiceProvider_));

        logger.methodBegin(list);
        

        // Starting with no holder lets the first open skip its release step.
        commonDevice = null;
        ByCommPortReferenceHolder1 = null;
        

        // Save our jposSettings and parse them
		jposSettings = jposSettings_;

        // Parse parameters and save them for later use
		logicalDeviceName = jposSettings.getLogicalDeviceName();
	
        physicalDeviceName = jposSettings.getPhysicalDeviceName();
        physicalDeviceDescription = jposSettings.getPhysicalDeviceDescription();
        portName = jposSettings.getPortName();
        portSettings = jposSettings.getPortSettings();

        // Timing values are copied once here. Later changes to jposSettings do not reach the
        // threads built at claim.
        statusTimeDelay = jposSettings.getStatusTimeDelay();
        statusTimeout = jposSettings.getStatusTimeout();

        timeout = jposSettings.getTimeout();

        errorResponseTimeout = jposSettings.getErrorResponseTimeout();
       
        
        cashDrawerServiceProvider = cashDrawerServiceProvider_;
        cashDrawer1 = jposSettings.getCashDrawer1();
        drawerOpenedOnSignalLow = jposSettings.getDrawerOpenedOnSignalLow();
        
       
        doWaitForFitStation = jposSettings.getDoWaitForFitStation();
        
        if (cashDrawerServiceProvider_ == false)
            cashDrawerServiceProvider = false;
        else
            cashDrawerServiceProvider = true;
        
        
        logger.methodEnd();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#checkHealth(int)
     */
    public synchronized void checkHealth(int level_) throws JposException {
        List<Object> list = new ArrayList<Object>();
        list.add(Integer.valueOf(level_));
        logger.methodBegin(list);

        // Check if the device is not enabled and if yes, return JPOS_E_DISABLED.
        checkDeviceEnable();

        // Requires open, claimed and enabled. The dialog runs the check at the requested level and
        // keeps its text in a static field shared by every instance.
        CheckHealthDialog checkHealthDialog = new CheckHealthDialog(this, level_);

        checkHealthDialog.checkHealth();

        logger.methodEnd();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#claim(int)
     */
    public void claim(int timeout_) throws JposException {
		// Claims the port through the shared holder and builds the event, status and output
		// threads. timeout_ must be -1 or non-negative.
		List<Object> list = new ArrayList<Object>();
        list.add(Integer.valueOf(timeout_));
		logger.methodBegin(list);
        
        // Check if the device is currently open and if not, return JPOS_E_ILLEGAL.
		checkOpen();
        // Check if the device is currently claimed and if yes, return JPOS_E_ILLEGAL.
        if (claimed || (timeout_ < 0 && timeout_ != -1)) {
			// A second claim on an already claimed instance is rejected here as illegal, as is any
			// timeout below -1.
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		if (claimed && timeout_ == 0) {
			logger.jposError("JPOS_E_CLAIMED");
			throw new JposException(JposConst.JPOS_E_CLAIMED);
		}
		if (claimed && timeout_ == -1) {
			while (claimed) {
				try {
					wait();
				} catch (Exception e) {
					logger.jposError("JPOS_E_CLAIMED" + e);
					throw new JposException(JposConst.JPOS_E_CLAIMED);
				}
			}
		} 
		else if (claimed) {
			long sTime = System.currentTimeMillis();
			long leaveTimeout = timeout_;

			while (claimed && leaveTimeout >= 0) {
				try {
					wait(leaveTimeout);
				} catch (Exception e) {
					logger.jposError("JPOS_E_CLAIMED");
					throw new JposException(JposConst.JPOS_E_CLAIMED);
				}
				leaveTimeout -= System.currentTimeMillis() - sTime;
				sTime = System.currentTimeMillis();
			}

			if (claimed) {
				logger.jposError("JPOS_E_CLAIMED");
				throw new JposException(JposConst.JPOS_E_CLAIMED);
			}
		}

        // Null out the port instance handle
		pByCommPort = null;

        // Open the port, if it fails, return a JPOS_E_TIMEOUT.
		try {
			// Port name and settings are read from jposSettings at claim time, while the status
			// thread receives the copies taken in the constructor. The device is registered with
			// the holder before checkOut.
			ByCommPortReferenceHolder1 = StaticPortSharedHolder.getInstance().getPortInstanceHolder(jposSettings.getPortName(),
                    jposSettings.getPortSettings());
			// Give the port instance holder a reference to the device
			ByCommPortReferenceHolder1.setCommonDevice(commonDevice);
            // Get the port instance.
			pByCommPort = ByCommPortReferenceHolder1.checkOut(commonDevice);
			// Tell the port how the drawer signal is read.
			pByCommPort.setDrawerOpenedOnSignalLow(drawerOpenedOnSignalLow);
            // Set the port's inistatus
			pByCommPort.setIniStatus(IniStatusUtil.getIniStatus(commonDevice.getDeviceClassName()));
            // Pass the devices class name into the port driver
			pByCommPort.setDeviceClassName(commonDevice.getDeviceClassName());
		} catch (BySharedPortException e) {
			// The port is not available, so the caller's timeout is waited out in full before
			// JPOS_E_TIMEOUT. With -1 there is no wait. An interrupted sleep also ends in
			// JPOS_E_TIMEOUT.
			logger.error(e);
			returnPortAfterFailedClaim();
            // Manage Timeout
			long sTime = System.currentTimeMillis();
			long leaveTimeout = timeout_;
			while (leaveTimeout >= 0) {
				try {
					Thread.sleep(leaveTimeout);
				} catch (Exception e1) {
					logger.jposError("JPOS_E_TIMEOUT");
					throw new JposException(JposConst.JPOS_E_TIMEOUT);
				}
				leaveTimeout -= System.currentTimeMillis() - sTime;
				sTime = System.currentTimeMillis();
			}
			throw new JposException(JposConst.JPOS_E_TIMEOUT);
		}
        // Initialize the printer.
		try {
			commonDevice.initPrinter(pByCommPort);
		} catch (BySharedPortException e) {
			// A failed printer init returns the port and releases the holder before waiting, so a
			// failed claim keeps nothing checked out.
			returnPortAfterFailedClaim();

            // Manage Timeout
			long sTime = System.currentTimeMillis();
			long leaveTimeout = timeout_;
			while (leaveTimeout >= 0) {
				try {
					Thread.sleep(leaveTimeout);
				} catch (Exception e1) {
					logger.jposError("JPOS_E_TIMEOUT");
					throw new JposException(JposConst.JPOS_E_TIMEOUT);
				}
				leaveTimeout -= System.currentTimeMillis() - sTime;
				sTime = System.currentTimeMillis();
			}
			logger.jposError("JPOS_E_TIMEOUT, Can not open the communications port. " + e);
			throw new JposException(JposConst.JPOS_E_TIMEOUT,
					"Can not open the communications port.", e);
		}
        // Instantiate the event thread for this instance.
		eventThreadInstance = new EventThread(this, eventCallbacks, errorResponseTimeout,
				cashDrawerServiceProvider);

        // Instantiate the status thread for this instance.
		statusThreadInstance = new StatusThreadNew(eventThreadInstance, commonDevice, this.ByCommPortReferenceHolder1,
				portName, portSettings, statusTimeDelay, statusTimeout, doWaitForFitStation,pByCommPort);
			
        // Add the flag type
		statusThreadInstance.setFlagDeviceType(flagDeviceType);
		
        // Instantiate the output thread for this instance.
		outputThreadInstance = new OutputThread(statusThreadInstance, eventThreadInstance,
				commonDevice, ByCommPortReferenceHolder1, timeout, errorResponseTimeout,pByCommPort);

        // Set the parent thread of the event thread.
		eventThreadInstance.setOutputThreadInstance(outputThreadInstance);

        // Update the event thread with our freeze events setting.
		eventThreadInstance.setFreezeEvents(freezeEvents);

		// Set the state to claimed
		claimed = true;

		// The threads above are built in dependency order: the status thread takes the event
		// thread, and the output thread takes both. Async mode is pushed only when true, so false
		// sends nothing to the output thread.
		if (AsyncModet) { //AsynchronousMode
			outputThreadInstance.processCommand_aM(AsyncModet);
		}
		outputThreadInstance.setFlagWhenIdle(FlagWhenIdlet);

		logger.methodEnd();
	}

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#close()
     */
    public void close() throws JposException {
        // Disable comes before release, and both come before the thread references are dropped,
        // because both steps still use those threads.
        logger.methodBegin(null);

        // Check if the device is currently opened and if not, return JPOS_E_ILLEGAL.
        checkOpen();

        // If the device is currently enabled, set it to disabled
        if (deviceEnabled) {
            setDeviceEnabled(false);
        }

        // If the device is currently claimed, release it
        if (claimed) {
            release();
        }

        // Remove the reference to the output thread instance .
        outputThreadInstance = null;

        // Remove the reference to the event thread instance.
        eventThreadInstance = null;

        // Remove the reference to the status thread instance.
        statusThreadInstance = null;

        // Call our private method to reset the device state.
        resetState();

        // The device is now closed.
        opened = false;

        logger.methodEnd();
    }

    /**
     * Clears the check health text, resets the claimed and enabled flags and
     * rebuilds the device service description.
     */
    private synchronized void resetState() {
        // Called by both close and release. The check health text is static, so clearing it also
        // clears the text seen by any other instance.
        logger.methodBegin(null);

        // Reset our checkHealth description to blank.
        CheckHealthDialog.setCheckHealthText("");

        // Set the "claimed" property to false.
        claimed = false;

        // Set the "deviceEnabled" property to false.
        deviceEnabled = false;

        // Set the "deviceServiceDescription" property.
		if (!cashDrawerServiceProvider)
            deviceServiceDescription = physicalDeviceName + " "
                    + "JavaPOS POSPrinter Service Object1.11";
        else
            deviceServiceDescription = physicalDeviceName + " "
                    + "JavaPOS CashDrawer Service Object1.11";
        logger.attributeValue("deviceServiceDescription: " + deviceServiceDescription);

        logger.methodEnd();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#directIO(int, int[],
     *      java.lang.Object)
     */
    public void directIO(int command_, int[] data_, Object object_) throws JposException {
        List<Object> list = new ArrayList<Object>();
        list.add(Integer.valueOf(command_));
        list.add(data_);
        list.add(object_);

        logger.methodBegin(list);

        // Check if the device is currently opened and if not, return JPOS_E_ILLEGAL.
		checkOpen();

        // Only command 100 is supported, and object_ must be a byte array. data_ is not read.
        switch (command_) {
		case 100: // By_DIO_PRINT_NORMAL
			if (object_ instanceof byte[]) {
				checkClaim();
				byte[] byteData = (byte[]) object_;
				PrintJobData directIOJob = new PrintJobData(2);
				directIOJob.addData(byteData);

                // The bytes go straight to the port through DirectIO, not through the output
                // thread's queue.
                DirectIO.doDirectIO(pByCommPort,directIOJob);
                    } else {
				logger.jposError("JPOS_E_ILLEGAL");
				throw new JposException(JposConst.JPOS_E_ILLEGAL);
                    }
			break;
                default:
			logger.jposError("JPOS_E_ILLEGAL, By_DIO_PRINT_NORMAL parameter mismatch");
			throw new JposException(JposConst.JPOS_E_ILLEGAL,
					"By_DIO_PRINT_NORMAL parameter mismatch"); 
        }

        logger.methodEnd();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#getCheckHealthText()
     */
    public String getCheckHealthText() throws JposException {
        // Check if the device is currently opened and if not, return JPOS_E_ILLEGAL.
		checkOpen();

        return CheckHealthDialog.getCheckHealthText();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#getClaimed()
     */
    public boolean getClaimed() throws JposException {
        return claimed;
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#getDeviceEnabled()
     */
    public boolean getDeviceEnabled() throws JposException {
        return deviceEnabled;
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#getDeviceServiceDescription()
     */
    public String getDeviceServiceDescription() throws JposException {
        logger.methodBegin(null);

        // Check if the device is currently opened and if not, return JPOS_E_ILLEGAL.
		checkOpen();

        // Rebuilt on every call, so it always matches the current cash drawer flag.
        if (!cashDrawerServiceProvider)
            deviceServiceDescription = physicalDeviceName + " "
                    + "JavaPOS POSPrinter Service Object1.11";
        else
            deviceServiceDescription = physicalDeviceName + " "
                    + "JavaPOS CashDrawer Service Object1.11";
       

        logger.methodEnd(deviceServiceDescription);
        return deviceServiceDescription;
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#getDeviceServiceVersion()
     */
    public int getDeviceServiceVersion() throws JposException {
        // Check if the device is currently opened and if not, return JPOS_E_ILLEGAL.
		checkOpen();

        // Encoded as major * 1000000 + minor * 1000 + build: 1 * 1000000 + 11 * 1000 + 0 =
        // 1011000, that is 1.11.0.
        return 1011000;
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#getFreezeEvents()
     */
    public boolean getFreezeEvents() throws JposException {
        logger.methodBegin(null);

        // Check if the device is currently opened and if not, return JPOS_E_ILLEGAL.
		checkOpen();
       
        boolean result = false;

        // Once claim has created the event thread, that thread holds the live value. The field is
        // consulted only when no event thread exists.
        if (eventThreadInstance != null) {
            result = eventThreadInstance.getFreezeEvents();
        } else {
            result = freezeEvents;
        }

        logger.methodEnd(Boolean.valueOf(result));

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#getPhysicalDeviceDescription()
     */
    public String getPhysicalDeviceDescription() throws JposException {
        // Check if the device is currently opened and if not, return JPOS_E_ILLEGAL.
		checkOpen();

        return physicalDeviceDescription;
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#getPhysicalDeviceName()
     */
    public String getPhysicalDeviceName() throws JposException {
        // Check if the device is currently opened and if not, return JPOS_E_ILLEGAL.
		checkOpen();

        return physicalDeviceName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#getState ()
     */
    public int getState() throws JposException {
        logger.methodBegin(null);

        // If the device is not currently open, return JPOS_S_CLOSED.
        if (!opened) {
        	logger.methodEnd(Integer.valueOf(JposConst.JPOS_S_CLOSED));
            return JposConst.JPOS_S_CLOSED;
        }

        // If the device is not currently claimed, return JPOS_S_IDLE.
        if (!claimed) {
        	logger.methodEnd(Integer.valueOf(JposConst.JPOS_S_IDLE));
            return JposConst.JPOS_S_IDLE;
        }

        // Get the state of the device.
        logger.methodEnd(Integer.valueOf(outputThreadInstance.getDeviceState()));
        // Once claimed, the state comes from the output thread.
        return outputThreadInstance.getDeviceState();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#open(java.lang.String,
     *      jpos.services.EventCallbacks)
     */
    public void open(String logicalDeviceName_, EventCallbacks eventCallbacks_)
            throws JposException {
        List<Object> list = new ArrayList<Object>();
        list.add(logicalDeviceName_);
        list.add(eventCallbacks_);

        logger.methodBegin(list);

        // Save our logical device name for future use
        logicalDeviceName = logicalDeviceName_;

        // Save our eventCallbacks interface for use by the event thread.
        eventCallbacks = eventCallbacks_;

           // A new device object is built on every open from the current settings and flags.
           commonDevice = PrinterLoadUtil.createByCommonDeviceInstance(
                jposSettings, cashDrawerServiceProvider, cashDrawer1, drawerOpenedOnSignalLow);
      
        // Release the reference to the port instance holder.
        if (ByCommPortReferenceHolder1 != null) {
            // Any holder still referenced from an earlier session goes back to the shared registry
            // before the device counts as open.
            StaticPortSharedHolder.getInstance().releasePortInstanceHolder(
                    ByCommPortReferenceHolder1);
            ByCommPortReferenceHolder1 = null;
        }

        // The device is now opened.
        opened = true;

        logger.methodEnd();
    }

    /**
     * Returns the checked-out port, if any, and releases the port instance holder, so a failed
     * claim keeps nothing.
     */
    private void returnPortAfterFailedClaim() {
        if (ByCommPortReferenceHolder1 != null) {
            if (pByCommPort != null) {
                ByCommPortReferenceHolder1.checkIn(pByCommPort);
                pByCommPort = null;
            }
            StaticPortSharedHolder.getInstance().releasePortInstanceHolder(
                    ByCommPortReferenceHolder1);
            ByCommPortReferenceHolder1 = null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#release()
     */
    public void release() throws JposException {
        logger.methodBegin(null);

        // Check if the device is currently claimed and if not, return JPOS_E_NOTCLAIMED.
		checkClaim();

        // If the device is currently enabled, set it to disabled
        if (deviceEnabled) {
            setDeviceEnabled(false);
        }

        // Return the port and release the port instance holder
        if (ByCommPortReferenceHolder1 != null) {
            // The port is checked in before its holder is released, the same order claim uses when
            // init fails.
            ByCommPortReferenceHolder1.checkIn(pByCommPort);
            StaticPortSharedHolder.getInstance().releasePortInstanceHolder(
                    ByCommPortReferenceHolder1);
            ByCommPortReferenceHolder1 = null;
        }

        // The device is now released.
        claimed = false;

        // Reset the device state.
        resetState();

        try {
            // Wakes any thread waiting on this object. release is not synchronized, so when the
            // caller does not hold the monitor, notifyAll throws IllegalMonitorStateException,
            // which is dropped here.
            notifyAll();
        } catch (IllegalMonitorStateException e) {
            // Ignored when the monitor is not held by the current thread
        }

        logger.methodEnd();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#setDeviceEnabled(boolean)
     */
    public void setDeviceEnabled(boolean deviceEnabled_) throws JposException {
        List<Object> list = new ArrayList<Object>();
        list.add(Boolean.valueOf(deviceEnabled_));
        logger.methodBegin(list);

        // Check if the device is currently claimed and if not, return JPOS_E_NOTCLAIMED.
        checkClaim();

		// When enabling, power notification is pushed to the status thread before that thread
		// starts.
		if (deviceEnabled_) {
            // If Power Notify was set to 1 before the device was enabled, activate power notification in the status thread
        
                if (JposConst.JPOS_PN_ENABLED == powerNotify) {
                statusThreadInstance.setPowerNotify(powerNotify);
                 }
            
			// The event thread starts first, since the other two were built around it.
			eventThreadInstance.startServiceThread();
			statusThreadInstance.startServiceThread();
			outputThreadInstance.startServiceThread();

			// Status is refreshed once right away, before deviceEnabled is set.
			statusThreadInstance.updateStatus();
			deviceEnabled = true;
		} else {
			// When disabling, buffered output and events are dropped first so nothing queued is
			// delivered afterwards. The threads then stop in reverse start order.
			outputThreadInstance.clearAsyncBuffer();
			eventThreadInstance.clearEventBuffer();
			outputThreadInstance.stopServiceThread();
			statusThreadInstance.stopServiceThread();
			eventThreadInstance.stopServiceThread();
			try {
				// A fixed one-second pause follows the stop, so every disable takes at least a
				// second. An interrupt only cuts the pause short, and the disable still completes.
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			deviceEnabled = false;
            }

        logger.info("deviceEnabled: " + deviceEnabled);
        logger.methodEnd();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jpos.services.POSPrinterService110#setFreezeEvents(boolean)
     */
    public void setFreezeEvents(boolean freezeEvents_) throws JposException {
        List<Object> list = new ArrayList<Object>();
        list.add(Boolean.valueOf(freezeEvents_));
        logger.methodBegin(list);

        // Check if the device is currently opened and if not, return JPOS_E_ILLEGAL.
		checkOpen();

        // Update our freeze events state with the one requested.
        if (eventThreadInstance != null) {
            eventThreadInstance.setFreezeEvents(freezeEvents_);
        } else {
            freezeEvents = freezeEvents_;
        }
        logger.methodEnd();
    }

    /**
     * Determines if the device is opened and if not, throws a JposException with the
     * JPOSConst.JPOS_E_ILLEGAL error code.
     * 
     * @throws JposException
     */
    protected void checkOpen() throws JposException {
        if (!opened) {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        }
    }

    /**
     * Determines if the device is claimed or not and if not, throws a JposException with the
     * JPOSConst.JPOS_E_NOTCLAIMED error code.
     * 
     * @throws JposException
     */
    protected void checkClaim() throws JposException {
        // Open is checked first, so a closed device reports JPOS_E_ILLEGAL rather than
        // JPOS_E_NOTCLAIMED.
        checkOpen();
        if (!claimed) {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED);
        }
    }

    /**
     * Determine if the device is enabled or not and if not, throw a JposException with the
     * JPOS_E_DISABLED error code.
     * 
     * @throws JposException
     */
    protected void checkDeviceEnable() throws JposException {
        // Yields ILLEGAL, then NOTCLAIMED, then DISABLED, whichever check fails first.
        checkClaim();
        if (!deviceEnabled) {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException(JposConst.JPOS_E_DISABLED);
        }
    }

}
