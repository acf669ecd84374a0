/*
 * Holds the settings of one statistics item and three ItemData buffers that keep its values for
 * different moments, picked by an int kind: 1 for the data taken when counters are obtained, 2 for
 * the data of a counter reset, 3 for the saved data. The constructor fills defaults, and
 * setProperties then overwrites single settings by name. setData, countData, clear and the to*
 * methods send each call to the buffer chosen by kind. Setting the "Type" property replaces all
 * three buffers, so it has to come before any data is stored.
 */
package com.alratia.jpos192.statistics;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

//*****************************************************************************
// CLASS    ItemProps   項目管理クラス
//*****************************************************************************
public class ItemProps {
	// 初期設定：Logオブジェクト利用
	static JposLogger logger = (JposLogger) JposLogger.getLogger(ItemProps.class.getName());
	
	/**
	 * Set only from the constructor argument, like the sequence, user name and category; no
	 * setProperties key reaches these four fields, and the three Strings among them may stay null.
	 */
	protected String m_strSystemName;	// システムの名称
	protected int  m_iSeq;			// 順序
	protected String m_strCategory;		// カテゴリ
	protected String m_strUserName;		// ユーザが任意に定義する項目の名前
	/**
	 * Starts as an empty string and is changed only through the "ID" key of setProperties.
	 */
	protected String m_strID;		// ステイタスキー名／リミットキー名
	/**
	 * Defaults to "Equipment" and is set through the "Group" key; the value is stored as given and
	 * is not checked against the listed groups.
	 */
	protected String m_strGroup;		// プロパティのグループ：Equipment, Counters,
							// Service, Command, SystemCode, Other
	protected String m_strType;		// プロパティのタイプ：String, integer,
							// Boolean, Float, Long
	protected String m_strDefine;		// 規格によって割り当てれた定義済み項目とその
							// 場合のシステム
	protected boolean m_bSurely;		// 情報取得に成功／失敗
	/**
	 * Defaults to "Service", is set through the "Count" key and is returned by getCountAt.
	 */
	protected String m_strCount;		// カウンタを獲得する時点
	/**
	 * The four capability flags m_bRetrieve, m_bUpdate, m_bReset and m_bSaveXML all default to
	 * true and turn false when the keys "Retrieve", "Update", "Reset" or "Save" get any value
	 * other than "true" in any letter case.
	 */
	protected boolean m_bRetrieve;		// カウンタ情報獲得の可否
	protected boolean m_bUpdate;		// カウンタ値の更新の可否
	protected boolean m_bReset;		// カウンタのクリアの可否
	protected boolean m_bSaveXML;		// XMLのカウンタ情報保存の可否
	/**
	 * The three command strings default to empty strings and are stored exactly as given; this
	 * class neither runs nor parses them.
	 */
	protected String m_strReadCommand;	// 情報取得コマンド
	protected String m_strUpdateCommand;	// 情報更新コマンド
	protected String m_strResetCommand;	// 情報リセットコマンド
	/**
	 * Filled through the key spelled "Dfault" and read back by getDefautValue.
	 */
	protected String m_strDefautValue;	// "DefinedValue"の値
	/**
	 * Empty until the "Failed" key sets it.
	 */
	protected String m_strFailedValue;	// 項目情報取得失敗時の値
	/**
	 * The three buffers answer to kind 1, 2 and 3 in that order. Each is created with the item's
	 * type and is replaced, not cleared, when the type changes.
	 */
	protected ItemData m_countData;		// 「カウンタ獲得時」に取得したデータ
	protected ItemData m_resetData;		// 「カウンタ値のリセット」時に取得したデータ
	protected ItemData m_saveData;		// 「EndStatisticsXMLメソッドを実行していない」
						// 「USOT電断が行われていない」場合に「項目情報の
						// ステイタス取得時」に取得したデータ

//=============================================================================
//	METHOD	コンストラクタ
//=============================================================================
public ItemProps( int iSeq, String strSystemName, String strUserName, String strCategory )
{
	// Collects the arguments in declaration order so methodBegin can log them; each method that
	// takes parameters opens with the same pattern.
	List<Object> params = new ArrayList<Object> ();
	params.add(iSeq);
	params.add(strSystemName);
	params.add(strUserName);
	params.add(strCategory);
	logger.methodBegin(params);
	//// initial preparation ////
	// initialize
	m_strSystemName = null;
	// These resets match Java's field defaults and are overwritten just below. After construction
	// only the system name, user name and category can be null. Every other String holds at least
	// an empty string, and all three buffers exist.
	m_iSeq = 0;
	m_strCategory = null;
	m_strUserName = null;
	m_strID = null;
	m_strGroup = null;
	m_strType = null;
	m_strDefine = null;
	m_bSurely = false;
	m_strCount = null;
	m_bRetrieve = false;
	m_bUpdate = false;
	m_bReset = false;
	m_bSaveXML = false;
	m_strReadCommand = null;
	m_strUpdateCommand = null;
	m_strResetCommand = null;
	m_strDefautValue = null;
	m_strFailedValue = null;
	m_countData = null;
	m_resetData = null;
	m_saveData = null;

	//// main process ////
	// create properties
	m_iSeq = iSeq;		// オーダ番号
	// Stored as passed, with no null or empty check.
	m_strSystemName = strSystemName;
	m_strUserName = strUserName;
	m_strCategory = strCategory;
	// Empty strings instead of null let the getters of unset properties return "", so callers can
	// call equals on the result without a null test.
	m_strID = new String();		// ステイタスキー名／リミットキー名
	// These defaults hold until setProperties changes them: group "Equipment", type "String",
	// define "UPOS" and count point "Service".
	m_strGroup = new String("Equipment");
	m_strType = new String("String");
	m_strDefine = new String("UPOS");
	m_strCount = new String("Service");
	m_bRetrieve = true;
	m_bUpdate = true;
	m_bReset = true;
	m_bSaveXML = true;
	m_strReadCommand = new String();
	m_strUpdateCommand = new String();
	m_strResetCommand = new String();
	m_strDefautValue = new String();
	m_strFailedValue = new String();

	// create objects for temporalily data
	m_countData = new ItemData("String");
	// Built with "String" to match the default m_strType; a later "Type" key rebuilds all three
	// with the new type.
	m_resetData = new ItemData("String");
	m_saveData = new ItemData("String");

	//// end process ////
	logger.methodEnd();
}

//=============================================================================
//	METHOD	プロパティの設定
//=============================================================================
public void
setProperties( String strName, String strValue )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(strName);
	params.add(strValue);
	logger.methodBegin(params);

