/*
 * Writes a print job's combined bytes to a comm port. doPrint first runs the power, cover and
 * paper checks, while doDirectIO skips them; both reach doOutput, which appends each queued
 * sub-job's final bytes onto the outer job, scales the timeout by size and writes once, mapping a
 * shared-port failure to JposException 111.
 */
package com.alratia.jpos.method;

import com.alratia.jpos192.PrintJobData;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.logger.JposLogger;

import jpos.JposException;

public class DirectIO {
   protected static JposLogger logger = (JposLogger)JposLogger.getLogger(DirectIO.class.getName());

   /**
    * The write result is dropped here; only a thrown JposException tells the caller that output
    * failed.
    */
   public static void doPrint(ByCommPort pByCommPort, PrintJobData PrintJobData_) throws JposException {
      if(isValidPrintStatus(pByCommPort)) {
         doOutput(pByCommPort, PrintJobData_);
      }
   }

   public static boolean doDirectIO(ByCommPort pByCommPort, PrintJobData PrintJobData_) throws JposException {
      return doOutput(pByCommPort, PrintJobData_);
   }

   /**
    * Checks run in the order power, cover, paper, and the first failure throws, so this never
    * returns false.
    */
   private static boolean isValidPrintStatus(ByCommPort pByCommPort) throws JposException {
      if(!pByCommPort.getPowerOn()) {
         throw new JposException(108);
      } else if(!pByCommPort.isCoverStatus()) {
         throw new JposException(114, 201);
      } else if(pByCommPort.isPaperEmpty()) {
         throw new JposException(114, 203);
      } else {
         return true;
      }
   }

   private static boolean doOutput(ByCommPort pByCommPort, PrintJobData PrintJobData_) throws JposException {
      boolean result = false;
      int timeout_ = 10000;
      for(int i = 0; i < PrintJobData_.getPrintJobDataQue().size(); ++i) {
         PrintJobData tmpJob = (PrintJobData)PrintJobData_.getPrintJobDataQue().elementAt(i);
         PrintJobData_.addData(tmpJob.getFinalPrintData());
      }
      // one extra timeout period per started 10 KB of data
      int timeOutTimes = 1 + PrintJobData_.getFinalDataBytes() / 10240;
      timeout_ *= timeOutTimes;
      try {
         result = pByCommPort.writeToPort(PrintJobData_.getFinalPrintData(), PrintJobData_.getFinalDataBytes(), timeout_);
         PrintJobData_ = null;
         return result;
      } catch (BySharedPortException e1) {
         logger.error("BySharedPortException: " + e1);
         throw new JposException(111);
      }
   }
}
