/*
 * Translates ESC|..E ESC[2ST;... escape strings into printer command bytes. parseESC_2ST tries one
 * handler after another. Each handler tests its own regex, writes the result to the shared static
 * matchResult, and builds bytes only on a match. So the dispatcher checks matchResult rather than
 * the return value: a matched handler may still return null. Several handlers read and write
 * values in the device's JposSettings, such as line texts, attributes, predefined-text selections
 * and orientation, so earlier commands change the bytes later ones produce. When no pattern
 * matches, the input's own bytes are returned.
 */
package com.alratia.jpos.util;

import com.alratia.jpos192.ByCommonDevice;
import com.alratia.jpos192.image.PrinterImageException;
import com.alratia.jpos192.image.UpdateFlashImage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jpos.JposException;

public class ESC_2ST_Util {
	/**
	 * n is limited to 1–50 by the alternation. The open tail accepts any text or none, so one
	 * pattern covers both the store and the print forms.
	 */
	private static  String REGEX_4_n_text = "\\e\\|\\d{2}E\\e\\[2ST;4;(([1-9])|([1-4][0-9])|([5][0]))\\!v(\\S|\\s)*";
	/**
	 * n accepts 0–25, with an optional leading zero such as "05", followed by an optional path.
	 */
	private static  String REGEX_3_n_directoryfilename = "\\e\\|\\d{2}E\\e\\[2ST;3;(([0-9])|([0-1][0-9])|([2][0-5]))\\!v(\\S|\\s)*";
	private static  String REGEX_2_4_x_y_text = "\\e\\|\\d{2}E\\e\\[2ST;2;4;[0-2];[1-2]\\!v(\\S|\\s)*";
	/**
	 * z is one to five digits, and nothing may follow "!v".
	 */
	private static  String REGEX_2_3_x_y_z =  "\\e\\|\\d{2}E\\e\\[2ST;2;3;[0-2];[1-2];\\d{1,5}\\!v";
	/**
	 * Unlike the patterns above, which accept any two-digit count, this one and REGEX_1_m_n accept
	 * only "13E". REGEX_5_n and REGEX_6_n accept only "11E".
	 */
	private static  String REGEX_2_m_n =  "\\e\\|13E\\e\\[2ST;2;[1-2];[0-1]\\!v";
	private static  String REGEX_1_m_n =  "\\e\\|13E\\e\\[2ST;1;[1-4];[0-1]\\!v";
	private static  String REGEX_5_n = "\\e\\|11E\\e\\[2ST;5;[0-3]\\!v";
	private static  String REGEX_6_n = "\\e\\|11E\\e\\[2ST;6;[0-1]\\!v";
	/**
	 * Written by every handler and by matchAllEsc. It is static, so each call overwrites the
	 * previous call's value.
	 */
	private static boolean matchResult = false;
	
	/**
	 * charNumber chooses which short forms are tried: 11 tries the 5 and 6 forms, and 13 tries the
	 * 1 and 2 forms. The remaining forms are tried for any count.
	 */
	public static byte[] parseESC_2ST(int charNumber,String sESC,ByCommonDevice bycommonDevice) throws JposException{
		String input = sESC;
		// Reset so that a true value left by an earlier call cannot end this dispatch early.
		matchResult = false;
		byte[] result = null;
	 
		if(charNumber==11){
			result = handleESC2ST_5_n(input,bycommonDevice);
			if(matchResult)
				return result;
			result = handleESC2ST_6_n(input);
			if(matchResult)
				return result;
		}else if(charNumber==13){
			result = handleESC2ST_1_m_n(input,bycommonDevice);
			if(matchResult)
				return result;
			result = handleESC2ST_2_m_n(input,bycommonDevice);
			if(matchResult)
				return result;
		}
		result = handleESC2ST_2_3_x_y_z(charNumber,input,bycommonDevice);
		if(matchResult)
			return result;
		
		result = handleESC2ST_2_4_x_y_text(charNumber,input,bycommonDevice);
		if(matchResult)
			return result;
		result = handleESC2ST_3_n_directoryfilename(charNumber,input);
		if(matchResult)
			return result;
		result = handleESC2ST_4_n_text(charNumber,input,bycommonDevice);
		if(matchResult)
			return result;
		// Nothing matched, so the raw string is sent as bytes in the platform default charset.
		if(input!=null)
			result = input.getBytes();
		return result;
	}

	

