package com.alratia.jpos192.image;

import com.alratia.jpos192.logger.JposLogger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import jpos.JposException;

/**
 * Keeps 20 bitmap slots, where number n lives at m_ImageSet[n - 1]; a slot counts as registered
 * only while its ImageStruct is non-null.
 */
public class SetBitmap {

	// ============================================================
	// Static Area
	// ============================================================
	static JposLogger logger = (JposLogger) JposLogger.getLogger(SetBitmap.class
	        .getName()); // logger

	// ============================================================
	// Instance Area
	// ============================================================
	protected CheckImage m_CheckImage; // CheckImage instance
	protected ImageFactory m_ImageFactory; // ImageFactory instance
	protected ImageSetting[] m_ImageSet; // ImageSetting array

	/**
	 * Constructor
	 */
	public SetBitmap() {

		logger.methodBegin(null);

		m_CheckImage = new CheckImage();
		m_ImageFactory = new ImageFactory();
		// All 20 slots are filled here and never replaced, so later code can index m_ImageSet
		// without a null check on the slot itself.
		m_ImageSet = new ImageSetting[20];
		for (int i = 0; i < m_ImageSet.length; i++) {
			m_ImageSet[i] = new ImageSetting();
		}

	}

	/**
	 * clearImageData
	 */
	public void clearImageData() {

		logger.methodBegin(null);

		if (m_CheckImage != null) {
			m_CheckImage.clear();
		}

	}

	/**
	 * checkImage
	 * 
	 * @param bitmapNumber_
	 *            Bitmap number (1-20)
	 * @param fileName_
	 *            Bitmap file or blank
	 * @param width_
	 *            width on paper or PTR_BM_ASIS
	 * @param alignment_
	 *            horizontal alignment
	 * @param imageStruct
	 *            ImageStruct instance
	 * @param recRotateMode_
	 * @return Command data
	 * @throws PrinterImageException
	 */
	public byte[] checkImage(int bitmapNumber_, String fileName_, int width_,
	        int alignment_, ImageStruct imageStruct, int recRotateMode_)
	        throws PrinterImageException, JposException {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(bitmapNumber_);
		list.add(fileName_);
		list.add(width_);
		list.add(alignment_);
		list.add(imageStruct);
		list.add(recRotateMode_);

		logger.methodBegin(list);

		// check parameter
		// check printer status and argument
		if (imageStruct == null) {
			throw new PrinterImageException(1004,
			        "ImageStruct was not initialized.");
		}
		if (this.m_CheckImage == null && this.m_ImageFactory == null) {
			throw new PrinterImageException(114, -1,
			        "CheckImage was not initialized.");
		}
		int bitmapNo = bitmapNumber_;
		// Numbers are 1-based, so 1..20 map to indexes 0..19; anything else is rejected before any
		// slot is touched.
		if (bitmapNo < 1 || bitmapNo > 20) {
			throw new PrinterImageException(
			        106,
			        1004,
			        "\"bitmapNumber\" parameter is illegal.");
		}
		// If the filename hold a blank, the image loading won't be done.
		// Changing optional parameter won't be accepted.
		if (fileName_ == null || fileName_.length() == 0) {
			// A null or empty file name only unregisters the slot and yields an empty command, so
			// no image is loaded and width_ and alignment_ are ignored.
			m_ImageSet[bitmapNo - 1].reset();
			logger.methodEnd(new byte[0]);
			return new byte[0];
		}

		// The slot is cleared before loading, so if checkAndGetImage throws, the number is left
		// unregistered instead of keeping the previous image.
		m_ImageSet[bitmapNo - 1].reset();

		// execute check and get image command
		byte[] command = checkAndGetImage(bitmapNo, fileName_, width_,
		        alignment_, imageStruct, recRotateMode_);

		logger.methodEnd(command);

		return command;

	}

