/*
 * Holds the settings that image command builders read when turning a bitmap into printer bytes.
 * Most accessors log entry and exit through the shared logger and otherwise just read or write one
 * field. The one derived value is getAbsolutePrintPosition. It combines the position, alignment
 * and width set through the last three unlogged setters, and hands the resulting dot count to
 * ByCommandSetUtil.get_1B_24 as low and high bytes.
 */
package com.alratia.jpos192.image;

import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

public class ImageStruct
{
  /**
   * One logger serves all instances; each logged getter passes the value it returns to methodEnd,
   * and each logged setter passes its argument to methodBegin.
   */
  static JposLogger logger = (JposLogger)JposLogger.getLogger(ImageStruct.class.getName());
  
  private int m_iCommandType;
  private int m_iFunctionType;
  private int m_iWidthScale;
  private int m_iHeightScale;
  private int m_iLineFeedDots;
  private boolean m_bNormalPrint;
  private boolean m_bPageModePrint;
  private float m_fDPIRatio;
  /**
   * Starts as a one-element array, so getColor returns a non-null array until setColor is called.
   */
  private int[] m_aiColor = new int[1];
  
  private int m_iMaxPaperWidth;
  private int m_iMaxPaperHeight;
  
  private int m_iReduceMode;
  
  private byte[] m_setAbsolutePrintPosition;
  private int m_iAbsolutePrintPosition;
  private int m_alignment;
  private int m_width;
  
  /**
   * The defaults give unit width and height scale, eight line feed dots and a DPI ratio of 1.0,
   * which PrintBitmap treats as no width change. The paper limits, reduce mode and both type codes
   * start at zero.
   */
  public ImageStruct()
  {
    logger.methodBegin(null);
    this.m_iCommandType = 0;
    this.m_iFunctionType = 0;
    this.m_iWidthScale = 1;
    this.m_iHeightScale = 1;
    this.m_iLineFeedDots = 8;
    this.m_bNormalPrint = false;
    this.m_bPageModePrint = false;
    this.m_fDPIRatio = 1.0F;
    this.m_iMaxPaperWidth = 0;
    this.m_iMaxPaperHeight = 0;
    this.m_iReduceMode = 0;
    this.m_setAbsolutePrintPosition = null;
    logger.methodEnd();
  }
  
