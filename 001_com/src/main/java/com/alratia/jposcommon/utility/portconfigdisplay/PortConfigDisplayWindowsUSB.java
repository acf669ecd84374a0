/*
 * Builds a Swing panel where the user picks one of eight USB device entries from a single
 * drop-down list and reports the choice as a port name. The constructor calls initComponents to
 * create and lay out the controls, then fills the list and selects its first entry. getPortName
 * prefixes the selected text with "USB:", and getPortSettings returns the same fixed string
 * whatever is selected.
 */
package com.alratia.jposcommon.utility.portconfigdisplay;

import javax.swing.JPanel;

/**
 *This class is a subclass of JPanel.
 *It displays a set of graphical controls that allows the user to select the
 *USB port name.
 *<p>
 *The methods getPortName and getPortSettings return the name and
 *settings of the selected port.
 *
 */
public class PortConfigDisplayWindowsUSB extends JPanel implements PortConfigDisplay
{

    /** Creates new form PortConfigDisplayWindowsUSB */
    public PortConfigDisplayWindowsUSB()
    {
        // Creates jComboBox_Port; the addItem calls below would fail on a null field if they ran
        // before it.
        initComponents();
        
        jComboBox_Port.addItem("USB1");
        jComboBox_Port.addItem("USB2");
        jComboBox_Port.addItem("USB3");
        jComboBox_Port.addItem("USB4");
        jComboBox_Port.addItem("USB5");
        jComboBox_Port.addItem("USB6");
        jComboBox_Port.addItem("USB7");
        jComboBox_Port.addItem("USB8");
        
        // Selecting index 0 means an untouched panel reports "USB:USB1" from getPortName.
        jComboBox_Port.setSelectedIndex(0);
    }

    /**
     * Uses the same nesting as PortConfigDisplayWindowsSerial: a fixed 300 by 200 strut with
     * 4-pixel margin panels around a vertical stack of a picture-and-title row and a settings
     * grid, which here holds just one label and one combo box.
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
        
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
        
        setBorder(new javax.swing.border.EtchedBorder());
        jPanel_SizeStrut.setLayout(new java.awt.BorderLayout());
        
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
        jLabel_Title.setText("<html><p align=\"center\">USB Port</p><p align=\"center\">Settings</p></html>");
        jPanel_Title.add(jLabel_Title, java.awt.BorderLayout.CENTER);
        
        jPanel_PictureTitle.add(jPanel_Title);
        
        jPanel_Main.add(jPanel_PictureTitle);  // jPanel_Main stacks its children vertically
        
        // One row of two columns: the label takes the left cell and the combo box the right,
        // because the grid is filled in the order components are added. The 2-pixel vertical gap
        // has no effect with a single row.
        jPanel_Settings.setLayout(new java.awt.GridLayout(1, 2, 0, 2));
        
        jLabel_Port.setText("USB Device:");
        jPanel_Settings.add(jLabel_Port);
        
        jComboBox_Port.setMaximumRowCount(10);
        jPanel_Settings.add(jComboBox_Port);
        
        jPanel_Main.add(jPanel_Settings);  // jPanel_Main stacks its children vertically
        
        jPanel_SizeStrut.add(jPanel_Main, java.awt.BorderLayout.CENTER);
        
        add(jPanel_SizeStrut);
        
    }//GEN-END:initComponents


    /**
     * Joins "USB:" with the selected entry's text, so choosing "USB3" gives "USB:USB3"; the prefix
     * is added here rather than stored in the list, so the items stay as the user sees them.
     */
    public java.lang.String getPortName()
    {
        return "USB:" + ((String)jComboBox_Port.getSelectedItem());
    }


    /**
     * Returns "ns" on every call; the combo box selection plays no part in it.
     */
    public java.lang.String getPortSettings()
    {
        String portSettings = "ns";

        return portSettings;
    }





    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    /**
     * This is the only component read after construction, and only getPortName reads it.
     */
    private javax.swing.JComboBox jComboBox_Port;
    // End of variables declaration//GEN-END:variables

}
