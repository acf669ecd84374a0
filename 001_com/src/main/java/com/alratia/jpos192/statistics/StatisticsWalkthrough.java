/*
 * Runs one CommonStatistics object for a POSPrinter device through init, retrieve, update, reset
 * and save, printing the statistics text after each step and writing the last result to a file.
 */
package com.alratia.jpos192.statistics;

import com.alratia.jpos.util.ByJavaPOSConst;

import java.io.FileWriter;

import jpos.JposException;

public class StatisticsWalkthrough
{
	public static void main(String[] args)
	{
		StatisticsProps statisticsProps = new StatisticsProps();
		String[] propNames = {"POSPrinter"};
		
		CommonStatistics statistics = CommonStatistics.instance("POSPrinter", "BTP-2002NP", "");
		
		// A null result ends the run after a single printed line.
		if(statistics == null)
		{
			System.out.println("ddd");
			return;
		}
		
		System.out.println(statistics.m_iIndex);
		System.out.println(statistics.m_iOpenCounter);
		
		try
		{
			// init runs before any retrieve, update, reset or save call in this sequence; a
			// JposException from it or any later call skips the remaining steps.
			statistics.init(10902, ByJavaPOSConst.VENDOR_NAME, "BTP-2002NP", "1.001", "2.02", "2004-01-01", 0);

			System.out.println(statistics.retrieveStatistics("POSPrinter", ""));
			
			statistics.updateStatistics("POSPrinter", "U_=10");
			
			System.out.println(statistics.retrieveStatistics("POSPrinter", ""));
			
			statistics.resetStatistics("POSPrinter", "");
			
			System.out.println(statistics.retrieveStatistics("POSPrinter", ""));
			
			statistics.saveStatisticsData("POSPrinter");
			
			FileWriter fw = null;
			
			try
			{
				// Writes the final result, taken after reset and save, to Statistics.txt in the
				// working folder. Any failure here is only printed.
				fw = new FileWriter("Statistics.txt");
	            fw.write(statistics.retrieveStatistics("POSPrinter", ""));
	            fw.close();
	        }
			catch(Exception e){e.printStackTrace();}
			finally
			{
				// The finally block closes the writer even when write throws; an error from that
				// close is ignored.
				if (fw != null)
				{
					try { fw.close(); } catch (Exception e2) {}
				}
			}
		}
		catch (JposException e)
		{
			e.printStackTrace();
		}
	}
}