	/**
	 * Check and get image
	 * 
	 * @param bitmapNo
	 *            The number of bitmap
	 * @param fileName_
	 *            File name
	 * @param width_
	 *            Width
	 * @param alignment_
	 *            Alignment
	 * @param imageStruct
	 *            ImageStruct instance
	 * @param recRotateMode_
	 * @return Command data
	 * @throws PrinterImageException
	 */
	protected byte[] checkAndGetImage(int bitmapNo, String fileName_,
	        int width_, int alignment_, ImageStruct imageStruct,
	        int recRotateMode_) throws PrinterImageException, JposException {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(bitmapNo);
		list.add(fileName_);
		list.add(width_);
		list.add(alignment_);
		list.add(imageStruct);
		list.add(recRotateMode_);

		logger.methodBegin(list);

		int width = width_;
		int imageW = 0;
		int imageH = 0;
		int printedW = 0;
		int printedH = 0;

		// initiation
		if (m_CheckImage.getWidth() == 0) {
			m_CheckImage.clear();
		} else {
			m_CheckImage.resetImageInfo();
		}

		// checking the format of the file
		m_CheckImage.checkFile(fileName_);

		// the case of the same width to original file (PTR_BM_ASIS)
		if (width == -11) {
			// use the width of the original image
			width = m_CheckImage.getWidth();
			// printing width of image => check
			if (width > imageStruct.getMaxPaperWidth()
			        || (width + alignment_) > imageStruct.getMaxPaperWidth()) {
				// Here -11 is PTR_BM_ASIS, so the original width is used; a positive alignment_ is
				// a dot offset and must also fit on the paper.
				throw new PrinterImageException(114,
				        206,
				        "This image is too big.");
			}
		}

		// File name and original size are stored before the size checks, but the ImageStruct is
		// only set after them, so a rejected image still leaves the slot unregistered.
		m_ImageSet[bitmapNo - 1].setFileName(fileName_);
		m_ImageSet[bitmapNo - 1].setOrgImageHeight(m_CheckImage.getHeight());
		m_ImageSet[bitmapNo - 1].setOrgImageWidth(m_CheckImage.getWidth());

		float horizontalScale = 1.0f;
		// A width above the width scale is divided by it, e.g. 400 with scale 2 becomes 200 image
		// dots, each printed 2 dots wide.
		if (width > imageStruct.getWidthScale()) {
			// for example 50*2 or 25*4 bit cases.
			width = width / imageStruct.getWidthScale();
		}

		// A DPI ratio r other than 1 becomes horizontalScale 1/r, and width is multiplied by r,
		// e.g. r 0.5 gives horizontalScale 2.0 and turns width 200 into 100.
		horizontalScale = imageStruct.getDPIRatio();
		if (horizontalScale != 1.0f) {
			horizontalScale = 1.0f / horizontalScale;
			if (width > imageStruct.getWidthScale()) {
				width = (int) (width / horizontalScale);
			}
		}
		// Folds in the aspect of the print scales, e.g. ratio 1, width scale 2 and height scale 1
		// give horizontalScale 2.0.
		horizontalScale *= (float) imageStruct.getWidthScale()
		        / (float) imageStruct.getHeightScale();

		// convert image to the requested width
		m_CheckImage.convImageToPixels(width, horizontalScale);

		// These are the converted sizes; the printed size multiplies them by the scales, e.g. 200
		// wide at width scale 2 takes 400 dots.
		imageW = m_CheckImage.getWidth();
		imageH = m_CheckImage.getHeight();
		printedW = imageW * imageStruct.getWidthScale();
		printedH = imageH * imageStruct.getHeightScale();

		// check width and height (-1: no height limit)
		if (printedW > imageStruct.getMaxPaperWidth()
		        || (imageStruct.getMaxPaperHeight() != -1 && printedH > imageStruct
		                .getMaxPaperHeight())) {
			// the case of an average bitmap
			// image dimensions greater than the size of the printer page
			// For image loading
			// ECHK_DATA_BEYOND_PAGE_UPPER_LIMIT => CheckImage

			// the case of the same width to original file
			if (width_ == -11) {
				throw new PrinterImageException(114,
				        206,
				        "This image is too big.");
			} else {
				throw new PrinterImageException(
				        106,
				        1004,
				        "\"width\" parameter is illegal.");
			}
		}

		// Only positive alignment_ is an offset in dots; negative values select left, center or
		// right and need no extra room.
		if (alignment_ > 0) {
			// The case of the specifying the left end from the left
			if (printedW + alignment_ > imageStruct.getMaxPaperWidth()) {
				// 106
				throw new PrinterImageException(106,
				        1004,
				        "\"width\" parameter is illegal.");
			}
		}

		// Colors are reduced after the size conversion, so the color matrices match the imageW by
		// imageH pixels stored below.
		m_CheckImage.reduceColor(imageStruct.getColor(),
		        imageStruct.getReduceMode());
		// assignment setting data to the management field
		m_ImageSet[bitmapNo - 1].setPrimaryColorData(m_CheckImage
		        .getPrimaryColorData());
		m_ImageSet[bitmapNo - 1].setCostomColorData(m_CheckImage
		        .getCostom1ColorData());
		m_ImageSet[bitmapNo - 1].setImageWidth(imageW);
		m_ImageSet[bitmapNo - 1].setImageHeight(imageH);
		// Setting the ImageStruct is what marks the slot as registered for getSettingCommand,
		// getSetWidth and getSetHeight.
		m_ImageSet[bitmapNo - 1].setImageStruct(imageStruct);
		m_ImageSet[bitmapNo - 1].setAlignment(alignment_);

		// getting setting commands
		byte[] command = m_ImageSet[bitmapNo - 1].getSettingCommand();

		logger.methodEnd(command);

		return command;

	}

