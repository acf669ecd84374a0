package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class Pt6300 extends By2002NP
{
    //属性	
    //字符集
    protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";
    /**
     * Logger shared by all instances of this class, used for tracing and error output.
     */
    protected static JposLogger logger = (JposLogger) JposLogger.getLogger(Pt6300.class.getName());

    //函数
	/**
	 * 构造方法
	 * @param cashDrawer1
	 * @param drawerOpenedOnSignalLow
	 */
    public Pt6300(boolean cashDrawer1, boolean drawerOpenedOnSignalLow)
    {
        super(cashDrawer1,drawerOpenedOnSignalLow);
    }

	/**
	 * initObjStatistics
	 * 初始化必要属性
	 */
    protected void initObjStatistics() {
    	logger.methodBegin(null);
    	// Overrides the base's list with this model's ten comma-separated code pages, and does so
    	// before the statistics record is created.
    	characterSetList = CHARACTER_SET_LIST;
        // Declares two-colour receipt printing, which goes with the colour-switch builder below.
        capRec2Color = true;
    	
    	m_objStatistics = CommonStatistics.instance("POSPrinter", "PT-6300", "");
        try
        {
            // If init throws, the catch logs and prints the JposException and execution continues
            // without rethrowing.
            m_objStatistics.init(10902, 
            		ByJavaPOSConst.VENDOR_NAME, "PT-6300", "1.001", "1.00",
            		"2012-11-14", 0 );
        }
        catch (JposException e)
        {
        	logger.jposError(e);
            e.printStackTrace();
        }
    }

    /**
     * recInitializeCommand
     * 初始化命令
     * 如果打印机不返回ACK字符，可返回null
     * @return byte[]
     */
    protected byte[] recInitializeCommand()
    {
        // getCommandArray joins these pieces in the order given. The code-page piece reads
        // characterSet and the font piece reads isFontB() at the time of the call.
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
		// Only selectColor 1 or 2 replaces this buffer; every other value yields these six zero
		// bytes.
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
