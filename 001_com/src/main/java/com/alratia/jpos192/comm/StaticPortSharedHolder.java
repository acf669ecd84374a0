package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Process-wide singleton that keeps one PortInstanceHolder per port name and builds the ByCommPort
 * class matching a name and the OS.
 */
public class StaticPortSharedHolder 
{
	// constructors
	// private for singleton
	private StaticPortSharedHolder()
	{
		logger.methodBegin(null);
		// create our holder of references
		referenceHolders = new Vector();
		logger.methodEnd();
	}
	
	// creates the ByCommPort matching the port name and the OS
    protected ByCommPort getByCommPort(String portName, String portSettings) throws BySharedPortException
    {
    	List<Object> methodParams = new ArrayList<Object>();
		methodParams.add(portName);
		methodParams.add(portSettings);
		logger.methodBegin(methodParams);
		
		 // The SOCKET: prefix selects Ethernet on any OS and is stripped first, so "SOCKET:P1" is
		 // opened as "P1".
		 if( portName.startsWith(Ethernet_PREFIX) )
	        {
				portName = portName.substring(Ethernet_PREFIX.length());
	        	ByCommPort result = new ByCommPortEthernetNew(portName, portSettings);
	        	logger.methodEnd(result);
	        	return result;
	        }
         else
         {
        	// look at the type of OS as this will determine the port type
			 String osName = System.getProperty("os.name");  			 
             
             // Only these exact os.name values, or ones starting with "Windows NT", count as
             // Windows; any other value except "Linux" is refused below with
             // PRINTER_TYPE_NOT_SUPPORTED.
             if( osName.equals("Windows XP") || osName.equals("Windows 2000") ||
            		osName.equals("Windows 2003") || osName.equals("Windows NT") ||
             		osName.equals("Windows Vista") || osName.equals("Windows Me") ||
             		osName.equals("Windows 98") || osName.equals("Windows 95") ||
             		osName.startsWith("Windows NT") || osName.equals("Windows 7"))
             {
            	 if( portName.startsWith(UsbPort_PREFIX) )
                 {
            		 ByCommPort result = new ByCommPortWindowsUSB(portName, portSettings);
            		 logger.methodEnd(result);
            		 return result;
                 } else if( portName.startsWith(ParallelPort_PREFIX) )
                 {
                	 ByCommPort result =new ByCommPortWindowsParallel(portName, portSettings);
                	 logger.methodEnd(result);
                	 return result;
                 }else if( portName.startsWith(SerialPort_PREFIX) )
                 {
                	 ByCommPort result =  new ByCommPortWindowsSerial(portName, portSettings);  
                	 logger.methodEnd(result);
                	 return result;
                 }
             } else if( !osName.equals("Linux") )
             {
            	 logger.error("BySharedPortException: Port type specified is not supported");
            	 throw new BySharedPortException("Port type specified is not supported",BySharedPortException.PRINTER_TYPE_NOT_SUPPORTED);
             }
             // Linux, or a Windows port name not matched above
        	 if( portName.startsWith(UsbPort_PREFIX) )
             {
        		 ByCommPort result =  new ByCommPortLinuxUSB(portName, portSettings);  
        		 logger.methodEnd(result);
        		 return result;
             } 
        	 else if( portName.startsWith(ParallelPort_LINUX_PREFIX) )
             {
            	 ByCommPort result =  new ByCommPortLinuxParallel(portName, portSettings);
            	 logger.methodEnd(result);
            	 return result;
             } else if( portName.startsWith(SerialPort_LINUX_PREFIX) )
             {
            	 ByCommPort result =  new ByCommPortLinuxSerial(portName, portSettings);
            	 logger.methodEnd(result);
            	 return result;
             } 
             	// Reached when the name matches no prefix for this OS, and reported as
             	// OS_TYPE_NOT_SUPPORTED even then.
             	logger.error("BySharedPortException: The OS you are using is not supported unless you use By's Ethernet printer");
                throw new BySharedPortException("The OS you are using is not supported unless you use By's Ethernet printer",BySharedPortException.OS_TYPE_NOT_SUPPORTED);
                
         }
    }
	
	
			