	/**
	 * setBitmap
	 * @param bitmapNo
	 * @param imageStruct
	 * @throws PrinterImageException
	 */
	@SuppressWarnings("unused")
	private void setBitmap(int bitmapNo, ImageStruct imageStruct)
	        throws PrinterImageException, JposException {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(bitmapNo);
		list.add(imageStruct);

		logger.methodBegin(list);

		// parameter error
		if (bitmapNo < 1 || bitmapNo > 20) {
			throw new PrinterImageException(1004, "Unregist No.");
		}
		if (imageStruct == null) {
			throw new PrinterImageException(1004, "Inexistent imageStruct");
		}
		// the case that the specified same number is already registered
		if ((m_ImageSet[bitmapNo - 1].getImageStruct()) == null) {
			// The number must already be registered; only its ImageStruct can be changed here.
			throw new PrinterImageException(114, -1);
		}
		// The width and height scales have to stay the same, because the stored pixel data was
		// sized with them.
		if (m_ImageSet[bitmapNo - 1].getImageStruct().getWidthScale() != imageStruct
		        .getWidthScale()
		        || m_ImageSet[bitmapNo - 1].getImageStruct().getHeightScale() != imageStruct
		                .getHeightScale()) {
			// the size of Bitmap image changes
			throw new PrinterImageException(106);
		} else {
			// Bit 0x100 in the command type: a changed type may not also carry it, and a slot
			// leaving it has its cached setting and printing commands dropped.
			if ((m_ImageSet[bitmapNo - 1].getImageStruct().getCommandType() & 0x100) == 0x100) {
				if ((m_ImageSet[bitmapNo - 1].getImageStruct()
				        .getCommandType()) != (imageStruct.getCommandType())) {
					// left side/right side reduction/enlargement in multibit
					// graphics is not possible
					if ((imageStruct.getCommandType() & 0x100) == 0x100) {
						throw new PrinterImageException(106);
					}
					// multibit graphics from other graphics
					m_ImageSet[bitmapNo - 1].setSettingCommand(null);
					m_ImageSet[bitmapNo - 1].setPrintingCommand(null);

				}
			} else {
				if ((m_ImageSet[bitmapNo - 1].getImageStruct()
				        .getCommandType()) != (imageStruct.getCommandType())) {
					// graphics image type is different
					throw new PrinterImageException(106);
				}
				// other graphics => other graphics.
				else {
					// For the same command type without bit 0x100, only the ImageStruct is
					// replaced and the image data is kept.
					m_ImageSet[bitmapNo - 1].setImageStruct(imageStruct);
				}
			}
		}

	}

