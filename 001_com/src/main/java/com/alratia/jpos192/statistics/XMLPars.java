/*
 * Loads XML into a Xerces DOM from a classpath resource, a file or a literal string, then walks it
 * with one cursor. readRootNode picks the first element with a tag, the pointer methods move down
 * by Name attribute and back up, and hasMoreNodes, hasMoreNodeElements and
 * getCurrentAttributeValue step through children and grandchildren of the current node. Other
 * methods build a new document through depth-indexed element and text slots and serialize it to a
 * string or file. File input, text input and string output also pass through one cached validating
 * SAX reader, whose schema resolveEntity picks from m_iParseMode.
 */
package com.alratia.jpos192.statistics;

import com.alratia.jpos192.JposExceptionEx;
import com.alratia.jpos192.logger.JposLogger;
import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.jaxp.SAXParserFactoryImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.DOMSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jpos.JposConst;
import jpos.JposException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Serves as both entity resolver and error handler of its own SAX reader, so the schema supplied
 * and the handling of validation errors both come from this class.
 */
public class XMLPars implements JposConst, EntityResolver, ErrorHandler
{
	static JposLogger logger = (JposLogger) JposLogger.getLogger(XMLPars.class
			.getName());

	/**
	 * Values of the constructor's resource argument; parse reads its filename as a classpath
	 * resource path, a file system path, or the XML text itself accordingly.
	 */
	public final static int RESOURCE_JAR = 1;
	public final static int RESOURCE_SAVE = 2;
	public final static int RESOURCE_TEXT = 3;
	
	protected int       		m_iResource; 				// resource type
	protected Document  		m_objDocument;				// DOM document
	/**
	 * Build slots: slot i-1 holds the pending element, and m_objText the pending text, for depth
	 * i; createEmptyDocument resizes both arrays to cnt+1.
	 */
	protected Element[] 		m_objElement = new Element[1];	// serialize element
	protected Text[]    		m_objText = new Text[1];	    // serialize text
	protected String    		m_strFileName; 				// filename
	protected String    		m_strTopTagName;			// top tag name
	protected String    		m_strNodeName; 				// current tag name
	protected Node      		m_objNode; 					// current Node
	protected NodeList  		m_objNodeList; 				// List of current node and under this
	protected NodeList  		m_objMoreNodeList;			// List of one depth 
	protected int       		m_iLevel; 					// hierarchy level
	/**
	 * m_iIndex is the position in m_objNodeList of the child chosen by hasMoreNodes, m_iNodeIndex
	 * the position in m_objMoreNodeList of the grandchild chosen by hasMoreNodeElements; -1 means
	 * none is chosen.
	 */
	protected int       		m_iIndex;				 	// Index of m_objNodeList
	protected int       		m_iNodeIndex;				// Index of m_objMoreNodeList
	protected XMLReader 		m_xmlReader; 				// XMLReader
	protected int       		m_iParseMode;  				// XML parser operation mode
  		
	/**
	 * Schema resource paths paired with the parse modes that resolveEntity maps to them; the
	 * switch there uses the literals 1 to 4, so these numbers must stay in step with it.
	 */
	protected static String SCHEMA_UPOSSTAT  = "/com/alratia/jposcommon/statistics/settings/uposstat.xsd";
	protected static int    PARSEMODE_UPOSSTAT  = 1;
	protected static String SCHEMA_SAVEDATA  = "/com/alratia/jposcommon/statistics/settings/savedata.xsd";
	protected static int    PARSEMODE_SAVEDATA  = 2;
	protected static String SCHEMA_DEVICE  = "/com/alratia/jposcommon/statistics/settings/device.xsd";
	protected static int    PARSEMODE_DEVICE    = 3;
	protected static String SCHEMA_STATISTICS  = "/com/alratia/jposcommon/statistics/settings/statistics.xsd";
	protected static int    PARSEMODE_STATISTICS    = 4;
	
	protected DOMParser m_parser;

