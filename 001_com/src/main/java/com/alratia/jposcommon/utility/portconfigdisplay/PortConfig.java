package com.alratia.jposcommon.utility.portconfigdisplay;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * Asks for the printer's port in a modal dialog with one tab per port panel of this OS: the Windows
 * serial, parallel and USB panels on Windows, the Linux serial and USB panels elsewhere.
 */
public class PortConfig
{
    private String printerModel;

    public PortConfig(String printerModel)
    {
        this.printerModel = printerModel;
    }

    /**
     * Returns the name and settings shown by the selected tab, or null when the dialog is cancelled
     * or closed.
     */
    public PortConfigValues doPortConfig(Component parent)
    {
        JTabbedPane tabs = new JTabbedPane();
        if (System.getProperty("os.name").startsWith("Windows"))
        {
            tabs.addTab("Serial", new PortConfigDisplayWindowsSerial());
            tabs.addTab("Parallel", new PortConfigDisplayWindowsParallel());
            tabs.addTab("USB", new PortConfigDisplayWindowsUSB());
        }
        else
        {
            tabs.addTab("Serial", new PortConfigDisplayLinuxSerial());
            tabs.addTab("USB", new PortConfigDisplayLinuxUSB());
        }
        if (JOptionPane.showConfirmDialog(parent, tabs, this.printerModel + " Port",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
        {
            return null;
        }
        PortConfigDisplay display = (PortConfigDisplay)tabs.getSelectedComponent();
        return new PortConfigValues(display.getPortName(), display.getPortSettings());
    }
}
