package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR980II extends By2002NP
{
    //属性	
    //字符集
    protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";
    /**
     * Class-level logger shared by every instance for method tracing and JposException reporting.
     */
    protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByR980II.class.getName());

    //函数
	/**
	 * 构造方法
	 * @param cashDrawer1
	 * @param drawerOpenedOnSignalLow
	 */
    public ByR980II(boolean cashDrawer1,boolean drawerOpenedOnSignalLow)
    {
        super(cashDrawer1,drawerOpenedOnSignalLow);
    }

	/**
	 * 初始化必要属性
	 */
    protected void initObjStatistics() {
    	logger.methodBegin(null);
    	// Assigned before the statistics record is built, and overriding the base value with this
    	// model's comma-separated code pages.
    	characterSetList = CHARACTER_SET_LIST;
        capRec2Color = true;

    	m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-R980II", "");
        try
        {
            // Any JposException from init ends in the catch below, where it is logged and printed
            // rather than propagated to the caller.
            m_objStatistics.init(10902, 
            		ByJavaPOSConst.VENDOR_NAME, "BTP-R980II", "1.001", "2.15",
            		"2014-11-18", 0 );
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
        // The six command arrays are concatenated in the order listed. Only the first two vary:
        // one follows the characterSet field and the other follows isFontB().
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
		// This six-byte zero array is the result for every selectColor other than 1 and 2, because
		// only those two values reassign buffer.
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