	/**
	 * delBitmap
	 * @param bitmapNo
	 * @throws PrinterImageException
	 */
	@SuppressWarnings("unused")
	private void delBitmap(int bitmapNo) throws PrinterImageException,
	        JposException {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(bitmapNo);

		logger.methodBegin(list);

		// check bitmapNo
		// parameter error
		if (bitmapNo < 1 || bitmapNo > 20) {
			throw new PrinterImageException(1004, "Unregist No.");
		}

		// Resetting the slot unregisters the number; the slot object itself stays in the array.
		m_ImageSet[bitmapNo - 1].reset();

		logger.methodEnd();

	}

	/**
	 * getSettingCommand
	 * @param bitmapNo
	 * @param rotate
	 * @return Setting command
	 * @throws PrinterImageException
	 */
	public byte[] getSettingCommand(int bitmapNo, int rotate)
	        throws PrinterImageException, JposException {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(bitmapNo);
		list.add(rotate);

		logger.methodBegin(list);

		// check bitmapNo
		// parameter error
		if (bitmapNo < 1 || bitmapNo > 20) {
			// Unlike getSetWidth, an out-of-range number is not an error here and just gives an
			// empty command.
			return new byte[0];
		}
		// An unregistered slot gives an empty command instead of an exception.
		if ((m_ImageSet[bitmapNo - 1].getImageStruct()) == null) {
			logger.methodEnd(new byte[0]);
			return new byte[0];
		}

		// getting image structure
		ImageStruct imageStruct = m_ImageSet[bitmapNo - 1].getImageStruct();

		// create instance for building for graphics command.
		BaseImage imgInstance = m_ImageFactory.create(imageStruct
		        .getCommandType());
		// The factory picks the builder by command type; without one no command can be made.
		if (imgInstance == null) {
			throw new PrinterImageException(114,
			        -1, "Can not create instance.");
		}

		// getting the matrix data of color
		byte[][] ColorData1 = m_ImageSet[bitmapNo - 1].getPrimaryColorData();
		byte[][] ColorData2 = m_ImageSet[bitmapNo - 1].getCostomColorData();

		// image size
		int imwidth = m_ImageSet[bitmapNo - 1].getImageWidth();
		// With bit 0 of the command type set, RasterToColumn turns each matrix into (imheight + 7)
		// / 8 bands of imwidth bytes.
		int imheight = m_ImageSet[bitmapNo - 1].getImageHeight();

		// when command type matches vertical scan
		// transpose to manage image in row scan both create and setting are.
		if ((imageStruct.getCommandType() & 1) == 1) {
			// transposing memory map
			ColorData1 = TransImage.RasterToColumn(ColorData1, imwidth,
			        imheight);
			// The second color matrix is optional; null or empty is passed on as it is.
			if (ColorData2 != null && ColorData2.length != 0) {
				ColorData2 = TransImage.RasterToColumn(ColorData2, imwidth,
				        imheight);
			}
		}

		// create graphics command
		ByteArrayOutputStream command = new ByteArrayOutputStream();
		try {
			// This changes the ImageStruct stored for the slot, which is the instance the caller
			// handed to checkImage.
			imageStruct.setWidth(imwidth);
			command.write(imgInstance.getImageBytes(ColorData1, ColorData2,
			        imageStruct, rotate));
		} catch (Exception e) {
			logger.error(e);
			// A failed build is logged and reported to the caller as an exception; no setting
			// command is stored.
			command.reset();
			throw new PrinterImageException(114,
			        -1, "Can not create graphics command.");
		}
		m_ImageSet[bitmapNo - 1].setSettingCommand(command.toByteArray());

		byte[] bytes = m_ImageSet[bitmapNo - 1].getSettingCommand();
		logger.methodEnd(bytes);

		// return graphics command
		return bytes;

	}

