package com.alratia.jpos192.statistics;

import com.alratia.jpos192.JposExceptionEx;
import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import jpos.JposConst;
import jpos.JposException;

/**
 * Loads item definitions from statistics.xml and a per-device settings file. It indexes them by
 * id, by Category.Name and by seq number. Each item keeps numbered value slots, read by
 * getStatisticsData as 1 current, 2 reset and 3 saved.
 */
public class StatisticsProps implements JposConst{

	/**
	 * Indexed by seq number and rebuilt by editProperties. It holds a single null slot until the
	 * first read.
	 */
	protected ItemProps[] m_objProp = new ItemProps[1];
	/**
	 * Holds the array given to readStatisticsProps itself, not a copy of it.
	 */
	protected String[] m_strCategorys = new String[1];
	
	/**
	 * Maps the Category.UserName key to the Category.SystemName key.
	 */
	protected Hashtable m_hItemUserIDMAP;
	/**
	 * Maps the Category.SystemName key to the item id.
	 */
	protected Hashtable m_hItemSystemIDMAP;
	/**
	 * Maps the item id to its seq, stored as an Integer.
	 */
	protected Hashtable m_hPropertiesMAP;
	/**
	 * The last seq handed out, or -1 before any has been handed out.
	 */
	protected int m_iSeq;
	/**
	 * Start time in milliseconds, or -1 until setStartTime has run.
	 */
	protected long m_lstartTime;
	
	/**
	 * This parser is static, so every instance reads statistics.xml and the settings file through
	 * the same parser and the same node pointer.
	 */
	public static XMLPars m_objPars = new XMLPars(1);
	static JposLogger logger = (JposLogger) JposLogger.getLogger(StatisticsProps.class.getName());
	
