/*
 * Maps device category names to statistics group names using two index-aligned arrays, where entry
 * i of CATEGORY_NAME pairs with entry i of CATEGORY_GROUP_NAME. The no-argument constructor keeps
 * a built-in two-entry table. The device constructor loads pairs from an XML settings resource
 * through editTable and falls back to a shared file. getCategoryGroup looks up from a category to
 * its group, and getCategorys looks up from a group back to its categories.
 */
package com.alratia.jpos192.statistics;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;

public class CategoryGroup implements JposConst {
	/**
	 * Default table: POSPrinter pairs with Printer, CashDrawer with CashDrawer. It must stay the
	 * same length as CATEGORY_GROUP_NAME, because lookups index both arrays with one counter.
	 */
	protected String [] CATEGORY_NAME = { "POSPrinter", "CashDrawer"};
	
	protected String [] CATEGORY_GROUP_NAME = { "Printer", "CashDrawer"};
	static JposLogger logger = (JposLogger) JposLogger.getLogger(CategoryGroup.class.getName());
	
	public CategoryGroup() {
		logger.methodBegin(null);
		logger.methodEnd();
		
	}
	
	public CategoryGroup(String deviceName) {
		List<Object> list = new ArrayList<Object>();
		list.add(deviceName);
		logger.methodBegin(list);
		
		// A single empty pair lets lookups still run, mapping every name to itself, if both files
		// fail or hold no nodes.
		CATEGORY_NAME = new String[1];
		CATEGORY_GROUP_NAME =  new String[1];
		CATEGORY_NAME[0] = new String();
		CATEGORY_GROUP_NAME[0] = new String();
		
		String fName = new String() ;
		
		// For example, deviceName "POSPrinter" gives .../settings/POSPrinter.xml, which is read
		// under root node Device.
		fName = new String( "/com/alratia/jposcommon/statistics/settings/" +deviceName + ".xml");
		try {
			editTable( fName, "Device") ;
			logger.methodEnd();
		}
		catch( JposException e) {
			e.printStackTrace() ;
			
			// fall back to the common statistics settings
			fName = new String( "/com/alratia/jposcommon/statistics/settings/statistics.xml");
			logger.error(fName + "JposException: " + e);
			try {
				editTable(fName, "Statistics") ;
				logger.methodEnd();
			}
			catch( JposException ee) {
				ee.printStackTrace() ;
				logger.jposError(ee.toString());
				logger.methodEnd();	
			}
		}
		
	}
	
	/**
	 * Parser failures are logged and rethrown before either array is replaced, so the caller's
	 * fallback starts from the previous table. Zero CategoryGroup children also leave the table
	 * unchanged.
	 */
	protected void editTable(String fName, String rootNode) throws JposException 
	{
		List<Object> list = new ArrayList<Object>();
		list.add(fName);
		list.add(rootNode);
		logger.methodBegin(list);
		
		XMLPars fParser = null;
		fParser = new XMLPars(1);
		try {
			fParser.parse(fName) ;
		}
		catch( JposException e) {
			logger.jposError(e.toString());
			throw e;
		}
		
		try {
			fParser.readRootNode(rootNode) ;
		} 	
		catch( JposException e) {
			logger.jposError(e.toString());
			throw e;
		}
		
		try {
			fParser.movePointerToChildNodeByName( "CategoryGroup") ;
		}	
		catch( JposException e) {
			logger.jposError(e.toString());
			throw e;
		}
		int nodesCount = fParser.getNodesCount() ;
		if( nodesCount == 0 )	
		{
			logger.methodEnd();
			return;
		}	
			
		CATEGORY_NAME = new String[ nodesCount] ;
		CATEGORY_GROUP_NAME = new String[ nodesCount] ;
		
		int j = 0;
		while( fParser.hasMoreNodes() ) {
			CATEGORY_NAME[ j] = new String(fParser.getCurrentAttributeValue("Name")) ;
			logger.debug("CATEGORY_NAME[j]: " + CATEGORY_NAME[ j]);
			CATEGORY_GROUP_NAME[ j] = new String(fParser.getCurrentAttributeValue("Value")) ;
			j++;
		}
		logger.methodEnd();
	}
	
	/**
	 * Linear search where the first match wins. With the default table "POSPrinter" returns
	 * "Printer", while an unknown name such as "Scanner" comes back unchanged.
	 */
	public String getCategoryGroup(String categoryName)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(categoryName);
		logger.methodBegin(list);
		int i = 0;
		for( i = 0; i< CATEGORY_NAME.length; i++) {
			if( CATEGORY_NAME[i].equals( categoryName))	{
				logger.methodEnd(CATEGORY_GROUP_NAME[i]);
				return CATEGORY_GROUP_NAME[i];
			}
		}
		
		logger.methodEnd(categoryName);
		return categoryName;
	}
	
	/**
	 * Returns the categories of groupName in table order, so "Printer" gives {"POSPrinter"}. With
	 * no match it returns {groupName}.
	 */
	public String[] getCategorys( String groupName) {
		List<Object> list = new ArrayList<Object>();
		list.add(groupName);
		logger.methodBegin(list);
		
		int categoryCount = getCategoryCount( groupName) ;
		
		String[] categoryList = new String[1];
		
		if( categoryCount == 0 ) {
			categoryList = new String[1];
			categoryList[0] = groupName ;
		}	
		else {
			int j = 0;
			categoryList = new String[categoryCount];
			for (int i = 0; i < CATEGORY_GROUP_NAME.length; i++) {	
				
				if (CATEGORY_GROUP_NAME[i].equals(groupName)) {	
					categoryList[j] = CATEGORY_NAME[i];
					j++;
				}
			}		
		}	
		logger.methodEnd(categoryList);
		return categoryList;
	}
	
	private int getCategoryCount( String groupName) {
		List<Object> list = new ArrayList<Object>();
		list.add(groupName);
		logger.methodBegin(list);
		
		int i = 0;
	
		int Counter = 0;

		for (i = 0; i < CATEGORY_NAME.length; i++)
		{
			if (CATEGORY_GROUP_NAME[i].equals(groupName))
			{
                Counter++;
			}
		}
		logger.methodEnd(new Integer(Counter));
		return(Counter);
	}
}