	/**
	 * Reports whether the whole input matches any of the eight patterns. matchResult is left equal
	 * to the returned value.
	 */
	public static boolean  matchAllEsc(String input){
		matchResult = matcher( REGEX_4_n_text, input);
		if (matchResult)
		{
		   return true;
		}
		matchResult = matcher( REGEX_3_n_directoryfilename, input);
		if (matchResult)
		{
		  return true;
		}
		matchResult = matcher( REGEX_2_4_x_y_text, input);
		if (matchResult)
		{
		   return true;
		}
		matchResult = matcher( REGEX_2_3_x_y_z, input);
		if (matchResult)
		{
		  return true;
		}
		matchResult = matcher( REGEX_2_m_n, input);
		if (matchResult)
		{
		  return true;
		}
		matchResult = matcher( REGEX_1_m_n, input);
		if (matchResult)
		{
		   return true;
		}
		matchResult = matcher( REGEX_5_n, input);
		if (matchResult)
		{
		   return true;
		}
		matchResult = matcher( REGEX_6_n, input);
		if (matchResult)
		{
		   return true;
		}
		return false;
	}

	/**
	 * Builds a print-form sequence for stored text 49 with no text after "!v".
	 */
	public static void main(String[] args) throws JposException {
		String ESC = "\u001b";
		String input = ESC+"|15E"+ESC+"[2ST;4;49!v";
		
		ESC_2ST_Util.parseESC_2ST(15,input,null);
	}

	/**
	 * Handles ESC[2ST;4;[n]!v[text]: with text, stores it; without, prints stored text n.
	 */
	private static byte[] handleESC2ST_4_n_text(int charNumber,String input,ByCommonDevice bycommonDevice) {
		String regex = REGEX_4_n_text;

		matchResult = matcher( regex, input);
		if (matchResult)
		{
			// "ESC|15E ESC[2ST;4;49!vAB" splits into [.., "2ST", "4", "49!vAB"], so split[2] holds
			// n and the text, semicolons in the text included.
			String[] split = input.split(";", 3);
			String s = split[2];
			split = s.split("!v");
			int n = Integer.parseInt(split[0]);
			// "49".split("!v") yields one element, because an empty trailing part is dropped. A
			// lone n therefore selects printing.
			if(split.length>1){
				String text = split[1];
				return ByCommandSetUtil.get_1F_6B(n, text);
			}else{
				bycommonDevice.setHavePrintedCharWithTPrint(true);
				return ByCommandSetUtil.get_1F_6A(n);
			}
			
		}
		
		return null;
	}

