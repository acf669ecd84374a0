package com.alratia.jposcommon.utility.portconfigdisplay;

/**
 * Supplies the port name and settings as display text.
 */
public interface PortConfigDisplay {

    /**
     * Returns the name of the port
     *
     * @return the name of the port
     */
    public String getPortName();

    /**
     * Returns a String indicating the the port settings
     *
     * @return the port settings
     */
    public String getPortSettings();
}
