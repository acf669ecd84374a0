/*
 * Exception for shared-port failures that carries an integer type code next to its message. The
 * one-argument constructor takes the code from a fixed-width tag at the start of the message and
 * strips that tag off. The two-argument constructor keeps the message whole and takes the code as
 * given. Each constructor logs its entry and exit through the shared static logger. Callers read
 * the code with getExceptionType and compare it with the int constants below.
 */
package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

public class BySharedPortException extends Exception
{
   
    // constructors
     public BySharedPortException()
    {
        super();
        // Leaves the message null and exceptionType at its default of 0, the same value as
        // NATIVE_FN_CALL_FAILURE.
        logger.methodBegin(null);
        logger.methodEnd();
    }
        
    // the message starts with one of the 29 character TAG__ constants, which sets the exception type
    public BySharedPortException(String errorString)
    {
        
        // The first tag-length characters (29) are cut off whether or not a tag is present. For
        // example, "COMM_FAILURE" padded to 29 characters followed by "timeout" gives the message
        // "timeout" and type 8. A string shorter than 29 characters makes substring throw
        // StringIndexOutOfBoundsException.
        super(errorString.substring(TAG__NATIVE_FN_CALL_FAILURE.length()));
        
        List<Object> methodParams = new ArrayList<Object>();
        methodParams.add(errorString);
        logger.methodBegin(methodParams);
       
        // Each tag is matched with its padding, so only an exact tag prefix selects a type. When
        // no tag matches, exceptionType keeps its default 0 and reads as NATIVE_FN_CALL_FAILURE.
        if( errorString.startsWith(TAG__NATIVE_FN_CALL_FAILURE) )
        {
            exceptionType = NATIVE_FN_CALL_FAILURE;
        } else if( errorString.startsWith(TAG__PRINTER_TYPE_NOT_SUPPORTED) ) 
        {
            exceptionType = PRINTER_TYPE_NOT_SUPPORTED;
        } else if( errorString.startsWith(TAG__DEVICE_CONNECTION_CLOSED) ) 
        {
            exceptionType = DEVICE_CONNECTION_CLOSED;
        } else if( errorString.startsWith(TAG__CAN_NOT_OPEN_DEVICE) ) 
        {
            exceptionType = CAN_NOT_OPEN_DEVICE;
        } else if( errorString.startsWith(TAG__JNI_FAULT ) ) 
        {
            exceptionType = JNI_FAULT ;
        } else if( errorString.startsWith(TAG__TOO_MANY_PORTS_ALREADY_OPENED) ) 
        {
            exceptionType = TOO_MANY_PORTS_ALREADY_OPENED ;
        } else if( errorString.startsWith(TAG__UNSUPPORTED_OPERATION ) ) 
        {
            exceptionType = UNSUPPORTED_OPERATION ;
        } else if(errorString.startsWith(TAG__PORT_SETTINGS_MALFORMED ) ) 
        {
            exceptionType = PORT_SETTINGS_MALFORMED ;
        } else if( errorString.startsWith(TAG__COMM_FAILURE ) ) 
        {
            exceptionType = COMM_FAILURE ;
        } else if(errorString.startsWith(TAG__PORT_NOT_OPENED) ) 
        {
            exceptionType = PORT_NOT_OPENED ;
        }
        
        logger.methodEnd();
    }
        
    // the message is kept whole and the exception type is given directly
    public BySharedPortException(String errorString, int errorCode)
    {
        super(errorString);
        
        List<Object> methodParams = new ArrayList<Object>();
        methodParams.add(errorString);
        methodParams.add(errorCode);
        logger.methodBegin(methodParams);
        
        // The code is stored unchecked, so any int is accepted, including values with no constant.
        exceptionType = errorCode; 
        logger.methodEnd();
    }
    
     // method within this class
    public int getExceptionType()
    {
        logger.methodBegin(null);
        logger.methodEnd(exceptionType);
        
        return exceptionType;
    }
    
    // private members
    private int exceptionType;
    
    
    // constants define the exception types
    public static final int NATIVE_FN_CALL_FAILURE  = 0;
    public static final int PRINTER_TYPE_NOT_SUPPORTED = 1;
    public static final int DEVICE_CONNECTION_CLOSED = 2;
    public static final int CAN_NOT_OPEN_DEVICE  = 3;
    public static final int JNI_FAULT = 4;
    public static final int TOO_MANY_PORTS_ALREADY_OPENED  = 5;
    public static final int UNSUPPORTED_OPERATION = 6;
    public static final int PORT_SETTINGS_MALFORMED = 7;
    public static final int COMM_FAILURE = 8;
    public static final int PORT_NOT_OPENED = 9;
    /**
     * Types 10 and 11 have no TAG__ string, so only the two-argument constructor can set them.
     */
    public static final int NATIVE_LIBRARY_LOAD_FAILURE = 10;
    public static final int OS_TYPE_NOT_SUPPORTED = 11;
    
   // constants define the exception description
 
    public static final String TAG__NATIVE_FN_CALL_FAILURE = "NATIVE_FN_CALL_FAILURE       ";
    public static final String TAG__PRINTER_TYPE_NOT_SUPPORTED = "PRINTER_TYPE_NOT_SUPPORTED   ";
    public static final String TAG__DEVICE_CONNECTION_CLOSED = "DEVICE_CONNECTION_CLOSED     ";
    public static final String TAG__CAN_NOT_OPEN_DEVICE  = "CAN_NOT_OPEN_DEVICE          ";
    public static final String TAG__JNI_FAULT = "JNI_FAULT                    ";
    public static final String TAG__TOO_MANY_PORTS_ALREADY_OPENED  = "TOO_MANY_PORTS_ALREADY_OPENED";
    public static final String TAG__UNSUPPORTED_OPERATION = "UNSUPPORTED_OPERATION        ";
    public static final String TAG__PORT_SETTINGS_MALFORMED = "PORT_SETTINGS_MALFORMED      ";
    public static final String TAG__COMM_FAILURE = "COMM_FAILURE                 ";
    public static final String TAG__PORT_NOT_OPENED = "PORT_NOT_OPENED              ";
    private static final long serialVersionUID = 1;

    /**
     * One logger is shared by all instances and is used only inside constructors and
     * getExceptionType.
     */
    static JposLogger logger = (JposLogger) JposLogger.getLogger(BySharedPortException.class.getName());
}
