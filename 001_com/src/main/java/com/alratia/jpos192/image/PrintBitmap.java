/*
 * Turns an image file into one printer byte sequence. A CheckImage loads the image, scales it to a
 * pixel width and reduces its colours, then hands back primary and custom colour planes.
 * createCommand passes these planes to the BaseImage that ImageFactory picks for the struct's
 * command type, and frames the result with an alignment command before it and a reset command
 * after it. getImageBytes stores the pixel size, alignment and rotation in fields that
 * createCommand and the width and height getters read afterwards. createCommand therefore depends
 * on a prior getImageBytes call on the same instance.
 */
package com.alratia.jpos192.image;

import com.alratia.jpos192.logger.JposLogger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import jpos.JposException;

public class PrintBitmap
{
  static JposLogger logger = 
    (JposLogger)JposLogger.getLogger(PrintBitmap.class.getName());
  protected CheckImage m_CheckImageFile;
  protected ImageFactory m_ImageFactory;
  /**
   * Pixel size of the last converted image, read by createCommand for the column reorder and by
   * getWidth and getHeight.
   */
  protected int m_iPixelWidth = 0;
  protected int m_iPixelHeight = 0;
  protected int m_iAlignment = 0;
  protected int m_iRotateMode = 0;
  protected int m_iMaxPaperSize = 0;
  

  protected int m_iDotWidth = 0;
  protected int m_iDotHeight = 0;
  
  protected int m_iCommandType = 0;
  
  protected int m_iLFDot = 0;
  
  protected boolean m_bPageMode = false;
  protected int m_iPageWidth = 0;
  protected int m_iPageHeight = 0;
  public PrintBitmap()
  {
    logger.methodBegin(null);
    this.m_CheckImageFile = new CheckImage();
    this.m_ImageFactory = new ImageFactory();
    logger.methodEnd();
  }
  
  public void clearImageData()
  {
    logger.methodBegin(null);
    if (this.m_CheckImageFile != null) {
      this.m_CheckImageFile.clear();
    }
    logger.methodEnd();
  }
  
  /**
   * A width_ of -11 keeps the image's own width; any other value is the requested pixel width
   * before the DPI adjustment.
   */
  public byte[] getImageBytes(String fileName_, int width_, int alignment_, int rotation_, ImageStruct imagestruct)
    throws PrinterImageException, JposException
  {
    List<Object> parms = new ArrayList();
    parms.add(fileName_);
    parms.add(Integer.valueOf(width_));
    parms.add(Integer.valueOf(alignment_));
    parms.add(Integer.valueOf(rotation_));
    parms.add(imagestruct);
    logger.methodBegin(parms);
    if (this.m_CheckImageFile == null)
    {
      logger.error("PrinterImageException: Was not initialized.");
      throw new PrinterImageException(114, -1, "Was not initialized.");
    }
    int w = width_;
    this.m_CheckImageFile.clear();
    this.m_CheckImageFile.checkFile(fileName_);
    if (w == -11) {
      w = this.m_CheckImageFile.getWidth();
    }
    float f = imagestruct.getDPIRatio();
    // A ratio other than 1.0 scales the width by the ratio itself, because dividing by its inverse
    // equals multiplying: ratio 0.5 and w 400 give f 2.0 and w 200. Widths not above the struct's
    // width scale are left unchanged.
    if (f != 1.0F)
    {
      f = 1.0F / f;
      if (w > imagestruct.getWidthScale()) {
        w = (int)(w / f);
      }
    }
    this.m_CheckImageFile.convImageToPixels(w, 1.0F);
    this.m_iPixelWidth = this.m_CheckImageFile.getWidth();
    this.m_iPixelHeight = this.m_CheckImageFile.getHeight();
    this.m_iDotWidth = (this.m_iPixelWidth / 8);
    this.m_iDotHeight = (this.m_iPixelHeight / 14);
    // Rows longer than 80 bytes are rejected: 640 pixels give 80 bytes and pass, while 648 give 81
    // and fail. The extended code is 206 when the image's own width was used, otherwise 1004.
    if (this.m_iDotWidth > 80) {
      if (width_ == -11)
      {
        logger.error("PrinterImageException: This image is too big.");
        throw new PrinterImageException(114, 206, "This image is too big.");
      }
      logger.error("PrinterImageException: \"width\" parameter is illegal.");
      throw new PrinterImageException(106, 1004, "\"width\" parameter is illegal.");
    }
    int[] mode = new int[1];
    this.m_CheckImageFile.reduceColor(mode, 0);
    byte[][] primaryColor = this.m_CheckImageFile.getPrimaryColorData();
    byte[][] custom1Color = this.m_CheckImageFile.getCostom1ColorData();
    this.m_iAlignment = alignment_;
    this.m_iRotateMode = rotation_;
    byte[] data = createCommand(primaryColor, custom1Color, imagestruct, 
      rotation_);
    logger.methodEnd(data);
    return data;
  }
  
