/*
 * Variant of PrintBitmap that takes the image as an in-memory byte array plus a type code instead
 * of a file name. After loading through checkBytes, it repeats the parent's width resolution, DPI
 * scaling, 80-byte row limit, colour reduction and createCommand step, using the parent's
 * CheckImage and fields.
 */
package com.alratia.jpos192.image;

import java.util.ArrayList;
import java.util.List;

import jpos.JposException;

public class PrinterMemoryBitmap
  extends PrintBitmap
{
  public byte[] getImageBytes(byte[] data_, int type_, int width_, int alignment_, int rotation_, ImageStruct imagestruct)
    throws PrinterImageException, JposException
  {
    List<Object> parms = new ArrayList();
    parms.add(data_);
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
    
    // type_ tells checkBytes how to read data_; it is not among the logged parameters.
    this.m_CheckImageFile.checkBytes(data_, type_, width_);
    if (w == -11) {
      w = this.m_CheckImageFile.getWidth();
    }
    float f = imagestruct.getDPIRatio();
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
    // Uses the same limit as the parent, so 648 pixels give 81 bytes and fail. An explicit width
    // here is reported with error code 114 rather than 106, still with extended code 1004.
    if (this.m_iDotWidth > 80) {
      if (width_ == -11)
      {
        logger.error("PrinterImageException: This image is too big.");
        throw new PrinterImageException(114, 206, "This image is too big.");
      }
      logger.error("PrinterImageException: \"width\" parameter is illegal.");
      throw new PrinterImageException(114, 1004, "\"width\" parameter is illegal.");
    }
    int[] mode = new int[1];
    this.m_CheckImageFile.reduceColor(mode, 0);
    byte[][] primaryColor = this.m_CheckImageFile.getPrimaryColorData();
    byte[][] custom1Color = this.m_CheckImageFile.getCostom1ColorData();
    this.m_iAlignment = alignment_;
    this.m_iRotateMode = rotation_;
    byte[] data = createCommand(primaryColor, custom1Color, imagestruct, rotation_);
    logger.methodEnd(data);
    return data;
  }
  
}
