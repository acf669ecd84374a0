/*
 * Creates JavaPOS service objects for POS printer and cash drawer devices from configuration
 * entries and caches them per logical name. createInstance first returns any cached service.
 * Otherwise it copies the entry's properties into a JposSettings object, loads the class named by
 * the serviceClass property and calls that class's public constructor taking JposSettings. Any
 * failure while building the settings or the service, including a property of the wrong type or a
 * missing device category, is rethrown as a JposException with JPOS_E_NOSERVICE. Reading the
 * predefined image setting may also rewrite the XML registry so that a one-time download flag is
 * switched off.
 */
package com.alratia.jpos192;

import com.alratia.jpos192.logger.JposLogger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

public class ServiceInstanceFactory implements JposServiceInstanceFactory {
    static JposLogger logger = (JposLogger) JposLogger.getLogger(ServiceInstanceFactory.class.getName());
    
    public static final int DEVICE_TYPE_POSPRINTER = 1;
    public static final int DEVICE_TYPE_CASHDRAWER = 2;
    
    public ServiceInstanceFactory () {
        logger.methodBegin(null);
        logger.methodEnd();
    }
    
    public JposServiceInstance createInstance (String logicalName, JposEntry entry) throws JposException {
        List<Object> list = new ArrayList<Object> ();
        list.add(logicalName);
        list.add(entry);
        logger.methodBegin(list);
        

        // The cache is static, so all factory instances share it. A later call with the same
        // logical name gets the first service back even if its entry has changed, because nothing
        // in this class removes entries.
        JposServiceInstance existingInstance = (JposServiceInstance) existingInstances.get(logicalName);
        if (existingInstance != null) {
            logger.methodEnd(existingInstance);
            return existingInstance;
        }
        
        // create a new instance
        if (!entry.hasPropertyWithName("serviceClass")) {
            // Checked up front, so a missing class name fails with its own message instead of the
            // generic one from the catch below.
            logger.jposError("The JposEntry does not contain the 'serviceClass' property");
            throw new JposException(JposConst.JPOS_E_NOSERVICE, "The JposEntry does not contain the 'serviceClass' property");
        }
        JposServiceInstance serviceInstance = null;
        
        try {
        	
        	JposSettings jposSettings = new JposSettings();//all the parameters are stored at here 
        	// Each cast below throws ClassCastException when a property holds another type, and
        	// the catch turns that into JPOS_E_NOSERVICE.
        	jposSettings.setDeviceCatagory((String) entry.getPropertyValue("deviceCategory"));
        	jposSettings.setDeviceClassName((String) entry.getPropertyValue("deviceClassName"));
        	jposSettings.setLogicalDeviceName((String) entry.getPropertyValue("logicalName"));
        	jposSettings.setProductDescription((String) entry.getPropertyValue("productDescription"));
        	jposSettings.setProductName((String) entry.getPropertyValue("productName"));
        	jposSettings.setPortName((String) entry.getPropertyValue( "portName" ));
        	jposSettings.setPortSettings((String) entry.getPropertyValue( "portSettings" ));
        	
			// This value is cast and passed on without a null check, unlike the optional
			// properties that follow.
			jposSettings.setDrawerOpenedOnSignalLow( (Boolean) entry.getPropertyValue("drawerOpenedOnSignalLow"));
			
			// Optional properties are copied only when present; otherwise JposSettings keeps its
			// own value.
			Object temp = entry.getPropertyValue( "timeout" );
			if ( temp != null )
				jposSettings.setTimeout((Long) temp);
			
			temp = entry.getPropertyValue( "errorResponseTimeout" );
			if ( temp != null )
				jposSettings.setErrorResponseTimeout((Long) temp);
			
			temp = entry.getPropertyValue( "statusTimeout" );
			if ( temp != null )
				jposSettings.setStatusTimeout((Long) temp);
			
			temp = entry.getPropertyValue( "statusTimeDelay" );
			if ( temp != null )
				jposSettings.setStatusTimeDelay((Long) temp);
			
			temp = entry.getPropertyValue( "cashDrawer1" );
			if ( temp != null )
				jposSettings.setCashDrawer1((Boolean) temp);
			
			temp = entry.getPropertyValue( "TST2SideMode" );
			
			// TST2SideMode is the one optional property given an explicit fallback, 0, when it is
			// absent.
			if ( temp != null )
			    jposSettings.setTST2SideMode((Integer) temp);
			else
			    jposSettings.setTST2SideMode( 0 );
			
			temp = entry.getPropertyValue( "TST2SidePaperDetect" );
		    if ( temp != null )
		    	jposSettings.setTST2SidePaperDetect((Integer) temp);
			
			// An empty string is skipped as well as an absent value; any other value that is not
			// an Integer fails the cast.
			temp = entry.getPropertyValue( "Split Mode Minimum Receipt Length Dot" );
			if ( temp != null )
				if(!"".equals(temp))
					jposSettings.setSplitModeMinimumReceiptLengthDot((Integer) temp);
		    
			temp = entry.getPropertyValue( "TSTBackLine1Attributes" );
		    if ( temp != null )
		    	jposSettings.setTSTBackLine1Attributes((Integer) temp);
		    
		    temp = entry.getPropertyValue( "TSTBackLine1Text" );
		    if ( temp != null )
		    	jposSettings.setTSTBackLine1Text((String) temp);
		    
		    temp = entry.getPropertyValue( "TSTBackLine2Attributes" );
            if ( temp != null )
                jposSettings.setTSTBackLine2Attributes((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTBackLine2Text" );
            if ( temp != null )
            	jposSettings.setTSTBackLine2Text((String) temp);
            
            temp = entry.getPropertyValue( "TSTEndTransactionAutoKnife" );
            if ( temp != null )
            	jposSettings.setTSTEndTransactionAutoKnife((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTFrontLine1Attributes" );			
            if ( temp != null )
		        jposSettings.setTSTFrontLine1Attributes((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTFrontLine2Attributes" );
            if ( temp != null )
                jposSettings.setTSTFrontLine2Attributes((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTFrontLine1Text" );
            if ( temp != null )
            	jposSettings.setTSTFrontLine1Text((String) temp);
            
            temp = entry.getPropertyValue( "TSTFrontLine2Text" );
            if ( temp != null )
            	jposSettings.setTSTFrontLine2Text((String) temp);
            
            temp = entry.getPropertyValue( "TSTOrientation" );
            if ( temp != null )
                jposSettings.setTSTOrientation((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTPreDefinedTextBack" );
            if ( temp != null )
            	jposSettings.setTSTPreDefinedTextBack((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTPreDefinedTextFront" );
            if ( temp != null )
            	jposSettings.setTSTPreDefinedTextFront((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTPreDefReprint" );
            if ( temp != null )
            	jposSettings.setTSTPreDefReprint((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTPrintSides" );
            if ( temp != null )
            	jposSettings.setTSTPrintSides((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTReprintAttrib1" );
            if ( temp != null )
            	jposSettings.setTSTReprintAttrib1((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTReprintAttrib2" );
            if ( temp != null )
            	jposSettings.setTSTReprintAttrib2((Integer) temp);
            
            temp = entry.getPropertyValue( "TSTReprintLine1" );
            if ( temp != null )
            	jposSettings.setTSTReprintLine1((String) temp);
            
            temp = entry.getPropertyValue( "TSTReprintLine2" );
            if ( temp != null )
            	jposSettings.setTSTReprintLine2((String) temp);
            
            temp = entry.getPropertyValue( "TSTReprintOnError" );
            if ( temp != null )
                jposSettings.setTSTReprintOnError((Integer) temp);
            
            // Only the first predefined image is read from the entry here, and reading it may
            // rewrite the registry file as a side effect.
            setImageNameToJposSetting(jposSettings,entry,"TSTPreDefinedImage1");
        	
			// A null category throws NullPointerException here, which the catch below handles.
			// Categories other than these two leave serviceInstance null, and the check after the
			// try rejects them.
			if( jposSettings.getDeviceCatagory().equals("POSPrinter")) {
				String s1 = (String)entry.getPropertyValue("serviceClass"); 
				Class tmpclass = Class.forName(s1);
				Class aclass[] = {JposSettings.class};
				Object arglist[] = {jposSettings}; 
				// getConstructor finds only a public constructor taking exactly JposSettings, and
				// the cast passes only if the class implements JposServiceInstance.
				Constructor ct = tmpclass.getConstructor(aclass);
				serviceInstance = (JposServiceInstance) ct.newInstance(arglist);
			}
			else if(jposSettings.getDeviceCatagory().equals("CashDrawer")) {				
				// Only cash drawers read connectorPin. It is set before the service is built so
				// that the constructor sees it.
				jposSettings.setConnectorPin((Boolean) entry.getPropertyValue("connectorPin"));
				String s1 = (String)entry.getPropertyValue("serviceClass"); 
				Class tmpclass = Class.forName(s1);
				Class aclass[] = {JposSettings.class};
				Object arglist[] = {jposSettings}; 
				Constructor ct = tmpclass.getConstructor(aclass);
				serviceInstance = (JposServiceInstance) ct.newInstance(arglist);				
			}
		} catch (Exception e) {
			logger.jposError("JposConst.JPOS_E_NOSERVICE, Could not create the service instance! " + e);
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "Could not create the service instance!", e);
		}
        if (serviceInstance == null) {
            logger.jposError("JposConst.JPOS_E_NOSERVICE, Unsupported device category for the service instance!");
            throw new JposException(JposConst.JPOS_E_NOSERVICE, "Unsupported device category for the service instance!");
        }
        // Only services that were built successfully are cached, so a failed call can be retried
        // with the same logical name.
        existingInstances.put(logicalName, serviceInstance);
        logger.methodEnd(serviceInstance);
        return serviceInstance;
    }
    
    private void setImageNameToJposSetting(JposSettings jposSettings,JposEntry entry,String propertyName) {
        String value =(String) entry.getPropertyValue(propertyName);
        // A null or empty value skips both the setting and the registry rewrite.
        if( value == null || value.equals("")) {
            return;
        }
        if( propertyName.equals("TSTPreDefinedImage1")) {
            // toString is called on the flag property directly, so an entry without it throws
            // NullPointerException outside the try below, and that exception reaches
            // createInstance's catch. Boolean.parseBoolean is true only for the text true in any
            // letter case; any other text leaves the image unset.
            String isReDownload = entry.getPropertyValue("TSTPreDefinedImage1ReDownload").toString();
            if(Boolean.parseBoolean(isReDownload)) {
                jposSettings.setTSTPreDefinedImage1(value);
            }
        } else if( propertyName.equals("TSTPreDefinedImage2") ) {
            jposSettings.setTSTPreDefinedImage2(value);
        } else if( propertyName.equals("TSTPreDefinedImage3") ) {
            jposSettings.setTSTPreDefinedImage3(value);
        }
        // Runs whenever the image value is non-empty, whatever the flag was, so the flag is stored
        // as false afterwards.
        try {
            entry.modifyPropertyValue("TSTPreDefinedImage1ReDownload", false);
            // Rebuilds the full entry list with the modified entry first, then every loaded entry
            // whose logical name differs. The save therefore replaces the old copy of this entry
            // instead of adding a duplicate.
            Vector v = new Vector();
            v.add(entry);
            SimpleXmlRegPopulator srp = new SimpleXmlRegPopulator();
            srp.load();
            Enumeration e = srp.getEntries();
            while (e.hasMoreElements()) { 
                JposEntry se = (JposEntry) e.nextElement();
                if (!se.getLogicalName().equals(entry.getLogicalName())) {
                    v.add(se);
                }
            }
            srp.save(v.elements());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Maps each logical device name to its created service instance; Hashtable synchronizes each
     * single get and put call.
     */
    private static Hashtable existingInstances = new Hashtable(); 
}