	/**
	 * Constructor
	 */
	public XMLPars(int resource)
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(resource);
		logger.methodBegin(logspara);
		
		m_iResource        = RESOURCE_JAR;
		m_objDocument      = null;
		m_strFileName      = new String();
		m_strTopTagName    = new String();
		m_strNodeName      = new String();
		m_objNode          = null;
		m_objNodeList      = null;
		m_objMoreNodeList  = null;
		m_iLevel           = 0;
		m_iIndex           = -1;
		m_iNodeIndex       = -1;
		m_xmlReader        = null;
		m_iParseMode       = 0;
		// One DOM parser is reused for every parse call on this object.
		m_parser           = new DOMParser();
		// Do not resolve external entities in parsed documents
		try{
			m_parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			m_parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			m_parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch(Exception e)
		{
			logger.error("Parser feature not supported: " + e);
		}

  		// The resource kind is fixed for the object's life; nothing else here assigns m_iResource.
  		m_iResource        = resource;
  		logger.methodEnd();
		
		return;
	}

	/**
	 * Parse XML file
	 *
	 * @arg filename
	 */
	public void parse(String filename) throws JposException
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(filename);
		logger.methodBegin(logspara);
		
		// The previous document and cursor are discarded first, so after a failure, or after empty
		// text input, m_objDocument stays null and readRootNode then reports that no document
		// exists.
		m_objDocument      = null;
		m_objNode          = null;
		m_iLevel           = 0;
		m_iIndex           = -1;
		m_iNodeIndex       = -1;

		// File open
		m_strFileName = filename;
		InputStream data = null;
		InputStream data_sub = null;
		
		if( m_iResource == RESOURCE_JAR ){
			try{
				// input setup
				data = getClass().getResourceAsStream(m_strFileName);
				data = new BufferedInputStream(data);
				// Only the last path segment picks the mode: "/x/statistics.xml" gives
				// PARSEMODE_STATISTICS and any other name gives PARSEMODE_DEVICE. Resource input
				// skips the validating SAX pass below.
				String checkFileName = m_strFileName.substring(m_strFileName.lastIndexOf("/") + 1,m_strFileName.length());
				
				if(checkFileName.equals("statistics.xml"))
				{
					m_iParseMode = PARSEMODE_STATISTICS;
				}
				else
				{
					m_iParseMode = PARSEMODE_DEVICE;
				}
			}
			catch(Throwable e)
			{
				logger.jposError("A resource wasn't opened. ("+m_strFileName+")");

				throw JposExceptionEx.getObject(JPOS_E_FAILURE, "A resource wasn't opened. ("+m_strFileName+")");
			}
		}
		else if( m_iResource == RESOURCE_SAVE ){
			try{
				File file = new File(m_strFileName);
				data = new FileInputStream(file);
				// Two streams are opened on the same file because the SAX pass and the DOM build
				// below each read one stream to its end.
				data_sub = new FileInputStream(file);
				m_iParseMode = PARSEMODE_SAVEDATA;
			}
			catch(Throwable e){
				logger.jposError("A saved file wasn't opened. ("+m_strFileName+")");

				throw JposExceptionEx.getObject(JPOS_E_FAILURE, "A saved file wasn't opened. ("+m_strFileName+")");
			}
		}
		else if( m_iResource == RESOURCE_TEXT ){
			// Empty text returns without building a document.
			if( filename.length() <= 0 ){
				logger.methodEnd();
				return;
			}
			try{
				// getBytes uses the platform default charset, so the text is parsed as bytes in
				// that encoding.
				data = new ByteArrayInputStream(m_strFileName.getBytes());
				data_sub = new ByteArrayInputStream(m_strFileName.getBytes());
				m_iParseMode = PARSEMODE_SAVEDATA;
			}
			catch(Throwable e){
				logger.jposError("A saved file wasn't opened. ("+m_strFileName+")");
				throw JposExceptionEx.getObject(JPOS_E_FAILURE, "A saved file wasn't opened. ("+m_strFileName+")");
			}
		}

