package com.alratia.jpos192.statistics;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import jpos.JposConst;
import jpos.config.JposEntry;

/*****************************************************************************
 * <P>CLASS NAME:	StatisticsDeviceInfo class
 ****************************************************************************/
public class StatisticsDeviceInfo implements JposConst
{
	// 初期設定：Logオブジェクト利用
	static JposLogger logger = (JposLogger) JposLogger.getLogger(StatisticsDeviceInfo.class.getName());

	protected String m_strPortName;			// ポート名
	protected byte[] ma_byteGS;				// GS-G～GS-nスイッチのデータ
	protected boolean m_bGetGS;				// GS-G～nスイッチの読み込み

	/**
	 * These three bytes are the same ones that begin every command built by getGSICommand and
	 * getGSGCommand.
	 */
	protected static final byte SELECT[] = { 0x1b, 0x3d, 0x01 };
	protected int m_iOpenCounter;
	
	//// static values of singleton ////
	// multi list of object //
	private static Vector g_vPortName = new Vector(1);
	private static Vector g_vStatisticsDeviceInfo = new Vector(1);

//=============================================================================
//	METHOD	コンストラクタ
//=============================================================================
protected StatisticsDeviceInfo()
{

	// start log process
	logger.methodBegin(null);
	
	// variable
	// Port name
    m_strPortName = null;
    // GS-G~GS-nスイッチのデータ
	ma_byteGS = null;
    // GS-G～nスイッチの読み込み
	m_bGetGS = false;
	// Starts at zero. getOpenCounter reports this field.
	m_iOpenCounter = 0;

	// end log process
	logger.methodEnd();
	
}

//=============================================================================
//	METHOD	インスタンスの取得
//=============================================================================
	/**
	 * [public static synchronized] StatisticsDeviceInfo.instance()<br>
	 * <strong>get Class object.</strong><br>
	 * <p>
	 * 情報オブジェクトは作成せず、常にnullを返す<br>
	 * </p>
	 * @param		portName  ポート名
	 * 				serviceclassName    service指定値
	 *				entry	属性情報
	 * @return		null
	 */
public static synchronized StatisticsDeviceInfo instance(
	String portName,
	int serviceclassName,
	JposEntry entry )
	{

		// start log process
		List<Object> params = new ArrayList<Object>(); 
		// The arguments are only logged. No object is created and null is always returned, so
		// callers must check the result before use.
		params.add(portName);
		params.add(serviceclassName);
		params.add(entry);
		logger.methodBegin(params);
		// local valiable
		StatisticsDeviceInfo    statinfI = null;

		//// end process ////
		logger.methodEnd( statinfI );
		return statinfI;
	}

//=============================================================================
//	METHOD	情報獲得クラス名の取得
//=============================================================================
/**
 * StatisticsDeviceInfo:getStatisticsInfClassName()<br>
 * 情報獲得クラス名を返す.<br>
 * @return		情報獲得クラス名
 */
private static String getStatisticsInfClassName()
{
	// start log process
	logger.methodBegin(null);
		
	// Class
	String	strStatisticsInf = "com.alratia.jposcommon.statistics.StatisticsDeviceInfo";

	// end log process
	logger.methodEnd( strStatisticsInf );
	return( strStatisticsInf );

}
	
	
//=============================================================================
//   METHOD    情報取得の開始
//=============================================================================
/**
 * StatisticsDeviceInfo::startGetDeviceInfo()<br>
 * <strong>start get Devce Information.</strong><br>
 *
 * @param <code>なし</code>
 * @return <code>none</code>
 */
public synchronized void
startGetDeviceInfo()
{
	// start log process
	logger.methodBegin( null );

	// end log process
	logger.methodEnd();
	
}
	
//=============================================================================
//   METHOD    情報取得の終了
//=============================================================================
/**
 * StatisticsDeviceInfo::close()<br>
 * <strong>terminate peroid of get Devce Information.</strong><br>
 *
 * @param <code>なし</code>
 * @return <code>none</code>
 */
public synchronized void
close()
{
	// start log process
	logger.methodBegin( null );
	
	// end log process
	logger.methodEnd();

}

/*************************************************************
 *  getOpenCounter
 *	Open成功の数を返す
 *
 *  Parameters:       なし
 *  Return Values    m_iOpenCounterの値
 *  Error Codes:      特になし
 *************************************************************/
public int
getOpenCounter()
{

	// start log process
	logger.methodBegin( null );
	
	// end log process
	logger.methodEnd( m_iOpenCounter );
	return m_iOpenCounter;
}

/*************************************************************
 *  cnvCommand
 *	"-"によって分けられたコマンドの値を格納し、
 *	比較し該当するメソッドを呼び出す
 *
 *  Parameters:       strtemp.............システムコマンド
 *  Return Values    送信コマンド（該当なしの場合はnull）
 *  Error Codes:      特になし
 *************************************************************/
public byte[]
cnvCommand(String strtemp){
	
	// start log process
	List<Object> params = new ArrayList<Object>(); 
	params.add(strtemp);
	logger.methodBegin(params);
	
	// local valiable
	byte []byteRet = (byte[])null;	// サブメソッドの送信データ
	// Holds up to three numbers. Positions not filled by a token stay 0, so "1" behaves like
	// "1-0-0".
	int []ia_iInfo = new int[3];	// コマンド内容
	int iar=0;						// 配列の添字
	
	//// main routine ////
	// tokenizer
	StringTokenizer st = new StringTokenizer(strtemp,"-");
	// コマンドをia_iInfoに格納（4個目以降は読み捨て）
	while (st.hasMoreTokens()) {
		String strToken = st.nextToken();
		if (iar < ia_iInfo.length) {
			// Integer.parseInt throws NumberFormatException on non-numeric or space-padded tokens
			// such as " 5". Because "-" is the delimiter, negative numbers cannot appear, and
			// "1--5" reads the same as "1-5".
			ia_iInfo[iar] = Integer.parseInt(strToken);
  			}
		// Counts every token, but only the first three are stored. "2-1-5-9" drops the 9.
		iar++;
      }
	// コマンドを比較し、該当したメソッドを呼び出す
    if(ia_iInfo[0]==1){
    	// For example, "1-8" gives getGSICommand(8). A third number, if present, is ignored.
    	byteRet = getGSICommand(ia_iInfo[1]);
    	}else if(ia_iInfo[0]==2){
    		// For example, "2-1-5" gives getGSGCommand(1, 5), which ends with 0x31, 0x00, 0x05,
    		// 0x00.
    		byteRet = getGSGCommand(ia_iInfo[1],ia_iInfo[2]);
    		}

	// end log process
	logger.methodEnd( byteRet );
	// Null when the first number is neither 1 nor 2, including for an empty string, which yields
	// no tokens.
	return byteRet;
}



/*************************************************************
 *	nullChop
 *	データにヌル文字(0x00)があるかどうか判断し、その前までの文字列を返す
 *
 *  Parameters:       strData.............元データ
 *  Return Values     Trim済みDATAを戻す。
 *  Error Codes:      特になし
 *************************************************************/
public static String
nullChop(String strData)
{
	List<Object> invokeParams = new ArrayList<Object>();
    invokeParams.add( strData );
    logger.methodBegin( invokeParams );

    // local valiable
    String       strRet = new String();    // 戻り値
    int          iLoop;              // ループ変数
    byte[]       ia_byte;    // データ格納用byte変数
    int     iNULL = -1;    // 0のデータがあるか否かを示すフラグ
    // main process

    // データがない場合は終了
    if ( strData.length() <= 0 ) {
            // Empty input returns an empty string. Null input throws NullPointerException at
            // length().
            logger.methodEnd( strRet );
            return strRet;
    }

    // 文字列を格納した変数からbyteの配列に変換
    ia_byte = strData.getBytes();

    // ヌル文字(0x00)の検索
    for ( iLoop = 0; iLoop < ia_byte.length && iNULL < 0;
                                            iLoop++ ) {
            // The loop stops at the first zero byte because iNULL is no longer -1. For example,
            // "AB\0C" gives bytes 65, 66, 0, 67, so iNULL is 2 and the result is "AB". The cut is
            // a byte index in the platform default charset, which the later new String also uses.
            if ( ia_byte[ iLoop ] == 0x00 ) {
                    iNULL = iLoop;
            }
    }

    // ヌルが見つからない場合はそのまま、
    if ( iNULL < 0 ) {
            strRet = strData;
    } else {
            // ヌル文字前の文字列を取得
            strRet = new String( ia_byte, 0, iNULL );
    }

    // end process
    logger.methodEnd( strRet.trim() );
    // The result is trimmed in every path, so surrounding whitespace is removed even when no zero
    // byte is found.
    return strRet.trim();
}


/****************************************************************
 * メソッド：	getGSICommand
 *       　	GS_Iのコマンドを作る
 *
 * パラメータ  :	iGSCmdLnth	GS_Iの引数
 *
 * 戻り値 :	コマンドのバイト列
 *
 *************************************************************/
    private byte[]
 getGSICommand(int iGSCmdLnth){
    	// start log process
     List<Object> params = new ArrayList<Object>(); 
		// Only the low 8 bits of iGSCmdLnth reach the command. 300 (0x12C) becomes 0x2C.
		params.add(iGSCmdLnth);
		logger.methodBegin(params);
     	// local valiable
     	byte[] ia_byteDataBuf;

    	// main process ////
    	ia_byteDataBuf = new byte[] {
		        (byte)0x1B,
		        (byte)0x3D,
		        (byte)0x01,
				// ＧＳ関数データ
				(byte)0x1D, (byte)0x49, (byte)iGSCmdLnth,
				};

    	// end process ////
    	logger.methodEnd( ia_byteDataBuf );
		return ia_byteDataBuf;
    }

/****************************************************************
 * メソッド：	getGSGCommand
 *       　	GS_Gのコマンドを作る
 *
 * パラメータ  :	iGSCmdType	種別（1またはそれ以外）
 *             	iGSCmdLnth	GS_Gの引数
 *
 * 戻り値 :	コマンドのバイト列
 *
 *************************************************************/
private byte[]
getGSGCommand(int iGSCmdType,int iGSCmdLnth){
	// start log process
 List<Object> params = new ArrayList<Object>(); 
	params.add(iGSCmdType);
	params.add(iGSCmdLnth);
	logger.methodBegin(params);
	// local valiable
	byte bytechange = 0x00;
	byte[] ia_byteDataBuf;

	// main process ////
	if(iGSCmdType==1){
		// Type 1 gives 0x31, and every other value, including 0, gives 0x32.
		bytechange = 0x31;
	}else bytechange = 0x32;
	// Nine bytes in all. As in getGSICommand, the cast keeps only the low 8 bits of iGSCmdLnth.
	ia_byteDataBuf = new byte[] {
        (byte)0x1B,
        (byte)0x3D,
        (byte)0x01,
		// ＧＳ関数データ
		(byte)0x1D, (byte)0x67, bytechange,(byte)0x00,(byte)iGSCmdLnth,(byte)0x00
		};

	// end process ////
	logger.methodEnd( ia_byteDataBuf );
	return ia_byteDataBuf;
}


}
