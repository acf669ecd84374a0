/*
 * Builds JposException objects carrying an error code, an extended code, a message and an optional
 * cause. The overloads that take no message derive one: getObject(int) asks createErrorMessage
 * with extended code 0, and getObject(int, int) either formats the two codes as text or looks the
 * extended code up. Each factory logs its arguments on entry and the exception it built on exit.
 * All factories are static synchronized, so concurrent callers take turns on the class lock.
 */
package com.alratia.jpos192;

import com.alratia.jpos.util.ByExtendedConst;
import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;

/**
 * <p>
 * Creates JposException instances with extended error messages
 */
public class JposExceptionEx implements  JposConst, ByExtendedConst{
  /**
   * One logger shared by the constructor and every factory method.
   */
  static JposLogger logger = (JposLogger) JposLogger.getLogger(JposExceptionEx.class.getName());

  /**
   * Constructor
   */
  public JposExceptionEx() {

    // The constructor only logs its entry; factories create an instance solely to reach the
    // private createErrorMessage.
    logger.methodBegin(null);
  }
  /**
   * The extended code is fixed at 0, so the message comes from the main-code switch; for example
   * 105 gives "Service disabled" and an unlisted 999 gives "999".
   */
  public static synchronized JposException getObject(int i) {
    List params=new ArrayList();
    params.add ((Integer) i);
    logger.methodBegin(params);
    JposExceptionEx jposexceptionex = new JposExceptionEx();
    JposException result=new JposException(i,(int)0,(String)jposexceptionex.createErrorMessage(i, 0), (Exception)null);
    logger.methodEnd((Object)result);
    return result;
  }

  public static synchronized JposException getObject(int i, int j) {
    List params=new ArrayList();
    params.add ((Integer) i);
    params.add ((Integer) j);
    logger.methodBegin(params);
    // Extended codes below 1000, including 0 and negatives, skip the lookup: (111, 5) yields the
    // message "111, 5". From 1000 up the table is used: (106, 1006) gives "This function is not
    // supported.", while (106, 2000) falls to the default "106, 2000".
    if (j < 1000) {
      JposException result=new JposException(i, j, i+", "+ j, (Exception)null);
      logger.methodEnd((Object)result);
      return  result;
    } else {
      JposExceptionEx jposexceptionex = new JposExceptionEx(); JposException result=new JposException(i, j,jposexceptionex.createErrorMessage(i, j), (Exception)null);
      logger.methodEnd((Object)result);
      return  result;
    }
  }

  /**
   * The caller's message is used as given and the extended code is set to 0.
   */
  public static synchronized JposException getObject(int i, String s) {
    List params=new ArrayList();
    params.add ((Integer) i);
    params.add ((String) s);
    logger.methodBegin(params);
    JposException result=new JposException(i,0, s, (Exception)null);
    logger.methodEnd((Object)result);
    return  result;
  }

  public static synchronized JposException getObject(int i, int j, String s) {
    List params=new ArrayList();
    params.add ((Integer) i);
    params.add ((Integer) j);
    params.add ((String) s);
    logger.methodBegin(params);
    JposException result=new JposException(i, j, s, (Exception)null);
    logger.methodEnd((Object)result);
    return  result;
  }

  /**
   * The given exception is kept as the cause inside the JposException, with extended code 0.
   */
  public static synchronized JposException getObject(int i, String s, Exception exception) {
    List params=new ArrayList();
    params.add ((Integer) i);
    params.add ((String) s);
    params.add ((Exception) exception);
    logger.methodBegin(params);
    JposException result=new JposException(i,0, s,  exception);
    logger.methodEnd((Object)result);
    return  result;
  }

  public static synchronized JposException getObject(int i, int j, String s, Exception exception)
  {
    List params=new ArrayList();
    params.add ((Integer) i);
    params.add ((Integer) j);
    params.add ((String) s);
    params.add ((Exception) exception);
    logger.methodBegin(params);
    JposException result=new JposException(i, j, s,  exception);
    logger.methodEnd((Object)result);
    return  result;
  }

  private String createErrorMessage(int i, int j) {
    List params=new ArrayList();
    params.add ((Integer) i);
    params.add ((Integer) j);
    logger.methodBegin(params);
    String s;
    // A zero extended code selects the text by main code; otherwise only the extended code picks
    // the text, and the main code appears just in the fallback.
    if (j == 0) {
      switch (i) {
        case 113:
          s = "Data send error";
          break;
        case 103:
          s = "Not claimed";
          break;
        case 108:
          s = "Offline";
          break;
        case 102:
          s = "Service claimed by another process";
          break;
        case 105:
          s = "Service disabled";
          break;
        case 101:
          s = "Service not opened";
          break;
        default:
          // An unlisted main code becomes its decimal digits as the message.
          s = new StringBuilder().append(i).toString();
      }
    } else {
      switch (j) {
        case 1006:
          s = "This function is not supported.";
          break;
        case 1002:
          s = "This communication port is used by another application.";
          break;
        case 1003:
          s = "This service is already open.";
          break;
        case 1009:
          s = "The device is busy or offline.";
          break;
        case 1001:
          s = "An invalid number or kind of communication port.";
          break;
        case 1004:
          s = "This service did not have exclusive access to the device.";
          break;
        case 1005:
          s = "The printer is in MICR mode.";
          break;
        case 7001:
          s = "The first parameter is an invalid parameter.";
          break;
        case 7002:
          s = "The second parameter is an invalid parameter.";
          break;
        case 7003:
          s =    "The third parameter is an invalid parameter.";
          break;
        case 7004:
          s = "The fouth parameter is an invalid parameter.";
          break;
        case 7005:
          s = "The fifth parameter is an invalid parameter.";
          break;
        case 7006:
          s = "The sixth parameter is an invalid parameter.";
          break;
        case 7007:
          s = "The seventh parameter is an invalid parameter.";
          break;
        case 7008:
          s = "The eighth parameter is an invalid parameter.";
          break;
        case 1007:
          s = "Device does not support this function in current mode.";
          break;
        case 1008:
          s = "Transmit error. But this data can not be cleared.";
          break;
        default:
          // An unlisted extended code gives both numbers joined by a comma and a space.
          s = i + ", " + j;
      }
    }
    logger.methodEnd((Object)s);
    return  s;
  }
}
