package com.alratia.jpos192.comm;

/**
 * An interface for operating on an SerialPort
 */
public interface ByICommPort {

    /**
     * Returns 1 if the Comm Port is powered and 0 if powered off
     *
     * @return a value indicating the state of the Comm Port
     */
    public int getPowerStatus() throws BySharedPortException;


    /**
     * write len bytes contained in buffer to the serial port; return value is true
     * for success. With a value of false, the Exception BySharedPortException returns the failure cause
     *
     * @param buffer the byte array to write
     * @param len    the number of bytes to write
     * @param timout command timeout
     * @return value indicating that the bytes were successfully written.
     */
    public boolean writeToPort(byte[] buffer, int len, int timout) throws BySharedPortException;

    /**
     * read the printer status from the port and parse it into the port's status flags; return value is true for
     * success. With a value of false, the Exception BySharedPortException returns the failure cause
     *
     * @return value indicating that the status was successfully read.
     */
    public boolean readFromPort() throws BySharedPortException;

    /**
     * this method closes the dialog with the port
     */

    public void close() throws BySharedPortException;
}
