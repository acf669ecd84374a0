package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByV88 extends By2002NP
{
    //函数
	public ByV88(boolean cashDrawer1, boolean drawerOpenedOnSignalLow) {
		super(cashDrawer1, drawerOpenedOnSignalLow);
	}

	/**
	 * Static logger named after this class, shared by all instances.
	 */
	protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ByV88.class.getName());

	/**
	 * 初始化必要属性
	 */
    protected void initObjStatistics() {
    	logger.methodBegin(null);
        // No characterSetList is assigned here, so this model reports whatever list the base class
        // provides.
        capRec2Color = true;
    	
    	m_objStatistics = CommonStatistics.instance("POSPrinter", "BTP-V88", "");
        try
        {
            // A JposException from init is caught, logged and printed; the caller never sees it.
            m_objStatistics.init(10902, 
            		ByJavaPOSConst.VENDOR_NAME, "BTP-V88", "1.001", "2.02",
            		"2011-9-25", 0 );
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
        // The arguments are concatenated in order. characterSet and isFontB() decide the first two
        // pieces each time this is called.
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
		// This zero-filled six-byte array is returned as is whenever selectColor is not 1 or 2.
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
