package com.alratia.jpos192.bmp;

import com.alratia.jpos192.logger.JposLogger;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Decodes BMP files into images for printing and for the logo store.
 */
public class BMPImageProcessor {

	static JposLogger logger = (JposLogger) JposLogger
			.getLogger(BMPImageProcessor.class.getName());

	/**
	 * Throws FILE_NOT_EXIST for a missing file and BMP_FILE_FORMAT_NOT_SUPPORT for a file that is
	 * not a BMP the decoder reads.
	 */
	public static Image getImageFromBMPFile(String fileName) throws BMPImageProcessorException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(fileName);
		logger.methodBegin(methodParam);
		File file = new File(fileName);
		if (!file.isFile()) {
			throw new BMPImageProcessorException(BMPImageProcessorException.FILE_NOT_EXIST);
		}
		Image image;
		try {
			image = ImageIO.read(file);
		} catch (IOException e) {
			image = null;
		}
		if (image == null) {
			throw new BMPImageProcessorException(BMPImageProcessorException.BMP_FILE_FORMAT_NOT_SUPPORT);
		}
		logger.methodEnd();
		return image;
	}
}
