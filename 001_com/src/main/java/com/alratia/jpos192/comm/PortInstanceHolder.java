package com.alratia.jpos192.comm;

import com.alratia.jpos.util.FirmwareUtil;
import com.alratia.jpos192.ByCommonDevice;
import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one opened ByCommPort among the users of a single port name and settings, counting users
 * so the physical port closes only when the last one checks in.
 */
public class PortInstanceHolder
{
	
	/**
	 * Name and settings stay null with this constructor.
	 */
	public PortInstanceHolder()
	{
		logger.methodBegin(null);
		
		// clear members
		usageCount = 0;
	
		logger.methodEnd();
	}
	
	// main constructor
	public PortInstanceHolder(String portName_, String portSettings_)
	{
		List<Object> methodParams = new ArrayList<Object>();
		methodParams.add(portName_);
		methodParams.add(portSettings_);
		logger.methodBegin(methodParams);
		
		// clear members
		usageCount = 0;
		portName = null;
		portSettings = null;
		pByCommPort = null;
		checkedOut = false;
		
		// now set instance values
		portName = portName_;
		portSettings = portSettings_;
		
		logger.methodEnd();
	}
	
	
	// method within this class
	public synchronized void incUsageCount()
	{
		logger.methodBegin(null);
		// then we just increase our reference count
		usageCount++;
		logger.methodEnd();
	}
	
	// method within this class
	public synchronized int decUsageCount()
	{
		logger.methodBegin(null);
		// then we just decrease our reference count
		usageCount--;
		logger.methodEnd(usageCount);
		
		return usageCount;
	}

	protected synchronized int getUsageCount()
	{		
		logger.methodBegin(null);
		logger.methodEnd(usageCount);
		
		return usageCount;
	}


	// get access to private members
	public String getPortName() 
	{
		logger.methodBegin(null);
		logger.methodEnd(portName);
		
		return portName;
	}

	public void setPortName(String newName) 
	{
		List<Object> methodParams = new ArrayList<Object>();
		methodParams.add(newName);
		logger.methodBegin(methodParams);
		
		portName = newName;
		
		logger.methodEnd();
	}

	public String getPortSettings() 
	{
		logger.methodBegin(null);
		logger.methodEnd(portSettings);
		
		return portSettings;
	}

	
	// Now we methods which get connection to the port we hold
	public synchronized ByCommPort checkOut(ByCommonDevice commonDevice) throws BySharedPortException
	{
		logger.methodBegin(null);
		// Only the first checkout opens the port and reads the firmware version; later ones reuse
		// the same instance.
		if( pByCommPort == null )
		{
			pByCommPort = StaticPortSharedHolder.getInstance().getByCommPort(portName, portSettings);	
			FirmwareUtil.getFirmwareVersion(pByCommPort, commonDevice);
		}
		
		 if( pByCommPort == null)
		 {
			 logger.error("BySharedPortException: Open Port Error");
			 
			 throw new BySharedPortException("Open Port Error");
		 }
		 
		 // if we got this far then port opened ok
		 checkedOut = true;
		 // Every successful checkout adds one use, to be matched by a checkIn.
		 usageCount++;
		 
		 logger.methodEnd(pByCommPort);
		 
		 return pByCommPort;
	}
	
