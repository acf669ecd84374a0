/*
 * Builds a Swing panel for choosing a Linux serial device path and its baud rate, parity and data
 * bits, then turns those choices into a port name and a comma-separated settings string. The
 * constructor first calls initComponents, which creates and nests every component, and only then
 * fills the four combo boxes and picks defaults. The combo fields stay null until initComponents
 * has run, so that order is required. getPortName and getPortSettings read the current selections
 * on each call and keep no state of their own, so they always reflect the user's latest choice.
 */
package com.alratia.jposcommon.utility.portconfigdisplay;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class PortConfigDisplayLinuxSerial extends JPanel
        implements PortConfigDisplay
{
    public PortConfigDisplayLinuxSerial()
    {
        initComponents();
        this.jComboBox_Port.addItem("/dev/ttyS0");
        this.jComboBox_Port.addItem("/dev/ttyS1");
        this.jComboBox_Port.addItem("/dev/ttyS2");
        this.jComboBox_Port.addItem("/dev/ttyS3");
        this.jComboBox_Port.addItem("/dev/ttyS4");
        this.jComboBox_Port.addItem("/dev/ttyS5");
        this.jComboBox_Port.addItem("/dev/ttyS6");
        this.jComboBox_Port.addItem("/dev/ttyS7");
        this.jComboBox_Port.addItem("/dev/ttyS8");

        // Item order here is tied to the index switches in getPortSettings, so reordering or
        // adding rates without updating those cases changes or drops the baud field.
        this.jComboBox_BaudRate.addItem("38400");
        this.jComboBox_BaudRate.addItem("19200");
        this.jComboBox_BaudRate.addItem("9600");
        this.jComboBox_BaudRate.addItem("4800");
        this.jComboBox_BaudRate.addItem("2400");

        this.jComboBox_Parity.addItem("None");
        this.jComboBox_Parity.addItem("Even");
        this.jComboBox_Parity.addItem("Odd");

        this.jComboBox_DataBits.addItem("8");
        this.jComboBox_DataBits.addItem("7");

        // Defaults are the first device, 9600 baud (index 2 in the list above), no parity and 8
        // data bits, and getPortSettings maps these same indexes.
        this.jComboBox_Port.setSelectedIndex(0);
        this.jComboBox_BaudRate.setSelectedIndex(2);
        this.jComboBox_Parity.setSelectedIndex(0);
        this.jComboBox_DataBits.setSelectedIndex(0);
    }

    private void initComponents() {
        this.jPanel_SizeStrut = new JPanel();
        this.jPanel_LeftMargin = new JPanel();
        this.jPanel_RightMargin = new JPanel();
        this.jPanel_UpperMargin = new JPanel();
        this.jPanel_LowerMargin = new JPanel();
        this.jPanel_Main = new JPanel();
        this.jPanel_PictureTitle = new JPanel();
        this.jPanel_Picture = new JPanel();
        this.jLabel_Picture = new JLabel();
        this.jPanel_Title = new JPanel();
        this.jLabel_Title = new JLabel();
        this.jPanel_Settings = new JPanel();
        this.jLabel_Port = new JLabel();
        this.jComboBox_Port = new JComboBox();
        this.jLabel_BaudRate = new JLabel();
        this.jComboBox_BaudRate = new JComboBox();
        this.jLabel_Parity = new JLabel();
        this.jComboBox_Parity = new JComboBox();
        this.jLabel_DataBits = new JLabel();
        this.jComboBox_DataBits = new JComboBox();

        // Axis 0 is BoxLayout.X_AXIS, which lays out the single size strut, and the EtchedBorder
        // outlines the whole panel.
        setLayout(new BoxLayout(this, 0));
        setBorder(new EtchedBorder());

        // The strut fixes a 300x200 minimum and preferred size, and the four margin panels on its
        // edges leave a 4-pixel gap around the centered main content.
        this.jPanel_SizeStrut.setLayout(new BorderLayout());
        this.jPanel_SizeStrut.setMinimumSize(new Dimension(300, 200));
        this.jPanel_SizeStrut.setPreferredSize(new Dimension(300, 200));

        this.jPanel_LeftMargin.setMinimumSize(new Dimension(4, 10));
        this.jPanel_LeftMargin.setPreferredSize(new Dimension(4, 10));
        this.jPanel_SizeStrut.add(this.jPanel_LeftMargin, "West");

        this.jPanel_RightMargin.setMinimumSize(new Dimension(4, 10));
        this.jPanel_RightMargin.setPreferredSize(new Dimension(4, 10));
        this.jPanel_SizeStrut.add(this.jPanel_RightMargin, "East");

        this.jPanel_UpperMargin.setMinimumSize(new Dimension(10, 4));
        this.jPanel_UpperMargin.setPreferredSize(new Dimension(10, 4));
        this.jPanel_SizeStrut.add(this.jPanel_UpperMargin, "North");

        this.jPanel_LowerMargin.setMinimumSize(new Dimension(10, 4));
        this.jPanel_LowerMargin.setPreferredSize(new Dimension(10, 4));
        this.jPanel_SizeStrut.add(this.jPanel_LowerMargin, "South");

        // Axis 1 (Y_AXIS) stacks the picture/title row above the settings grid, while the row
        // itself uses axis 0 to put the picture beside the title.
        this.jPanel_Main.setLayout(new BoxLayout(this.jPanel_Main, 1));

        this.jPanel_PictureTitle.setLayout(new BoxLayout(this.jPanel_PictureTitle, 0));

        this.jPanel_Picture.setLayout(new BorderLayout());

        this.jLabel_Picture.setText("picture");
        this.jPanel_Picture.add(this.jLabel_Picture, "Center");

        this.jPanel_PictureTitle.add(this.jPanel_Picture);

        this.jPanel_Title.setLayout(new BorderLayout());

        this.jLabel_Title.setHorizontalAlignment(0);
        this.jLabel_Title.setText("<html><p align=\"center\">Serial Port</p><p align=\"center\">Settings</p></html>");
        this.jPanel_Title.add(this.jLabel_Title, "Center");

        this.jPanel_PictureTitle.add(this.jPanel_Title);

        this.jPanel_Main.add(this.jPanel_PictureTitle);

        // Four rows of two columns with 2 pixels between rows; GridLayout fills row by row, so
        // each label must be added right before its combo box to sit beside it.
        this.jPanel_Settings.setLayout(new GridLayout(4, 2, 0, 2));

        this.jLabel_Port.setText("Port");
        this.jPanel_Settings.add(this.jLabel_Port);

        // Ten visible rows are enough to show all nine device entries without scrolling.
        this.jComboBox_Port.setMaximumRowCount(10);
        this.jPanel_Settings.add(this.jComboBox_Port);

        this.jLabel_BaudRate.setText("Baud Rate");
        this.jPanel_Settings.add(this.jLabel_BaudRate);

        this.jPanel_Settings.add(this.jComboBox_BaudRate);

        this.jLabel_Parity.setText("Parity");
        this.jPanel_Settings.add(this.jLabel_Parity);

        this.jPanel_Settings.add(this.jComboBox_Parity);

        this.jLabel_DataBits.setText("Data Bits");
        this.jPanel_Settings.add(this.jLabel_DataBits);

        this.jPanel_Settings.add(this.jComboBox_DataBits);

        this.jPanel_Main.add(this.jPanel_Settings);

        this.jPanel_SizeStrut.add(this.jPanel_Main, "Center");

        add(this.jPanel_SizeStrut);
    }

    public String getPortName()
    {
        return (String)this.jComboBox_Port.getSelectedItem();
    }

    public String getPortSettings()
    {
        // The string is built field by field from the selected indexes, not from the item text, so
        // the parity field is lower case even though the list shows "None". With the defaults the
        // result is "9600,none,8,1,hdwr". A selection that matches no case, such as index -1 when
        // nothing is selected, appends nothing, which leaves out that field and its comma.
        String portSettings = "";
        switch (this.jComboBox_BaudRate.getSelectedIndex())
        {
            case 0:
                portSettings = portSettings + "38400,";
                break;
            case 1:
                portSettings = portSettings + "19200,";
                break;
            case 2:
                portSettings = portSettings + "9600,";
                break;
            case 3:
                portSettings = portSettings + "4800,";
                break;
            case 4:
                portSettings = portSettings + "2400,";
        }

        switch (this.jComboBox_Parity.getSelectedIndex())
        {
            case 0:
                portSettings = portSettings + "none,";
                break;
            case 1:
                portSettings = portSettings + "even,";
                break;
            case 2:
                portSettings = portSettings + "odd,";
        }

        switch (this.jComboBox_DataBits.getSelectedIndex())
        {
            case 0:
                portSettings = portSettings + "8,";
                break;
            case 1:
                portSettings = portSettings + "7,";
        }

        // The last two fields are fixed and do not depend on any combo box.
        portSettings = portSettings + "1,";

        portSettings = portSettings + "hdwr";
        return portSettings;
    }

    /**
     * All components are created in initComponents, and only the four combo boxes are read after
     * construction.
     */
    private JLabel jLabel_BaudRate;
    private JLabel jLabel_DataBits;
    private JLabel jLabel_Parity;
    private JLabel jLabel_Picture;
    private JLabel jLabel_Port;
    private JLabel jLabel_Title;
    private JPanel jPanel_LeftMargin;
    private JPanel jPanel_LowerMargin;
    private JPanel jPanel_Main;
    private JPanel jPanel_Picture;
    private JPanel jPanel_PictureTitle;
    private JPanel jPanel_RightMargin;
    private JPanel jPanel_Settings;
    private JPanel jPanel_SizeStrut;
    private JPanel jPanel_Title;
    private JPanel jPanel_UpperMargin;
    private JComboBox jComboBox_BaudRate;
    private JComboBox jComboBox_DataBits;
    private JComboBox jComboBox_Parity;
    private JComboBox jComboBox_Port;
}