	//// main process ////
	if( strName.equals("ID") ){						// ステイタスキー名／リミットキー名
		// Keys are matched with case-sensitive equals, so "id" matches nothing. A null strName
		// throws NullPointerException at the first test, and new String throws on a null strValue.
		// Each branch closes the log before returning early, so every path ends the log exactly
		// once.
		m_strID = new String(strValue);
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Group") ){			// プロパティのグループ
		m_strGroup = new String(strValue);
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Type") ){				// プロパティのタイプ
		m_strType = new String(strValue);
		// Replaces all three buffers with fresh ones of the new type, so any value already set or
		// counted in them is dropped. For example, setData(1, 7) followed by a "Type" change
		// leaves kind 1 holding whatever a fresh ItemData holds, not 7.
		m_countData = new ItemData(strValue);
		m_resetData = new ItemData(strValue);
		m_saveData = new ItemData(strValue);
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Define") ){			// 定義済み項目とその場合のシステム
		m_strDefine = new String(strValue);
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Surely") ){			// 情報取得に成功／失敗
		// The comparison is case-insensitive against "true": "TRUE" and "True" give true, while
		// "yes", "1" or an empty string give false. A null value throws NullPointerException.
		m_bSurely = strValue.toLowerCase().equals("true") ? true : false;
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Dfault") ){			// "DefinedValue"の値
		// The key must be spelled "Dfault" exactly; any other spelling falls through to the end
		// and leaves this value unchanged.
		m_strDefautValue = new String(strValue);
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Failed") ){			// 項目情報取得失敗時の値
		m_strFailedValue = new String(strValue);
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Count") ){			// 情報を獲得する時点
		m_strCount = new String(strValue);
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Retrieve") ){			// カウンタ情報獲得の可否
		// Same parsing as "Surely": only a case-insensitive "true" enables the capability, and
		// anything else disables it.
		m_bRetrieve = strValue.toLowerCase().equals("true") ? true : false;
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Update") ){			// カウンタ値の更新の可否
		m_bUpdate = strValue.toLowerCase().equals("true") ? true : false;
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Reset") ){			// カウンタのクリアの可否
		m_bReset = strValue.toLowerCase().equals("true") ? true : false;
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("Save") ){				// XMLのカウンタ情報保存の可否
		m_bSaveXML = strValue.toLowerCase().equals("true") ? true : false;
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("ReadCommand") ){		// 情報取得コマンド
		// The command text is copied as is; no format check is made here.
		m_strReadCommand = new String(strValue);
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("UpdateCommand") ){	// 情報更新コマンド
		m_strUpdateCommand = new String(strValue);
		logger.methodEnd();		// end log process
		return;
	}else if( strName.equals("ResetCommand") ){		// 情報リセットコマンド
		m_strResetCommand = new String(strValue);
		logger.methodEnd();		// end log process
		return;
	}
	// Reached only when no key matched. Nothing changes and no error is raised, so a misspelled
	// key fails silently.
	logger.methodEnd();			// end log process
}
	
