package com.alratia.jpos192.image;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for 1-bit images packed 8 pixels per byte, leftmost pixel in the most significant
 * bit.
 */
public class TransImage {

	// ============================================================
	// Static Area
	// ============================================================
	static JposLogger logger = (JposLogger) JposLogger.getLogger(TransImage.class
	        .getName()); // logger

	// ============================================================
	// Instance Area
	// ============================================================

	/**
	 * Constructor
	 */
	public TransImage() {

		logger.methodBegin(null);
		logger.methodEnd();

	}

	/**
	 * Transpose picture element array.
	 * @param RasterData Raster map data before transposing.
	 * @param imwidth Image width
	 * @param imheight Image height
	 * @return A transposed data.
	 */
	public static byte[][] RasterToColumn(byte[][] RasterData, int imwidth,
	        int imheight) {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(RasterData);
		list.add(imwidth);
		list.add(imheight);

		logger.methodBegin(list);

		// A null input gives null back, with no exception.
		if (RasterData == null) {
			logger.methodEnd(null);
			return null;
		}

		// the case of matching (from wide side) width
		// data process
		byte[][] ColumnData = new byte[(imheight + 7) / 8][imwidth];

		// Bit masks indexed by position within a byte, most significant bit first.
		int[] bit = new int[] {
		    0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01
		};
		int i, j, k, b, p, c, d;
		// Output rows are 8-pixel-high bands, each byte a vertical strip with the top pixel in the
		// MSB, e.g. height 20 gives 3 bands.
		for (j = 0; j < ColumnData.length; j++) {
			for (i = 0; i < imwidth; i++) {
				// Pixel column i is read from byte i / 8 of each row, at bit i % 8.
				b = i / 8; // image data
				p = i % 8; // casting bit
				p = bit[p]; // casting bit
				c = 0;
				// The last band stops at the image height, e.g. height 20 fills only the top 4
				// bits of band 2 and leaves the rest 0.
				for (k = 0; k < 8 && k < (imheight - j * 8); k++) {
					// data
					d = RasterData[j * 8 + k][b];
					d = d & p;
					// bit on
					// vertical data
					if (d != 0) {
						c = c | bit[k];
					}
				}
				// all color of 8 bit
				ColumnData[j][i] = (byte) c;
			}
		}

		logger.methodEnd(ColumnData);

		return ColumnData;

	}

	/**
	 * Shift data within the margin
	 * @param command
	 * @param imwidth Image width
	 * @param margin
	 * @return Shifted data
	 */
	public static byte[][] RasterWithinMargin(byte[][] command, int imwidth,
	        int margin) {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(command);
		list.add(imwidth);
		list.add(margin);

		logger.methodBegin(list);

		if (command == null) {
			logger.methodEnd(null);
			return null;
		}

		// invalid margins
		if (margin >= 8 || margin <= 0) {
			// A margin outside 1..7 returns the same array, unshifted.
			logger.methodEnd(command);
			return command;
		}

		// SL value
		int slValue;

		// A row grows by margin bits, e.g. width 16 with margin 3 needs 19 bits, so 3 bytes.
		int imgwidth = imwidth + margin;
		// 1 for extra byte
		byte[][] rasterTmp = new byte[command.length][(imgwidth + 7) / 8];

		// replacement process of the image data
		int i, j;

		for (i = 0; i < rasterTmp.length; i++) {
			// for byte
			j = (command[i][0] & 0x000000FF);
			// The first output byte holds only the first input byte shifted right; the freed high
			// bits stay 0 as the margin.
			rasterTmp[i][0] = (byte) (j >> margin & 0x000000FF);
			// Every row is assumed as long as row 0 and no longer than the output row.
			for (j = 1; j < command[0].length; j++) {
				// value for shift
				slValue = ((command[i][j - 1] & 0x000000FF) << 8)
				        | (command[i][j] & 0x000000FF);
				// Bits pushed out of byte j - 1 move into the top of byte j.
				rasterTmp[i][j] = (byte) (slValue >> margin);
			}

			/** the case of growing the size of image **/
			if (command[0].length != rasterTmp[0].length) {
				// margin => bits beyond right end
				slValue = (command[i][command[0].length - 1] & 0x000000FF) << 8;
				// n bit shift and 1 byte acquisition
				rasterTmp[i][rasterTmp[0].length - 1] = (byte) (slValue >> margin
				        & 0xFF);
			}
		}

		logger.methodEnd(rasterTmp);

		return rasterTmp;

	}

