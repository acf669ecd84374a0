/*
 * Checked exception that carries a numeric error code for BMP image processing failures. The two
 * constants are the codes defined here: a missing file and an unsupported BMP format. The
 * constructor and the getter log their entry and exit through one shared class-level JposLogger.
 */
package com.alratia.jpos192.bmp;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

public class BMPImageProcessorException extends Exception {

	private static final long serialVersionUID = 8500714420427392743L;

	static JposLogger logger = (JposLogger) JposLogger
			.getLogger(BMPImageProcessorException.class.getName());

	public final static int FILE_NOT_EXIST = 1;// 文件不存在
	public final static int BMP_FILE_FORMAT_NOT_SUPPORT = 2;// BMP文件不支持格式问题

	/**
	 * 错误码
	 */
	private int errorCode = 0;

	/**
	 * Stores only the code. Exception gets no message or cause, so getMessage() returns null and
	 * callers must branch on getErrorCode().
	 */
	public BMPImageProcessorException(int errorCode) {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(errorCode);
		logger.methodBegin(methodParam);
		this.errorCode = errorCode;
		logger.methodEnd();
	}

	/**
	 * 获取错误码
	 */
	public int getErrorCode() {
		logger.methodBegin(null);
		logger.methodEnd(this.errorCode);
		return errorCode;
	}

}
