package com.alratia.jposcommon.utility.portconfigdisplay;

/**
 * Holds values of the configuration such as the PortName and PortSettings.
 * 
 */
public class PortConfigValues
{

    private String portName; /* PortName of a JavaPOS device or fiscal printer. */
    private String portSettings; /* PortSettings of a JavaPOS device or fiscal printer. */

    /**
     * Stores both values as given, with no checks, so null is accepted.
     */
    public PortConfigValues(String portName, String portSettings)
    {
        this.portName = portName;
        this.portSettings = portSettings;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public PortConfigValues()
    {
    }

    public String getPortName()
    {
        return portName;
    }

    public void setPortName(String portName)
    {
        this.portName = portName;
    }

    public String getPortSettings()
    {
        return portSettings;
    }

    public void setPortSettings(String portSettings)
    {
        this.portSettings = portSettings;
    }
}
