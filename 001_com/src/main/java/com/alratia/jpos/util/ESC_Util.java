/*
 * Recognises the ESC|33R barcode sequence and extracts its fields by splitting on the marker
 * letters s, h, w, a, t, d and e. Each getter works independently. Any exception, such as a
 * missing marker or a non-number, is caught and yields 0, or null for the data.
 */
package com.alratia.jpos.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理jposconst文件中未定义的标准命令
 */
public class ESC_Util {
	/**
	 * Symbology is three digits, height and width are one to nine digits, alignment is -1 to -3
	 * and text position is -11 to -13. These are followed by the data and a closing e.
	 */
	private static String REGEX_33R = "\\e\\|33Rs\\d{3}h\\d{1,9}w\\d{1,9}a-[1-3]t-1[1-3]d(\\S|\\s)*e(\\S|\\s)*";
	public static boolean matchESC_33R(String input) {
		return matcher(REGEX_33R, input);
	}
	
	/**
	 * Returns the length from the R through the closing e (the caller has already counted ESC|33),
	 * or 0 if the input has no "ESC|33Rs".
	 */
	public static int getESC_33R_Length(String s){
		try{
			String[] temp = s.split("\\e\\|33Rs", 2);
			// Limit -1 keeps empty trailing parts, so every e up to the last one is rebuilt. For
			// example "001h50w2a-1t-11d12e" becomes the same 19 characters, and "Rs" makes 21.
			temp = temp[1].split("e", -1);
			String result = "";
			for(int i=0;i<temp.length-1;i++){
				result += temp[i] + "e";
			}
			result += "Rs";
			return result.length();
		} catch(Exception e){
			return 0;
		}
	}
	
	public static int getBarcodeSymbology(String s){
		try{
			String[] temp = s.split("Rs", 2);
			temp = temp[1].split("h", 2);
			return Integer.parseInt(temp[0]);
		} catch(Exception e){
			return 0;
		}
	}
	
	public static int getBarcodeHeight(String s){
		try{
			String[] temp = s.split("h", 2);
			temp = temp[1].split("w", 2);
			return Integer.parseInt(temp[0]);
		} catch(Exception e){
			return 0;
		}
	}
	
	public static int getBarcodeWidth(String s){
		try{
			String[] temp = s.split("w", 2);
			temp = temp[1].split("a", 2);
			return Integer.parseInt(temp[0]);
		} catch(Exception e){
			return 0;
		}
	}
	
	public static int getBarcodeAlignment(String s){
		try{
			String[] temp = s.split("a", 2);
			temp = temp[1].split("t", 2);
			// Alignment is written with a minus sign, and parseInt("-2") gives -2.
			return Integer.parseInt(temp[0]);
		} catch(Exception e){
			return 0;
		}
	}
	
	public static int getBarcodeTextPosition(String s){
		try{
			String[] temp = s.split("t", 2);
			temp = temp[1].split("d", 2);
			return Integer.parseInt(temp[0]);
		} catch(Exception e){
			return 0;
		}
	}
	
	public static byte[] getBarcodeData(String s){
		try{
			String[] temp = s.split("d", 2);
			// Takes everything after the first d up to the last e and restores the inner e's. For
			// example "d1e2e" splits into ["1","2",""], giving "1e2".
			temp = temp[1].split("e", -1);
			String result = "";
			for(int i=0;i<temp.length-1;i++){
				result += (i > 0 ? "e" : "") + temp[i];
			}
			return result.getBytes();
		} catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Uses a full-string match with matches(), as the 2ST helper does.
	 */
	private static boolean matcher(String regex, String input) {
		Pattern p = null;
		try {
			p = Pattern.compile(regex);
		} catch (Exception e) {
		}
		Matcher m = p.matcher(input);
		return m.matches();
	}
}