//=============================================================================
//	METHOD	システム名の取得
//=============================================================================
public String
getSystemName()
{
	// Each getter logs its entry without parameters and its return value at exit, then returns the
	// field itself. Strings are immutable, so callers cannot change the item through the returned
	// value.
	logger.methodBegin(null);
	logger.methodEnd(m_strSystemName);
	return m_strSystemName;
}

//=============================================================================
//	METHOD	順序の取得
//=============================================================================
public int
getSeq()
{
	logger.methodBegin(null);
	logger.methodEnd(m_iSeq);
	return m_iSeq;
}

//=============================================================================
//	METHOD	カテゴリの取得
//=============================================================================
public String
getCategory()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strCategory);
	return m_strCategory;
}

//=============================================================================
//	METHOD	ユーザが任意に定義する項目の名前の取得
//=============================================================================
public String
getUserName()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strUserName);
	return m_strUserName;
}

//=============================================================================
//	METHOD	ステイタスキー名／リミットキー名の取得
//=============================================================================
public String
getID()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strID);
	return m_strID;
}

//=============================================================================
//	METHOD	プロパティのグループ：の取得
//=============================================================================
public String
getGroup()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strGroup);
	return m_strGroup;
}

//=============================================================================
//	METHOD	プロパティのタイプ：の取得
//=============================================================================
public String
getType()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strType);
	return m_strType;
}

//=============================================================================
//	METHOD	定義済み項目とその場合のシステムの取得
//=============================================================================
public String
getDefine()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strDefine);
	return m_strDefine;
}

//=============================================================================
//	METHOD	情報取得の成功／失敗の取得
//=============================================================================
public boolean
getSurely()
{
	logger.methodBegin(null);
	logger.methodEnd(m_bSurely);
	return m_bSurely;
}

//=============================================================================
//	METHOD	カウンタを獲得する時点：の取得
//=============================================================================
public String
getCountAt()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strCount);
	// Returns "Service" unless a "Count" key was set.
	return m_strCount;
}

//=============================================================================
//	METHOD	カウンタ情報獲得の可否の取得
//=============================================================================
public boolean
getCapRetrieve()
{
	logger.methodBegin(null);
	// True unless the "Retrieve" key was given a value other than "true".
	logger.methodEnd(m_bRetrieve);
	return m_bRetrieve;
}

//=============================================================================
//	METHOD	カウンタ値の更新の可否の取得
//=============================================================================
public boolean
getCapUpdate()
{
	logger.methodBegin(null);
	logger.methodEnd(m_bUpdate);
	return m_bUpdate;
}

//=============================================================================
//	METHOD	カウンタのクリアの可否の取得
//=============================================================================
public boolean
getCapReset()
{
	logger.methodBegin(null);
	logger.methodEnd(m_bReset);
	return m_bReset;
}

