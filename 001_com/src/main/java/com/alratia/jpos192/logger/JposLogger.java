/*
 * A log4j Logger subclass that adds entry, exit, JavaPOS error and attribute-value messages, all
 * at debug level except the error and trace methods. Instances come from getLogger, which hands
 * log4j the shared JposLoggerFactory, so loggers created through it are JposLogger objects and can
 * be cast. Every method forwards to Logger.log with FQCN as the caller class name.
 */
package com.alratia.jpos192.logger;

import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * @description: JavaPos的日志记录类，添加了根据业务特情加以区别的不同日志记录方法，如debug,error,jposError,methodBegin,methodEnd等
 */
public class JposLogger extends Logger {

    static String FQCN = JposLogger.class.getName() + "."; // Fully Qualified Class Name
    private static JposLoggerFactory myFactory = new JposLoggerFactory();

    public JposLogger(String name) {
        super(name);
    }

    @Override
    public void debug(Object message) {
        super.log(FQCN, Level.DEBUG, message, null);
    }

    @Override
    public void error(Object message) {
        super.log(FQCN, Level.ERROR, message, null);
    }

    /**
     * log4j returns an existing logger of the same name as it is; only new names go through the
     * factory.
     */
    public static Logger getLogger(String name) {
        // based on created factory:
        return Logger.getLogger(name, myFactory);
    }
    public void trace(Object message){
    	super.log(FQCN, XLevel.TRACE, message, null);
    }
	public void jposError(Object message) {
		super.log(FQCN, Level.ERROR, "JposException: " + message,
				null);
	}
    
    /**
     * 每个方法的第一行记录该方法名，并记录参数信息
     */
    public void methodBegin(List<Object> parameters) {
    	try {
    		// The length check keeps the fixed frame index 2 from failing on a shallow stack.
    		if (Thread.currentThread().getStackTrace().length > 2) {
    			// Frame 0 is getStackTrace and frame 1 is this method, so frame 2 is the method
    			// that called methodBegin.
    			String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
    			String ps = "";
    			if (parameters != null && parameters.size() > 0) {
    				String compart = ", ";
    				for (int i = 0; i < parameters.size(); i++) {
    					// A null anywhere in the list ends the method with nothing logged; a
    					// caller named open with [5, x] logs open(5, x);
    					if (parameters.get(i) == null) {
    						return;
    					}
    					if (i == 0) {
    						ps = parseParameter(parameters.get(0));
    					} else {
    						ps += (compart + parseParameter(parameters.get(i)));
    					}
    				}
    			}
    			ps = "(" + ps + ");";
    			super.log(FQCN, Level.DEBUG, methodName + ps, null);
    		}

    	} catch (Exception e) {
    		// 日志记录失败时忽略
    	}
    }
    
    private String parseParameter(Object parameter){
    	String result = "";
    	// Byte arrays become signed decimal values, each followed by a space, so {1, -1} gives "1
    	// -1 ".
    	if(parameter instanceof byte[]){
    		byte[] temp = (byte[]) parameter;
    		for(int i=0;i<temp.length;i++){
    			Byte b = temp[i];
    			result += b.toString() + " ";
    		}
    		return result;
    	}else{
    		result = parameter.toString();
    		return result;
    	}
    	
    }

    /**
     * 方法执行结束时记录方法名
     */
    public void methodEnd() {

        if (Thread.currentThread().getStackTrace().length > 2) {
            String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
            super.log(FQCN, Level.DEBUG, methodName + " ( ) " + "return", null);
        }

    }
    /**
     * 方法执行结束时记录方法名 重载
     */
    public void methodEnd(Object message) {

        if (Thread.currentThread().getStackTrace().length > 2) {
            String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
            // A caller named close passing x logs close (x) return.
            super.log(FQCN, Level.DEBUG, methodName + " (" + message + ") " + "return", null);
        }

    }
    
    /**
     * 记录某个属性值
     */
    public void attributeValue(Object message){
    	super.log(FQCN, Level.DEBUG, ">>"+message, null);
    }

}
