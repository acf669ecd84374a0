package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR980 extends By2002NP
{
    //属性	
	//字符集
    protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana";
    /**
     * Static and keyed by this class's name, so trace lines from this model can be told apart from
     * the base's.
     */
    protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByR980.class.getName());


    //函数
    /**
     * 构造函数
     * @param	cashDrawer1		如果钱箱盖连线插到钱箱1，则设为TRUE
     * @param	drawerOpenedOnSignalLow	如果钱箱打开检测线为低电平有效，则设为true
     */
    public ByR980(boolean cashDrawer1,boolean drawerOpenedOnSignalLow)
    {
        super(cashDrawer1,drawerOpenedOnSignalLow);
    }

	/**
	 * 初始化必要属性
	 */
    protected void initObjStatistics() {
    	logger.methodBegin(null);
    	// Overrides the inherited list with the ten comma-separated entries above before the
    	// statistics object is created.
    	characterSetList = CHARACTER_SET_LIST;
        // Marks the receipt station as two-colour, which is what makes recAlternateColorCommand
        // relevant for this model.
        capRec2Color = true;
    	
    	m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-R980", "");
        try
        {
            // Failure is contained in the catch below: the error is logged and its stack trace
            // printed, and the method returns normally.
            m_objStatistics.init(10902, 
            		ByJavaPOSConst.VENDOR_NAME, "BTP-R980", "1.001", "2.02",
            		"2011-2-28", 0 );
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
        // getCommandArray concatenates its arguments in order. The code-page piece is derived from
        // characterSet and the font piece from isFontB(), so both reflect the state at the moment
        // of the call.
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
		// If selectColor is neither 1 nor 2, neither branch runs and this zero-filled six-byte
		// array is returned.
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
