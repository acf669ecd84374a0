package com.alratia.jpos.util;

public class ByCommandSetUtil {
	/**
	 * Concatenates the arrays in argument order. The first pass sizes the result so only one array
	 * is allocated. With no arguments the result is empty. A null element throws
	 * NullPointerException. For example, (_1B_40, _0A) gives {27, 64, 10}.
	 */
	public static byte[] getCommandArray(byte[]... commandSets) {
		int length = commandSets.length;

		int resultLen = 0;
		for (int i = 0; i < length; i++) {
			int len = commandSets[i].length;
			resultLen += len;
		}
		
		int tempLength = 0;
		
		byte[] result = new byte[resultLen];
		
		for (int i = 0; i < length; i++) {
			int len = commandSets[i].length;
			System.arraycopy(commandSets[i], 0, result, tempLength, len);
			tempLength += len;
		}
		
		return result;
	}
	
	/**
	 * <p>
	 * 设置字形，字符样式 【格式】
	 * <ul>
	 * <li>ASCII:	ESC ! n</li>
	 * <li>Hex:		1B 21 n</li>
	 * <li>十进制:	27 33 n</li>
	 * </ul>
	 * n = characterWidthHeight | isFontB
	 * </p>
	 * 
	 * @param characterWidthHeight 字符宽度/高度等样式位
	 * @param isFontB 字体选择位
	 * @return
	 */
	public static byte[] get_1B_21(int characterWidthHeight, int isFontB) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1B_21[0];
		result[bufferIdx++] = ByCommandSet._1B_21[1];
		// The two values are combined with bitwise OR, so overlapping bits merge rather than add.
		// Only the low 8 bits of the result are kept.
		result[bufferIdx++] = (byte) (characterWidthHeight | isFontB);
		