	/**
	 * Rotate 180 degrees within the margin
	 * @param command
	 * @param imwidth Image width
	 * @param margin
	 * @return Rotated data within the margin
	 */
	public static byte[][] Rotate180WithinMargin(byte[][] command, int imwidth,
	        int margin) {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(command);
		list.add(imwidth);
		list.add(margin);

		logger.methodBegin(list);

		if (command == null) {
			logger.methodEnd(null);
			return null;
		}

		// invalid margins
		if (margin >= 8) {
			// A margin of 8 or more is treated as 0.
			margin = 0;
		}

		int imgwidth = imwidth + margin;
		// 1 for extra byte
		byte[][] rasterTmp = new byte[command.length][(imgwidth + 7) / 8];

		// SL value
		int slValue, i;
		// Rotated byte data
		byte rData, bData;
		boolean bit;
		int b;
		int j;

		// replacement process of the image data
		// initial value for shift
		int adjust = command[0].length * 8 - imwidth - margin;
		// it is not possible to shift
		if (adjust < 0) {
			// adjust drops trailing pad bits so that, after reversal, margin blank bits lead the
			// row, e.g. 16 - 10 - 3 = 3; a negative result gets 8 added and the row gains a byte.
			adjust += 8;
		}

		// 0 : height
		for (i = 0; i < rasterTmp.length; i++) {
			// Only the low 16 bits are read later, so older bytes pushed out of the int do not
			// matter.
			slValue = 0;
			for (j = 0; j < command[0].length; j++) {
				// value for shift
				slValue = slValue << 8;
				slValue = slValue | (command[i][j] & 0x000000FF);
				// adjust miss-picking up for byte
				bData = (byte) ((slValue >> adjust) & 0x000000FF);
				// bit data rotate 180
				rData = 0x00;
				// Reversing the bit order turns the byte right to left, and it is written at the
				// mirrored row and column.
				for (b = 0; b < 8; b++) {
					bit = (((bData >> b) & 0x00000001) != 0) ? true : false;
					if (bit) {
						rData |= (byte) (0x00000001 << (7 - b));
					}
				}
				// vertical : begin with bottom
				// horizontal : begin with right
				rasterTmp[rasterTmp.length - 1 - i][rasterTmp[0].length - 1 - j] = rData;
			}
			// if it lacks by byte
			if (j < rasterTmp[0].length) {
				// adjust shift bytes
				slValue = slValue << 8; // padding, and shift out of overflow
				// adjust miss-picking up for byte
				bData = (byte) ((slValue >> adjust) & 0x000000FF);
				// bit data rotate 180
				rData = 0x00;
				for (b = 0; b < 8; b++) {
					bit = ((bData >> b & 0x00000001) != 0) ? true : false;
					if (bit) {
						rData |= (byte) (0x00000001 << (7 - b));
					}
				}
				// vertical : begin with bottom
				// horizontal : begin with right
				rasterTmp[rasterTmp.length - 1 - i][rasterTmp[0].length - 1 - j] = rData;
			}
		}

		logger.methodEnd(rasterTmp);

		return rasterTmp;

	}

