package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByU81 extends By2002NP
{
    //属性	
	//字符集
    protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";
    /**
     * Per-class static logger used for tracing and for reporting statistics errors.
     */
    protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByU81.class.getName());	
	
    //函数
	/**
	 * 构造方法
	 * @param cashDrawer1
	 * @param drawerOpenedOnSignalLow
	 */
	public ByU81(boolean cashDrawer1, boolean drawerOpenedOnSignalLow) {
		super(cashDrawer1, drawerOpenedOnSignalLow);
	}

	/**
	 * 初始化必要属性
	 */
    protected void initObjStatistics() {
    	logger.methodBegin(null);
    	characterSetList = CHARACTER_SET_LIST;
        capRec2Color = true;
        // The character count per line for 90-degree rotated receipt printing, replacing the base
        // value for this model.
        recLineCharsRotate90 = 144;
        // A comma-separated pair of values that replaces the base's page-mode area string.
        pageModeArea = "7224,24365";
        // Height and width are both set to 0.141, so dots are treated as equal in each direction.
        recDotHeight = 0.141;
        recDotWidth = 0.141;

    	m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-U81", "");
        try
        {
            // Errors raised by init are logged and printed in the catch, and the method still
            // returns normally.
            m_objStatistics.init(10902, 
            		ByJavaPOSConst.VENDOR_NAME, "BTP-U81", "1.001", "2.12",
            		"2014-03-03", 0 );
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
        // Concatenated in the listed order. The first element is derived from characterSet and the
        // second from isFontB(); the rest are fixed constants.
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
		// Returned unchanged, as six zero bytes, when selectColor is anything other than 1 or 2.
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
