/*
 * Carries a JPOS error code, an extended code and an original exception. Seven shorter
 * constructors fill in an empty message, a zero extended code or a null cause, then delegate to
 * the four-argument constructor, which logs the values and copies them into its own fields for the
 * overridden getters.
 */
package com.alratia.jpos192.image;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

import jpos.JposException;

public class PrinterImageException
  extends JposException
{
  private static final long serialVersionUID = -5639132347680111522L;
  static JposLogger logger = (JposLogger)JposLogger.getLogger(PrinterImageException.class.getName());
  

  /**
   * These fields mirror the codes passed to super, so getErrorCode and getErrorCodeExtended return
   * them without reading the parent fields.
   */
  private int m_iErrorCode;
  

  private int m_iErrorCodeExtended;
  

  private Exception m_OrgException;
  

  public PrinterImageException(int errorCode_)
    throws JposException
  {
    this(errorCode_, 0, "", null);
  }
  

  public PrinterImageException(int errorCode_, Exception originalError_)
    throws JposException
  {
    this(errorCode_, 0, "", originalError_);
  }
  

  public PrinterImageException(int errorCode_, String errorString_)
    throws JposException
  {
    this(errorCode_, 0, errorString_, null);
  }
  

  public PrinterImageException(int errorCode_, String errorString_, Exception originalError_)
    throws JposException
  {
    this(errorCode_, 0, errorString_, originalError_);
  }
  

  public PrinterImageException(int errorCode_, int errorCodeExtended_)
    throws JposException
  {
    this(errorCode_, errorCodeExtended_, "", null);
  }
  

  public PrinterImageException(int errorCode_, int errorCodeExtended_, Exception originalError_)
    throws JposException
  {
    this(errorCode_, errorCodeExtended_, "", originalError_);
  }
  

  public PrinterImageException(int errorCode_, int errorCodeExtended_, String errorString_)
    throws JposException
  {
    this(errorCode_, errorCodeExtended_, errorString_, null);
  }
  
public PrinterImageException(
	    int errorCode_,
	    int errorCodeExtended_,
	    String errorString_,
	    Exception originalError_)
	    throws JposException
	  {
	    super(errorCode_,errorCodeExtended_,errorString_,originalError_);
	    List<Object> parms = new ArrayList();
	    parms.add(Integer.valueOf(errorCode_));
	    parms.add(Integer.valueOf(errorCodeExtended_));
	    parms.add(errorString_);
	    parms.add(originalError_);
	    logger.methodBegin(parms);
	    // Assigns the inherited fields again after super, so the parent fields and the private
	    // copies hold the same codes.
	    super.errorCode=errorCode_;
	    super.errorCodeExtended=errorCodeExtended_;
	    this.m_iErrorCode = 0;
	    this.m_iErrorCodeExtended = 0;
	    this.m_OrgException = null;
	    this.m_iErrorCode = errorCode_;
	    this.m_iErrorCodeExtended = errorCodeExtended_;
	    this.m_OrgException = originalError_;
	    logger.methodEnd();
	    // Ends by throwing a new JposException with the same codes, message and original
	    // exception. A throw new PrinterImageException statement therefore propagates that
	    // JposException, and the constructed instance never reaches the caller.
	    throw new JposException(errorCode_,errorCodeExtended_,errorString_,originalError_);
	  }
  
  @Override
  public int getErrorCode()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iErrorCode));
    return this.m_iErrorCode;
  }
  
  @Override
  public int getErrorCodeExtended()
  {
    logger.methodBegin(null);
    logger.methodEnd(Integer.valueOf(this.m_iErrorCodeExtended));
    return this.m_iErrorCodeExtended;
  }
  
  public Exception getOrgException()
  {
    logger.methodBegin(null);
    logger.methodEnd(this.m_OrgException);
    return this.m_OrgException;
  }
}
