/*
 * Adapts the shared By2002NP printer base to one receipt model by overriding three hooks that the
 * base class calls. initObjStatistics sets the model's code-page list and its two-colour
 * capability, then registers a statistics record. recInitializeCommand builds the byte sequence
 * that resets print state. recAlternateColorCommand builds the bytes that switch print colour. The
 * constructor only passes the two cash-drawer flags through to the base.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR880NPIV extends By2002NP
{
    //属性	
    //字符集
    protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";
	/**
	 * One logger per class, shared by all instances, used for begin/end tracing and for error
	 * reporting.
	 */
	protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByR880NPIV.class.getName());
	
    //函数
	/**
	 * 构造方法
	 * @param cashDrawer1
	 * @param drawerOpenedOnSignalLow
	 */
	public ByR880NPIV(boolean cashDrawer1, boolean drawerOpenedOnSignalLow) {
		super(cashDrawer1, drawerOpenedOnSignalLow);
	}

	/**
	 * 初始化必要属性
	 */
    protected void initObjStatistics() {
    	logger.methodBegin(null);
    	// Replaces whatever list the base class holds, so this comma-separated set of code pages
    	// is what the model reports.
    	characterSetList = CHARACTER_SET_LIST;
        capRec2Color = true;
    	
    	m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-R880NPIV", "");
        try
        {
            // A JposException here is logged and printed but not rethrown, so setup goes on even
            // when the statistics record fails to initialise.
            m_objStatistics.init(10902, 
            		ByJavaPOSConst.VENDOR_NAME, "BTP-R880NPIV", "1.001", "2.15",
            		"2014-9-3", 0 );
        }
        catch (JposException e)
        {
        	logger.jposError(e);
            e.printStackTrace();
        }
    }

    /**
     * 初始化命令
     * 如果打印机不返回ACK字符，可返回null
     * @return byte[]
     */
    protected byte[] recInitializeCommand()
    {
        // The pieces are joined in argument order. The first two depend on the current
        // characterSet field and isFontB(), so changing either one changes the next reset
        // sequence; the last four are fixed constants.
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
		// Only selectColor 1 or 2 replaces this array; any other value returns these six zero
		// bytes as they are.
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
