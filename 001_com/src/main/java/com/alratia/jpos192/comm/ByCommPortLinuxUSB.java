/*
 * Passes USB port operations to native functions, naming the port by the index the parent class
 * provides. Which library is loaded depends on the os.arch system property, and a load failure is
 * rethrown so the class cannot initialize without it. The constructor opens the port at once; a
 * failed native open throws BySharedPortException, and success runs initPrintStatus. Status reads
 * size their buffer from the stored initial status and pass successful data to parseData. Writes
 * either succeed or throw.
 */
package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

public class ByCommPortLinuxUSB extends ByCommPort implements ByICommPort {

    static JposLogger logger = (JposLogger) JposLogger.getLogger(ByCommPortLinuxUSB.class.getName());

    /**
     * The native methods are synchronized on the instance, so calls on one port object run one at
     * a time.
     */
    public synchronized native void closePortJni(int portIndex) throws BySharedPortException;

    public synchronized native boolean openPortJni(String portName, String portSettings)
            throws BySharedPortException;

    public synchronized native int getPowerStatusJni(int portIndex, byte[] state)
            throws BySharedPortException;

    public synchronized native boolean writeToPortJni(int portIndex, byte[] byteData, int length, int timeout)
            throws BySharedPortException;

    public synchronized native boolean readFromPortJni(int portIndex, byte[] byteData, int length)
            throws BySharedPortException;

    public synchronized native boolean readFromPortJni2(int portIndex, byte[] byteData, int length)
            throws BySharedPortException;

    public synchronized native void setIniStatusJni(int portIndex, byte[] iniStatus, int length)
            throws BySharedPortException;

    public synchronized native void setFlagUpdateFirmwareJni(int portIndex, boolean flagUpdateFirmware)
            throws BySharedPortException;

    static {
        try {
            // Loads ByCommPortLinuxUSBIO_64 only when os.arch contains x64, otherwise
            // ByCommPortLinuxUSBIO. A SecurityException or UnsatisfiedLinkError is logged and
            // rethrown, which fails class initialization.
            if (System.getProperty("os.arch").contains("x64")) {
                System.loadLibrary("ByCommPortLinuxUSBIO_64");
            }else {
                System.loadLibrary("ByCommPortLinuxUSBIO");
            }
        } catch (SecurityException e) {
            logger.error("SecurityException: " + e);
            throw e;
        } catch (UnsatisfiedLinkError e) {
            logger.error("UnsatisfiedLinkError: " + e);
            throw e;
        }
    }

    /**
     * USB constructor
     *
     * @param portName
     */
    public ByCommPortLinuxUSB(String portName, String portSettings) throws BySharedPortException {
        super(portName, portSettings);
        open();
    }

    @Override
    public int getPowerStatus() throws BySharedPortException {

        byte[] state_ = new byte[4];

        // Any positive native return means powered (1); zero or negative means not (0). The filled
        // state bytes are not examined.
        if (getPowerStatusJni(super.getPortIndex(), state_) > 0) {
            this.setPowerStatus(true);
            return 1;
        } else {
            this.setPowerStatus(false);
            return 0;
        }
    }

    @Override
    public boolean writeToPort(byte[] byteData, int length, int timeout) throws BySharedPortException {

        List<Object> list = new ArrayList<Object>();
        list.add(byteData);
        list.add(length);
        list.add(timeout);
        logger.methodBegin(list);

        // A failed native write becomes BySharedPortException code 1, so this method never returns
        // false.
        if (!writeToPortJni(super.getPortIndex(), byteData, length, timeout)) {

            logger.error("BySharedPortException: OutputError ,PRINTER_TYPE_NOT_SUPPORTED");
            throw new BySharedPortException("OutputError", 1);
        }

        logger.methodEnd(true);

        return true;
    }

    @Override
    public boolean readFromPort() throws BySharedPortException {

        // The buffer length comes from the stored initial status, which open or setIniStatus is
        // expected to have set.
        int length = getIniASBStatus().length;
        byte[] byteData = new byte[length];

        if (readFromPortJni(super.getPortIndex(), byteData, length)) {
            this.parseData(byteData);
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void close() throws BySharedPortException {

        logger.methodBegin(null);

        closePortJni(super.getPortIndex());

        logger.methodEnd();

    }

    @Override
    public boolean readFromPort2(byte[] byteData, int length) throws BySharedPortException {
        return readFromPortJni2(super.getPortIndex(), byteData, length);
    }

    @Override
    public void setFlagUpdateFirmware(final boolean flagUpdateFirmware) throws BySharedPortException {
        // The flag goes straight to the native side; this class keeps no copy of it.
        setFlagUpdateFirmwareJni(super.getPortIndex(), flagUpdateFirmware);
    }

    @Override
    public boolean open() throws BySharedPortException {
        boolean result = false;

        List<Object> list = new ArrayList<Object>();
        list.add(portName);
        list.add(portSettings);
        logger.methodBegin(list);

        // A false native open throws instead of returning, so a normal return is always true after
        // initPrintStatus ran.
        result = openPortJni(portName, portSettings);

        if (!result) {
            logger.error("CAN_NOT_OPEN_DEVICE          ");
            throw new BySharedPortException("CAN_NOT_OPEN_DEVICE          ");
        } else {
            this.initPrintStatus();
        }
        logger.methodEnd(result);

        return result;
    }

    @Override
    public void setIniStatus(byte[] iniStatus) {
        try {
            // The native status is updated before the Java copy, so a native exception leaves the
            // stored status unchanged; it is logged and not rethrown.
            setIniStatusJni(super.getPortIndex(), iniStatus, iniStatus.length);
            this.setIniASBStatus(iniStatus);
        } catch (BySharedPortException e) {
            logger.error(e);
        }
    }

}
