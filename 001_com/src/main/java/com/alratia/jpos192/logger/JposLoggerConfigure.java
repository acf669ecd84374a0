/*
 * Points log4j at a properties file chosen by device category or by caller. configureByJposLog
 * first stores the jpos.xml path, since JposPropertiesFilePath checks that path before the Java
 * home and class path. Each entry point then searches for a fixed file name and configures log4j
 * from the directory found.
 */
package com.alratia.jpos192.logger;

import jpos.config.JposEntry;

import org.apache.log4j.PropertyConfigurator;

/**
 *
 *@description: POS设备 日志属性文件配置类
 */
public class JposLoggerConfigure {
    /**
     * 由jpos.xml设定的日志路径配置log
     * @param jposEntry
     */
    public static void configureByJposLog(JposEntry jposEntry) {
        
        JposPropertiesFilePath.getInstance().setByJposLogPropertiesPath((String) jposEntry.getPropertyValue("JposLogPropertiesPath"));
        
        String deviceCategory = (String) jposEntry.getPropertyValue("deviceCategory");  
        // deviceCategory must be present, as a null value throws here; categories other than these
        // two configure nothing.
        if(deviceCategory.equals("POSPrinter")){
        	configureByPosPrinterLog();
        }else if(deviceCategory.equals("CashDrawer")){
        	configureByCashDrawerLog();
        }
    }
    
    private static void configureByPosPrinterLog() {
        String fileName = "PosPrinterLog.properties";
        configureByLog(fileName);
    }
    

	private static void configureByCashDrawerLog() {
		String fileName = "CashDrawerLog.properties";
		configureByLog(fileName);
	}
	
	/**
     * 配置工具JAVA POS ConfigureTool类配置日志时调用
     */
    public static void configureByConfigureToolLog() {
        String fileName = "ConfigureToolLog.properties";
        configureByLog(fileName);
    }
    
    /**
     * 根据路径文件名称初始化log4j
     */
    private static void configureByLog(String fileName){
    	JposPropertiesFilePath.getInstance().createPropertiesFilePath(fileName);
        String path = JposPropertiesFilePath.getInstance().getPropertiesFilePath();
        
        // When no directory holds the file, log4j keeps its current configuration.
        if (path != null) {
            PropertyConfigurator.configure(path + "//" + fileName);
        }
    }
    
    
    
}
