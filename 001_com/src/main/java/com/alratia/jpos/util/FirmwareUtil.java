/*
 * Queries the printer's firmware version, compares it with a version encoded in a firmware file's
 * name, and streams such a file to the printer. getFirmwareVersion stores the raw reply bytes on
 * the ByCommonDevice, while a finished updateFirmware stores the file name there.
 * compareFirmwareVersion prefers the stored file name, so a version must have been read or an
 * update finished before a comparison can give anything but 5. An update raises the port's update
 * flag, and both the failure handler and a successful finish lower it; update outcomes reach
 * callers only as status codes posted to the EventThread.
 */
package com.alratia.jpos.util;

import com.alratia.jpos.method.DirectIO;
import com.alratia.jpos192.ByCommonDevice;
import com.alratia.jpos192.EventThread;
import com.alratia.jpos192.OutputThread;
import com.alratia.jpos192.PrintJobData;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.ByCommPortEthernetNew;
import com.alratia.jpos192.comm.ByCommPortLinuxParallel;
import com.alratia.jpos192.comm.ByCommPortLinuxUSB;
import com.alratia.jpos192.comm.ByCommPortWindowsUSB;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.logger.JposLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import jpos.JposException;

public class FirmwareUtil {
    
    private static JposLogger logger = (JposLogger) JposLogger
            .getLogger(FirmwareUtil.class.getName());
    
    /**
     * Returns true when a reply was obtained and stored on the device, and false when the write,
     * the read or the port failed; a false return leaves the device's stored version as it was.
     */
    public static boolean getFirmwareVersion(ByCommPort pByCommPort,
            ByCommonDevice commonDevice) {
        // On Linux with a parallel port no query is sent and true is returned, yet nothing is
        // stored, so later comparisons rely on whatever version the device already held.
        if (System.getProperty("os.name").equals("Linux")
                && pByCommPort instanceof ByCommPortLinuxParallel) {
            return true;
        }
        
        byte[] bArray = ByCommandSet._1D_99_42_45_92_9A_35;
        boolean retWrite = false;
        // Sized 26: the non-Ethernet path reads 25 bytes, the Ethernet path asks for 26, and
        // getVersionFromByteArray later reads up to index 21.
        byte[] buffer = new byte[26];
        
        if (!(pByCommPort instanceof ByCommPortEthernetNew)) {
            try {
                retWrite = pByCommPort.writeToPort(bArray, bArray.length, 10000);
                // If the write returns false, no read happens and false is returned below.
                if (retWrite) {
                    // A fixed one-second pause separates the query from the read; the 10000 above
                    // is only the write timeout.
                    Thread.sleep(1000);
                    if (pByCommPort.readFromPort2(buffer, 25) == false) {
                        logger.info("getFirmwareVersion error");
                        return false;
                    }
                    logger.info(buffer[0] + "|" + buffer[1] + "|" + buffer[2] + "|"
                            + buffer[3] + "|" + buffer[4] + "|" + buffer[5] + "|"
                            + buffer[6] + "|" + buffer[7] + "|" + buffer[8] + "|"
                            + buffer[9] + "|" + buffer[10] + "|" + buffer[11] + "|"
                            + buffer[12] + "|" + buffer[13] + "|" + buffer[14]
                            + "|" + buffer[15] + "|" + buffer[16] + "|"
                            + buffer[17] + "|" + buffer[18] + "|" + buffer[19]
                            + "|" + buffer[20] + "|" + buffer[21] + "|"
                            + buffer[22] + "|" + buffer[23] + "|" + buffer[24]);
                }
            } catch (BySharedPortException e) {
                return false;
            } catch (InterruptedException e) {
                return false;
            }
        } else {
            // Ethernet ports write and read in one call, and that call's result alone decides
            // below whether the buffer is stored; the buffer is logged either way.
            retWrite = ((ByCommPortEthernetNew) pByCommPort)
                    .writeToPort9100AndRead(bArray, bArray.length, 10000,
                            buffer, 26);
            logger.info(buffer[0] + "|" + buffer[1] + "|" + buffer[2] + "|"
                    + buffer[3] + "|" + buffer[4] + "|" + buffer[5] + "|"
                    + buffer[6] + "|" + buffer[7] + "|" + buffer[8] + "|"
                    + buffer[9] + "|" + buffer[10] + "|" + buffer[11] + "|"
                    + buffer[12] + "|" + buffer[13] + "|" + buffer[14] + "|"
                    + buffer[15] + "|" + buffer[16] + "|" + buffer[17] + "|"
                    + buffer[18] + "|" + buffer[19] + "|" + buffer[20] + "|"
                    + buffer[21] + "|" + buffer[22] + "|" + buffer[23] + "|"
                    + buffer[24]);
        }
        if (!retWrite) {
            return false;
        }
        commonDevice.setFirmwareVersion(buffer);
        return true;
    }
    
