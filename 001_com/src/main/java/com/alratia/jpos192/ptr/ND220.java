package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.PrintJobData;
import com.alratia.jpos192.image.ImageStruct;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;

public class ND220 extends By2002NP
{
    //属性
    //字符集
    protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,1252,Katakana,857,1251,1257";
    /**
     * Per-class logger that hides the base logger inside this class's methods.
     */
    protected static JposLogger logger = (JposLogger) JposLogger.getLogger(ND220.class.getName());
	
    //函数
	/**
	 * 构造方法
	 * @param cashDrawer1
     * @param drawerOpenedOnSignalLow
	 */
	public ND220(boolean cashDrawer1, boolean drawerOpenedOnSignalLow) {
		super(cashDrawer1, drawerOpenedOnSignalLow);
	}

    /** 初始化属性
     */
    protected void initByCommonDevice(boolean cashDrawer1,boolean drawerOpenedOnSignalLow)
    {
    	// The base runs first so every assignment below overrides its defaults; moving this call
    	// to the end would restore the base values.
    	super.initByCommonDevice(cashDrawer1, drawerOpenedOnSignalLow);
    	
    	capRecBarCode = false;
        CapRecPageMode = false;
        capRec2Color = true;
        recLineCharsFontA = 33;
        recLineCharsFontB = 40;
        // The default column count is font A's 33; recLineCharsPtr is kept equal to it, and the
        // list "33,40" names both fonts' widths.
        recLineChars = recLineCharsFontA;
        recLineCharsPtr = recLineChars;
        recLineCharsList = "33,40";
        recLineHeight = 19;
        recLineWidth = 400;
        recDotsToPaperCut = 130;
        // With barcodes and page mode disabled, the rotation list and every page-mode field are
        // cleared to null, empty strings or zero.
        recBarCodeRotationList = null; 
        pageModeArea = "";
        pageModeDescriptor = 0;
        pageModeHorizontalPosition = 0;
        pageModePrintArea = "";
        pageModePrintDirection = 0;
        pageModeStation = 0;
        pageModeVerticalPosition = 0;
    }

    /**
     * 初始化统计类
     */
	protected void initObjStatistics() 
	{
		logger.methodBegin(null);

    	characterSetList = CHARACTER_SET_LIST;
    	// capRec2Color is not set here, because initByCommonDevice already set it.
    	m_objStatistics = CommonStatistics.instance("POSPrinter", "ND220", "");
        try
        {
            // Sets the model's character set list, then creates and initializes the statistics
            // object. Errors are logged and swallowed.
            m_objStatistics.init(10902, 
            		ByJavaPOSConst.VENDOR_NAME, "ND220", "1.001", "2.10",
            		"2014-01-16", 0 );
        }
        catch (JposException e)
        {
        	logger.jposError(e);
            e.printStackTrace();
        }
	}

    /**
     * setImageStructAttributes
     * 设置打印图片数据
     * @param   recAlignment	：		ImageActionBlock 对齐方式的数值
     * @return	m_imageStruct结构体包含图片信息
	 */
	protected ImageStruct setImageStructAttributes(int recAlignment)
    {
		// A new ImageStruct is built on every call, so callers never share one between print jobs.
		ImageStruct m_imageStruct = new ImageStruct();
        //根据实际情况设置打印机参数
        m_imageStruct.setCommandType(1);
        m_imageStruct.setFunctionType(0);
        m_imageStruct.setLineFeedDots(16);

        // 400 matches recLineWidth set in initByCommonDevice, keeping images within the same
        // printable width as text.
        m_imageStruct.setMaxPaperWidth(400);
        m_imageStruct.setMaxPaperHeight(1000);
        m_imageStruct.setAlignment(recAlignment);
        // The absolute start position comes from this printer's own setAbsolutePrintPosition for
        // the same alignment value, so the two stay consistent.
        m_imageStruct.setAbsolutePrintPosition(this
                .setAbsolutePrintPosition(recAlignment));
        return m_imageStruct;
    }
    
