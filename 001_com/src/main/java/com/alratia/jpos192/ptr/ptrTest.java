/*
 * Parses an empty string with a new By2002NP and prints the final print bytes one per line, then
 * writes them to ptrTest.bin in the working directory.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos192.PrintJobData;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jpos.JposException;

public class ptrTest {

	public static void main(String[] args) {
		 By2002NP np = new By2002NP(false,false);
		 
		 PrintJobData job = null;
		try {
			job = np.ByParsePrintingString("");
		} catch (JposException e1) {
			e1.printStackTrace();
		}
		 byte[] b = job.getFinalPrintData();
		for(int i=0;i<b.length;i++)
		{
			// Bytes print as signed ints, so 0xC8 appears as -56.
			System.out.println(b[i]);
		}
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream("ptrTest.bin");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	
		try {
			out.write(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