	// closes and reopens the connection when reopen is true
	public synchronized ByCommPort checkOut(boolean reopen) throws BySharedPortException
	{
		// With reopen true the usage count is left unchanged; with false this behaves as checkOut
		// with the device stored by setCommonDevice, which is null until that is called.
		List<Object> methodParams = new ArrayList<Object>();
		methodParams.add(reopen);
		logger.methodBegin(methodParams);
		
		 // if the reopen is false, we just need to return the port
		 if(!reopen){
			 ByCommPort pByCommPort;
			 pByCommPort = checkOut(commonDevice);
			 logger.methodEnd(pByCommPort);
			 
			 return pByCommPort;
		 }else{
			 // if the reopen is true, we have to actually re-open the port
			 if( pByCommPort == null )
				{
					pByCommPort = StaticPortSharedHolder.getInstance().getByCommPort(portName, portSettings);	
					FirmwareUtil.getFirmwareVersion(pByCommPort, this.commonDevice);
				}
			 
			 try 
			 {
				 // The old instance is closed before a new one is opened for the same port; a
				 // close failure is only logged.
				 replacedPorts.add(pByCommPort);
				 pByCommPort.close();
			 } catch (BySharedPortException e) 
			 {
				 logger.error("BySharedPortException: " + e);
				 pByCommPort = null;
			 }
			 
			 // Cleared first, so if the reopen below throws, the field stays null and the next
			 // checkout opens afresh.
			 pByCommPort = null;
			 
			// set the instance to the new instance
			pByCommPort = StaticPortSharedHolder.getInstance().getByCommPort(portName, portSettings);	
				
			FirmwareUtil.getFirmwareVersion(pByCommPort, this.commonDevice);
			
			 if( pByCommPort == null)
			 {
				 logger.error("BySharedPortException: ReOpen Port Error");
				 throw new BySharedPortException("ReOpen Port Error");
			 }
			 
			 // if we got this far then port opened ok
			 checkedOut = true;
			 
			 logger.methodEnd(pByCommPort);
			 
			 return pByCommPort;
		 }
	}
	
		 
	
	// this command shouldn't be called unless the port is held by the thread calling it
	public synchronized void checkIn(ByCommPort commPort)
	{
		List<Object> methodParams = new ArrayList<Object>();
		methodParams.add(commPort);
		logger.methodBegin(methodParams);
	
		
		// A port other than the one held now, and not one replaced by a reopen, is ignored and the
		// count is not touched.
		if( pByCommPort != commPort && !replacedPorts.contains(commPort) )
		{
			// if we get this far then there must have been a problem
			logger.methodEnd();
			return;
		}
		
		// decrease our reference count
		usageCount--;
		
		// we only hold on the port until all the calling functions
		// have released (checked in) the port
		if( usageCount != 0)
		{
			logger.methodEnd();
			return; 
		}
		
		
		
         // actually close the physical port
		try 
		{
			// Reached only when the count drops to zero; a close failure is logged and the holder
			// is still released. After a failed reopen no port is held.
			if( pByCommPort != null )
			{
				pByCommPort.close();
			}
		} catch (BySharedPortException e) 
		{
			logger.error("BySharedPortException: " + e);
			pByCommPort = null;
		}
		
		// now we can mark our instance as not checked out
		checkedOut = false;
		
		pByCommPort = null;
		replacedPorts.clear();
		// Wakes one thread waiting on this holder's monitor, if any.
		notify();
		logger.methodEnd();
	}

	
	/**
	 * Closes and drops the held port whatever the usage count, and leaves the count as it is.
	 */
	public synchronized void deleteReference(ByCommPort commPort)
	{
		List<Object> methodParams = new ArrayList<Object>();
		methodParams.add(commPort);
		logger.methodBegin(methodParams);
		
		if( pByCommPort != commPort )
		{
			// if we get this far then there must have been a problem
			logger.methodEnd();
			return;
		}
	
		if( pByCommPort != null )
        {
			try {
				pByCommPort.close();
			} catch (Exception e) {
				logger.error(e);
			}
        }
       
        pByCommPort = null;
        checkedOut = false;
        notify();
        logger.methodEnd();
	}
	
	// private members
	private int usageCount;
	private String portName;
	private String portSettings;
	private ByCommPort pByCommPort;
	private final List<ByCommPort> replacedPorts = new ArrayList<ByCommPort>();
	private boolean checkedOut;
	private ByCommonDevice commonDevice;
	static JposLogger logger = (JposLogger) JposLogger.getLogger(PortInstanceHolder.class.getName());

	public void setCommonDevice(ByCommonDevice commonDevice) 
	{
		this.commonDevice = commonDevice; 
	}
}