    /**
     * Returns 5 when the name is null, lacks the case-sensitive suffix ".JK", has no underscore,
     * names another device class, or either version cannot be parsed. Otherwise it returns 1, 2 or
     * 3 as the file's version is lower than, equal to or higher than the device's. Example:
     * "X_V11230_Y.JK" on device class "x" with stored version 1234 compares 1230 with 1234, which
     * is negative, so 1.
     */
    public static int compareFirmwareVersion(String arg0,
            ByCommonDevice commonDevice) {
        int result = 5;
        
        if (arg0 == null) {
            return result;
        }
        
        if (!arg0.endsWith(".JK")) {
            return result;
        }
        
        // The printer name is the part of the file name before its first underscore, with the
        // folders of the path dropped first; the match against the device class name ignores case.
        String printerName = getPrinterName(new File(arg0).getName());
        
        if (printerName == null) {
            return result;
        }
        
        if (printerName != null
                && printerName.equalsIgnoreCase(commonDevice
                        .getDeviceClassName())) {
            Integer version = getVersionFromPrinter(commonDevice);
            Integer arg0Version = getVersionFromString(arg0);
            
            if (version == null || arg0Version == null) {
                return result;
            }
            
            int compareResult = arg0Version.compareTo(version);
            if (compareResult == 0) {
                result = 2;
            }
            if (compareResult < 0) {
                result = 1;
            }
            if (compareResult > 0) {
                result = 3;
            }
        }
        return result;
    }
    
    /**
     * Prefers the file name recorded by updateFirmware, parsed like the candidate file, over the
     * bytes read by getFirmwareVersion; returns null when the device holds neither.
     */
    private static Integer getVersionFromPrinter(ByCommonDevice commonDevice) {
        if (commonDevice.getFirmwareVersionUpdate() != null) {
            return getVersionFromString(commonDevice.getFirmwareVersionUpdate());
        } else if (commonDevice.getFirmwareVersion() != null) {
            return getVersionFromByteArray(commonDevice.getFirmwareVersion());
        }
        return null;
    }
    
    /**
     * Takes the second "_"-separated field of the file's name (the folders of a path are left
     * out), drops its first two characters and parses the rest. A missing field, a too-short field
     * or non-digits yields null. For example, "fw_dir/A_V11234_B.JK" gives 1234.
     */
    private static Integer getVersionFromString(String arg0) {
        Integer result = null;
        try {
            String s = "";
            String[] sArray = new File(arg0).getName().split("_");
            s = sArray[1].substring(2);
            result = Integer.parseInt(s);
        } catch (Exception e) {
            
        }
        return result;
    }
    
    /**
     * Reads the characters at indexes 17, 19, 20 and 21, skipping 18. If all four are digits they
     * are joined and parsed; otherwise the string stays empty, parseInt throws and null is
     * returned, as it is for an array shorter than 22. Example: '1' at 17, any byte at 18 and
     * "234" at 19 to 21 give 1234.
     */
    private static Integer getVersionFromByteArray(byte[] firmwareVersion) {
        Integer result = null;
        if (firmwareVersion == null) {
            return result;
        }
        try {
            String s = "";
            char c1 = (char) firmwareVersion[17];
            char c2 = (char) firmwareVersion[19];
            char c3 = (char) firmwareVersion[20];
            char c4 = (char) firmwareVersion[21];
                                                 
            if (Character.isDigit(c1) && Character.isDigit(c2)
                    && Character.isDigit(c3) && Character.isDigit(c4)) {
                s += c1;
                s += c2;
                s += c3;
                s += c4;
            }
            result = Integer.parseInt(s);
        } catch (Exception e) {
            
        }
        return result;
    }
    
