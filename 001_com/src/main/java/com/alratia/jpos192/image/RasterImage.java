/*
 * Builds an ESC/POS GS v 0 raster bit image command from the primary colour plane, where each
 * inner array is one row of bytes. An ESC $ position command goes first when
 * setAlignmentEnable(true) was called and a nonzero position was set. Invalid input yields null
 * instead of an exception.
 */
package com.alratia.jpos192.image;

import com.alratia.jpos192.logger.JposLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RasterImage
  implements BaseImage
{
  static JposLogger logger = 
    (JposLogger)JposLogger.getLogger(RasterImage.class.getName());
  protected int m_iHorizontalPosition;
  protected boolean m_bAlignment;
  
  public RasterImage()
  {
    logger.methodBegin(null);
    this.m_iHorizontalPosition = 0;
    this.m_bAlignment = false;
    logger.methodEnd();
  }
  
  

  public byte[] getImageBytes(byte[][] primaryColor, byte[][] custom1Color, ImageStruct imagestruct, int recRotateMode_)
  {
    List<Object> parms = new ArrayList();
    parms.add(primaryColor);
    parms.add(custom1Color);
    parms.add(imagestruct);
    parms.add(Integer.valueOf(recRotateMode_));
    logger.methodBegin(parms);
    // Empty input returns null. The header takes the byte width from row 0 alone, while getData
    // writes each row at its own length.
    if ((primaryColor == null) || (primaryColor.length == 0) || (primaryColor[0].length == 0))
    {
      logger.methodEnd(null);
      return null;
    }
    byte[] data = null;
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] commandBuf = new byte[8];
    commandBuf[0] = 29;
    commandBuf[1] = 118;
    commandBuf[2] = 48;
    
    int mode = imagestruct.getFunctionType();
    // Both dimensions must fit the two-byte fields of the header.
    if (primaryColor[0].length > 65535)
    {
      logger.methodEnd(null);
      return null;
    }
    if (primaryColor.length > 65535)
    {
      logger.methodEnd(null);
      return null;
    }
    // Accepts function types 0 to 3 and 48 to 51 only; anything else returns null.
    if ((mode < 0) || ((mode > 3) && (mode < 48)) || (mode > 51))
    {
      logger.methodEnd(null);
      return null;
    }
    commandBuf[3] = ((byte)mode);
    // Width in bytes and height in rows, each low byte first: 64 bytes by 48 rows gives 40 00 30
    // 00.
    commandBuf[4] = ((byte)(primaryColor[0].length & 0xFF));
    commandBuf[5] = ((byte)((primaryColor[0].length & 0xFF00) >> 8));
    
    commandBuf[6] = ((byte)(primaryColor.length & 0xFF));
    commandBuf[7] = ((byte)((primaryColor.length & 0xFF00) >> 8));
    try
    {
      if (this.m_bAlignment) {
        output.write(getPositionCommand(this.m_iHorizontalPosition));
      }
      output.write(commandBuf);
      output.write(getData(primaryColor, 0, primaryColor.length));
    }
    catch (Exception e)
    {
      logger.error(e);
      logger.methodEnd(null);
      return null;
    }
    data = output.toByteArray();
    logger.methodEnd(data);
    return data;
  }
  
  public void setHorizontalPosition(int horizontalPosition_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(horizontalPosition_));
    logger.methodBegin(parms);
    this.m_iHorizontalPosition = horizontalPosition_;
    logger.methodEnd();
  }
  
  public void setAlignmentEnable(boolean bAlignment_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Boolean.valueOf(bAlignment_));
    logger.methodBegin(parms);
    this.m_bAlignment = bAlignment_;
    logger.methodEnd();
  }
  
  /**
   * Zero means no move and yields an empty array. Otherwise it builds ESC $ with the position
   * split into low and high bytes, so 300 gives 1B 24 2C 01.
   */
  protected byte[] getPositionCommand(int horizontalPosition_)
  {
    List<Object> parms = new ArrayList();
    parms.add(Integer.valueOf(horizontalPosition_));
    logger.methodBegin(parms);
    if (horizontalPosition_ == 0)
    {
      logger.methodEnd(new byte[0]);
      return new byte[0];
    }
    byte[] data = new byte[4];
    data[0] = 27;
    data[1] = 36;
    data[2] = ((byte)(horizontalPosition_ & 0xFF));
    data[3] = ((byte)((horizontalPosition_ & 0xFF00) >> 8));
    logger.methodEnd(data);
    return data;
  }
  
  /**
   * Concatenates length_ rows starting at start_. If the stream throws IOException, it returns an
   * empty array rather than partial data.
   */
  byte[] getData(byte[][] rasterData_, int start_, int length_)
  {
    List<Object> parms = new ArrayList();
    parms.add(rasterData_);
    parms.add(Integer.valueOf(start_));
    parms.add(Integer.valueOf(length_));
    logger.methodBegin(parms);
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    for (int index = 0; index < length_; index++) {
      try
      {
        output.write(rasterData_[(start_ + index)]);
      }
      catch (IOException e)
      {
        logger.methodEnd(new byte[0]);
        return new byte[0];
      }
    }
    byte[] data = output.toByteArray();
    logger.methodEnd(data);
    return data;
  }
}