	/**
	 * getSetWidth
	 * @param bitmapNo
	 * @return Image width
	 * @throws PrinterImageException
	 */
	public int getSetWidth(int bitmapNo) throws PrinterImageException,
	        JposException {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(bitmapNo);

		logger.methodBegin(list);

		// parameter error
		if (bitmapNo < 1 || bitmapNo > 20) {
			throw new PrinterImageException(1004, "Unregist No.");
		}
		// An in-range number that is not registered reports width 0.
		if ((m_ImageSet[bitmapNo - 1].getImageStruct()) == null) {
			logger.methodEnd(0);
			return 0;
		}

		int bytes = m_ImageSet[bitmapNo - 1].getImageWidth();

		logger.methodEnd(bytes);

		return bytes;

	}

	/**
	 * getSetHeight
	 * @param bitmapNo
	 * @return Image height
	 * @throws PrinterImageException
	 */
	@SuppressWarnings("unused")
	private int getSetHeight(int bitmapNo) throws PrinterImageException,
	        JposException {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(bitmapNo);

		logger.methodBegin(list);

		// parameter error
		if (bitmapNo < 1 || bitmapNo > 20) {
			throw new PrinterImageException(1004, "Unregist No.");
		}
		// An in-range number that is not registered reports height 0.
		if ((m_ImageSet[bitmapNo - 1].getImageStruct()) == null) {
			logger.methodEnd(0);
			return 0;
		}

		int bytes = m_ImageSet[bitmapNo - 1].getImageHeight();

		logger.methodEnd(bytes);

		return bytes;

	}

	/**
	 * setAlignment
	 * @param alignment
	 * @return Setting command
	 */
	@SuppressWarnings("unused")
	private byte[] setAlignment(int alignment) {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(alignment);

		logger.methodBegin(list);

		byte[] buf = new byte[0];

		if (alignment > 0) {
			// The case of specifying the left end from the left
			buf = new byte[4];
			// Positive alignment becomes GS L with the offset in buf[2]; buf[3] stays 0, so only
			// the low byte of the offset is sent.
			buf[0] = 29; // GS
			buf[1] = 0x4c;
			buf[2] = (byte) alignment;
		} else if (alignment == -1) {
			// left
			buf = new byte[3];
			// The third byte is left 0, so this is ESC a 0, i.e. left; center and right send 1 and
			// 2.
			buf[0] = 27; // ESC
			buf[1] = 0x61;
		} else if (alignment == -2) {
			// center
			buf = new byte[] {
			    27, 0x61, 1
			};
		} else if (alignment == -3) {
			// right
			buf = new byte[] {
			    27, 0x61, 2
			};
		}

		logger.methodEnd(buf);

		return buf;

	}

	/**
	 * resetAlignment
	 * @param alignment
	 * @return Reset command
	 */
	@SuppressWarnings("unused")
	private byte[] resetAlignment(int alignment) {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(alignment);

		logger.methodBegin(list);

		byte[] buf = new byte[0];

		if (alignment > 0) {
			// The case that specifies the left end from the left
			buf = new byte[4];
			// Every case resets to the zero form: GS L 0 0 after an offset, ESC a 0 after left,
			// center or right.
			buf[0] = 29; // GS
			buf[1] = 0x4c;
		} else if (alignment == -1) {
			buf = new byte[3];
			buf[0] = 27; // ESC
			buf[1] = 0x61;
		} else if (alignment == -2) {
			buf = new byte[3];
			buf[0] = 27;
			buf[1] = 0x61;
		} else if (alignment == -3) {
			buf = new byte[3];
			buf[0] = 27;
			buf[1] = 0x61;
		}

		logger.methodEnd(buf);

		return buf;

	}
}