    /**
     * With no underscore, indexOf gives -1, substring throws and null is returned; a leading
     * underscore gives an empty name.
     */
    private static String getPrinterName(String arg0) {
        try {
            int index = arg0.indexOf("_");
            return arg0.substring(0, index);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Only the Windows USB, Linux USB and Linux parallel port types carry the flag, and any other
     * port is left untouched. Port exceptions are printed and not passed on.
     */
    private static void setFlagUpdateFirmware(ByCommPort pByCommPort,
            boolean flagUpdateFirmware) {
        if (pByCommPort instanceof ByCommPortWindowsUSB) {
            try {
                ((ByCommPortWindowsUSB) pByCommPort)
                        .setFlagUpdateFirmware(flagUpdateFirmware);
            } catch (BySharedPortException e) {
                e.printStackTrace();
            }
        }
        if (pByCommPort instanceof ByCommPortLinuxUSB) {
            try {
                ((ByCommPortLinuxUSB) pByCommPort)
                        .setFlagUpdateFirmware(flagUpdateFirmware);
            } catch (BySharedPortException e) {
                e.printStackTrace();
            }
        }
        if (pByCommPort instanceof ByCommPortLinuxParallel) {
            try {
                ((ByCommPortLinuxParallel) pByCommPort)
                        .setFlagUpdateFirmware(flagUpdateFirmware);
            } catch (BySharedPortException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Failures here are logged and not rethrown, so updateFirmware goes on to post its success
     * status even when the reopen failed.
     */
    private static void completeUpdateFirmware(OutputThread outputThread,
            ByCommPort pByCommPort) {
        try {
            Thread.sleep(5000);
            pByCommPort.close();
            pByCommPort.open();
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.error(e);
        } catch (BySharedPortException e) {
            e.printStackTrace();
            logger.error(e);
        }
    }
    
    /**
     * Streams the file to the port in 2048-byte chunks, each with a one-minute write timeout.
     * After any failure it calls set_SUE_UF_FAILED and returns, which skips the port reopen, the
     * 2200 status and the stored file name.
     */
    public static void updateFirmware(String fileName, ByCommPort pByCommPort,
            EventThread eventThreadInstance, ByCommonDevice commonDevice,
            OutputThread outputThread) throws JposException {
        List<Object> list = new ArrayList<Object>();
        list.add(fileName);
        logger.methodBegin(list);
        FileInputStream fileInputStream = null;
        try {
            setFlagUpdateFirmware(pByCommPort, true);
            fileInputStream = new FileInputStream(fileName);
            int bufferLength = 2048;
            byte[] buffer = new byte[bufferLength];
            int bytesum = 0;
            int byteread = 0;
            while ((byteread = fileInputStream.read(buffer)) != -1) {
                PrintJobData prnJobData = new PrintJobData(2);
                bytesum += byteread;
                logger.info(bytesum + "|" + byteread);
                // A short read, such as the last chunk, copies only the bytes read, so leftovers
                // from the previous chunk are not sent. Example: a 5000-byte file read in full
                // chunks goes out as 2048, 2048 and 904 bytes.
                if (byteread != bufferLength) {
                    for (int i = 0; i < byteread; i++) {
                        prnJobData.addbyte(buffer[i]);
                    }
                    if (doOutput_updateFirmware(prnJobData, pByCommPort,
                            eventThreadInstance) == false) {
                        // doOutput_updateFirmware only reports the write result; the failure
                        // status is posted here.
                        set_SUE_UF_FAILED(pByCommPort, eventThreadInstance);
                        return;
                    }
                } else {
                    prnJobData.addData(buffer);
                    if (doOutput_updateFirmware(prnJobData, pByCommPort,
                            eventThreadInstance) == false) {
                        set_SUE_UF_FAILED(pByCommPort, eventThreadInstance);
                        return;
                    }
                }
            }
            logger.info("updateFirmware end|+++++++++++++++++++++++++++++");
            fileInputStream.close();
        } catch (Exception e) {
            set_SUE_UF_FAILED(pByCommPort, eventThreadInstance);
            return;
        } finally {
            // This close also covers the early returns inside the loop; on success it closes the
            // stream again, which has no effect on a FileInputStream that is already closed.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e2) {
                }
            }
        }
        completeUpdateFirmware(outputThread, pByCommPort);
        eventThreadInstance
                .setStatusUpdateEventQueue(2200);
        setFlagUpdateFirmware(pByCommPort, false);
        // From here on getVersionFromPrinter parses this name instead of the bytes read from the
        // device.
        commonDevice.setFirmwareVersionUpdate(fileName);
    }
    
    /**
     * Lowers the update flag first, then sends the single byte 10 through DirectIO. It posts 2201
     * if DirectIO reports success, and 2203 if DirectIO reports failure or throws.
     */
    private static void set_SUE_UF_FAILED(ByCommPort pByCommPort,
            EventThread eventThreadInstance) throws JposException {
        PrintJobData prnJobData = new PrintJobData(2);
        byte b = 10;
        prnJobData.addbyte(b);
        setFlagUpdateFirmware(pByCommPort, false);
        try {
            if (DirectIO.doDirectIO(pByCommPort, prnJobData) == false) {
                eventThreadInstance
                        .setStatusUpdateEventQueue(2203);
            } else {
                eventThreadInstance
                        .setStatusUpdateEventQueue(2201);
            }
        } catch (Exception e) {
            eventThreadInstance
                    .setStatusUpdateEventQueue(2203);
        }
    }
    
    /**
     * Returns the port's write result for one chunk; a port exception becomes JposException 111,
     * which the catch in updateFirmware treats as a failed update.
     */
    private static boolean doOutput_updateFirmware(PrintJobData PrintJobData_,
            ByCommPort pByCommPort, EventThread eventThreadInstance)
            throws JposException {
        boolean result = false;
        int timeout_ = 1 * 60 * 1000;
        try {
            result = pByCommPort.writeToPort(
                    PrintJobData_.getFinalPrintData(),
                    PrintJobData_.getFinalDataBytes(), timeout_);
            PrintJobData_ = null;
        } catch (BySharedPortException e) {
            logger.error("BySharedPortException: " + e);
            throw new JposException(111);
        }
        return result;
    }
}
