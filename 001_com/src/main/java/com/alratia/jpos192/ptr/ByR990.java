package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos.util.ESC_2ST_Util;
import com.alratia.jpos.util.SET_2ST_Util;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR990 extends By2002NP
{
	//属性
	//字符集
    protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";
    
    //函数
    /**
     * 构造函数
     * @param	cashDrawer1		如果钱箱盖连线插到钱箱1，则设为TRUE
     */
    public ByR990(boolean cashDrawer1,boolean drawerOpenedOnSignalLow)
    {
        super(cashDrawer1,drawerOpenedOnSignalLow);
    }

	/**
	 * 初始化必要属性
	 */
    protected void initObjStatistics() {
    	// Uses the inherited logger, because this class declares none of its own.
    	logger.methodBegin(null);
    	characterSetList = CHARACTER_SET_LIST;
        capRec2Color = true;
        // Unlike the sibling models, which set only the two-colour flag, this one also advertises
        // italic support on the receipt station.
        capRecItalic = true;
    	
    	m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-R990", "");
        try
        {
            // A failed init is logged and printed, and the exception is swallowed, so construction
            // is not aborted.
            m_objStatistics.init(10902, 
            		ByJavaPOSConst.VENDOR_NAME, "BTP-R990", "1.001", "2.02",
            		"2011-4-25", 0 );
        }
        catch (JposException e)
        {
        	logger.jposError(e);
            e.printStackTrace();
        }
    }

    /**
     * recParseESC_E
     * namespace标签下的ESC标签的处理
     * 获得java层的字节码
     * @param	code				：	标签
     * @param	parameterNo			：	参数編號(ESC标签下的text标签为0,barcode标签为1)
     * @param	parameterValue		：	参数内容(条形码类型为code128，格式如下：{A01234})
     * @return	byte []
     * @throws JposException
     */
	protected byte[] recParseESC_E(int code, int parameterNo ,String parameterValue)
	throws JposException{
		// The code argument is not used. parameterNo and parameterValue go straight to
		// ESC_2ST_Util together with this printer, and its byte array is returned as is.
		return ESC_2ST_Util.parseESC_2ST(parameterNo,parameterValue,this);			
	}

    /**
     * 初始化打印机
     * @param pByCommPort
     * @throws BySharedPortException
     * @throws JposException
     */
	public void initPrinter(ByCommPort pByCommPort) throws BySharedPortException, JposException {
		// Settings are applied first, so the fixed sequence written below is sent after whatever
		// SET_2ST_Util writes; exceptions from either step propagate to the caller.
		SET_2ST_Util.initPrinter(jposSettings, pByCommPort);
		byte ENABLE_AUTOSTATUS[] = ByCommandSetUtil.getCommandArray(
                ByCommandSet._1B_3D_01,//自动返回状态设置
                ByCommandSet._1B_40,//初始化打印机
                ByCommandSet._1B_53,//走纸至打印起始位置
                ByCommandSet._1D_61_FF//设定打印机自动返回状态响应内容
        );
		// The whole array is written in one call, with 2000 as the timeout argument that
		// writeToPort receives.
		pByCommPort.writeToPort(ENABLE_AUTOSTATUS,ENABLE_AUTOSTATUS.length,2000);
	}

    /**
     * 初始化命令
     * 如果打印机不返回ACK字符，可返回null
     * @return byte[]
     */
    protected byte[] recInitializeCommand()
    {
        // Built in argument order, with the code-page piece from characterSet and the font piece
        // from isFontB() evaluated at call time.
        byte buffer[] = ByCommandSetUtil.getCommandArray(
                ByCommandSetUtil.get_1B_74(characterSet),
                ByCommandSetUtil.get_1B_21(0, isFontB()),
                ByCommandSet._1D_42_00,  
                ByCommandSet._1B_61_00,  
                ByCommandSet._1C_21_00, 
                ByCommandSet._1B_72_00//改为黑色打印
        );
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * recAlternateColorCommand
     * 返回改变打印机反显命令
     * @param	1:正显，2:反显
     * @return byte[]
     * @throws JposException
     */
	protected byte[] recAlternateColorCommand(int selectColor) throws JposException {
		// Any selectColor other than 1 or 2 leaves this six-byte zero array as the return value.
		byte buffer[] = new byte[6];
		if(1==selectColor){//正显
			buffer = ByCommandSetUtil.getCommandArray(		                
		                ByCommandSet._1B_72_01,//改成正显			                
		                ByCommandSet._1B_43_01//改成黑色打印            
		    );
		}else if(2==selectColor){//反显
			buffer = ByCommandSetUtil.getCommandArray(		                
		                ByCommandSet._1B_72_01,//改成正显			                
		                ByCommandSet._1B_43_00//改成红色打印            
		    );
		}
		logger.methodEnd(buffer);
		return buffer;
	}
}