		return result;
	}
	
	/**
	 * <p>
	 * 设置绝对打印位置 【格式】
	 * <ul>
	 * <li>ASCII:	ESC $ nL nH</li>
	 * <li>Hex:		1B 24 nL nH</li>
	 * <li>十进制:	27 36 nL nH</li>
	 * </ul>
	 * 距起点的距离 = (nL + nH x 256) x 运动单位
	 * </p>
	 * 
	 * @param nL
	 * @param nH
	 * @return
	 */
	public static byte[] get_1B_24(int nL, int nH) {
		int bufferIdx = 0;
		
		byte[] result = new byte[4];
		
		result[bufferIdx++] = ByCommandSet._1B_24[0];
		result[bufferIdx++] = ByCommandSet._1B_24[1];
		// The caller splits the distance. For example, 300 units is nL = 44, nH = 1, since 44 + 1
		// x 256 = 300.
		result[bufferIdx++] = (byte) nL;
		result[bufferIdx++] = (byte) nH;
		
		return result;
	}
	
	/**
	 * <p>
	 * 打印并走纸 【格式】
	 * <ul>
	 * <li>ASCII:	ESC J n</li>
	 * <li>Hex:		1B 4A n</li>
	 * <li>十进制:	27 74 n</li>
	 * </ul>
	 * </p>
	 * 
	 * @param n
	 * @return
	 */
	public static byte[] get_1B_4A(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1B_4A[0];
		result[bufferIdx++] = ByCommandSet._1B_4A[1];
		// The cast keeps only the low 8 bits: 200 is sent as 0xC8 and 256 as 0. The same holds for
		// every single-byte parameter in this class.
		result[bufferIdx++] = (byte) n;
		
		return result;
	}
	
	/**
	 * <p>
	 * 打印方向 【格式】
	 * <ul>
	 * <li>ASCII:	ESC T x</li>
	 * <li>Hex:		1B 54 x</li>
	 * <li>十进制:	27 84 x</li>
	 * </ul>
	 * </p>
	 * @param direction
	 * @return
	 */
	public static byte[] get_1B_54(int direction) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		// Only the first two bytes of _1B_54_00 are copied. The third always comes from direction.
		result[bufferIdx++] = ByCommandSet._1B_54_00[0];
		result[bufferIdx++] = ByCommandSet._1B_54_00[1];
		result[bufferIdx++] = (byte) direction;
		
		return result;
	}
	
	/**
	 * ESC W xL xH yL yH dxL dxH dyL dyH
	 * 
	 * @param xL
	 * @param xH
	 * @param yL
	 * @param yH
	 * @param dxL
	 * @param dxH
	 * @param dyL
	 * @param dyH
	 * @return
	 */
	public static final byte[] get_1B_57(int xL, int xH, int yL, int yH, int dxL, int dxH, int dyL, int dyH) {
		// Built inline instead of from _1B_57. Each argument is cast separately, so each of the
		// eight parameters keeps only its own low byte.
		byte[] result = new byte[] { 27, 87, (byte) xL, (byte) xH, (byte) yL, (byte) yH, (byte) dxL, (byte) dxH, (byte) dyL, (byte) dyH };
		return result;
	}
	
	/**
	 * <p>
	 * 【格式】ESC \ nL nH 1B 5C nL nH
	 * </p>
	 * 
	 * @param nL
	 * @param nH
	 * @return
	 */
	public static byte[] get_1B_5C(int nL, int nH) {
		int bufferIdx = 0;
		
		byte[] result = new byte[4];
		
		result[bufferIdx++] = ByCommandSet._1B_5C[0];
		result[bufferIdx++] = ByCommandSet._1B_5C[1];
		result[bufferIdx++] = (byte) nL;
		result[bufferIdx++] = (byte) nH;
		
		return result;
	}
	
	/**
	 * <p>
	 * 【格式】
	 * <ul>
	 * <li>ASCII:	ESC a n</li>
	 * <li>Hex:		1B 61 n</li>
	 * <li>十进制:	27 97 n</li>
	 * </ul>
	 * </p>
	 * 
	 * @param mode
	 * @return
	 */
	public static byte[] get_1B_61(int mode) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1B_61_00[0];
		result[bufferIdx++] = ByCommandSet._1B_61_00[1];
		result[bufferIdx++] = (byte) mode;
		
		return result;
	}
	
	/**
	 * <p>
	 * 【格式】ESC d n 1B 64 n
	 * </p>
	 * 
	 * @param n
	 * @return
	 */
	public static byte[] get_1B_64(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1B_64[0];
		result[bufferIdx++] = ByCommandSet._1B_64[1];
		result[bufferIdx++] = (byte) n;
		
		return result;
	}
	
	/**
	 * ESC t n 选择字符代码页
	 * 
	 * @param characterSet
	 *            代码页编号，映射为 n
	 *            <p>
	 *            n 代码页
	 *            <ul>
	 *            <li>0:437:美国，标准欧洲</li>
	 *            <li>2:850:Mutilingual</li>
	 *            <li>3:860:葡萄牙语</li>
	 *            <li>4:863:加拿大 - 法语</li>
	 *            <li>5:865:北欧</li>
	 *            <li>18:852:Latin 2</li>
	 *            <li>19:858:欧洲</li>
	 *            <li>16:1252:西欧</li>
	 *            <li>其他: 0</li>
	 *            </ul>
	 *            </p>
	 * @return
	 */
	public static byte[] get_1B_74(int characterSet) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1B_74[0];
		result[bufferIdx++] = ByCommandSet._1B_74[1];
		
		switch (characterSet) {
		case 437:
			result[bufferIdx++] = 0;
			break;
		case 850:
			result[bufferIdx++] = 2;
			break;
		case 852:
			result[bufferIdx++] = 18;
			break;
		case 858:
			result[bufferIdx++] = 19;
			break;
		case 860:
			result[bufferIdx++] = 3;
			break;
		case 863:
			result[bufferIdx++] = 4;
			break;
		case 865:
			result[bufferIdx++] = 5;
			break;
		case 1252:
			result[bufferIdx++] = 16;
			break;
		// Any code page not listed, including 0 itself, falls back to n = 0, the same byte as 437.
		default:
			result[bufferIdx++] = 0;
		}
		
		return result;
	}
	
	/**
	 * GS ! n (1D 21 n)
	 * 
	 * @param n
	 * @return
	 */
	public static byte[] get_1D_21(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1D_21[0];
		result[bufferIdx++] = ByCommandSet._1D_21[1];
		result[bufferIdx++] = (byte) n;
		
		return result;
    }
	
	/**
	 * <p>
	 * 【格式】
	 * <ul>
	 * <li>ASCII:	GS P x y</li>
	 * <li>Hex:		1D 50 x y</li>
	 * <li>十进制:	29 80 x y</li>
	 * </ul>
	 * </p>
	 * 
	 * @param nX
	 * @param nY
	 * @return
	 */
	public static byte[] get_1D_50(int nX, int nY) {
		int bufferIdx = 0;
		
		byte[] result = new byte[4];
		
		result[bufferIdx++] = ByCommandSet._1D_50[0];
		result[bufferIdx++] = ByCommandSet._1D_50[1];
		result[bufferIdx++] = (byte) nX;
		result[bufferIdx++] = (byte) nY;
		
		return result;
	}
	
	public static byte[] get_1D_5C(int nL, int nH) {
		int bufferIdx = 0;
		
		byte[] result = new byte[4];
		
		result[bufferIdx++] = ByCommandSet._1D_5C[0];
		result[bufferIdx++] = ByCommandSet._1D_5C[1];
		result[bufferIdx++] = (byte) nL;
		result[bufferIdx++] = (byte) nH;
		
		return result;
	}
	
	/**
	 * <p>
	 * GS H n (1D 48 n) 选择条形码HRI字符的打印位置
	 * </p>
	 * 
	 * @param position
	 * @return
	 */
	public static byte[] get_1D_48(int position) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1D_48[0];
		result[bufferIdx++] = ByCommandSet._1D_48[1];
		result[bufferIdx++] = (byte) position;
		
		return result;
	}
	
	/**
	 * GS f n (1D 66 n)
	 * 
	 * @param font
	 * @return
	 */
	public static byte[] get_1D_66(int font) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1D_66[0];
		result[bufferIdx++] = ByCommandSet._1D_66[1];
		result[bufferIdx++] = (byte) font;
		
		return result;
	}
	
	/**
	 * GS h n (1D 68 n) 设置条形码高度
	 * 
	 * @param height
	 * @return
	 */
	public static byte[] get_1D_68(int height) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1D_68[0];
		result[bufferIdx++] = ByCommandSet._1D_68[1];
		result[bufferIdx++] = (byte) height;
		
		return result;
	}
	
	/**
	 * <p>
	 * GS k m n d1...dn 打印条形码，m = 65 + type，n 为数据长度
	 * </p>
	 * 
	 * @param type
	 * @param length
	 * @param data
	 * @return
	 */
	public static byte[] get_1D_6B(int type, int length, byte[] data) {
		int bufferIdx = 0;
		
		// Four header bytes (1D 6B m n) followed by exactly length data bytes.
		byte[] result = new byte[4 + length];
		
		result[bufferIdx++] = ByCommandSet._1D_6B[0];
		result[bufferIdx++] = ByCommandSet._1D_6B[1];
		// For example, type 4 gives m = 69.
		result[bufferIdx++] = (byte) (65 + type);
		// The count byte keeps only the low 8 bits of length.
		result[bufferIdx++] = (byte) length;
		
		for (int ii = 0; ii < length; ii++) {
			// data must hold at least length bytes, or ArrayIndexOutOfBoundsException is thrown.
			// Any bytes beyond length are ignored.
			result[bufferIdx++] = data[ii];
		}
		return result;
	}
	
	/**
	 * GS w n (1D 77 n) 设置条形码宽度
	 * 
	 * @param width
	 * @return
	 */
	public static byte[] get_1D_77(int width) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1D_77[0];
		result[bufferIdx++] = ByCommandSet._1D_77[1];
		result[bufferIdx++] = (byte) width;
		
		return result;
	}
	
	public static byte[] get_1F_60(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1F_60_00[0];
		result[bufferIdx++] = ByCommandSet._1F_60_00[1];
		result[bufferIdx++] = (byte) n;
		
		return result;
	}
	
	public static byte[] get_1F_61(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1F_61_00[0];
		result[bufferIdx++] = ByCommandSet._1F_61_00[1];
		result[bufferIdx++] = (byte) n;
		
		return result;
	}
	
	public static byte[] get_1F_63(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1F_63_00[0];
		result[bufferIdx++] = ByCommandSet._1F_63_00[1];
		result[bufferIdx++] = (byte) n;
		
		return result;
	}
	
	public static byte[] get_1F_64(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		
		result[bufferIdx++] = ByCommandSet._1F_64_00[0];
		result[bufferIdx++] = ByCommandSet._1F_64_00[1];
		result[bufferIdx++] = (byte) n;
		
		return result;
	}
	
	/**
	 * 生成 1F 65 n b 数据 00 命令
	 * 
	 * @param x 与 y 一起决定 n：(0,1)=0, (0,2)=1, (1,1)=2, (1,2)=3, (2,1)=4, (2,2)=5，其他为0
	 * @param y
	 * @param z 标志位，映射为 b：
	 * <ul>
	 * <li>0x01 -> 4</li>
	 * <li>0x04 -> 8</li>
	 * <li>0x10 -> 16</li>
	 * <li>0x40 -> 1</li>
	 * <li>0x100 -> 64</li>
	 * <li>0x400 -> 128</li>
	 * <li>0x1000 -> 2（仅当未设置0x40时）</li>
	 * <li>0x4000 -> 32</li>
	 * </ul>
	 * @param value 打印的数据
	 * @return 命令字节码；value 为 null 时返回 null
	 */
	public static byte[] get_1F_65(int x, int y, Integer z, String value) {
		int bufferIdx = 0;
		
		byte[] tmpByte = null;
		int tmpByteLength = 0;
		
		if (value == null) {
			return null;
		} else {
			// getBytes uses the platform default charset, so the byte count, and with it the array
			// size, depends on that charset.
			tmpByte = value.getBytes();
			tmpByteLength = tmpByte.length;
		}
		
		// Four header bytes (1F 65 n b), the data, then one terminating 0.
		byte[] result = new byte[4 + tmpByteLength + 1];
		
		result[bufferIdx++] = ByCommandSet._1F_65[0];
		result[bufferIdx++] = ByCommandSet._1F_65[1];
		
		// For x in 0..2 and y in 1..2, n equals 2x + y - 1. Any other pair gives 0, the same as
		// (0, 1).
		int n = 0;
		if (x == 0 && y == 1) {
			n = 0;
		} else if (x == 0 && y == 2) {
			n = 1;
		} else if (x == 1 && y == 1) {
			n = 2;
		} else if (x == 1 && y == 2) {
			n = 3;
		} else if (x == 2 && y == 1) {
			n = 4;
		} else if (x == 2 && y == 2) {
			n = 5;
		}
		
		result[bufferIdx++] = (byte) n;
		
		// With z null, b stays 0. The first flag assigns rather than adds, which gives the same
		// result because b is still 0 at that point.
		byte b = 0;
		if(z != null) {
			if ((z & 0x01) == 0x01) {
				b = 4;
			}
			if ((z & 0x04) == 0x04) {
				b += 8;
			}
			if ((z & 0x10) == 0x10) {
				b += 16;
			}
			if ((z & 0x40) == 0x40) {
				b += 1;
			}
			if ((z & 0x100) == 0x100) {
				b += 64;
			}
			if ((z & 0x400) == 0x400) {
				// Compound assignment casts back to byte, so 0x400 alone stores -128 and is sent
				// as 0x80. All flags together sum to 253, which still fits in one unsigned byte.
				b += 128;
			}
			// 0x40 overrides 0x1000. For example, z = 0x1040 gives b = 1, while z = 0x1000 alone
			// gives b = 2.
			if ((z & 0x1000) == 0x1000 && (z & 0x40) != 0x40) {
				b += 2;
			}
			if ((z & 0x4000) == 0x4000) {
				b += 32;
			}
		}
		result[bufferIdx++] = b;
		
		if(value != null) {
			for (int i = 0; i < tmpByteLength; i++) {
				result[bufferIdx++] = tmpByte[i];
			}
		}
		result[bufferIdx++] = 0;
		
		return result;
	}
	
	/**
	 * 生成 1F 66 n 命令
	 * 
	 * @param n
	 * @return 命令字节码
	 */
	public static byte[] get_1F_66(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		result[bufferIdx++] = ByCommandSet._1F_66[0];
		result[bufferIdx++] = ByCommandSet._1F_66[1];
		result[bufferIdx++] = (byte) n;
		
		return result;
	}
	
	/**
	 * 生成 1F 69 nL nH 命令，nL = n % 256，nH = n / 256
	 * 
	 * @param n
	 * @return 命令字节码
	 */
	public static byte[] get_1F_69(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[4];
		result[bufferIdx++] = ByCommandSet._1F_69[0];
		result[bufferIdx++] = ByCommandSet._1F_69[1];
		// Little-endian split. For example, 1000 gives nL = 232, nH = 3. Values above 65535 lose
		// their high bits.
		result[bufferIdx++] = (byte) (n % 256);
		result[bufferIdx++] = (byte) (n / 256);
		
		return result;
	}
	
	/**
	 * 生成 1F 6A n 命令
	 * 
	 * @param n
	 * @return 命令字节码
	 */
	public static byte[] get_1F_6A(int n) {
		int bufferIdx = 0;
		
		byte[] result = new byte[3];
		result[bufferIdx++] = ByCommandSet._1F_6A[0];
		result[bufferIdx++] = ByCommandSet._1F_6A[1];
		result[bufferIdx++] = (byte) n;
		
		return result;
	}
	
	/**
	 * 生成 1F 6B n 数据 00 命令
	 * 
	 * @param n
	 * @param value 数据内容，可为 null
	 * @return 命令字节码
	 */
	public static byte[] get_1F_6B(int n, String value) {
		int bufferIdx = 0;
		
		byte[] tmpByte = null;
		int tmpByteLength = 0;
		
		if(value != null) {
			tmpByte = value.getBytes();
			tmpByteLength = tmpByte.length;
		}
		
		// Three header bytes, the data, and one terminating 0. A null value yields {31, 107, n,
		// 0}.
		byte[] result = new byte[4 + tmpByteLength];
		
		result[bufferIdx++] = ByCommandSet._1F_6B[0];
		result[bufferIdx++] = ByCommandSet._1F_6B[1];
		result[bufferIdx++] = (byte) n;
		
		if(value != null) {
			for (int i = 0; i < tmpByteLength; i++) {
				result[bufferIdx++] = tmpByte[i];
			}
		}
		result[bufferIdx++] = 0;
		
		return result;
	}
}
