/*
 * Finds the directory that holds a named log properties file and keeps it for the logger
 * configuration. One lazily made instance carries the jpos.xml path. The found directory sits in a
 * static field that every createPropertiesFilePath call replaces. The search tries the jpos.xml
 * path, then the Java home's lib\ext folder, then each class path entry, and stops at the first
 * directory containing the file.
 */
package com.alratia.jpos192.logger;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;

/**
 *	类说明：	日志属性文件的路径
 */
public class JposPropertiesFilePath {
	private static JposPropertiesFilePath instance = null;
	/**
	 * Null until a search runs, and null again after a search that finds nothing.
	 */
	private static String propertiesFilePath = null;
	private String byJposLogPropertiesPath	 = null;

	public String getPropertiesFilePath() {
		return propertiesFilePath;
	}

	public static JposPropertiesFilePath getInstance() {

		if (instance == null) {
			instance = new JposPropertiesFilePath();
		}

		return instance;
	}

	public void createPropertiesFilePath(String fileName) {
		instance = JposPropertiesFilePath.getInstance();
		// The result overwrites any earlier search, so read getPropertiesFilePath after this call.
		propertiesFilePath = getPathOfByJposLog4j(fileName);
	}

	/*
	 * 依次从jpos.xml、JavaHome、JavaClasspath中查找属性文件路径
	 */
	private String getPathOfByJposLog4j(String fileName) {
		String result = null;

		if (result == null) {
			result = getPathFromJposXML(fileName);
		}
		if (result == null) {
			result = getPathFromJavahome(fileName);
		}
		if (result == null) {
			result = getPathFromJavaClasspath(fileName);
		}

		return result;
	}
	
	/**
	 * 从JavaPos.xml 中寻找JPOS配置文件路径
	 */
	private String getPathFromJposXML(String fileName){
		String result = null;
		if(byJposLogPropertiesPath != null && findFile(byJposLogPropertiesPath, fileName)){
			result = byJposLogPropertiesPath;
		}
		
		return result;
	}

	/*
	 * 从JavaHome中查找属性文件
	 */
	private String getPathFromJavahome(String fileName) {
		String result = null;
		
		String javaHome = System.getProperty("java.home");
		if (javaHome == null) {
			System.out.println("javaHome is null");
			return null;
		}
		
		// Joined with backslashes, so a home of C:\jre is searched as C:\jre\lib\ext.
		String temp =	javaHome + "\\lib\\ext";
		if (findFile(temp, fileName)) {
			result = temp;
		} 

		return result;
	}

	/*
	 * 从JavaClasspath中查找属性文件
	 */
	private String getPathFromJavaClasspath(String fileName) {
		String result = null;

		String javaClassPath = System.getProperty("java.class.path");
		if (javaClassPath == null) {
			System.out.println("javaClassPath is null");
			return null;
		}

		// 去掉path前面的"."
		if (javaClassPath.contains(".")) {
			// Only a leading "." entry is dropped. For example, ".;lib" becomes ";lib", and the loop
			// then strips the separator.
			int i = javaClassPath.indexOf(".");
			if (i == 0 && (javaClassPath.length() == 1 || javaClassPath.charAt(1) == ';'
					|| javaClassPath.charAt(1) == ':')) {
				javaClassPath = javaClassPath.substring(1);
			}
		}

		String compart = ";";
		String os = System.getProperty("os.name");
		// Only an os.name of exactly Linux switches to a colon; any other system splits on a
		// semicolon.
		if (os.equals("Linux")) {
			compart = ":";
		}
		
		try {
			// Each pass drops one leading separator and tests the text up to the next one. On a
			// miss it keeps the rest from that separator onward, so "lib;conf" tests lib and then
			// conf.
			while (javaClassPath.length() > 0) {
				// 去掉path前面的": 或者;"
				if (javaClassPath.indexOf(compart) == 0) {
					javaClassPath = javaClassPath.substring(1);
				}

				int i = javaClassPath.indexOf(compart);
				int j = javaClassPath.length();

				if (i < 0) {
					i = j;
				}

				String temp = javaClassPath.substring(0, i);
				if (findFile(temp, fileName)) {
					result = temp;
					break;
				} else {
					javaClassPath = javaClassPath.substring(i, j);
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}

		return result;
	}

	/*
	 * 在给定的路径寻找文件
	 */
	private boolean findFile(String path, String fileName) {

		try {
			File tempFile = new File(path);
			// Only directories are searched, so a class path entry that is a jar or a missing path
			// gives false.
			if (tempFile.isDirectory()) {
				String[] fileNameList = tempFile.list();

				for (int i = 0; i < fileNameList.length; i++) {
					tempFile = new File(fileNameList[i]);

					// Listed names carry no directory part, so getName returns them unchanged and
					// the match is exact and case-sensitive.
					if (tempFile != null && tempFile.getName().equals(fileName)) {
						return true;
					}
				}
			} else {
				return false;
			}

		} catch (Exception e) {
			// A listing that comes back null fails at its length, lands here and counts as not
			// found.
			e.printStackTrace();
			return false;
		}

		return false;
	}
	
	
	
	public String getByJposLogPropertiesPath() {
		return byJposLogPropertiesPath;
	}

	public void setByJposLogPropertiesPath(String byJposLogPropertiesPath) {
		this.byJposLogPropertiesPath = byJposLogPropertiesPath;
	}

	public static void main(String[] args) {
		// This runs a search first and then reads the shared path, which is null if the file was
		// not found.
		JposPropertiesFilePath.getInstance().createPropertiesFilePath("JposLog4j.properties");
		String classPath = JposPropertiesFilePath.getInstance().getPropertiesFilePath();
		if (classPath != null) {
			String fileName = "JposLog4j.properties";
			PropertyConfigurator.configure(classPath + "//" + fileName);
		}
	}

	

}
