/*
 * Builds a Swing panel where the user picks a serial port and its baud rate, parity and data bits
 * from four drop-down lists, then turns the current choices into a port name and a comma-separated
 * settings string. The constructor first lays out the controls through initComponents and only
 * then fills the lists and sets the default selections, because the combo boxes exist only after
 * that call. getPortName returns the selected item text directly, while getPortSettings maps each
 * list's selected index to a fixed token, so the order of items added in the constructor and the
 * case numbers in getPortSettings must stay in step.
 */
package com.alratia.jposcommon.utility.portconfigdisplay;

import javax.swing.JPanel;

/**
 *This class is a subclass of JPanel.
 *It displays a set of graphical controls that allows the user to select the
 *serial port name and parameters.
 *<p>
 *The methods getPortName and getPortSettings return the name and
 *settings of the selected port.
 *
 */
public class PortConfigDisplayWindowsSerial extends JPanel implements PortConfigDisplay {

    /** Creates new form PortConfigDisplayWindowsSerial */
    public PortConfigDisplayWindowsSerial()
    {
        // Must run first: it creates the combo boxes that the addItem calls below fill, and
        // calling addItem before it would hit null fields.
        initComponents();
        
        jComboBox_Port.addItem("COM1");
        jComboBox_Port.addItem("COM2");
        jComboBox_Port.addItem("COM3");
        jComboBox_Port.addItem("COM4");
        jComboBox_Port.addItem("COM5");
        jComboBox_Port.addItem("COM6");
        jComboBox_Port.addItem("COM7");
        jComboBox_Port.addItem("COM8");
        jComboBox_Port.addItem("COM9");
        
        // Rates are added highest first, and getPortSettings relies on this order by mapping index
        // 0 to 38400 and index 4 to 2400, so inserting or reordering a rate here means renumbering
        // its switch.
        jComboBox_BaudRate.addItem("38400");
        jComboBox_BaudRate.addItem("19200");
        jComboBox_BaudRate.addItem("9600");
        jComboBox_BaudRate.addItem("4800");
        jComboBox_BaudRate.addItem("2400");
        
        jComboBox_Parity.addItem("None");
        jComboBox_Parity.addItem("Even");
        jComboBox_Parity.addItem("Odd");
        
        jComboBox_DataBits.addItem("8");
        jComboBox_DataBits.addItem("7");
        
        // The defaults are COM1, 9600 (index 2 of the baud list), None parity and 8 data bits, so
        // an untouched panel yields the settings string "9600,none,8,1,hdwr".
        jComboBox_Port.setSelectedIndex(0);
        jComboBox_BaudRate.setSelectedIndex(2);
        jComboBox_Parity.setSelectedIndex(0);
        jComboBox_DataBits.setSelectedIndex(0);
    }
    
    
    /**
     * Creates every child component and nests them: the panel holds a fixed-size strut whose
     * border regions are thin margin panels and whose centre stacks a picture-and-title row above
     * a grid of labelled combo boxes.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jPanel_SizeStrut = new javax.swing.JPanel();
        jPanel_LeftMargin = new javax.swing.JPanel();
        jPanel_RightMargin = new javax.swing.JPanel();
        jPanel_UpperMargin = new javax.swing.JPanel();
        jPanel_LowerMargin = new javax.swing.JPanel();
        jPanel_Main = new javax.swing.JPanel();
        jPanel_PictureTitle = new javax.swing.JPanel();
        jPanel_Picture = new javax.swing.JPanel();
        jLabel_Picture = new javax.swing.JLabel();
        jPanel_Title = new javax.swing.JPanel();
        jLabel_Title = new javax.swing.JLabel();
        jPanel_Settings = new javax.swing.JPanel();
        jLabel_Port = new javax.swing.JLabel();
        jComboBox_Port = new javax.swing.JComboBox();
        jLabel_BaudRate = new javax.swing.JLabel();
        jComboBox_BaudRate = new javax.swing.JComboBox();
        jLabel_Parity = new javax.swing.JLabel();
        jComboBox_Parity = new javax.swing.JComboBox();
        jLabel_DataBits = new javax.swing.JLabel();
        jComboBox_DataBits = new javax.swing.JComboBox();
        
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
        
        setBorder(new javax.swing.border.EtchedBorder());
        jPanel_SizeStrut.setLayout(new java.awt.BorderLayout());
        
        // The strut's 300 by 200 minimum and preferred size sets the panel's footprint in its
        // horizontal BoxLayout, and the four margin panels below reserve 4 pixels on each side.
        jPanel_SizeStrut.setMinimumSize(new java.awt.Dimension(300, 200));
        jPanel_SizeStrut.setPreferredSize(new java.awt.Dimension(300, 200));
        jPanel_LeftMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_LeftMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_SizeStrut.add(jPanel_LeftMargin, java.awt.BorderLayout.WEST);
        
        jPanel_RightMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_RightMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_SizeStrut.add(jPanel_RightMargin, java.awt.BorderLayout.EAST);
        
        jPanel_UpperMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_UpperMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_SizeStrut.add(jPanel_UpperMargin, java.awt.BorderLayout.NORTH);
        
        jPanel_LowerMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_LowerMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_SizeStrut.add(jPanel_LowerMargin, java.awt.BorderLayout.SOUTH);
        
        jPanel_Main.setLayout(new javax.swing.BoxLayout(jPanel_Main, javax.swing.BoxLayout.Y_AXIS));
        
        jPanel_PictureTitle.setLayout(new javax.swing.BoxLayout(jPanel_PictureTitle, javax.swing.BoxLayout.X_AXIS));
        
        jPanel_Picture.setLayout(new java.awt.BorderLayout());
        
        jLabel_Picture.setText("picture");
        jPanel_Picture.add(jLabel_Picture, java.awt.BorderLayout.CENTER);
        
        jPanel_PictureTitle.add(jPanel_Picture);
        
        jPanel_Title.setLayout(new java.awt.BorderLayout());
        
        jLabel_Title.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel_Title.setText("<html><p align=\"center\">Serial Port</p><p align=\"center\">Settings</p></html>");
        jPanel_Title.add(jLabel_Title, java.awt.BorderLayout.CENTER);
        
        jPanel_PictureTitle.add(jPanel_Title);
        
        jPanel_Main.add(jPanel_PictureTitle);  // jPanel_Main stacks its children vertically
        
        // Four rows by two columns with 2 pixels between rows; the grid fills left to right, so
        // each label must be added directly before its combo box for the two to share a row.
        jPanel_Settings.setLayout(new java.awt.GridLayout(4, 2, 0, 2));
        
        jLabel_Port.setText("Port");
        jPanel_Settings.add(jLabel_Port);
        
        jComboBox_Port.setMaximumRowCount(10);
        jPanel_Settings.add(jComboBox_Port);
        
        jLabel_BaudRate.setText("Baud Rate");
        jPanel_Settings.add(jLabel_BaudRate);
        
        jPanel_Settings.add(jComboBox_BaudRate);
        
        jLabel_Parity.setText("Parity");
        jPanel_Settings.add(jLabel_Parity);
        
        jPanel_Settings.add(jComboBox_Parity);
        
        jLabel_DataBits.setText("Data Bits");
        jPanel_Settings.add(jLabel_DataBits);
        
        jPanel_Settings.add(jComboBox_DataBits);
        
        jPanel_Main.add(jPanel_Settings);  // jPanel_Main stacks its children vertically
        
        jPanel_SizeStrut.add(jPanel_Main, java.awt.BorderLayout.CENTER);
        
        add(jPanel_SizeStrut);
        
    }//GEN-END:initComponents


    /**
     * Returns the selected entry's text as is, for example "COM3"; the cast holds because only
     * strings are added to this list.
     */
    public java.lang.String getPortName()
    {
        return ((String)jComboBox_Port.getSelectedItem());
    }