	/**
	 * Handles ESC[2ST;3;[n]!v[directoryfilename]: 下载图片
	 */
	private static byte[] handleESC2ST_3_n_directoryfilename(int charNumber,String input) throws JposException {
		String regex = REGEX_3_n_directoryfilename;

		matchResult = matcher( regex, input);
		if (matchResult)
		{
			// The same limit-3 split as the text form, so a path containing semicolons stays
			// whole.
			String[] split = input.split(";", 3);
			String s = split[2];
			split = s.split("!v");
			int n = Integer.parseInt(split[0]);
			String path = null;
			if(split.length>1){
				path = split[1];
			}
			// n of 0 needs no path and builds a command from _1F_68 alone.
			if(n==0){
				return ByCommandSetUtil.getCommandArray(ByCommandSet._1F_68, ByCommandSet._1F_68);
			}else if(1<=n&&n<=25){
				// Returns null while matchResult stays true, so parseESC_2ST returns null here
				// instead of the raw bytes.
				if(path == null){
					return null;
				}else if(n==1){
					try {
						byte[] imageBytes = UpdateFlashImage.getImageBytes(path);
						return ByCommandSetUtil.getCommandArray(ByCommandSet._1F_68,imageBytes, ByCommandSet._1F_68);
					}  catch (PrinterImageException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Handles ESC[2ST;2;4;[x];[y]!v[text]: 装载文本到临时缓冲区
	 */
	private static byte[] handleESC2ST_2_4_x_y_text(int charNumber,String input,ByCommonDevice bycommonDevice) {
		String regex = REGEX_2_4_x_y_text;
		matchResult = matcher( regex, input);
		if (matchResult)
		{
			// "..;2;4;1;2!vTXT" splits so that split[3] is x and split[4] holds y and the text,
			// semicolons in the text included.
			String[] split = input.split(";", 5);
			String s = split[3];
			int x = Integer.parseInt(s);
			s = split[4];
			split = s.split("!v");
			s = split[0];
			int y = Integer.parseInt(s);
			// With nothing after "!v", the empty string is stored as the line's text.
			String text = "";
			if(split.length>1){
				text = split[1];
			}
			// Stores the text and fetches that line's saved attributes, which go into the command
			// as z.
			int z = getTSTArrtibute(x,y,text,bycommonDevice);
			return ByCommandSetUtil.get_1F_65(x, y,  z,text);
		}
		return null;
	}

	/**
	 * Stores the text for line y of area x and returns that line's stored attributes.
	 */
	private static int getTSTArrtibute(int x, int y, String text,ByCommonDevice bycommonDevice) {
		switch (x) {
		case 0:
			if(y==1){
				bycommonDevice.getJposSettings().setTSTFrontLine1Text(text);
				return bycommonDevice.getJposSettings().getTSTFrontLine1Attributes();
				}else  if(y==2){
					bycommonDevice.getJposSettings().setTSTFrontLine2Text(text);
					return bycommonDevice.getJposSettings().getTSTFrontLine2Attributes();
				}
			break;
		case 1:
			if(y==1){
				bycommonDevice.getJposSettings().setTSTBackLine1Text(text);
				return bycommonDevice.getJposSettings().getTSTBackLine1Attributes();
				}else  if(y==2){
					bycommonDevice.getJposSettings().setTSTBackLine2Text(text);
					return bycommonDevice.getJposSettings().getTSTBackLine2Attributes();
				}
			break;
		case 2:
			if(y==1){
				bycommonDevice.getJposSettings().setTSTReprintLine1(text);
				return bycommonDevice.getJposSettings().getTSTReprintAttrib1();
			}else  if(y==2){
				bycommonDevice.getJposSettings().setTSTReprintLine2(text);
				return bycommonDevice.getJposSettings().getTSTReprintAttrib2();
			}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Handles ESC[2ST;2;3;[x];[y];[z]!v: 拷贝default text 到临时缓冲区
	 */
	private static byte[] handleESC2ST_2_3_x_y_z(int charNumber,String input,ByCommonDevice bycommonDevice) {
		String regex = REGEX_2_3_x_y_z;
	
		matchResult = matcher( regex, input);
		if (matchResult)
		{
			// No text follows "!v", so a full split is enough. For example "...2ST;2;3;1;2;300!v"
			// gives x="1", y="2" and "300!v", and splitting the last on "!v" leaves z=300.
			String[] split = input.split(";");
			String s = split[3];
			int x = Integer.parseInt(s);
			s = split[4];
			int y = Integer.parseInt(s);
			s = split[5];
			split = s.split("!v");
			s = split[0];
			int z = Integer.parseInt(s);
			// The command is built from the line's stored text, paired with the new attributes.
			String text = getTSTText(x,y,z,bycommonDevice);
			return ByCommandSetUtil.get_1F_65(x, y,  z, text);
			
		}
		return null;
	}

	/**
	 * Stores the attributes for line y of area x and returns that line's stored text.
	 */
	private static String getTSTText(int x, int y, int z,ByCommonDevice bycommonDevice) {
		// Mirrors getTSTArrtibute with text and attributes swapped. The null fallback is not
		// reached for regex-bounded x and y.
		switch (x) {
		case 0:
			if(y==1){
				bycommonDevice.getJposSettings().setTSTFrontLine1Attributes(z);
				return bycommonDevice.getJposSettings().getTSTFrontLine1Text();
				}else  if(y==2){
					bycommonDevice.getJposSettings().setTSTFrontLine2Attributes(z);
					return bycommonDevice.getJposSettings().getTSTFrontLine2Text();
				}
			break;
		case 1:
			if(y==1){
				bycommonDevice.getJposSettings().setTSTBackLine1Attributes(z);
				return bycommonDevice.getJposSettings().getTSTBackLine1Text();
				}else  if(y==2){
					bycommonDevice.getJposSettings().setTSTBackLine2Attributes(z);
					return bycommonDevice.getJposSettings().getTSTBackLine2Text();
				}
			break;
		case 2:
			if(y==1){
				bycommonDevice.getJposSettings().setTSTReprintAttrib1(z);
				return bycommonDevice.getJposSettings().getTSTReprintLine1();
			}else  if(y==2){
				bycommonDevice.getJposSettings().setTSTReprintAttrib2(z);
				return bycommonDevice.getJposSettings().getTSTReprintLine2();
			}
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * Handles ESC[2ST;2;[m];[n]!v.
	 */
	private static byte[] handleESC2ST_2_m_n(String input,ByCommonDevice bycommonDevice) {
		String regex = REGEX_2_m_n;

		matchResult = matcher( regex, input);
		if (matchResult)
		{
			// "ESC|13E ESC[2ST;2;1;0!v" splits into [prefix, "2", "1", "0!v"], so m is split[2]
			// and n is the part before "!v".
			String[] split = input.split(";");
			String s1 = split[2];
			int m = Integer.parseInt(s1);
			String s2 = split[3];
			split = s2.split("!v");
			s2 = split[0];
			int  n = Integer.parseInt(s2);
			// The regex restricts m to 1–2 and n to 0–1, so a matched input always reaches one of
			// these branches.
			if(m == 1){
				return handleESC2ST_2_1_n( n, bycommonDevice);
			}else if(m==2){
				return handleESC2ST_2_2_n( n, bycommonDevice);
			}
		}
		return null;
	}

	/**
	 * Packs the three selections into one value: front in weight 1, back in weight 2 and reprint
	 * in weight 4. For example n=1, stored back=1 and reprint=0 gives 1+2+0=3. Only front is
	 * updated in settings.
	 */
	private static byte[] handleESC2ST_2_1_n(int n,ByCommonDevice bycommonDevice) {
		int back = bycommonDevice.getJposSettings().getTSTPreDefinedTextBack();
		int reprint = bycommonDevice.getJposSettings().getTSTPreDefReprint();
		bycommonDevice.getJposSettings().setTSTPreDefinedTextFront(n);
		return ByCommandSetUtil.get_1F_66(n + 2 * back + 4 * reprint);
	}

	/**
	 * Same packing with the new back value. For example front=1, n=1 and reprint=1 gives 1+2+4=7.
	 */
	private static byte[] handleESC2ST_2_2_n(int n,ByCommonDevice bycommonDevice) {
		int front = bycommonDevice.getJposSettings().getTSTPreDefinedTextFront();
		int reprint = bycommonDevice.getJposSettings().getTSTPreDefReprint();
		bycommonDevice.getJposSettings().setTSTPreDefinedTextBack(n);
		return ByCommandSetUtil.get_1F_66(front + 2 * n + 4 * reprint);
	}

	/**
	 * Handles ESC[2ST;1;[m];[n]!v.
	 */
	private static byte[] handleESC2ST_1_m_n(String input,ByCommonDevice bycommonDevice) {
		String regex = REGEX_1_m_n;	
		matchResult = matcher( regex, input);
		if (matchResult)
		{
			// Same layout as handleESC2ST_2_m_n. The regex limits m to 1–4 and n to 0–1.
			String[] split = input.split(";");
			String s1 = split[2];
			int m = Integer.parseInt(s1);
			String s2 = split[3];
			split = s2.split("!v");
			s2 = split[0];
			int  n = Integer.parseInt(s2);
			if(m == 1){
				return handleESC2ST_1_1_n( n, bycommonDevice);
			}else if(m==2){
				return handleESC2ST_1_2_n( n, bycommonDevice);
			}else if(m==3){
				return handleESC2ST_1_3_n( n);
			}
			else if(m==4){
				return handleESC2ST_1_4_n( n, bycommonDevice);
			}
		}
		return null;
	}

	/**
	 * Reprint goes into weight 4. For example front=1, back=0 and n=1 gives 5.
	 */
	private static byte[] handleESC2ST_1_4_n(int n,ByCommonDevice bycommonDevice) {
		int front = bycommonDevice.getJposSettings().getTSTPreDefinedTextFront();
		int back = bycommonDevice.getJposSettings().getTSTPreDefinedTextBack();
		bycommonDevice.getJposSettings().setTSTPreDefReprint(n);
		
		return ByCommandSetUtil.get_1F_66(front + 2 * back + 4 * n);
	}

	/**
	 * n is passed straight through, and no setting is read or stored.
	 */
	private static byte[] handleESC2ST_1_3_n(int n) {
		return ByCommandSetUtil.get_1F_64(n);
	}

	/**
	 * Keeps bit 0 of the stored orientation and puts n into bit 1.
	 */
	private static byte[] handleESC2ST_1_2_n(int n,ByCommonDevice bycommonDevice) {
		int bufferIdx = 0;
		byte[] result = new byte[3];
		result[bufferIdx++] = ByCommandSet._1F_63_00[0];
		result[bufferIdx++] = ByCommandSet._1F_63_00[1];
		int m = bycommonDevice.getJposSettings().getTSTOrientation();
		// Bits above 1 of the stored value are dropped. For example stored 3 and n=0 gives 1+0=1,
		// and stored 1 and n=1 gives 1+2=3.
		result[bufferIdx++] = (byte)((m&0x01) + (n << 1));
		// The new byte becomes the stored orientation, so the next 1;1 or 1;2 command builds on
		// it.
		bycommonDevice.getJposSettings().setTSTOrientation(result[2]);
		return result;
	}

	/**
	 * Keeps the upper bits of the stored orientation and puts n into bit 0.
	 */
	private static byte[] handleESC2ST_1_1_n(int n, ByCommonDevice bycommonDevice) {
		int bufferIdx = 0;
		byte[] result = new byte[3];
		result[bufferIdx++] = ByCommandSet._1F_63_00[0];
		result[bufferIdx++] = ByCommandSet._1F_63_00[1];
		int m = bycommonDevice.getJposSettings().getTSTOrientation();
		// (m>>1)*2 clears bit 0 and keeps the rest. For example stored 3 and n=0 gives 2, and
		// stored 2 and n=1 gives 3.
		result[bufferIdx++] = (byte)((m>>1) * 2 + n);
		bycommonDevice.getJposSettings().setTSTOrientation(result[2]);
		return result;
	}
	
	
	/**
	 * Compiles the pattern on every call and uses matches(), so the entire string must fit the
	 * pattern, not only a prefix.
	 */
	private static boolean matcher(String regex, String input){
		Pattern p = null;
		try {
			
			p = Pattern.compile( regex);
		}catch (Exception e) {
			e.printStackTrace();
		}
		Matcher m = p.matcher( input);
		return m.matches();
	}

	/**
	 * Handles ESC[2ST;5;[n]!v.
	 */
	private static byte[] handleESC2ST_5_n(String input, ByCommonDevice bycommonDevice) {
		String regex = REGEX_5_n;
		matchResult = matcher( regex, input);
		if (matchResult)
		{
			String[] split = input.split(";");
			String temp = split[2];
			split = temp.split("!v");
			temp = split[0];
			int n = Integer.parseInt(temp);
			
			// n (0–3 by the regex) is saved as the two-side mode before the command is built.
			bycommonDevice.getJposSettings().setTST2SideMode(n);
			return ByCommandSetUtil.get_1F_60(n);
		}
		return null;
	}

	
	/**
	 * Handles ESC[2ST;6;[n]!v.
	 */
	private static byte[] handleESC2ST_6_n(String input) {
		String regex = REGEX_6_n;
		matchResult = matcher( regex, input);
		if (matchResult)
		{
			String[] split = input.split(";");
			String temp = split[2];
			split = temp.split("!v");
			temp = split[0];
			int n = Integer.parseInt(temp);
			// n (0–1) goes into the command without being stored.
			return ByCommandSetUtil.get_1F_61(n);
		}
		return null;
	}

}