    /**
     * recMultipleWidthHeightCommand
     * 重写(ND220)
     * @param width		->	宽度倍数
     * @param height	->	高度倍数
     * @return byte []
     */
    protected byte[] recMultipleWidthHeightCommand(int width, int height){
    	List params = new ArrayList();
    	params.add(Integer.valueOf(width));
    	params.add(Integer.valueOf(height));
        logger.methodBegin(params);
        //宽度倍数范围0~1
        if (width < 0){
            width = 0;
        }else if (width > 1){
            width = 1;
        }
        //高度倍数范围0~1
        if (height < 0){
            height = 0;
        }else if (height > 1){
            height = 1;
        }
        // Shift binds tighter than OR, so the mode value is (width<<5)|(height<<4). Width 1 and
        // height 0 give 32, and both at 1 give 48.
        byte buffer[] = ByCommandSetUtil.get_1B_21(width << 5 | height << 4,
                isFontB());        
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * recInitializeCommand
     * 重写(ND220)
     * @return	包含打印机特有的初始化命令
     */
    protected byte[] recInitializeCommand()
    {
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
     * 重写(ND220)
     * 返回打印机改变打印颜色的命令集
     * @param	1:正显，2:反显
     * @return	byte[]
     */
	protected byte[] recAlternateColorCommand(int selectColor) throws JposException {
		logger.methodBegin(null);
		// Values 1 and 2 return a ByCommandSet constant directly; any other value returns this
		// three-byte zero array.
		byte buffer[] = new byte[3];
		if(1==selectColor){//正常
			buffer = ByCommandSet._1B_72_00;
		}else if(2==selectColor){//反显
			buffer = ByCommandSet._1B_72_01;
		}
		logger.methodEnd(buffer);
		return buffer;
	}

	/**
	 * 打印条形码，仅预留接口
	 */
	public PrintJobData recBarCodeCommand(byte[] data, int symbology,int height, int width,int alignment, int textPosition) {
		// Returns null for every input, matching capRecBarCode being false.
		return null;
	}

	/**
	 * 页模式，不支持
	 */
	public PrintJobData recInitPageCmd() {
        // Null because CapRecPageMode is false for this model.
        return null;
	}

	/**
	 * 页模式，不支持
	 */
	public byte[] recPageSizeData() throws JposException
	{
		return null;
	}
    
    /**
     * 返回关闭反显模式的命令
     */
	protected byte[] recReverseVideoCommand(){
		return null;
	}

	/**
	 * 设置打印机条形码相关参数的数据
	 */
	@Override
	protected byte[] recSetBarCode(int width, int height, int type,int length, byte[] data) {
		return null;
	}	

	/**
	 * setPageModeHorizontalPosition
	 * 页模式，不支持
	 */
	public void setPageModeHorizontalPosition(int pageModeHorizontalPosition)throws JposException {
		// The error code is passed to methodEnd before the throw, so the trace shows the same code
		// that the caller receives.
		logger.methodEnd(Integer.valueOf(JposConst.JPOS_E_ILLEGAL));
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * setPageModePrintArea
	 * 页模式，不支持
	 */
	public void setPageModePrintArea(String pageModePrintArea)throws JposException {
		logger.methodEnd(Integer.valueOf(JposConst.JPOS_E_ILLEGAL));
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * setPageModePrintDirection
	 * 页模式，不支持
	 */
	public void setPageModePrintDirection(int pageModePrintDirection)throws JposException {
		logger.methodEnd(Integer.valueOf(JposConst.JPOS_E_ILLEGAL));
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * setPageModeStation
	 * 页模式，不支持
	 */
	public void setPageModeStation(int pageModeStation)throws JposException {
		logger.methodEnd(Integer.valueOf(JposConst.JPOS_E_ILLEGAL));
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * setPageModeVerticalPosition
	 * 页模式，不支持
	 */
	public void setPageModeVerticalPosition(int pageModeVerticalPosition)throws JposException {
		logger.methodEnd(Integer.valueOf(JposConst.JPOS_E_ILLEGAL));
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}
}