    /**
     * Builds the string from the selected indexes, not the item text, in the order baud rate,
     * parity, data bits, then a fixed stop-bit field "1" and a fixed "hdwr" field. Example:
     * indexes 0, 2 and 1 give "38400,odd,7,1,hdwr". If a list has no selection, its index is -1,
     * no case matches and that field is left out of the string.
     */
    public java.lang.String getPortSettings()
    {
        String portSettings = "";

        switch (jComboBox_BaudRate.getSelectedIndex())
        {
            case 0: {portSettings += "38400,"; break; }
            case 1: {portSettings += "19200,"; break; }
            case 2: {portSettings += "9600,"; break; }
            case 3: {portSettings += "4800,"; break; }
            case 4: {portSettings += "2400,"; break; }
        }

        switch (jComboBox_Parity.getSelectedIndex())
        {
            // Parity tokens are lower case even though the list shows "None", "Even" and "Odd".
            case 0: {portSettings += "none,"; break; }
            case 1: {portSettings += "even,"; break; }
            case 2: {portSettings += "odd,"; break; }
        }

        switch (jComboBox_DataBits.getSelectedIndex())
        {
            case 0: {portSettings += "8,"; break; }
            case 1: {portSettings += "7,"; break; }
        }

        // These last two fields do not change with the user's choices.
        portSettings += "1,";
        portSettings += "hdwr";

        return portSettings;
    }




    
    /**
     * Of these fields, only the four combo boxes are read after construction, by getPortName and
     * getPortSettings; the panels and labels are touched only in initComponents.
     */
    private javax.swing.JPanel jPanel_SizeStrut;
    private javax.swing.JPanel jPanel_LeftMargin;
    private javax.swing.JPanel jPanel_RightMargin;
    private javax.swing.JPanel jPanel_UpperMargin;
    private javax.swing.JPanel jPanel_LowerMargin;
    private javax.swing.JPanel jPanel_Main;
    private javax.swing.JPanel jPanel_PictureTitle;
    private javax.swing.JPanel jPanel_Picture;
    private javax.swing.JLabel jLabel_Picture;
    private javax.swing.JPanel jPanel_Title;
    private javax.swing.JLabel jLabel_Title;
    private javax.swing.JPanel jPanel_Settings;
    private javax.swing.JLabel jLabel_Port;
    private javax.swing.JComboBox jComboBox_Port;
    private javax.swing.JLabel jLabel_BaudRate;
    private javax.swing.JComboBox jComboBox_BaudRate;
    private javax.swing.JLabel jLabel_Parity;
    private javax.swing.JComboBox jComboBox_Parity;
    private javax.swing.JLabel jLabel_DataBits;
    private javax.swing.JComboBox jComboBox_DataBits;

}