  public int getCommandType()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iCommandType));
    return this.m_iCommandType;
  }
  
  public int getFunctionType()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iFunctionType));
    return this.m_iFunctionType;
  }
  
  public int getWidthScale()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iWidthScale));
    return this.m_iWidthScale;
  }
  
  public int getHeightScale()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iHeightScale));
    return this.m_iHeightScale;
  }
  
  public int getLineFeedDots()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iLineFeedDots));
    return this.m_iLineFeedDots;
  }
  
  public float getDPIRatio()
  {
    logger.methodBegin(null);
    logger.methodEnd(Float.valueOf(this.m_fDPIRatio));
    return this.m_fDPIRatio;
  }
  
  /**
   * Returns the stored array itself, so changes the caller makes to it are seen by this object.
   */
  public int[] getColor()
  {
    logger.methodBegin(null);
    logger.methodEnd(this.m_aiColor);
    return this.m_aiColor;
  }
  
  public int getMaxPaperWidth()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iMaxPaperWidth));
    return this.m_iMaxPaperWidth;
  }
  
  public int getMaxPaperHeight()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iMaxPaperHeight));
    return this.m_iMaxPaperHeight;
  }
  
  public int getReduceMode()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iReduceMode));
    return this.m_iReduceMode;
  }
  
  public void setCommandType(int commandType_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(commandType_));
    logger.methodBegin(parms);
    this.m_iCommandType = commandType_;
    logger.methodEnd();
  }
  
  public void setFunctionType(int functionType_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(functionType_));
    logger.methodBegin(parms);
    this.m_iFunctionType = functionType_;
    logger.methodEnd();
  }
  
  public void setWidthScale(int widthScale_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(widthScale_));
    logger.methodBegin(parms);
    this.m_iWidthScale = widthScale_;
    logger.methodEnd();
  }
  
  public void setHeightScale(int heightScale_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(heightScale_));
    logger.methodBegin(parms);
    this.m_iHeightScale = heightScale_;
    logger.methodEnd();
  }
  
  public void setLineFeedDots(int lineFeedDots_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(lineFeedDots_));
    logger.methodBegin(parms);
    this.m_iLineFeedDots = lineFeedDots_;
    logger.methodEnd();
  }
  
  public void setNormal(boolean bNormalPrint_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Boolean.valueOf(bNormalPrint_));
    logger.methodBegin(parms);
    this.m_bNormalPrint = bNormalPrint_;
    logger.methodEnd();
  }
  
  public boolean getNormal()
  {
    logger.methodBegin(null);
    logger.methodEnd(Boolean.valueOf(this.m_bNormalPrint));
    return this.m_bNormalPrint;
  }
  
  public void setPageMode(boolean bPageModePrint_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Boolean.valueOf(bPageModePrint_));
    logger.methodBegin(parms);
    this.m_bPageModePrint = bPageModePrint_;
    logger.methodEnd();
  }
  
  public boolean getPageMode()
  {
    logger.methodBegin(null);
    logger.methodEnd(Boolean.valueOf(this.m_bPageModePrint));
    return this.m_bPageModePrint;
  }
  
  public void setDPIRatio(float fDPIRatio_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Float.valueOf(fDPIRatio_));
    logger.methodBegin(parms);
    this.m_fDPIRatio = fDPIRatio_;
    logger.methodEnd();
  }
  
  /**
   * Keeps the caller's array by reference without copying; passing null makes getColor return
   * null.
   */
  public void setColor(int[] aiColor_)
  {
    List<Object> parms = new ArrayList();
    parms.add(aiColor_);
    logger.methodBegin(parms);
    this.m_aiColor = aiColor_;
    logger.methodEnd();
  }
  
  public void setMaxPaperWidth(int iMaxPaperWidth_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(iMaxPaperWidth_));
    logger.methodBegin(parms);
    this.m_iMaxPaperWidth = iMaxPaperWidth_;
    logger.methodEnd();
  }
  
  public void setMaxPaperHeight(int iMaxPaperHeight_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(iMaxPaperHeight_));
    logger.methodBegin(parms);
    this.m_iMaxPaperHeight = iMaxPaperHeight_;
    logger.methodEnd();
  }
  
  public void setReduceMode(int iReduceMode_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(iReduceMode_));
    logger.methodBegin(parms);
    this.m_iReduceMode = iReduceMode_;
    logger.methodEnd();
  }
  
  /**
   * Shifts the stored position by the alignment. -2 subtracts half the width, -3 subtracts the
   * full width, and any other alignment keeps the position. Returns null while the width is zero,
   * which is also its value before setWidth is called. Example: position 300, width 100 and
   * alignment -2 give 300 - 50 = 250 dots.
   */
  public byte[] getAbsolutePrintPosition()
  {
	  	if (m_width == 0) {
	  		return null;
	  	}
	  	int dots = this.m_iAbsolutePrintPosition;
	  	if (m_alignment == -2) {
	  		dots = this.m_iAbsolutePrintPosition - m_width / 2;
	  	}else if(m_alignment == -3) {
	  		dots = this.m_iAbsolutePrintPosition - m_width ;
	  	}
	    // Splits the dot count into low and high bytes: 250 gives nL 250 and nH 0, and 600 gives
	    // nL 88 and nH 2. A negative result such as -10 becomes nL 0xF6 and nH 0xFF, and values
	    // above 65535 lose their upper bits.
	    int nL = dots & 0xFF;
	    int nH = dots >> 8 & 0xFF;
	    byte[] result = ByCommandSetUtil.get_1B_24(nL, nH);
	    return result;
	  }
  
  /**
   * Stores the position in dots unchanged. The alignment offset is applied only inside
   * getAbsolutePrintPosition, so the order of the three setters does not matter.
   */
  public void setAbsolutePrintPosition(int mAbsolutePrintPosition)
  {
    this.m_iAbsolutePrintPosition = mAbsolutePrintPosition;
  }


public int getAlignment() {
	return m_alignment;
}

/**
 * Only -2 and -3 change the computed position; other values leave it as set.
 */
public void setAlignment(int mAlignment) {
	this.m_alignment = mAlignment;
}

public int getWidth() {
	return m_width;
}

/**
 * A width of zero makes getAbsolutePrintPosition return null instead of a command.
 */
public void setWidth(int mWidth) {
	this.m_width = mWidth;
}
  
}