//=============================================================================
//	METHOD	XMLのカウンタ情報保存の可否の取得
//=============================================================================
public boolean
getSaveXML()
{
	logger.methodBegin(null);
	logger.methodEnd(m_bSaveXML);
	return m_bSaveXML;
}

//=============================================================================
//	METHOD	情報取得コマンドの取得
//=============================================================================
public String
getReadCommand()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strReadCommand);
	return m_strReadCommand;
}

//=============================================================================
//	METHOD	情報更新コマンドの取得
//=============================================================================
public String
getUpdateCommand()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strUpdateCommand);
	return m_strUpdateCommand;
}

//=============================================================================
//	METHOD	情報リセットコマンドの取得
//=============================================================================
public String
getResetCommand()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strResetCommand);
	return m_strResetCommand;
}

//=============================================================================
//	METHOD	プロパティ"DefinedValue"の値を取得
//=============================================================================
public String
getDefautValue()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strDefautValue);
	return m_strDefautValue;
}

//=============================================================================
//	METHOD	項目情報取得失敗時の値の取得
//=============================================================================
public String
getFailedValue()
{
	logger.methodBegin(null);
	logger.methodEnd(m_strFailedValue);
	return m_strFailedValue;
}

//=============================================================================
//	METHOD	データのクリア
//=============================================================================
public void
clear( int iKind )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	// Kind 1 selects the counter-acquisition buffer, 2 the reset buffer and 3 the saved buffer.
	// Any other value, such as 0 or 4, does nothing and reports no error, and the same holds for
	// every kind switch in this class.
	case	1:		// カウンタ獲得時
		// What clearing means is decided by ItemData.clear; the buffer object itself is kept.
		m_countData.clear();
		break;
	case	2:		// カウンタクリア
		m_resetData.clear();
		break;
	case	3:			// カウンタ保存
		m_saveData.clear();
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

	
//=============================================================================
//	METHOD	データ設定
//=============================================================================
public void
setData( int iKind, String strData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(strData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	// The value goes to the buffer's setData overload of the same parameter type; any conversion
	// to the item's Type happens inside ItemData.
	case	1:		// カウンタ獲得時
		m_countData.setData(strData);
		break;
	case	2:		// カウンタクリア
		m_resetData.setData(strData);
		break;
	case	3:			// カウンタ保存
		m_saveData.setData(strData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

/**
 * Java picks the overload at compile time from the argument type. setData(1, 5) uses this int
 * version, 5L the long one and 5.0f the float one, while a double such as 5.0 matches none and
 * does not compile. A char or short widens to this int version.
 */
public void
setData( int iKind, int iData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(iData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		m_countData.setData(iData);
		break;
	case	2:		// カウンタクリア
		m_resetData.setData(iData);
		break;
	case	3:			// カウンタ保存
		m_saveData.setData(iData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

public void
setData( int iKind, boolean bData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(bData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		m_countData.setData(bData);
		break;
	case	2:		// カウンタクリア
		m_resetData.setData(bData);
		break;
	case	3:			// カウンタ保存
		m_saveData.setData(bData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

public void
setData( int iKind, float fData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(fData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		m_countData.setData(fData);
		break;
	case	2:		// カウンタクリア
		m_resetData.setData(fData);
		break;
	case	3:			// カウンタ保存
		m_saveData.setData(fData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

public void
setData( int iKind, long lData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(lData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		m_countData.setData(lData);
		break;
	case	2:		// カウンタクリア
		m_resetData.setData(lData);
		break;
	case	3:			// カウンタ保存
		m_saveData.setData(lData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

	
//=============================================================================
//	METHOD	データカウント
//=============================================================================
public void
countData( int iKind, String strData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(strData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		// The value goes to ItemData.countData of the same type, where the accumulation rule
		// lives. The kind mapping and the silent skip of unknown kinds match setData.
		m_countData.countData(strData);
		break;
	case	2:		// カウンタクリア
		m_resetData.countData(strData);
		break;
	case	3:			// カウンタ保存
		m_saveData.countData(strData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

/**
 * Overload choice follows the same compile-time rules as the setData overloads, so an int argument
 * lands here rather than in the long version.
 */
public void
countData( int iKind, int iData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(iData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		m_countData.countData(iData);
		break;
	case	2:		// カウンタクリア
		m_resetData.countData(iData);
		break;
	case	3:			// カウンタ保存
		m_saveData.countData(iData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

public void
countData( int iKind, boolean bData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(bData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		m_countData.countData(bData);
		break;
	case	2:		// カウンタクリア
		m_resetData.countData(bData);
		break;
	case	3:			// カウンタ保存
		m_saveData.countData(bData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

public void
countData( int iKind, float fData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(fData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		m_countData.countData(fData);
		break;
	case	2:		// カウンタクリア
		m_resetData.countData(fData);
		break;
	case	3:			// カウンタ保存
		m_saveData.countData(fData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

public void
countData( int iKind, long lData )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	params.add(lData);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		m_countData.countData(lData);
		break;
	case	2:		// カウンタクリア
		m_resetData.countData(lData);
		break;
	case	3:			// カウンタ保存
		m_saveData.countData(lData);
		break;
	default:		// 何もしない
		break;
	}
	//// end process ////
	logger.methodEnd();		// end log process
}

	
//=============================================================================
//	METHOD	取得データの取得（String型）
//=============================================================================
public String
toString( int iKind )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	// toString(int) is an overload, not an override, so calling toString() with no argument still
	// runs Object's version.
	params.add(iKind);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		// The buffer's conversion runs twice, once for the log and once for the return value.
		logger.methodEnd(m_countData.toString());
		return m_countData.toString();
	case	2:		// カウンタクリア
		logger.methodEnd(m_resetData.toString());
		return m_resetData.toString();
	case	3:			// カウンタ保存
		logger.methodEnd(m_saveData.toString());
		return m_saveData.toString();
	// An unknown kind yields "" rather than null.
	default:
		logger.methodEnd("");
		return "";
	}
}

public int
toInteger( int iKind )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	logger.methodBegin(params);

	//// main process ////
		switch( iKind ){
		case	1:		// カウンタ獲得時
			// As in toString, the buffer's conversion is called once for logging and again for the
			// returned value.
			logger.methodEnd(m_countData.toInteger());
			return m_countData.toInteger();
		case	2:		// カウンタクリア
			logger.methodEnd(m_resetData.toInteger());
			return m_resetData.toInteger();
		case	3:			// カウンタ保存
			logger.methodEnd(m_saveData.toInteger());
			return m_saveData.toInteger();
		// Unknown kinds return 0, which cannot be told apart from a stored zero.
		default:
			logger.methodEnd(0);
			return 0;
		}
}

public boolean
toBoolean( int iKind )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		logger.methodEnd(m_countData.toBoolean());
		return m_countData.toBoolean();
	case	2:		// カウンタクリア
		logger.methodEnd(m_resetData.toBoolean());
		return m_resetData.toBoolean();
	case	3:			// カウンタ保存
		logger.methodEnd(m_saveData.toBoolean());
		return m_saveData.toBoolean();
	default:
		// An unknown kind gives false, the same as a stored false.
		logger.methodEnd(false);
		return false;
	}
}

public float
toFloat( int iKind )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		logger.methodEnd(m_countData.toFloat());
		return m_countData.toFloat();
	case	2:		// カウンタクリア
		logger.methodEnd(m_resetData.toFloat());
		return m_resetData.toFloat();
	case	3:			// カウンタ保存
		logger.methodEnd(m_saveData.toFloat());
		return m_saveData.toFloat();
	default:
		// An unknown kind gives 0F, the same as a stored zero.
		logger.methodEnd(0F);
		return 0F;
	}
}

public long
toLong( int iKind )
{
	// start log process
	List<Object> params = new ArrayList<Object> ();
	params.add(iKind);
	logger.methodBegin(params);

	//// main process ////
	switch( iKind ){
	case	1:		// カウンタ獲得時
		logger.methodEnd(m_countData.toLong());
		return m_countData.toLong();
	case	2:		// カウンタクリア
		logger.methodEnd(m_resetData.toLong());
		return m_resetData.toLong();
	case	3:			// カウンタ保存
		logger.methodEnd(m_saveData.toLong());
		return m_saveData.toLong();
	default:
		// An unknown kind gives 0L, the same as a stored zero.
		logger.methodEnd(0L);
		return 0L;
	}
}

}