	/**
	 * Change picture element count.
	 * @param command Data before conversion
	 * @param imwidth Image width
	 * @param margin
	 * @param vR Vertical ratio
	 * @param hR Horizontal ratio
	 * @return A data after conversion
	 */
	public static byte[][] convRasterWithinMargin(byte[][] command,
	        int imwidth, int margin, int vR, int hR) {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(command);
		list.add(imwidth);
		list.add(margin);
		list.add(vR);
		list.add(hR);

		logger.methodBegin(list);

		if (command == null) {
			logger.methodEnd(null);
			return null;
		}
		// Negative ratios give null instead of an exception.
		if (hR < 0 || vR < 0) {
			logger.methodEnd(null);
			return null;
		}

		// when ratios are not specified
		if (hR == 1 && vR == 1) {
			// Ratios of 1 need no scaling and use the plain margin shift.
			byte[][] result = RasterWithinMargin(command, imwidth, margin);
			logger.methodEnd(result);
			return result;
		}

		// when there is an error on a margin
		if (margin >= 8 || margin < 0) {
			// Unlike the 1:1 path, a bad margin here is treated as 0, not returned unshifted.
			margin = 0;
		}

		// bit map after expansion
		byte[][] rasterTmp = new byte[command.length * vR][(imwidth * hR
		        + margin + 7) / 8];

		// SL value
		int slValue, i, j, k, l, tJ;
		int outbit = 0;
		int tI = 0;
		int out;
		byte[] msk = new byte[] {
		    (byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08,
		    (byte) 0x04, (byte) 0x02, (byte) 0x01
		};
		boolean bit;
		// replacement process of the image data
		for (i = 0; i < command.length; i++, tI += vR) {
			// initial value
			slValue = 0;
			out = 0;
			for (j = 0; j < command[0].length; j++) {
				// for byte
				for (tJ = 0; out < rasterTmp[0].length && tJ < hR; tJ++) {
					// value for shift
					slValue = slValue << 8; // clear byte area
					// Each output byte repeats source bits hR times, e.g. hR 2 reads source bits
					// 0,0,1,1,2,2,3,3 into output byte 0.
					for (k = 0; k < 8; k++) {
						// source bit for the k-th bit of the tJ-th output byte
						outbit = (tJ * 8 + k) / hR;
						bit = ((command[i][j] & msk[outbit]) != 0) ? true
						        : false;
						if (bit) {
							slValue = slValue | (0xFF & msk[k]);
						}
					}
					// slValue keeps the previous output byte in its higher bits, so shifting right
					// by margin carries its low bits into this byte.
					rasterTmp[tI][out++] = (byte) (slValue >> margin & 0xFF);
				}
			}
			// Pushes the remaining bits out into the extra byte that the margin may add.
			slValue = slValue << 8; // at least 8 digits remain
			// The case of growing the size of image
			if (out < rasterTmp[0].length) {
				rasterTmp[tI][out++] = (byte) (slValue >> margin & 0xFF);
			}
			// increase of vertical direction
			for (l = 1; l < vR; l++) {
				// The copies share one array object with row tI, so a change to one row shows in
				// all of them.
				rasterTmp[tI + l] = rasterTmp[tI];
			}

		}

		logger.methodEnd(rasterTmp);

		return rasterTmp;

	}

	/**
	 * Rotate image 180 degrees, and caluculate the number of pixels and return
	 * it.
	 * @param command Data before conversion
	 * @param imwidth Image width
	 * @param margin
	 * @param vR Vertical ratio
	 * @param hR Horizontal ratio
	 * @return A data after conversion
	 */
	public static byte[][] convRotate180WithinMargin(byte[][] command,
	        int imwidth, int margin, int vR, int hR) {

		// Set trace variable list
		List<Object> list = new ArrayList<Object>();
		list.add(command);
		list.add(imwidth);
		list.add(margin);
		list.add(vR);
		list.add(hR);

		logger.methodBegin(list);

		if (command == null) {
			logger.methodEnd(null);
			return null;
		}
		if (hR < 0 || vR < 0) {
			logger.methodEnd(null);
			return null;
		}

		// when ratios are not specified
		if (hR == 1 && vR == 1) {
			byte[][] result = Rotate180WithinMargin(command, imwidth, margin);
			logger.methodEnd(result);
			return result;
		}

		// when there is an error on a margin
		if (margin >= 8) {
			margin = 0;
		}

		// getting expected bit map
		byte[][] rasterTmp = new byte[command.length * vR][(imwidth * hR
		        + margin + 7) / 8];

		// SL value
		int slValue, i, j, k, l, m;
		int adjust, outbit;
		// Output is filled from the bottom row and the rightmost byte backwards, which mirrors the
		// image both ways.
		int tI = rasterTmp.length - 1, tJ;
		// byte data
		byte bData;
		byte[] msk = new byte[] {
		    (byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08,
		    (byte) 0x04, (byte) 0x02, (byte) 0x01
		};
		boolean bit;
		// bits placed in reversed order in the top byte
		int[] msk2 = new int[] {
		    0x01000000, 0x02000000, 0x04000000, 0x08000000, 0x10000000,
		    0x20000000, 0x40000000, 0x80000000
		};

		// adjust is the number of pad bits in the output row, e.g. width 10, hR 2 and margin 3
		// need 23 bits in 3 bytes, giving 1.
		adjust = rasterTmp[0].length * 8 - (imwidth * hR + margin);
		if (adjust < 0)
			adjust += 8;

		for (i = 0; i < command.length; i++, tI -= vR) {
			slValue = 0;
			tJ = rasterTmp[tI].length - 1;
			for (j = 0; j < command[0].length; j++) {
				for (m = 0; tJ >= 0 && m < hR; m++) {
					slValue = slValue >> 8; // clear byte area
					// msk2[7] can set the sign bit, and >> sign-extends, so the top byte is masked
					// off before new bits go in.
					slValue = slValue & 0x00FFFFFF;
					for (k = 0; k < 8; k++) {
						// source bit for the k-th bit of the m-th output byte
						outbit = (m * 8 + k) / hR;
						bit = ((command[i][j] & msk[outbit]) != 0) ? true
						        : false;
						if (bit) {
							// Source bit k goes to bit 24 + k, which reverses the bit order inside
							// the top byte.
							slValue = slValue | msk2[k];
						}
					}
					// adjust miss-picking up for byte
					bData = (byte) ((slValue << adjust >> 24) & 0xFF);
					// vertical : begin with bottom, horizontal : begin with
					// right
					rasterTmp[tI][tJ--] = bData;
				}
			}
			// it lacks by byte
			if (tJ >= 0) {
				// adjust shift bytes
				slValue = slValue >> 8; // clear byte area
				slValue = slValue & 0x00FFFFFF;
				// adjust miss-picking up for byte
				bData = (byte) ((slValue << adjust >> 24) & 0xFF);
				// vertical : begin with bottom, horizontal : begin with right
				rasterTmp[tI][tJ] = bData;
			}
			// increase of vertical direction
			for (l = 1; l < vR; l++)
				rasterTmp[tI - l] = rasterTmp[tI];

		}

		logger.methodEnd(rasterTmp);

		return rasterTmp;
	}
}