	// tests if a referenceHolder exists for a port
	// if it exists then it returns it
	// else it creates one and returns it
	// adds the reference holder to the global holder list
	public synchronized PortInstanceHolder getPortInstanceHolder(
			String portName, String portSettings) throws BySharedPortException {
		// Names match exactly and case-sensitively, and the first match wins; a null name throws
		// NullPointerException.
		List<Object> methodParams = new ArrayList<Object>();
		methodParams.add(portName);
		methodParams.add(portSettings);
		logger.methodBegin(methodParams);

		PortInstanceHolder rtnReferenceHolder = null;
		PortInstanceHolder indexedReferenceHolder = null;

		// try and find a previous port reference holder
		for (int i = 0; i < referenceHolders.size(); ++i) {
			indexedReferenceHolder = (PortInstanceHolder) referenceHolders.elementAt(i);
			if (portName.equals(indexedReferenceHolder.getPortName())){
				rtnReferenceHolder = indexedReferenceHolder;
				break;
			}
		}
		
		// if we can't find an existing PortInstanceHolder then add new one
		if (rtnReferenceHolder == null) {
			// The usage count is kept by checkOut and checkIn alone.
			rtnReferenceHolder = new PortInstanceHolder(portName, portSettings);
			referenceHolders.addElement(rtnReferenceHolder);
		} else {
			// better check the settings match
			if (!portSettings.equals(rtnReferenceHolder.getPortSettings())) {
				// Settings must match as exact strings.
				logger.error("BySharedPortException: Port already opened using different settings");
				throw new BySharedPortException("Port already opened using different settings",BySharedPortException.PORT_SETTINGS_MALFORMED);
			}
		}
		
		// if we get this far then we have a PortInstanceHolder either
		// from an existing port or a new one
		logger.methodEnd(rtnReferenceHolder);
		
		return rtnReferenceHolder;
	}
	
	
	// tells whether a holder for the port name is in the list
	 public synchronized boolean getPortInstanceIfExistInHolder( String portName)
	 {
		 	// Only reports presence; unlike getPortInstanceHolder it never adds a holder.
		 	List<Object> methodParams = new ArrayList<Object>();
			methodParams.add(portName);
			logger.methodBegin(methodParams);

			PortInstanceHolder indexedReferenceHolder = null;
			
			// we try and find whether a referenceHolder exists
			for( int i=0; i < referenceHolders.size(); ++i)
			{
				indexedReferenceHolder = (PortInstanceHolder)referenceHolders.elementAt(i);
				if( portName.equals(indexedReferenceHolder.getPortName()) )
				{
					// we can just exit the loop because the reference holder exists
					logger.methodEnd(true);
					return( true );
				}
			}
			logger.methodEnd(false);
			return( false );
	 }
	 

	// gets rid of a reference to another holder of a port/printer instance
	// removes the reference holder from the global holder list
	public synchronized void releasePortInstanceHolder(PortInstanceHolder referenceHolder)
	{		
		List<Object> methodParams = new ArrayList<Object>();
		methodParams.add(referenceHolder);
		logger.methodBegin(methodParams);
		
		// A holder still in use stays listed, so later requests for that name get it again.
		if( referenceHolder.getUsageCount() == 0)
		{
			referenceHolders.removeElement(referenceHolder);
		}

		logger.methodEnd();
	}
	

	//////////////////////
	// Static functions //
	//////////////////////
	
	// this is the function is called from outside this class
	// to get access to global instance of this class
	public synchronized static StaticPortSharedHolder getInstance()
	{

		// The instance is created when the class loads, so this never returns null.
		logger.methodBegin(null);
		logger.methodEnd(ByNativeSharedPort);
		return( ByNativeSharedPort);

	}
	
	///////////////////////////
    // Private static stuff //
    ///////////////////////////
	
	// prefixes for different port names
    
	private static final String Ethernet_PREFIX = "SOCKET:";
    /**
     * Prefixes are matched case-sensitively with startsWith: "COM1" is serial but "com1" matches
     * nothing, and "/dev/ttyS0" matches while "/dev/ttyUSB0" does not.
     */
    private static final String SerialPort_PREFIX = "COM";
    private static final String SerialPort_LINUX_PREFIX = "/dev/ttyS";
    private static final String ParallelPort_PREFIX = "LPT";
    private static final String ParallelPort_LINUX_PREFIX = "/dev/lp";
    private static final String UsbPort_PREFIX = "USB";
    
    
	/**
	 * Must stay above ByNativeSharedPort: static fields initialize in text order and the private
	 * constructor calls the logger, so moving this below would leave it null there.
	 */
	static JposLogger logger = (JposLogger) JposLogger.getLogger(StaticPortSharedHolder.class.getName());

    // this defines a static instance which we run everything from
    // eg StaticPortSharedHolder.getInstance().getPortInstanceHolder(String portName, String portSettings)
    private static StaticPortSharedHolder ByNativeSharedPort = new StaticPortSharedHolder();
	
	// protected for internal ref only
	protected Vector referenceHolders;
}