  protected byte[] createCommand(byte[][] primaryColor, byte[][] custom1Color, ImageStruct imageStruct, int rotation_)
    throws PrinterImageException, JposException
  {
    List<Object> parms = new ArrayList();
    parms.add(primaryColor);
    parms.add(custom1Color);
    parms.add(imageStruct);
    parms.add(Integer.valueOf(rotation_));
    logger.methodBegin(parms);
    BaseImage cmd = this.m_ImageFactory.create(imageStruct.getCommandType());
    if (cmd == null)
    {
      logger.error("PrinterImageException: Can not create instance.");
      throw new PrinterImageException(114, -1, "Can not create instance.");
    }
    // Odd command types take column-ordered data. Both planes are reordered using the pixel size
    // stored by getImageBytes, and the custom plane is skipped when it is absent or empty.
    if ((imageStruct.getCommandType() & 0x1) == 1)
    {
      primaryColor = TransImage.RasterToColumn(primaryColor, this.m_iPixelWidth, this.m_iPixelHeight);
      if ((custom1Color != null) && (custom1Color.length != 0)) {
        custom1Color = TransImage.RasterToColumn(custom1Color, this.m_iPixelWidth, this.m_iPixelHeight);
      }
    }
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // The writes stay in this order so the alignment set before the image is reset after it. A
    // null from cmd.getImageBytes makes output.write throw NullPointerException, which this catch
    // turns into the graphics command error.
    try
    {
      output.write(setAlignmentCommand(this.m_iAlignment));
      output.write(cmd.getImageBytes(primaryColor, custom1Color, imageStruct, rotation_));
      output.write(resetAlignmentCommand(this.m_iAlignment));
    }
    catch (Exception e)
    {
      logger.error(e);
      throw new PrinterImageException(114, -1, "Can not create graphics command.");
    }
    byte[] data = output.toByteArray();
    logger.methodEnd(data);
    return data;
  }
  
  /**
   * Maps alignment to an ESC/POS prefix. A positive value sends GS L with the value as low byte
   * and zero as high byte, so 100 gives 1D 4C 64 00. -1, -2 and -3 send ESC a with 0, 1 and 2, and
   * any other value adds nothing.
   */
  protected byte[] setAlignmentCommand(int alignment_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(alignment_));
    logger.methodBegin(parms);
    byte[] data = new byte[0];
    if (alignment_ > 0)
    {
      data = new byte[4];
      data[0] = 29;
      data[1] = 76;
      data[2] = ((byte)alignment_);
    }
    else if (alignment_ == -1)
    {
      data = new byte[3];
      data[0] = 27;
      data[1] = 97;
    }
    else if (alignment_ == -2)
    {
      data = new byte[3];
      data[0] = 27;
      data[1] = 97;
      data[2] = 1;
    }
    else if (alignment_ == -3)
    {
      data = new byte[3];
      data[0] = 27;
      data[1] = 97;
      data[2] = 2;
    }
    logger.methodEnd(data);
    return data;
  }
  
  /**
   * Sends GS L 0 0 after positive values and ESC a 0 after -1 to -3, returning the printer to a
   * zero left margin or to left justification; other values add nothing.
   */
  protected byte[] resetAlignmentCommand(int alignment_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(alignment_));
    logger.methodBegin(parms);
    byte[] data = new byte[0];
    if (alignment_ > 0)
    {
      data = new byte[4];
      data[0] = 29;
      data[1] = 76;
    }
    else if (alignment_ == -1)
    {
      data = new byte[3];
      data[0] = 27;
      data[1] = 97;
    }
    else if (alignment_ == -2)
    {
      data = new byte[3];
      data[0] = 27;
      data[1] = 97;
    }
    else if (alignment_ == -3)
    {
      data = new byte[3];
      data[0] = 27;
      data[1] = 97;
    }
    logger.methodEnd(data);
    return data;
  }
  
  public int getWidth()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iPixelWidth));
    return this.m_iPixelWidth;
  }
  
  public int getHeight()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iPixelHeight));
    return this.m_iPixelHeight;
  }
}