	//-----------------------------------------------------------------------------------
	//  Name: Props
	//	Desc: Constructor.
	//-----------------------------------------------------------------------------------
	public StatisticsProps() {
		logger.methodBegin(null);
		// The maps stay null until readStatisticsProps completes. Only getItemsCount checks for
		// that, so other lookups need a finished read.
		m_hItemUserIDMAP = null;
		m_hItemSystemIDMAP = null;
		m_hPropertiesMAP = null;
		m_iSeq = -1;
		m_lstartTime = -1;
		logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: StatisticsProgramming
	//	Desc: 指定された統計情報のカテゴリ及びSettingsファイルに従いプログラミング処理を行う。
    //	Args：statisticscategory[] 	String[] 	統計情報のカテゴリ
    // 			SettingsName  		String 		Settingsファイルの名称
	//	Return: None
	//	Throw:  JposException
	//-----------------------------------------------------------------------------------
	public void readStatisticsProps(String[] statisticscategory , String SettingsName) throws JposException {
	
		//-----------------------------------------------------------------------------------
		//  1.Local variables
		//-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(statisticscategory); 
	    validArgs.add(SettingsName); 
	    logger.methodBegin(validArgs);
	
	    String sFileName;
		int i;
	    Hashtable hCommonProps = new Hashtable(); // Category:Common
	    Hashtable hDeviceProps = new Hashtable(); // Category:Common, Device
	
	    //-----------------------------------------------------------------------------------
	    //  2.1.Stores the requested statistics categories.
	    //      (Specified value : statisticscategory)
	    //-----------------------------------------------------------------------------------
	    m_strCategorys = statisticscategory;
	    m_iSeq = -1;
	
	    //  2.2.Prepares the path of the "statistics.xml" file.
	    sFileName = new String(getPropFileName());
	
	    //  2.3.Reads the "statistics.xml" file.
	    try {
	        // Errors reading statistics.xml are rethrown, because without that file no item, id or
	        // seq exists.
	        m_objPars.parse(sFileName);
	    } catch (JposException e) {
	        logger.jposError(e);
	        throw e;
	    }
	
	    //  2.4.Moves the pointer to the root node of the Statistics.
	    try {
			m_objPars.readRootNode("Statistics");		// Statistics Node.
		} catch (JposException e) {
			logger.jposError(e);
			throw e;
		}
	    
	    //  2.5.Edits the common properties of category 'Common'.
	    try {
	        // Common is read before the requested categories, so its items take the lowest seq
	        // numbers, starting at 0 on a fresh instance.
	        hCommonProps = editCommonProperties(hCommonProps, m_objPars, "Common");	// Property Node(Common).
	    } catch (JposException e) {
	        logger.jposError(e);
	        throw e;
	    }
	    
	    //  2.6.Edits the common properties of categories requested in the argument.
	    for (i = 0; i < m_strCategorys.length; i++) {
	        // Each requested category must exist as a child of Statistics. A missing one throws
	        // and aborts the whole read before editProperties runs, leaving the earlier lookup
	        // tables in place.
	        try {
	        	hCommonProps = editCommonProperties(hCommonProps, m_objPars, m_strCategorys[i]);
	        } catch (JposException e) {
	            logger.jposError(e);
	            throw e;
	        }
	    }
	    
	    //-----------------------------------------------------------------------------------
	    //  3.Reads the statistics.Category information from the settings file.
	    //-----------------------------------------------------------------------------------
	    //  3.1.Prepares the path of the settings file.
	    sFileName = new String("/com/alratia/jposcommon/statistics/settings/" + SettingsName + ".xml");
	    
	    //  3.2.Reads the settings file.
	    try {
	    	// The settings path is built from SettingsName, for example "X" gives the settings
	    	// folder's X.xml. Unlike step 2, every failure from here on is only logged, so a
	    	// missing or partial settings file leaves items with their statistics.xml values.
	    	m_objPars.parse(sFileName);
	    } catch (JposException e) {
	        logger.jposError(e);
	    }
	    
	    //  3.4.Moves the pointer to the root node.
	    try {
			m_objPars.readRootNode("Device");		// Device Settings.
		} catch (JposException e) {
			logger.jposError(e);
		}
	
	    //  3.5.Edits the device properties of category 'Common'.
	    try {
	        // hCommonProps is passed in so that each device entry can be checked against the
	        // declared items. hDeviceProps collects the overrides that editProperties prefers.
	        hDeviceProps = editDeviceProperties(hCommonProps, 	// for checking all properties is defined or not.
	                                            hDeviceProps, 	// for output all properties.
	                                            m_objPars, "Common");
	    } catch (JposException e) {
	        logger.jposError(e);
	    }
	    
	    //  3.6.Edits the device properties of categories.
	    for (i = 0; i < m_strCategorys.length; i++) {
	        // An error in one category is logged and the loop moves on to the next category.
	        try {
	        	hDeviceProps = editDeviceProperties(hCommonProps, hDeviceProps, m_objPars, m_strCategorys[i]);
	        } catch (JposException e) {
	            logger.jposError(e);
	        }
	    }
	    
	    //-----------------------------------------------------------------------------------
	    //  4.Sets the edited properties.
	    //-----------------------------------------------------------------------------------
	    editProperties(hCommonProps, hDeviceProps);
	    logger.methodEnd();
		
	}
	
	//-----------------------------------------------------------------------------------
	//  Name: editCommonProperties
	//	Desc: 指定されたCommonTypeのPropertiesファイル情報に従いプロパティ情報を編集する。
    //	Args：pHash 			Hashtable 	編集後のプロパティ情報ハッシュテブル
    // 		  pXMLPars  		XMLPars 	XMLノード操作クラス
    // 		  sCommonType  		String 		CommonTypeの名称
	//	Return: Hashtable
	//	Throw:  JposException
	//-----------------------------------------------------------------------------------
	protected Hashtable editCommonProperties(Hashtable pHash, XMLPars pXMLPars, String sCommonType) throws JposException {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(pHash); 
	    validArgs.add(pXMLPars); 
	    validArgs.add(sCommonType); 
	    logger.methodBegin(validArgs);
	    
	    ItemProps iprops;
	    String sName;
	    String sValue;
	    String sKey;
	    String sID;
	
	    sName = new String();
	    sValue = new String();
	    sKey = new String();
	    sID = new String();
	    
	    //-----------------------------------------------------------------------------------
	    //  2.Moves the pointer to a child node identified by node name of CommonType.
	    //-----------------------------------------------------------------------------------
	    try {
	        pXMLPars.movePointerToChildNodeByName(sCommonType);
	    } catch (JposException e) {
	    	logger.jposError(e);
	        throw e;
	    }
	    
	    //-----------------------------------------------------------------------------------
	    //  3.Stores the properties of categories in the pHash of the hash table.
	    //-----------------------------------------------------------------------------------
	    while( pXMLPars.hasMoreNodes() ) {
	    	//-----------------------------------------------------------------------------------
	    	//	3.1.Generates the iprops instance for each category.
	    	//-----------------------------------------------------------------------------------
	    	sKey = new String();
	    	sName = pXMLPars.getCurrentAttributeValue("Name");
	    	sValue = pXMLPars.getCurrentAttributeValue("Value");
	    	// An empty Value attribute falls back to Name, so the item's two name arguments are
	    	// then equal.
	    	if( sValue.equals("") ) {
	    		sValue = sName;
	    	}
		    // The pre-increment hands out seq numbers 0, 1, 2, and so on; readStatisticsProps
		    // restarts them at 0. editProperties sizes m_objProp as m_iSeq + 1 and stores each item
		    // at its seq.
		    iprops = new ItemProps(++m_iSeq, sName, sValue, sCommonType);
	    	//-----------------------------------------------------------------------------------
	    	//	3.2. Looks at the properties of the category.
	    	//-----------------------------------------------------------------------------------
	    	while( pXMLPars.hasMoreNodeElements() ) {
	    		// Each child element's Name and Value pair is passed to setProperties in the order
	    		// the parser returns them.
	    		iprops.setProperties(pXMLPars.getCurrentAttributeValue("Name"),
	    				pXMLPars.getCurrentAttributeValue("Value"));
	    	}
	    	//-----------------------------------------------------------------------------------
	    	//	3.3.Evalutes the value of 'id' property. The value is required.
	    	//-----------------------------------------------------------------------------------
	    	sKey = editKey( sCommonType, sName);
	    	// The key is Category.Name, for example "Common" and "Foo" give "Common.Foo". The put
	    	// below replaces any earlier item under the same key, and the replaced item's seq
	    	// number keeps no entry.
	    	sID = iprops.getID();
	    	// An item without an id property fails the whole read, because ids are the key of
	    	// m_hPropertiesMAP. The message names the key, for example "(Common.Foo)".
	    	if( sID.equals("") ) {	    
				logger.jposError(new String("ID isn't defined by a properties file." + "(" + sKey + ")"));
			    throw JposExceptionEx.getObject(JPOS_E_FAILURE, "ID isn't defined by a properties file." + "(" + sKey + ")");
        	}
	    	//-----------------------------------------------------------------------------------
	    	//	3.4.Stores it in the pHash of the hash table.
	    	//-----------------------------------------------------------------------------------
	    	pHash.put(sKey, iprops);
	    }
	
	    //-----------------------------------------------------------------------------------
	    //  4.Returns to the parent node of the CommonType.
	    //	( The root node of the 'Properties' file)
	    //-----------------------------------------------------------------------------------
	    try {
	        // Returning to the parent is required so that the next call's
	        // movePointerToChildNodeByName searches from the Statistics root again.
	        pXMLPars.returnPointerToParentNode();
	    } catch (JposException e) {
	    	logger.jposError(e);
	        throw e;
	    }
	    
	    logger.methodEnd(pHash);
	    return pHash;
	}

	//-----------------------------------------------------------------------------------
	//  Name: editDeviceProperties
	//	Desc: 指定されたDeviceTypeのPropertiesファイル情報に従いプロパティ情報を編集する。
	//	Args：pCHash 			Hashtable 	共通ハッシュテブル 
	//		  pHash 			Hashtable 	編集後のプロパティ情報ハッシュテブル
    // 		  pXMLPars  		XMLPars 	XMLノード操作クラス
    // 		  sDeviceType  		String 		DeviceTypeの名称
	//	Return: Hashtable
	//	Throw:  JposException
	//-----------------------------------------------------------------------------------
	protected Hashtable editDeviceProperties(Hashtable pCHash, Hashtable pHash, XMLPars pXMLPars, String sDeviceType) throws JposException {

	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(pCHash); 
	    validArgs.add(pHash); 
	    validArgs.add(pXMLPars); 
	    validArgs.add(sDeviceType); 
	    logger.methodBegin(validArgs);
	    
	    ItemProps iprops;
	    String sName;
	    String sValue;
	    String sKey;
	    
	    sKey = new String();
	
	    //-----------------------------------------------------------------------------------
	    //  2.Moves the pointer to a child node identified by node name of DeviceType.
	    //-----------------------------------------------------------------------------------
	    try {
	        // Entering the category node here must be matched by the return to the parent at the
	        // end, because the next category is searched among the root's children. A missing
	        // category node throws before anything is stored.
	        pXMLPars.movePointerToChildNodeByName(sDeviceType);
	    } catch (JposException e) {
	    	logger.jposError(e.toString());
	        throw e;
	    }
	
	    //-----------------------------------------------------------------------------------
	    //  3.储存pCHash中的EntendType属性表中的device类子属性，其中device类是由category定义下的一个元素。
	    //-----------------------------------------------------------------------------------
	    while (pXMLPars.hasMoreNodes()) {
	    	//-----------------------------------------------------------------------------------
	    	// 	3.1.Evaluates the key name of pCHash( common properties).
	    	//-----------------------------------------------------------------------------------
	    	sKey = editKey(sDeviceType, pXMLPars.getCurrentAttributeValue("Name"));
	    	// The item fetched here is the very object held in pCHash. The setProperties calls
	    	// below change it in place, so device settings show through hCommonProps, hDeviceProps
	    	// and later m_objProp alike.
	    	iprops = (ItemProps) pCHash.get(sKey);
	    	//-----------------------------------------------------------------------------------
	    	// 	3.2.Checks that the key is defined by the common properties.
	    	//-----------------------------------------------------------------------------------
	    	if (iprops == null) {
				// Device settings can only extend items already declared in statistics.xml. An
				// entry whose Category.Name key is missing there stops this category with
				// JPOS_E_FAILURE, and readStatisticsProps logs that and goes on.
				logger.jposError("This key isn't defined by common properties. ." + "(" + sKey + ")");
			    throw JposExceptionEx.getObject(JPOS_E_FAILURE, 
			            "This key isn't defined by common properties. ." + "(" + sKey + ")");
	    	}
	    	//-----------------------------------------------------------------------------------
	    	//  3.3. Extends the property
	    	//-----------------------------------------------------------------------------------
	    	while( pXMLPars.hasMoreNodeElements() ) {
	    		sName = pXMLPars.getCurrentAttributeValue("Name");
	    		sValue = pXMLPars.getCurrentAttributeValue("Value");
	    		iprops.setProperties(sName, sValue);
	    	}
	    	// pHash is the caller's own table, filled in place and returned. Entries put before a
	    	// later throw stay in it even when the caller's assignment of the return value is
	    	// skipped.
	    	pHash.put(sKey, iprops);
	    }
	
	    // Returns to the parent node
	    try {
	        pXMLPars.returnPointerToParentNode();
	    } catch (JposException e) {
	    	logger.jposError(e.toString());
	        throw e;
	    }
	    
	    logger.methodEnd(pHash);
	    return pHash;
	}

	//-----------------------------------------------------------------------------------
	//  Name: editkey
	//	Desc: Generate and return the name of the element compound, formatted 
	//        with category and entry names, split by ".".
	//  Args: 	sCategory	String 		Category of the property.
	//			sEntry		String 		Entry of the property.
	//-----------------------------------------------------------------------------------
	protected String editKey(String sCategory,String sEntry) {
		
		//-----------------------------------------------------------------------------------
		//  1.Local variables
		//-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sEntry); 
	    logger.methodBegin(validArgs);
	    
		String sResult;
	
		//-----------------------------------------------------------------------------------
		//  2.Generates the sResult.
		//-----------------------------------------------------------------------------------
		sResult = new String(sCategory + "." + sEntry);
		
		// The result is Category.Entry with no escaping of ".", for example "Common" and "Foo"
		// give "Common.Foo".
		logger.methodEnd(sResult);
		return sResult;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getSystemName
	//	Desc: 指定されたIDよりプロパティ情報のシステム名を取得する。
    //	Args：iID 				int 		プロパティ情報のID
	//	Return: String		プロパティ情報のシステム名
	//-----------------------------------------------------------------------------------
    public String getSystemName(int iID) {
	
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    logger.methodBegin(validArgs);
	    String sID;
	    String sResult = new String();
	
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the SystemName value for the item of the specified id.
	    //-----------------------------------------------------------------------------------
	    sID = String.valueOf(iID);
	    // The int is turned into its decimal text and used as the id. An unknown id gives the
	    // "UNKNOWN" placeholder's system name.
	    sResult = getPropsObjectID(sID).getSystemName();
		
	    logger.methodEnd(sResult);
	    return sResult;
	}
	
	//-----------------------------------------------------------------------------------
	//  Name: editProperties
	//	Desc: 対象領域へのコンテナと、指定されたプロパティのデータに基づいて、
			//	プロパティ情報の順序番号、IDハッシュテブル、プロパティ情報を編集する。
	//	Args：commonProps		プロパティ情報のハッシュテブル
	//		  deviceProps		プロパティ情報のハッシュテブル
	//-----------------------------------------------------------------------------------
	protected void editProperties(Hashtable commonProps, Hashtable deviceProps) {
		
		//-----------------------------------------------------------------------------------
		//  1.Variable declaration
		//-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(commonProps); 
	    validArgs.add(deviceProps); 
	    logger.methodBegin(validArgs);
	    
	    ItemProps iprops;
	    Enumeration enumeration;
	    String sKey;
	    String sID;
	    Integer iInteger;
	    int iSeq;
	    int i;
	    String sCKey;
	
	    //-----------------------------------------------------------------------------------
	    // 2.変数の初期化
	    //-----------------------------------------------------------------------------------
	    m_hPropertiesMAP = new Hashtable();
	    m_hItemUserIDMAP = new Hashtable();
	    m_hItemSystemIDMAP = new Hashtable();
	    // The length counts every seq issued by the last readStatisticsProps. Slots are filled
	    // only for seq numbers whose items are still present in commonProps.
	    m_objProp = new ItemProps[m_iSeq + 1];
	    iInteger = null;
	    iprops = null;
	    sKey = new String();
	    sID = new String();
	
	    //-----------------------------------------------------------------------------------
	    //  3.CommonTypeの情報( 対象language側のPropertiesファイルからの情報)に基づいて
		//	プロパティ情報に関連したメンバ変数を編集する。
	    //-----------------------------------------------------------------------------------
	    enumeration = commonProps.keys();
	    // Hashtable key order is unspecified, but each item lands at its own seq index, so
	    // m_objProp does not depend on it. Where two items share an id, or a Common item and a
	    // category item map to the same key, the one enumerated last wins.
	    while (enumeration.hasMoreElements()) {
	    	// 引数2種類ハッシュテーブルよりプロパティ情報を取得
	    	sKey = (String) enumeration.nextElement();
		    // The device table is tried first. For keys present in both tables it holds the same
		    // instance, because device editing mutates the common object.
		    iprops = (ItemProps) deviceProps.get(sKey);
		    if (iprops == null) {
		    	iprops = (ItemProps) commonProps.get(sKey);
		    }
		    // プロパティ情報の順序番号をメンバ変数に保存
		    iSeq = iprops.getSeq();
		    // m_hPropertiesMAP maps an id to its seq, and that seq is the index into m_objProp
		    // used by getPropsObjectID.
		    iInteger = new Integer(iSeq);
		    m_objProp[iSeq] = iprops;
		    // IDと順序番号の対応を保存
		    m_hPropertiesMAP.put(iprops.getID(), iInteger);
		    // ユーザー名キーとシステム名キーの対応表をメンバ変数に保存
		    sCKey = iprops.getCategory();
		    sKey = new String();
		    sID = new String();
		    sKey = editKey(sCKey, iprops.getUserName());
		    sID = editKey(sCKey, iprops.getSystemName());
		    // Maps the user-name key to the system-name key, for example Common.U to Common.S.
		    // convUserNameToSystemName follows this and then the system map to reach the id.
		    m_hItemUserIDMAP.put(sKey, sID);
		    // システム名キーとIDの対応表をメンバ変数に保存
		    m_hItemSystemIDMAP.put(sID, iprops.getID());
		    // Commonに対して保持している項目は、それ以外のプロパティにも適用する
		    if (sCKey.equals("Common") == true) {
			    // Common items are also registered under every requested category, so a lookup
			    // such as category "A" with a Common item's name resolves to that Common item.
			    for (i = 0; i < m_strCategorys.length; i++) {
				    sKey = editKey(m_strCategorys[i], iprops.getUserName());
				    sID = editKey(m_strCategorys[i], iprops.getSystemName());
				    m_hItemUserIDMAP.put(sKey, sID);
				    m_hItemSystemIDMAP.put(sID, iprops.getID());
			    }
		    }
	    }
	
	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: getCategoryUserNames
	//  Desc: 指定されたカテゴリ名で、同一カテゴリ 及び Commonカテゴリのユーザー名ベクトルを返す。
	//	Args：sCategory 	カテゴリ名
	//	Return: ユーザー名ベクトル
	//-----------------------------------------------------------------------------------
	public Vector getCategoryUserNames(String sCategory) {
		
		//-----------------------------------------------------------------------------------
		//  1.Local variables
		//-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    logger.methodBegin(validArgs);
	    
		int i;
		Vector vVec;
		String sStr;
		vVec = new Vector();
		
		//-----------------------------------------------------------------------------------
		//  2.Checks each properties.
		//-----------------------------------------------------------------------------------
		for (i = 0; i < m_objProp.length; i++) {
	        sStr = m_objProp[i].getCategory();
	        // Common items are always included, so category "A" returns user names from both A and
	        // Common, in seq order.
	        if( sStr.equals(sCategory) || sStr.equals("Common")) {
	        	vVec.addElement(m_objProp[i].getUserName());
	        }
		}
		
		logger.methodEnd(vVec);
		return vVec;
	}
	
	//-----------------------------------------------------------------------------------
	//  Name: getItemsCount
	//	Desc: プロパティ情報数を戻す。
	//	Args：None
	//	Return: int		プロパティ情報の数
	//-----------------------------------------------------------------------------------
	public int getItemsCount() {

		logger.methodBegin(null);
		
	    int iResult = 0;
	
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    //  2.m_hPropertiesMAP does't exist. return 0.
	    //-----------------------------------------------------------------------------------
	    if( m_hPropertiesMAP == null ) {
	    	logger.methodEnd(iResult);
	        return iResult;
	    }
	    // Counts distinct ids, not items. Two items sharing an id count once.
	    iResult = m_hPropertiesMAP.size();
		
	    logger.methodEnd(iResult);
	    return iResult;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getPropElements
	//	Desc: 集合体Vectorのデータプロパティ情報を返す。
	//	Args：None
	//	Return: Enumeration	Vectorのデータプロパティ情報
	//-----------------------------------------------------------------------------------
	public Enumeration getPropElements() {
		
		logger.methodBegin(null);
		
		Vector vMetal;
		int i;
		
		vMetal = new Vector();
		// Copies the array into a new Vector, so a later rebuild of m_objProp does not change the
		// returned enumeration.
		for (i = 0; i < m_objProp.length; i++) {
			vMetal.addElement(m_objProp[i]);
		}
		
		Enumeration ret = vMetal.elements();
		logger.methodEnd(ret);
        return ret;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getPropFileName
	//	Desc: プロパティ情報のプロパティファイル名を取得する。
	//	Args：None
	//	Return: String		プロパティ情報のプロパティファイル名
	//-----------------------------------------------------------------------------------
	public String getPropFileName() {
		
		logger.methodBegin(null);
		String sResult = "/com/alratia/jposcommon/statistics/settings/statistics.xml";
		logger.methodEnd(sResult);
		return sResult;
		
	}
	
	//-----------------------------------------------------------------------------------
	//  Name: getCategorys
	//	Desc: プロパティ情報のカテゴリを取得し、文字配列により返す。
	//	Args：None
	//	Return: String[]		プロパティ情報のカテゴリの配列
	//-----------------------------------------------------------------------------------
	public String[] getCategorys() {
		logger.methodBegin(null);
		logger.methodEnd(m_strCategorys);
		// Returns the stored array itself, so the caller and this object share changes.
		return m_strCategorys;
	}
	
	//-----------------------------------------------------------------------------------
	//  Name: getCommonPlusCategorys
	//	Desc: プロパティ情報の全てのカテゴリを取得する。（共通のカテゴリを含む）
	//	Args：None
	//	Return: プロパティ情報の全てのカテゴリ
	//-----------------------------------------------------------------------------------
	public String[] getCommonPlusCategorys() {

		logger.methodBegin(null);
		
		String[] pCat;
		int iSize;
		int i;
		
		// Common always takes index 0 and the requested categories follow; {"A","B"} gives
		// {"Common","A","B"}. The requested categories must already be set by readStatisticsProps.
		iSize = m_strCategorys.length + 1;
		pCat = new String[iSize];
		
		// Save-data reading and writing rely on Common being first, so Common items are handled
		// before category items.
		pCat[0] = new String("Common");
		for( i = 0; i < m_strCategorys.length; i++ ) {
			pCat[i + 1] = new String(m_strCategorys[i]);
		}
		logger.methodEnd(pCat);
		return pCat;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getSeq
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の順序番号を取得する。
    //	Args：sCategory 		String 		プロパティ情報のカテゴリ 
    //			sName  		String 		プロパティ情報の命令名
	//	Return: int		プロパティ情報の順序番号
	//-----------------------------------------------------------------------------------
	public int getSeq(String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    
		int ret;
	    ret = getPropsObject(sCategory, sName).getSeq();
	    
	    logger.methodEnd(ret);
	    return ret;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getSystemName
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報のシステム名を取得する。
    //	Args：sCategory 			String 		プロパティ情報のカテゴリ 
    //		  sName 				String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報のシステム名
	//-----------------------------------------------------------------------------------
	public String getSystemName(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sResult;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the SystemName value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sResult = getPropsObject(sCategory, sName).getSystemName();
	    
	    logger.methodEnd(sResult);
		return sResult;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getUserName
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報のユーザー名を取得する。
    //	Args：sCategory 				String 		プロパティ情報のカテゴリ 
    //		sName 					String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報のユーザー名
	//-----------------------------------------------------------------------------------
	public String getUserName(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sResult;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the UserName value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sResult = getPropsObject(sCategory, sName).getUserName();
		logger.methodEnd(sResult);
		return sResult;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getId
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報のIDを取得する。
    //	Args：sCategory 				String 		プロパティ情報のカテゴリ 
    //		  sName 					String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報のID
	//-----------------------------------------------------------------------------------
	public String getId(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sResult;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the Id value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sResult = getPropsObject(sCategory, sName).getID();
		
	    logger.methodEnd(sResult);
	    return sResult;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getCategory
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報のカテゴリ名を取得する。
    //	Args：sCategory 			String 		プロパティ情報のカテゴリ 
    //		  sName 				String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報のカテゴリ名
	//-----------------------------------------------------------------------------------
	public String getCategory(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the Category value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sRet = getPropsObject(sCategory, sName).getCategory();
		
	    logger.methodEnd(sRet);
		return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getGroup
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報のグループ名を取得する。
    //	Args：sCategory 				String 		プロパティ情報のカテゴリ 
    //			sName 					String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報のグループ名
	//-----------------------------------------------------------------------------------
	public String getGroup(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;

	    //-----------------------------------------------------------------------------------
	    //  2.Returns the Group value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sRet = getPropsObject(sCategory, sName).getGroup();
	    
	    logger.methodEnd(sRet);
	    return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getType
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報のプロパティタイプ名を取得する。
    //	Args：sCategory 				String 		プロパティ情報のカテゴリ 
    //			sName 					String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報のプロパティタイプ名
	//-----------------------------------------------------------------------------------
	public String getType(String sCategory, String sName) {
	    
		//-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the Type value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sRet = getPropsObject(sCategory, sName).getType();
	    
	    logger.methodEnd(sRet);
	    return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getDefine
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の条件名を取得する。
    //	Args：sCategory 				String 		プロパティ情報のカテゴリ 
    //			sName 					String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報の条件名
	//-----------------------------------------------------------------------------------
	public String getDefine(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the Define value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    
	    sRet = getPropsObject(sCategory, sName).getDefine();
	    
	    logger.methodEnd(sRet);
	    return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getSurely
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の確定条件を取得する。
    //	Args：sCategory 		String 		プロパティ情報のカテゴリ 
    //			sName  		String 		プロパティ情報の命令名
	//	Return: boolean		プロパティ情報の確定情報
	//-----------------------------------------------------------------------------------
	public boolean getSurely(String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    boolean bRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the Surely value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    bRet = getPropsObject(sCategory, sName).getSurely();
	    
	    logger.methodEnd(bRet);
	    return bRet;	
	}

	//-----------------------------------------------------------------------------------
	//  Name: getCountAT
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の統計ポイントを取得する。
    //	Args：sCategory 		String 		プロパティ情報のカテゴリ 
    //			sName  		String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報の統計ポイント
	//-----------------------------------------------------------------------------------
	public String getCountAT(String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the CountAT value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sRet = getPropsObject(sCategory, sName).getCountAt();
	    
	    logger.methodEnd(sRet);
	    return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getCapRetrieve
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の取得可否コンテナを取得する。
    //	Args：sCategory 				String 		プロパティ情報のカテゴリ 
    //			sName 					String 		プロパティ情報の命令名
	//	Return: boolean		プロパティ情報の取得可否
	//-----------------------------------------------------------------------------------
	public boolean getCapRetrieve(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    boolean bRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the CapRetrieve value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    bRet = getPropsObject(sCategory, sName).getCapRetrieve();
	    
	    logger.methodEnd(bRet);
	    return bRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getCapUpdate
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の更新可否コンテナを取得する。
    //	Args：sCategory 			String 		プロパティ情報のカテゴリ 
    //		  sName 				String 		プロパティ情報の命令名
	//	Return: boolean		プロパティ情報の更新可否
	//-----------------------------------------------------------------------------------
	public boolean getCapUpdate(String sCategory, String sName) {
		
		//-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    boolean bRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the CapUpdate value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    bRet = getPropsObject(sCategory, sName).getCapUpdate();
	    
	    logger.methodEnd(bRet);
	    return bRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getCapReset
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の初期化可否コンテナを取得する。
    //	Args：sCategory 			String 		プロパティ情報のカテゴリ 
    //			sName 				String 		プロパティ情報の命令名
	//	Return: boolean		プロパティ情報の初期化可否
	//-----------------------------------------------------------------------------------
	public boolean getCapReset(String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    boolean bRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the CapReset value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    bRet = getPropsObject(sCategory, sName).getCapReset();
	    
	    logger.methodEnd(bRet);
	    return bRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getSaveXML
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の保存可否コンテナを取得する。
    //	Args：sCategory 				String 		プロパティ情報のカテゴリ 
    //		  sName 					String 		プロパティ情報の命令名
	//	Return: boolean		プロパティ情報の保存可否
	//-----------------------------------------------------------------------------------
	public boolean getSaveXML(String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    boolean bRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the SaveXML value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    bRet = getPropsObject(sCategory, sName).getSaveXML();
	    
	    logger.methodEnd(bRet);
	    return bRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getReadCommand
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の取得命令の文字配列を取得する。
    //	Args：sCategory 		String 		プロパティ情報のカテゴリ 
    // 		  sName 		String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報の取得命令の文字配列
	//-----------------------------------------------------------------------------------
	public String getReadCommand(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the readCommand value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sRet = getPropsObject(sCategory, sName).getReadCommand();
	    
	    logger.methodEnd(sRet);
	    return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getUpdateCommand
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の更新命令の文字配列を取得する。
    //	Args：sCategory 		String 		プロパティ情報のカテゴリ 
    // 		  sName 		String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報の更新命令の文字配列
	//-----------------------------------------------------------------------------------
	public String getUpdateCommand(String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the UpdCommand value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sRet = getPropsObject(sCategory, sName).getUpdateCommand();
	    
	    logger.methodEnd(sRet);
	    return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getResetCommand
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の初期化命令の文字配列を取得する。
    //	Args：sCategory 			String 		プロパティ情報のカテゴリ 
    // 		  sName 				String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報の初期化命令の文字配列
	//-----------------------------------------------------------------------------------
	public String getResetCommand(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the ResCommand value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sRet = getPropsObject(sCategory, sName).getResetCommand();
	    
	    logger.methodEnd(sRet);
	    return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getDefautValue
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報のデフォルト値を取得する。
    //	Args：sCategory 			String 		プロパティ情報のカテゴリ 
    // 		  sName 				String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報のデフォルト値
	//-----------------------------------------------------------------------------------
	public String getDefautValue(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;
	    //-----------------------------------------------------------------------------------
	    //  2.Returns the DefautValue value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sRet = getPropsObject(sCategory, sName).getDefautValue();
	    
	    logger.methodEnd(sRet);
	    return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getFailedValue
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報の保存失敗値を取得する。
    //	Args：sCategory 			String 		プロパティ情報のカテゴリ 
    // 		  sName 				String 		プロパティ情報の命令名
	//	Return: String		プロパティ情報の保存失敗値
	//-----------------------------------------------------------------------------------
	public String getFailedValue(String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;

	    //-----------------------------------------------------------------------------------
	    //  2.Returns the FailedValue value for the item of the specified key.
	    //-----------------------------------------------------------------------------------
	    sRet = getPropsObject(sCategory, sName).getFailedValue();
		
	    logger.methodEnd(sRet);
	    return sRet;
	}
	
	//-----------------------------------------------------------------------------------
	//  Name: clear
	//	Desc: 指定されたデータ番号及びカテゴリ及び命令名に従いデータを消去する。
    //	Args：iID 				int 		データ番号
    // 		  sCategory 		String 		プロパティ情報のカテゴリ 
    //		  sName 			String 		プロパティ情報の命令名
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void clear(int iID, String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    //-----------------------------------------------------------------------------------
	    //  2.Clears the specified item.
	    //-----------------------------------------------------------------------------------
	    getPropsObject(sCategory, sName).clear(iID);
	    
	    logger.methodEnd();
		
	}

	//-----------------------------------------------------------------------------------
	//  Name: setData
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報に文字列を設定する。
    //	Args：iID 				int 		データ番号
    //		  sCategory 		String 		プロパティ情報のカテゴリ 
    //		  sName 			String 		プロパティ情報の命令名
    //		  sValue 			String 		設定対象の文字列
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void setData(int iID, String sCategory, String sName, String sValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(sValue); 
	    logger.methodBegin(validArgs);
	    //-----------------------------------------------------------------------------------
	    //  2.Sets value to the specified item.
	    //-----------------------------------------------------------------------------------
	    getPropsObject(sCategory, sName).setData(iID, sValue);
	    
	    logger.methodEnd();
		
	}

	//-----------------------------------------------------------------------------------
	//  Name: setData
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報に整数を設定する。
    //	Args：iID 				int 		データ番号
    //		  sCategory 		String 		プロパティ情報のカテゴリ 
    //		  sName 			String 		プロパティ情報の命令名
    //		  iValue 			int 		設定対象の整数
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void setData(int iID, String sCategory, String sName, int iValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(iValue); 
	    logger.methodBegin(validArgs);
	    //-----------------------------------------------------------------------------------
	    //  2.Sets value to the specified item.
	    //-----------------------------------------------------------------------------------
	    getPropsObject(sCategory, sName).setData(iID, iValue);
	    
	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: setData
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報に論理値を設定する。
    //	Args：iID 				int 		データ番号
    //		sCategory 			String 		プロパティ情報のカテゴリ 
    //		sName 				String 		プロパティ情報の命令名
    //		bValue 				boolean 	設定対象の論理値
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void setData(int iID, String sCategory, String sName, boolean bValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(bValue); 
	    logger.methodBegin(validArgs);

	    //-----------------------------------------------------------------------------------
	    //  2.Sets value to the specified item.
	    //-----------------------------------------------------------------------------------
	    getPropsObject(sCategory, sName).setData(iID, bValue);
	    
	    logger.methodEnd();
		
	}

	//-----------------------------------------------------------------------------------
	//  Name: setData
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報にドット値を設定する。
    //	Args：iID 				int 		データ番号
    //		sCategory 			String 		プロパティ情報のカテゴリ 
    //		sName 				String 		プロパティ情報の命令名
    //		fValue 				float 		設定対象のドット値
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void setData(int iID, String sCategory, String sName, float fValue) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(fValue); 
	    logger.methodBegin(validArgs);
	    //-----------------------------------------------------------------------------------
	    //  2.Sets value to the specified item.
	    //-----------------------------------------------------------------------------------	    
	    getPropsObject(sCategory, sName).setData(iID, fValue);
	    
	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: setData
	//	Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報にダブル整数を設定する。
    //	Args：iID 				int 		データ番号
    //		sCategory 			String 		プロパティ情報のカテゴリ 
    //		sName 				String 		プロパティ情報の命令名
    //		lValue 				long 		設定対象のダブル整数
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void setData(int iID, String sCategory, String sName, long lValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(lValue);
	    logger.methodBegin(validArgs);

	    //-----------------------------------------------------------------------------------
	    //  2.Sets value to the specified item.
	    //-----------------------------------------------------------------------------------	    
	    getPropsObject(sCategory, sName).setData(iID, lValue);
	    logger.methodEnd();
		
	}

	//-----------------------------------------------------------------------------------
	//  Name: countData
	//  Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報に
	//			文字列の値を取得し、プロパティの初期データをセットする。
    //	Args：iID 				int 		データ番号
    //		sCategory 			String 		プロパティ情報のカテゴリ 
    //		sName 				String 		プロパティ情報の命令名
    //		sValue 				String 		設定対象の文字列  
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void countData(int iID, String sCategory, String sName, String sValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(sValue); 
	    logger.methodBegin(validArgs);
	    
	    getPropsObject(sCategory, sName).countData(iID, sValue);
	    
	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: countData
	//  Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報に
	//			整数の値を取得し、プロパティの初期データをセットする。
    //	Args：iID 				int 		データ番号
    //		sCategory 			String 		プロパティ情報のカテゴリ 
    //		sName 				String 		プロパティ情報の命令名
    // 		iValue 				int 		設定対象の整数
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void countData(int iID, String sCategory, String sName, int iValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(iValue); 
	    logger.methodBegin(validArgs);
	    
	    getPropsObject(sCategory, sName).countData(iID, iValue);

	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: countData
	//  Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報に
	//			論理値の値を取得し、プロパティの初期データをセットする。
    //	Args：iID 				int 		データ番号
    //		sCategory 			String 		プロパティ情報のカテゴリ 
    //		sName 				String 		プロパティ情報の命令名
    // 		bValue 				boolean		設定対象の論理値
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void countData(int iID, String sCategory, String sName, boolean bValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(bValue); 
	    logger.methodBegin(validArgs);

	    getPropsObject(sCategory, sName).countData(iID, bValue);
	    
	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: countData
	//  Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報に
	//			ドット値の値を取得し、プロパティの初期データをセットする。
    //	Args：iID 				int 		データ番号
    //		sCategory 			String 		プロパティ情報のカテゴリ 
    //		sName 				String 		プロパティ情報の命令名
    //		fValue 				float 		設定対象のドット値
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void countData(int iID, String sCategory, String sName, float fValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(fValue); 
	    logger.methodBegin(validArgs);

	    getPropsObject(sCategory, sName).countData(iID, fValue);

	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: countData
	//  Desc: 指定されたカテゴリ及び命令名に関連したプロパティ情報に
	//			ダブル整数の値を取得し、プロパティの初期データをセットする。
    //	Args：iID 				int 		データ番号
    //		sCategory 			String 		プロパティ情報のカテゴリ 
    //		sName 				String 		プロパティ情報の命令名
    //		lValue 				long 		設定対象のダブル整数
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void countData(int iID, String sCategory, String sName, long lValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(lValue); 
	    logger.methodBegin(validArgs);
	    
	    getPropsObject(sCategory, sName).countData(iID, lValue);
	    
	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: updateProp
	//  Desc: 指定されたカテゴリ及び命令名のデータ、プロパティ項目とプロパティ値を更新する。
    //	Args：sCategory 					String 		プロパティ情報のカテゴリ 
    // 		  sName 					String 		プロパティ情報の命令名
    //		  sProp 					String 		対象項目
    //		  sValue 					String 		対象項目の値
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void updateProp(String sCategory, String sName, String sProp, String sValue) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(sProp); 
	    validArgs.add(sValue); 
	    logger.methodBegin(validArgs);

	    getPropsObject(sCategory, sName).setProperties(sProp, sValue);

	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: updateProp
	//  Desc: 指定されたカテゴリ及び命令名のデータ、プロパティ項目とプロパティ値を更新する。
    //	Args：sCategory 					String 		プロパティ情報のカテゴリ 
    // 		  sName 					String 		プロパティ情報の命令名
    //		  sProp 					String 		対象項目
    //		  bValue 					boolean 	対象項目の値
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void updateProp(String sCategory, String sName, String sProp, boolean bValue) {

	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    validArgs.add(sProp); 
	    validArgs.add(bValue); 
	    logger.methodBegin(validArgs);

	    // The boolean is stored as the text "true" or "false".
	    Boolean notNameValue = new Boolean(bValue);
	    getPropsObject(sCategory, sName).setProperties(sProp, notNameValue.toString());

	    logger.methodEnd();
	}

	//-----------------------------------------------------------------------------------
	//  Name: toString
	//	Desc: 指定されたデータ番号及びカテゴリ及び命令名に従い文字列を取得する。
    //	Args：iID 						int 		データ番号
    // 		  sCategory 				String 		プロパティ情報のカテゴリ 
    //		sName 						String 		プロパティ情報の命令名
	//	Return: String		取得された文字列
	//-----------------------------------------------------------------------------------
	public String toString(int iID, String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    String sRet;
	    sRet = getPropsObject(sCategory, sName).toString(iID);
	    
	    logger.methodEnd(sRet);
	    return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: toInteger
	//	Desc: 指定されたデータ番号及びカテゴリ及び命令名に従い整数を取得する。
    //	Args：iID 						int 		データ番号
    // 		  sCategory 				String 		プロパティ情報のカテゴリ 
    //		  sName 					String 		プロパティ情報の命令名
	//	Return: int		取得された整数
	//-----------------------------------------------------------------------------------
	public int toInteger(int iID, String sCategory, String sName) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    int ret;
	    
	    ret = getPropsObject(sCategory, sName).toInteger(iID);
	    
	    logger.methodEnd(ret);
	    return ret;
	}

	//-----------------------------------------------------------------------------------
	//  Name: toBoolean
	//	Desc: 指定されたデータ番号及びカテゴリ及び命令名に従い論理値を取得する。
    //	Args：iID 						int 		データ番号
    // 		  sCategory 				String 		プロパティ情報のカテゴリ 
    //		  sName 					String 		プロパティ情報の命令名
	//	Return: boolean		取得された論理値
	//-----------------------------------------------------------------------------------
	public boolean toBoolean(int iID, String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    boolean bRet;
	    bRet = getPropsObject(sCategory, sName).toBoolean(iID);
	    
	    logger.methodEnd(bRet);
		return bRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: toFloat
	//	Desc: 指定されたデータ番号及びカテゴリ及び命令名に従いドット値を取得する。
    //	Args：iID 						int 		データ番号
    // 		  sCategory 				String 		プロパティ情報のカテゴリ 
    //		  sName 					String 		プロパティ情報の命令名
	//	Return: float		取得されたドット値
	//-----------------------------------------------------------------------------------
	public float toFloat(int iID, String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    float ret;
	    //-----------------------------------------------------------------------------------
	    //  2.指定されたデータ番号及びカテゴリ及び命令名に従いドット値を取得する
	    //-----------------------------------------------------------------------------------
	    ret = getPropsObject(sCategory, sName).toFloat(iID);
	    
	    logger.methodEnd(ret);
	    return ret;
	}

	//-----------------------------------------------------------------------------------
	//  Name: toLong
	//  Desc: 指定されたデータ番号及びカテゴリ及び命令名に従いダブル整数を取得する。
    //	Args：iID 						int 		データ番号
    // 		  sCategory 				String 		プロパティ情報のカテゴリ 
    //		  sName 					String 		プロパティ情報の命令名
	//	Return: long		取得されたダブル整数
	//-----------------------------------------------------------------------------------
	public long toLong(int iID, String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(iID); 
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
	    long ret;
	    //-----------------------------------------------------------------------------------
	    //  2.指定されたデータ番号及びカテゴリ及び命令名に従いダブル整数を取得する
	    //-----------------------------------------------------------------------------------
	    ret = getPropsObject(sCategory, sName).toLong(iID);
	    
	    logger.methodEnd(ret);
	    return ret;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getPropsObject
	//	Desc: 指定されたカテゴリ及び命令名に従いプロパティ情報を取得する。
    //	Args：sCategory 				String 		プロパティ情報のカテゴリ 
    //		sName 					String 		プロパティ情報の命令名
	//	Return: ItemProps		対象のプロパティ情報データ
	//-----------------------------------------------------------------------------------
	protected ItemProps getPropsObject(String sCategory, String sName) {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sName); 
	    logger.methodBegin(validArgs);
		ItemProps prop;
		String sId;
		
		// The lookup is by Category.Name in the system-name map, which also holds every Common
		// item under each requested category.
		sId = (String)m_hItemSystemIDMAP.get(editKey(sCategory, sName));
		if( sId == null ) {
			// An unmapped Category.Name gets a new item built with 0 as its first argument, and it
			// is not stored anywhere. setData, countData, clear and updateProp on such a name
			// therefore change nothing kept by this class.
			prop = new ItemProps(0, sName, sName, sCategory);
			logger.methodEnd(prop);
			return prop;
		} else {
			prop = getPropsObjectID(sId);
		}
		
		logger.methodEnd(prop);
        return prop;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getPropsObjectID
	//	Desc: 指定されたIDに従いデータプロパティ情報を取得する。
    //	Args：sId 							String 		プロパティ情報のID
	//	Return: ItemProps		対象のプロパティ情報データ
	//-----------------------------------------------------------------------------------
	protected ItemProps getPropsObjectID(String sId) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sId); 
	    logger.methodBegin(validArgs);
		ItemProps prop;
		Integer iInteger;
		
	    //-----------------------------------------------------------------------------------
	    //  2.Looks up the sequence number of the ID.
	    //-----------------------------------------------------------------------------------
		iInteger = (Integer) m_hPropertiesMAP.get(sId);
		// An id missing from m_hPropertiesMAP yields a fresh placeholder whose name and category
		// fields are all "UNKNOWN", rather than null.
		if( iInteger == null ) {
			prop = new ItemProps(0, "UNKNOWN", "UNKNOWN", "UNKNOWN");
			logger.methodEnd(prop);
			return prop;
		}
		// The index is the seq stored by editProperties for this id, so it lies within m_objProp.
		prop = (ItemProps) m_objProp[iInteger.intValue()];
        
		logger.methodEnd(prop);
		return prop;
	}

	//-----------------------------------------------------------------------------------
	//  Name: convUserNameToSystemName
	//	Desc: 指定されたカテゴリ及びユーザー名に関連したプロパティ情報のシステム名を取得する。
    //	Args：sCategory 				String 		プロパティ情報のカテゴリ 
    //		  sUserName 				String 		プロパティ情報のユーザー名
	//	Return: String		対象のプロパティ情報のシステム名
	//-----------------------------------------------------------------------------------
	public String convUserNameToSystemName(String sCategory, String sUserName) {
		
		//-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sCategory); 
	    validArgs.add(sUserName); 
	    logger.methodBegin(validArgs);
		String sKey;
		String sID;
		
	    //-----------------------------------------------------------------------------------
	    //  2.システム名はUser Name属性表がない場合、UserNameパラメータの値を返す。
	    //-----------------------------------------------------------------------------------
	    sKey = editKey(sCategory, sUserName);
	    // This is a two-step lookup. The user-name key leads to the system-name key, and that key
	    // leads to the id.
	    sID = (String) m_hItemUserIDMAP.get(sKey);
	    if (sID != null) {
	    	sID = (String) m_hItemSystemIDMAP.get(sID);
	    }
	    // A miss at either step returns the user name unchanged, so an unknown name passes through
	    // as its own system name.
	    if (sID == null) {
	    	logger.methodEnd(sUserName);
			return sUserName;
	    }
	    
	    //-----------------------------------------------------------------------------------
	    //  3.実際の操作
	    //-----------------------------------------------------------------------------------
	    String sRet = getPropsObjectID(sID).getSystemName();
	    
	    logger.methodEnd(sRet);
		return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getStatisticsData
	//	Desc: 指定されたカテゴリ及び命令名の統計データを取得する。
	//	Args：category		String		プロパティ情報のカテゴリ
	//		  name			String		プロパティ情報の命令名
	//	Return: String		統計データ
	//-----------------------------------------------------------------------------------
	public String getStatisticsData(String category,String name ) {
		
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(category); 
	    validArgs.add(name); 
	    logger.methodBegin(validArgs);
		int iSeq;
		String sResult;
		
		// The seq indexes m_objProp directly below, so category and name must resolve to an item
		// stored there. The type read next decides how the stored slots are combined.
		iSeq = getSeq(category, name);
		sResult = getType( category, name );
		if( sResult.equals("Numeric") ){
			// The first operand is cast to long, so current (slot 1) plus saved (slot 3) minus
			// reset (slot 2) is summed in long arithmetic without int wraparound, and only then
			// clamped. Example: 2147483000 + 1000 - 0 = 2147484000, which is returned as
			// "2147483647".
			long lValue;
			
			// current + save - reset
			lValue = (long) m_objProp[iSeq].toInteger(1) 
				   + m_objProp[iSeq].toInteger(3)
				   - m_objProp[iSeq].toInteger(2);
			// The clamp keeps the returned text inside int range, so a caller parsing it back as
			// an int cannot overflow. A sum below Integer.MIN_VALUE is pinned to -2147483648.
			if( lValue > Integer.MAX_VALUE ) {
				lValue = Integer.MAX_VALUE;
			} else 
			if( lValue < Integer.MIN_VALUE ) {
				lValue = Integer.MIN_VALUE;
			}
			sResult = String.valueOf(lValue);
			   
		} else 
		if( sResult.equals("Float") ){
			// Float items are summed in double and clamped to plus or minus Float.MAX_VALUE, but
			// the text comes from String.valueOf(double), so it carries double formatting. An
			// infinite operand is pinned to the float limit. A NaN fails both comparisons and is
			// returned as "NaN".
			double dValue;
			
			dValue = (double) m_objProp[iSeq].toFloat(1) 
				   + m_objProp[iSeq].toFloat(3)
				   - m_objProp[iSeq].toFloat(2);
			if( dValue > Float.MAX_VALUE ) {
				dValue = Float.MAX_VALUE;
			} else 
			if( dValue < -Float.MAX_VALUE ) {
				dValue = -Float.MAX_VALUE;
			}
			sResult = String.valueOf(dValue);
			
		} else 
		if( sResult.equals("Hours") ){
			long lUpperLimit;
			long lLowerLimit;
			long lValue;
			
			// Hours items use the same formula, current plus saved minus reset, on long values.
			// The result is clamped to these two fixed limits, not to the long range.
			lUpperLimit = 128849018820L;
			lLowerLimit = -128849018880L;
			lValue = m_objProp[iSeq].toLong(1) 
				   + m_objProp[iSeq].toLong(3)
				   - m_objProp[iSeq].toLong(2);
			if( lValue > lUpperLimit ) {
				lValue = lUpperLimit;
			} else 
			if( lValue < lLowerLimit ) {
				lValue = lLowerLimit;
			}
			sResult = String.valueOf(lValue);
			
		} else {
			// Every other type is treated as text. A non-empty current value (slot 1) wins, then
			// the saved value (slot 3), then the item's default value. An empty current value
			// therefore does not hide a saved or default value.
			sResult = m_objProp[iSeq].toString(1);
			if( sResult.length() <= 0 ) {
				sResult = m_objProp[iSeq].toString(3);
				if( sResult.length() <= 0 ) {
					sResult = getDefautValue(category, name);
				}
			}
		}
		
		logger.methodEnd(sResult);
		return sResult;
	}

	//-----------------------------------------------------------------------------------
	//  Name: setStartTime
	//	Desc: 開始時間を設定する。
	//	Args：None
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void setStartTime() {
		logger.methodBegin(null);
		// Only the first call sets the time; later calls keep it until a reset.
		if( m_lstartTime >= 0 ) {
			// 时间已经存在不需要设置
			logger.methodEnd();
			return;
		}
		m_lstartTime = System.currentTimeMillis(); // ミリ秒
		logger.methodEnd();
		return;
	}
	
	//-----------------------------------------------------------------------------------
	//  Name: resetStartTime
	//	Desc: 開始時間をリセットする。
	//	Args：None
	//	Return: None
	//-----------------------------------------------------------------------------------
	public void resetStartTime(){
		logger.methodBegin(null);
		long lNow;
		long lMinute;
		long lElapses;
		
		// Does nothing until setStartTime has set a start time.
		if( m_lstartTime < 0 ) {
			// 时间还没有设置
			logger.methodEnd();
			return;
		}
		
		lNow = System.currentTimeMillis(); // ミリ秒
		lElapses = 0;
		if( lNow >= m_lstartTime ) {
			lElapses = lNow - m_lstartTime;
		} else {
			// オーバーフローの調整
			lElapses = Long.MAX_VALUE - m_lstartTime + lNow;
		}
		// 1分に調整
		lMinute = lElapses / (60 * 1000);
		if( lMinute != 0 ) {
			lElapses = lElapses % (60 * 1000);
		}
		m_lstartTime = lNow - lElapses;
		
		logger.methodEnd();
		return;
	}
	
	//-----------------------------------------------------------------------------------
	//  Name: getHoursPowerdCount
	//	Desc: 開始から現在に至るまでの時間(分)を取得する。
	//	Args：None
	//	Return: int
	//-----------------------------------------------------------------------------------
	public int getHoursPowerdCount() {
		logger.methodBegin(null);
		long lRet;
		long lNow;
		long lElapses;
		lRet = 0;
		
		// Before setStartTime has run the count is 0.
		if( m_lstartTime < 0 ) {
			// 时间还没有设置
			logger.methodEnd((int)lRet);
			return (int)lRet;
		}
		
		lNow = System.currentTimeMillis(); // ミリ秒
		lElapses = 0;
		if( lNow >= m_lstartTime ) {
			lElapses = lNow - m_lstartTime;
		} else {
			// オーバーフローの調整
			lElapses = Long.MAX_VALUE - m_lstartTime + lNow;
		}
		// 分単位に換算
		lRet = lElapses / (60 * 1000);
		// The count is in whole minutes: 125000 ms elapsed gives 2. The long is narrowed to int on
		// return.
		logger.methodEnd((int)lRet);
		return (int)lRet;
	}
	
	//-------------------------------------------------------------------------
	//  Name: readSaveData
	//	Desc: 指定されたファイルより、各項目のリセット値及び保存値を読み込む。
	//	Args：sFileName 	String 	データソースのパスファイル
	//	Return: None
	//	Throw:  JposException
	//-------------------------------------------------------------------------
	public void readSaveData(String sFileName) throws JposException {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sFileName); 
	    logger.methodBegin(validArgs);
	    String[] pCat;
	    int iSeq;
	    String sStr;
	    String sLog;
	    String sName;
	    int i;
	    // A separate parser is used here, so the static m_objPars and its position are left
	    // untouched.
	    XMLPars pars = new XMLPars(2);
	    //-----------------------------------------------------------------------------------
	    //  2.指定されたファイルを読み込む
	    //-----------------------------------------------------------------------------------
	    // XMLファイル読み込み
	    try {
			pars.parse(sFileName);
		} catch (JposException e1) {
			logger.jposError(e1.toString());
			throw e1;
		}
		// ルート"SaveData"読み込み
		try {
			pars.readRootNode("SaveData");
		} catch (JposException e2) {
			logger.jposError(e2.toString());
			throw e2;
		}
	    //-----------------------------------------------------------------------------------
	    //  3.Statistics categories of industry specific.
	    //-----------------------------------------------------------------------------------
		pCat = getCommonPlusCategorys();
		// Walks Common first and then the requested categories. Each one needs a node in the save
		// file or the load throws, keeping the values already set for earlier categories.
		for( i = 0; i < pCat.length; i++ ) {
			// Read Property
			try {
				pars.movePointerToChildNodeByName(pCat[i]);
			} catch (JposException e2) {
				logger.jposError(e2.toString());
				throw e2;
			}
			while( pars.hasMoreNodes() ) {
				// Common,Device,Entryの属性値をEntry類詳細項目 (Name:各データ名) を取得する
				sName = pars.getCurrentAttributeValue("Name");
				// ItemPropsインスタンスのデータを取得する
				iSeq = getSeq(pCat[i], sName);
				if( m_hItemSystemIDMAP.get(editKey(pCat[i], sName)) != null ) {
					// Dataの各プロパティ属性値を取得する
					while( pars.hasMoreNodeElements() ) {
						sLog = pars.getCurrentAttributeValue("Name");
						sStr = pars.getCurrentAttributeValue("Value");
						// Only Data children named Reset or Save are used, going into slot 2 and
						// slot 3 respectively. Any other name is skipped, and the values are
						// stored as strings whatever the item's type.
						if( sLog.equals("Reset") ) {
							m_objProp[iSeq].setData(2, sStr);
						}
						if( sLog.equals("Save") ) {
							m_objProp[iSeq].setData(3, sStr);
						}
					}
				}
			}
			// カテゴリノードに戻すことは、下記のMoveToParent処理を行う
			try {
				// Going back to the parent is needed before the next category is looked up among
				// the root's children.
				pars.returnPointerToParentNode();
			} catch (JposException e2) {
				logger.jposError(e2.toString());
				throw e2;
			}
		}
		
		logger.methodEnd();
	}
	
	//-------------------------------------------------------------------------
	//  Name: writeSaveData
	//	Desc: 指定されたファイルに、各項目のリセット値及び保存値を書き込む。
	//	Args：sFileName 	String 	データソースのパスファイル
	//	Return: None
	//	Throw:  JposException
	//-------------------------------------------------------------------------
	public void writeSaveData(String sFileName) throws JposException {
	    //-----------------------------------------------------------------------------------
	    //  1.Local variables
	    //-----------------------------------------------------------------------------------
	    List<Object> validArgs = new ArrayList<Object>();
	    validArgs.add(sFileName); 
	    logger.methodBegin(validArgs);
	    
	    String[] pCat;
		String sPath;
		XMLPars pars;
		XMLPars propPars;
		int i;
		int iSeq;
		String sName;
		String sType;
		String sVal;
		float fVal;
		long lVal;
		// Four element levels are used: 1 SaveData, 2 Category, 3 Item, 4 Data. Each level is
		// appended only after its children are complete, innermost first.
		pars = new XMLPars(2);
		// create Document
		pars.createEmptyDocument(4);
		
		// <SaveData ......>
		pars.createElement(1,"SaveData");
		pars.setAttribute( 1, "xmlns:xsi", 
					"http://www.w3.org/2001/XMLSchema-instance" );
		pars.setAttribute( 1, "xsi:noNamespaceSchemaLocation",
		 			"savedata.xsd" );

        //-----------------------------------------------------------------------------------
        //  2.指定されたPropertiesファイルより、パラメータをreadし、HashMapよりデータを取得
        //-----------------------------------------------------------------------------------
		propPars = new XMLPars(1);
		//	Props属性ファイル名を取得する
		sPath = getPropFileName();
		//	ファイルをパースする
		try {
			// statistics.xml is parsed again with its own parser to list each category's item
			// names, so the static m_objPars is not disturbed.
			propPars.parse(sPath);
		} catch (JposException e) {
			logger.jposError(e.toString());
			throw e;
		}
		//	ルートノードを選択する
		try {
		    propPars.readRootNode("Statistics");		// Statistics Node.
		} catch (JposException e) {
			logger.jposError(e.toString());
			throw e;
		}
		pCat = getCommonPlusCategorys();
		for( i = 0; i < pCat.length; i++ ) {
			// データITEMを取得する
			pars.createElement(2,"Category");
			pars.setAttribute(2,"Name",pCat[i]);
			//	カテゴリノードへ移動する
			try {
				propPars.movePointerToChildNodeByName(pCat[i]);
			} catch (JposException e) {
				logger.jposError(e.toString());
				throw e;
			}
			while( propPars.hasMoreNodes() ) {
				// Only items whose SaveXML resolves true are written. The lookup goes through the
				// merged item, so a device setting for SaveXML applies here.
				sName = propPars.getCurrentAttributeValue("Name");
				// 保存対象の項目のみ出力する
				if( getSaveXML(pCat[i], sName)) {
					// ItemPropsインスタンスのデータを取得する
					iSeq = getSeq(pCat[i], sName);
					// Data作成
					pars.createElement(3,"Item");
					pars.setAttribute(3,"Name",sName);
					//	RESETデータを値をセットする
					pars.createElement(4,"Data");
					// Reset is always written as the string form of slot 2, whatever the item's
					// type.
					pars.setAttribute(4,"Name","Reset");
					pars.setAttribute(4,"Type","String");
					pars.setAttribute(4,"Value",
							m_objProp[iSeq].toString(2));
					pars.appendNode(4);
					// SAVEデータを値をセットする
					pars.createElement(4,"Data");
					pars.setAttribute(4,"Name","Save");
					pars.setAttribute(4,"Type","String");
					// データタイプを取得する
					sType = getType(pCat[i], sName);
					// Save is read with the reader that matches the item type: an int for Numeric,
					// a float for Float, a long for Hours, and text otherwise.
					if( sType.equals("Numeric")) {
						// データ値を取得する
						sVal = String.valueOf(m_objProp[iSeq].toInteger(3));
						pars.setAttribute(4,"Value",sVal);
					} else if( sType.equals("Float")) {
                          fVal = m_objProp[iSeq].toFloat(3);
                          pars.setAttribute(4,"Value",String.valueOf(fVal));
                      } else if( sType.equals("Hours")) {
                          lVal = m_objProp[iSeq].toLong(3);
                          pars.setAttribute(4,"Value",String.valueOf(lVal));
                      } else {
						// データ値を取得する
						sVal = m_objProp[iSeq].toString(3);
						// For text items an empty saved value falls back to the current value
						// (slot 1).
						if( sVal.length() <= 0 ) {
							sVal = m_objProp[iSeq].toString(1);
						}
						pars.setAttribute(4,"Value",sVal);
					}
					// Data is appended before Item, and Item before Category, matching the level
					// order set up above.
					pars.appendNode(4);
					pars.appendNode(3);
				}
			}
			// A Category element is appended even when none of its items is saved, so it can be
			// empty.
			pars.appendNode(2);
			// カテゴリノードに戻すことは、下記のMoveToParent処理を行う
			try {
				propPars.returnPointerToParentNode();
			} catch (JposException e) {
				logger.jposError(e.toString());
				throw e;
			}
		}
		
		// rootnode閉じ込める
		pars.appendNode(1);
		// Write xml file
		try {
			// Serialization runs only after the whole tree is built, so any failure before this
			// point writes no file.
			pars.serialize("UTF-8",sFileName);
		} catch (JposException e1) {
			logger.jposError(e1.toString());
			throw e1;
		}
		
		logger.methodEnd();
		return;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getPropertiesString
	//	Desc: プロパティ情報の文字配列を取得し返す。
	//	Args：None
	//	Return: プロパティ情報の文字配列
	//-----------------------------------------------------------------------------------
	public String getPropertiesString() {

		logger.methodBegin(null);
		
	    //---------------------------------------------------------------------
	    // 1.変数定義
	    //---------------------------------------------------------------------
		String sRet;				// 集計ための文字列
		String sName;				// プロパティ値
		String sKey;
		String sItemKey;
		StringTokenizer st;
		Enumeration enumeration;

	    //---------------------------------------------------------------------
	    // 2.プロパティ値類がをstringに書き込み
	    //---------------------------------------------------------------------
		sRet = new String();
		// STATISTICS プロパティファイル
		enumeration = m_hItemUserIDMAP.keys();
		// Key order follows Hashtable enumeration and is unspecified. Common items appear once
		// under Common and again under each requested category.
		while (enumeration.hasMoreElements()) {
			// KEY読み込み
			sItemKey = (String) enumeration.nextElement();
			// categoria 及び name 取得
			st = new StringTokenizer(sItemKey, ".");
			// Each key is split on "." and only the first two tokens are used. A category or name
			// that itself contains "." gives a shortened name.
			sKey = st.nextToken();
			sName = st.nextToken();
			// dataプロパティ値をstringに纏める
			sRet = sRet + "-----------------------------------------------------------\n";
			sRet = sRet + "< Statistics Item Key : " + sItemKey + ">\n";
			sRet = sRet + " Name        = " + sName + "\n";
			sRet = sRet + " SeqNo       = " + getSeq( sKey, sName ) + "\n";
			sRet = sRet + " SystemName  = " + getSystemName( sKey, sName ) + "\n";
			sRet = sRet + " UserName    = " + getUserName( sKey, sName ) + "\n";
			sRet = sRet + " CategoryName= " + getCategory( sKey, sName ) + "\n";
			sRet = sRet + " ItemID      = " + getId( sKey, sName ) + "\n";
			sRet = sRet + " GroupName   = " + getGroup( sKey, sName ) + "\n";
			sRet = sRet + " Type        = " + getType( sKey, sName ) + "\n";
			sRet = sRet + " Define      = " + getDefine( sKey, sName ) + "\n";
			sRet = sRet + " CapRetrieve = " + getCapRetrieve( sKey, sName ) + "\n";
			sRet = sRet + " CapUpdate   = " + getCapUpdate( sKey, sName ) + "\n";
			sRet = sRet + " CapReset    = " + getCapReset( sKey, sName ) + "\n";
			sRet = sRet + " SaveXML     = " + getSaveXML( sKey, sName ) + "\n";
			sRet = sRet + " ReadCommand = " + getReadCommand( sKey, sName ) + "\n";
			sRet = sRet + " UpdCommand  = " + getUpdateCommand( sKey, sName ) + "\n";
			sRet = sRet + " ResCommand  = " + getResetCommand( sKey, sName ) + "\n";
			sRet = sRet + " DefaultValue= " + getDefautValue( sKey, sName ) + "\n";
			sRet = sRet + " FailedValue = " + getFailedValue( sKey, sName ) + "\n";
		}
		
		logger.methodEnd(sRet);
		return sRet;
	}

	//-----------------------------------------------------------------------------------
	//  Name: getDate
	//	Desc: システム時間文字列を取得する。
	//	Args：None
	//	Return: 編集後のシステム時間文字列(yyyy-MM-dd)
	//-----------------------------------------------------------------------------------
	public String getDate(){
		logger.methodBegin(null);
		Calendar calendar=Calendar.getInstance();
	    int y=calendar.get(Calendar.YEAR);
	    // Calendar.MONTH is zero-based, so January reads 0 and gets 1 added here.
	    int m=calendar.get(Calendar.MONTH)+1;
	    if(m>12){
	        m=1;
	        y++;
	    }
	    int d=calendar.get(Calendar.DAY_OF_MONTH);
	    String syy=new String(y+"");
	    String smm=new String(m+"");
	    String sdd=new String(d+"");
	    // 2桁表示
	    if (smm.trim().length()== 1){
	    	smm="0"+smm.trim();
	    }
	    if (sdd.trim().length()== 1){
	    	sdd="0"+sdd.trim();
	    }
	    
	    String sReturn = syy+"-"+smm+"-"+sdd;
	    logger.methodEnd(sReturn);
		return sReturn;
	}



}