		try{
			// For file and text input a validating SAX pass runs before the DOM build; error and
			// warning in this class only log, so problems they receive do not by themselves stop
			// this pass.
			if( m_iResource != RESOURCE_JAR ){
				InputSource inputsource = new InputSource(data_sub);
				XMLReader  xmlreader = getXMLReader();
				xmlreader.parse(inputsource);
			}
			
			InputSource inputsource = new InputSource(data);
			m_parser.parse(inputsource);
			m_objDocument = m_parser.getDocument(); 
			
			data.close();
			if( m_iResource != RESOURCE_JAR ){
				data_sub.close();
			}
		}
		catch(Exception e)
		{
			// Any exception from either parse pass is rethrown as JPOS_E_FAILURE.
			logger.jposError("It failed in the Pershing." + e);
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, "It failed in the Pershing.");
		}
		finally
		{
			try{ if( data != null ) data.close(); }catch(Exception ce){ logger.error("close: " + ce); }
			try{ if( data_sub != null ) data_sub.close(); }catch(Exception ce){ logger.error("close: " + ce); }
		}

		logger.methodEnd();
		return;
	}

	/**
	 * Read JavaPOS Statistics
	 */
	public void readRootNode(String roottagname) throws JposException
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(roottagname);
		logger.methodBegin(logspara);
		
		if( m_objDocument == null )
		{
			logger.jposError("Document doesn't exist.");
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, "Document doesn't exist.");
		}

		m_strTopTagName    = roottagname;
		m_objNode          = null;
		m_iLevel           = 0;
		m_iIndex           = -1;
		m_iNodeIndex       = -1;
		try{
			// Only the first element with the tag is used; when none exists item(0) is null,
			// getChildNodes throws, and the catch reports the node as missing.
			NodeList nodelist = m_objDocument.getElementsByTagName(m_strTopTagName);
			m_objNode = nodelist.item(0);
			m_objNodeList = m_objNode.getChildNodes();
			m_strNodeName = m_strTopTagName;
			// The root becomes level 0 with no child or grandchild selected.
			m_objMoreNodeList = null;
		}
		catch(Exception e)
		{
			logger.jposError("node doesn't exist." + e);
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, roottagname + " node doesn't exist.");
		}

		logger.methodEnd();
		return;
	}

	/**
	 * Move to child node
	 */
	public void movePointerToChildNodeByName(String nodename) throws JposException
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(nodename);
		logger.methodBegin(logspara);
		
		if( m_objDocument == null )
		{
			logger.jposError("Document doesn't exist.");
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, "Document doesn't exist.");
		}

		if( m_objNode == null )
		{
			logger.jposError("A node doesn't exist.");
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, "A node doesn't exist.");
		}

		// The current node is cleared before the search, so when no child matches, the cursor is
		// left without a node and later moves fail until readRootNode is called again;
		// m_objNodeList still holds the old children during the loop.
		m_objNode       = null;
		m_iIndex        = -1;
		m_iNodeIndex    = -1;

		for( int x = 0 ; x < m_objNodeList.getLength() ; x++ )
		{
			Node node = m_objNodeList.item(x);
			if( node.getNodeType() == Node.ELEMENT_NODE){
				Element elm = (Element)node;
				// Get real "Name" value
				String strNodeName = elm.getAttribute("Name");
				// Children are matched on their Name attribute, not on their tag name.
				if( strNodeName.equals(nodename) ){
					m_objNode = m_objNodeList.item(x);
					m_objNodeList = m_objNode.getChildNodes();
					m_objMoreNodeList = null;
					// m_iLevel counts descents below the root so returnPointerToParentNode knows
					// where to stop.
					m_iLevel++;
					m_strNodeName = nodename;
					logger.methodEnd();
					return;
				}
			}
		}

		logger.jposError("node doesn't exist.");
		throw JposExceptionEx.getObject(JPOS_E_FAILURE, nodename + " node doesn't exist.");
	}

	/**
	 * Move to parent node
	 */
	public void returnPointerToParentNode() throws JposException
	{
		logger.methodBegin(null);
		
		if( m_objNode == null )
		{
			logger.jposError("A node doesn't exist.");
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, "A node doesn't exist.");
		}

		// At the root level the call does nothing, so extra returns cannot climb above the node
		// chosen by readRootNode.
		if( m_iLevel <= 0 )
		{
			logger.methodEnd();
			return;
		}

		// After moving up, the child list is the parent's and both indices are reset, so iteration
		// starts again from its first child.
		m_objNode = m_objNode.getParentNode();
		m_objNodeList = m_objNode.getChildNodes();
		m_objMoreNodeList = null;
		m_iLevel--;
		m_iIndex = -1;
		m_iNodeIndex = -1;

		logger.methodEnd();
		return;
	}

	/**
	 * Get nodes count
	 */
	public int getNodesCount()
	{
		logger.methodBegin(null);
		
		int nodecnt = 0;

		if( m_objNode == null )
		{
			logger.methodEnd(0);
			return 0;
		}

		// Count the number of child nodes
		for( int x = 0 ; x < m_objNodeList.getLength() ; x++ )
		{
			Node node = m_objNodeList.item(x);
			// Only element children count; for <a> <b/> <c/> </a> the list has five nodes (three
			// whitespace text nodes, b and c) and the result is 2.
			if( node.getNodeType() == Node.ELEMENT_NODE)
			{
				nodecnt++;
			}
		}

		logger.methodEnd(nodecnt);
		return nodecnt;
	}

	/**
	 * Check whether if there still exist nodes
	 */
	public boolean hasMoreNodes()
	{
		logger.methodBegin(null);
		
		if( m_objNode == null )
		{
			logger.methodEnd(false);
			return false;
		}

		// Each true result advances m_iIndex to the next element child and clears any grandchild
		// selection, so while(hasMoreNodes()) visits each element child once; on false m_iIndex
		// keeps its last value.
		for( int x = m_iIndex+1 ; x < m_objNodeList.getLength() ; x++ )
		{
			Node node = m_objNodeList.item(x);
			if( node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element elm = (Element)node;
				String strNodeName = elm.getAttribute("Name");
				m_iIndex        = x;
				m_iNodeIndex    = -1;
				m_objMoreNodeList = null;
				logger.methodEnd(true);
				return true;
			}
		}

		logger.methodEnd(false);
		return false;
	}

	/**
	 * Return whether if there is still an Element in the Node
	 */
	public boolean hasMoreNodeElements()
	{
		logger.methodBegin(null);
		
		if( m_objNode == null )
		{
			logger.methodEnd(false);
			return false;
		}

		// Grandchildren can only be walked after hasMoreNodes has chosen a child.
		if( m_iIndex == -1 )
		{
			logger.methodEnd(false);
			return false;
		}

		// The first call for a chosen child loads that child's own child list.
		if( m_iNodeIndex == -1 )
		{
			Node node = m_objNodeList.item(m_iIndex);
			m_objMoreNodeList = node.getChildNodes();
		}

		for( int x = m_iNodeIndex+1 ; x < m_objMoreNodeList.getLength() ; x++ )
		{
			Node node = m_objMoreNodeList.item(x);
	    	if( node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element elm = (Element)node;
				String strNodeName = elm.getAttribute("Name");
				m_iNodeIndex = x;
				logger.methodEnd(true);
				return true;
			}
		}

		// When the grandchildren run out the selection is cleared, so getCurrentAttributeValue
		// reads the chosen child again and the next call restarts from the first grandchild.
		m_iNodeIndex    = -1;
		m_objMoreNodeList = null;

		logger.methodEnd(false);
		return false;
	}

	/**
	 * Attribute value of the present node
	 */
	public String getCurrentAttributeValue(String str)
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(str);
		logger.methodBegin(logspara);
		
		String value = "";

		// An empty string comes back when there is no current node or no chosen child;
		// getAttribute also gives an empty string for a missing attribute.
		if( m_objNode == null )
		{
			logger.methodEnd(value);
			return value;
		}

		if( m_iIndex == -1 )
		{
			logger.methodEnd(value);
			return value;
		}

		Node node;
		// The grandchild is read when one is selected, otherwise the child chosen by hasMoreNodes;
		// both indices only ever stop on element nodes, so the cast below holds.
		if( m_iNodeIndex == -1 )
			node = m_objNodeList.item(m_iIndex);
		else
			node = m_objMoreNodeList.item(m_iNodeIndex);

		Element elm = (Element)node;
		value = elm.getAttribute(str);

		logger.methodEnd(value);
		return value;
	}

	/***************************************/
	/**** Create XML data from a file
        /***************************************/
	/**
	 * Create Empty Document
	 */
	public void createEmptyDocument(int cnt){
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(cnt);
		logger.methodBegin(logspara);
		
		DOMImplementationImpl di = (DOMImplementationImpl)DOMImplementationImpl.getDOMImplementation();
		// A fresh document replaces any parsed one and the cursor is reset.
		m_objDocument = new DocumentImpl();

		m_objNode       = null;
		m_iLevel        = 0;
		m_iIndex        = -1;
		m_iNodeIndex    = -1;
		// cnt is the deepest level to be built; the arrays get cnt+1 slots and values below 1
		// become 1, so cnt=3 allows indices 1 to 4.
		if( cnt < 1 ) cnt = 1;
		m_objElement    = new Element[cnt+1];
		m_objText       = new Text[cnt+1];
		boolean m_bFirst = false;
		for( int count=0 ; count<m_objElement.length ; count++ ){
			m_objElement[count] = null;
			m_objText   [count] = null;
		}

		logger.methodEnd();
	}
	/**
	 * Create Node
	 */ 
	public void createElement(int index, String tagname){
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(index);
		logspara.add(tagname);
		logger.methodBegin(logspara);
		
		if( m_objDocument == null ){
				logger.methodEnd();
			return;
		};
		// index is the 1-based depth; calls with no document, index 0 or below, or index above the
		// slot count are ignored without error.
		if( m_objElement.length < index ){
			logger.methodEnd();
			return;
		}
		if( index <= 0 ){
			logger.methodEnd();
			return;
		};

		// The element and a text node are created together; the text starts as tagname+"txt" until
		// setText replaces it, and is attached only if appendText is called.
		m_objElement[index-1] = m_objDocument.createElement(tagname);
		m_objText[index-1] = m_objDocument.createTextNode(tagname + "txt");		// If you create a tag then a value will be needed

		logger.methodEnd();
	}
	/**
	 * Attach Node
	 */
	public void appendNode(int index){
		// Because this clears slot index-1 and every deeper slot, children must be appended before
		// their parent: createElement(1,"a"), createElement(2,"b"), appendNode(2), appendNode(1)
		// builds <a><b/></a>, while appending 1 first drops the pending child.
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(index);
		logger.methodBegin(logspara);
		
		if( m_objDocument == null ){
			logger.methodEnd();	
			return;
		}
		if( m_objElement.length < index ){
			logger.methodEnd();
			return;
		}
		if( index <= 0 ){
			logger.methodEnd();
			return;
		};

		// If this is the top, the Documentclass should be used for this process
		if( index-1 == 0 ){
			m_objDocument.appendChild ( m_objElement[index-1] );
		}
		else{
			// A deeper element goes onto the element one slot above, which must still be pending
			// there.
			m_objElement[index-2].appendChild ( m_objElement[index-1] );
		}

		// Be sure to delete m_objElement after appendChild
		for( int count=index-1 ; count<m_objElement.length ; count++ )
			m_objElement[count] = null;

		logger.methodEnd();
	}
	/**
	 * Attach Text
	 */
	public void appendText(int index){
		// Text created at depth i is attached to the element at depth i-1, so this must run before
		// appendNode for depth i-1 or any shallower depth clears that element's slot.
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(index);
		logger.methodBegin(logspara);
		if( m_objDocument == null ){
			logger.methodEnd();	
			return;
		}
		if( m_objText.length < index ){
			logger.methodEnd();
			return;
		}
		if( index <= 0 ){
			logger.methodEnd();
			return;
		};

		// If this is the top, the Documentclass should be used for this process
		if( index-1 == 0 ){
			m_objDocument.appendChild ( m_objText[index-1] );
		}
		else{
			// The text slots from index-1 upward are then cleared, as appendNode does for element
			// slots.
			m_objElement[index-2].appendChild ( m_objText[index-1] );
		}

		// Be sure to delete m_objText after appendChild
		for( int count=index-1 ; count<m_objText.length ; count++ )
		    m_objText[count] = null;

		logger.methodEnd();
	}
	/**
	 * Create Attribute
	 */
	public void setAttribute(int index, String attr, String value){
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(index);
		logspara.add(attr);
		logspara.add(value);
		logger.methodBegin(logspara);
		if( m_objDocument == null ){
			logger.methodEnd();	
			return;
		}
		if( m_objElement.length < index ){
			logger.methodEnd();
			return;
		}
		if( index <= 0 ){
			logger.methodEnd();
			return;
		};
		// Only an element still pending in its slot can take attributes; once appendNode has
		// cleared the slot the call is ignored.
		if( m_objElement[index-1] == null ){
			logger.methodEnd();
			return;
		};
		m_objElement[index-1].setAttribute(attr, value);
		logger.methodEnd();
	}
	/**
	 * Create text
	 */
	public void setText(int index, String value){
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(index);
		logspara.add(value);
		logger.methodBegin(logspara);
		if( m_objDocument == null ){
			logger.methodEnd();	
			return;
		}
		if( m_objText.length < index ){
			logger.methodEnd();
			return;
		}
		if( index <= 0 ){
			logger.methodEnd();
			return;
		};
		// Text can only be set before appendText clears its slot; it replaces the placeholder set
		// by createElement.
		if( m_objText[index-1] == null ){
			logger.methodEnd();
			return;
		};
		m_objText[index-1].setNodeValue(value);
		logger.methodEnd();
	}
	/**
	 * Withdraw XML text
	 */
	public String serialize(String encode) throws JposException
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(encode);
		logger.methodBegin(logspara);
		
		DataOutputStream dataoutputstream = null;
		ByteArrayOutputStream bToS = null;
		String strReturn = new String();

		try{
			bToS = new ByteArrayOutputStream();
			dataoutputstream = new DataOutputStream(bToS);
		}
		catch(Throwable e)
		{
			logger.jposError("It failed in the formation of OutputStream." + e);
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, "It failed in the formation of OutputStream.");
		}
		try{
			// The third argument turns on indenting; encode names the declared encoding.
			OutputFormat format = new OutputFormat( m_objDocument, encode, true );
			XMLSerializer xmlseri = new XMLSerializer(dataoutputstream,format);
			DOMSerializer domseri = xmlseri.asDOMSerializer();
			domseri.serialize(m_objDocument);
			// PARSEMODE_UPOSSTAT makes resolveEntity hand the validating reader the uposstat
			// schema for this check of the serialized bytes.
			m_iParseMode = PARSEMODE_UPOSSTAT;
			XMLReader xmlreader = getXMLReader();
			InputSource inputsrc = new InputSource(new ByteArrayInputStream(bToS.toByteArray()));
			xmlreader.parse(inputsrc);
		}
		catch (org.xml.sax.SAXException e) {
			logger.error("SAXException: " + e);
		    e.printStackTrace();
		}
		catch (java.io.IOException e) {
			logger.error("IOException: " + e);
		    e.printStackTrace();
		}
		catch(Exception e)
		{
			logger.jposError("It failed in serialize of XML." + e);
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, "It failed in serialize of XML.");
		}

		// toString decodes the bytes with the platform default charset, whatever encode named.
		strReturn = bToS.toString();

		logger.methodEnd(strReturn);
		return strReturn;
	}

	/**
	 * Withdraw XML text(File output)
	 */
	public void serialize(String encode,String filename) throws JposException{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(encode);
		logspara.add(filename);
		logger.methodBegin(logspara);
		
		FileOutputStream fileoutputstream = null;
		
		// Writes the document straight to the file, replacing its contents, without the SAX check
		// the string version runs.
		try{
			File file = new File(filename);
			fileoutputstream = new FileOutputStream(file);
		}
		catch(Throwable e)
		{
			logger.jposError("It failed in the formation of OutputStream.");
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, "It failed in the formation of OutputStream.");
		}
		try{
			OutputFormat format = new OutputFormat( m_objDocument, encode, true );
			XMLSerializer xmlseri = new XMLSerializer(fileoutputstream,format);
			DOMSerializer domseri = xmlseri.asDOMSerializer();
			domseri.serialize(m_objDocument);
		}
		catch(Exception e)
		{
			logger.jposError("It failed in serialize of XML." + e);
			throw JposExceptionEx.getObject(JPOS_E_FAILURE, "It failed in serialize of XML.");
		}
		finally
		{
			// The file stream is closed whether or not serialization failed.
			try{ fileoutputstream.close(); }catch(Exception ce){ logger.error("close: " + ce); }
		}

		logger.methodEnd();
	}

	/*************************************************/
	/* SAX XML Parser Support
    /*************************************************/
	org.xml.sax.XMLReader getXMLReader()  throws SAXException , ParserConfigurationException
	{
	    // The reader is built once and cached; it validates against XML Schema with namespaces on
	    // and reports to this object, so later mode changes only alter which schema resolveEntity
	    // returns.
	    if( m_xmlReader == null ){
	        SAXParserFactoryImpl xMLParserFactory = new SAXParserFactoryImpl(); 
	        xMLParserFactory.setFeature("http://xml.org/sax/features/namespaces", true);
	        xMLParserFactory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
	        xMLParserFactory.setFeature("http://xml.org/sax/features/validation", true);
	        xMLParserFactory.setFeature("http://apache.org/xml/features/validation/schema", true);
	               
			m_xmlReader = xMLParserFactory.newSAXParser().getXMLReader();
			
			m_xmlReader.setErrorHandler(this);
			m_xmlReader.setEntityResolver(this);
	    }
		logger.methodEnd(m_xmlReader);
		return m_xmlReader;
	}

	public InputSource resolveEntity(String publicId, String systemId)
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(publicId);
		logspara.add(systemId);
		logger.methodBegin(logspara);
		
		String check = "";
		
		// The public and system identifiers are ignored: the schema depends only on m_iParseMode,
		// and any mode outside 1 to 4, including the initial 0, gets the uposstat schema.
		switch(m_iParseMode)
		{
			case 1:
				check = SCHEMA_UPOSSTAT;
				break;
			case 2:
				check = SCHEMA_SAVEDATA;
				break;
			case 3:
				check = SCHEMA_DEVICE;
				break;
			case 4:
				check = SCHEMA_STATISTICS;
				break;
			default:
				check = SCHEMA_UPOSSTAT;
				break;
		}
		InputSource result = new InputSource( new InputStreamReader(getClass().getResourceAsStream(check)) );
		logger.methodEnd(result);
		return result;
	}

	/**
	 * The three ErrorHandler callbacks only log and never throw, so errors and warnings reported
	 * to this handler do not abort a parse.
	 */
	public void error(SAXParseException exc) throws SAXException
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(exc);
		logger.methodBegin(logspara);
		
		logger.methodEnd();
	}
	public void fatalError(SAXParseException exc) throws SAXException
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(exc);
		logger.methodBegin(logspara);
		
		logger.methodEnd();
	}
	public void warning(SAXParseException exc) throws SAXException
	{
		List<Object> logspara = new ArrayList<Object>();
		logspara.add(exc);
		logger.methodBegin(logspara);
		
		logger.methodEnd();
	}
}
