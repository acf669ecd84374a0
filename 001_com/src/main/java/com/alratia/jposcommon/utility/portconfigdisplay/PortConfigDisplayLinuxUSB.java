/*
 * Shows a fixed, read-only Swing panel for a Linux USB connection and reports a constant port name
 * and settings string through the PortConfigDisplay methods. The constructor only calls
 * initComponents. That method builds the same nested layout of margins, picture label and title as
 * the serial and parallel panels, but its settings area holds a single message label instead of
 * inputs. Because nothing can be selected, getPortName and getPortSettings return the same
 * literals on every call and never depend on component state.
 */
package com.alratia.jposcommon.utility.portconfigdisplay;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class PortConfigDisplayLinuxUSB extends JPanel
        implements PortConfigDisplay
{
    public PortConfigDisplayLinuxUSB()
    {
        initComponents();
    }

    private void initComponents()
    {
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

        // The X_AXIS BoxLayout holds the single size strut, and the etched border frames the
        // panel.
        setLayout(new BoxLayout(this, 0));
        setBorder(new EtchedBorder());

        // This sets a fixed 300x200 minimum and preferred size, and the BorderLayout places
        // 4-pixel margin panels on all four edges.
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

        this.jPanel_Main.setLayout(new BoxLayout(this.jPanel_Main, 1));

        this.jPanel_PictureTitle.setLayout(new BoxLayout(this.jPanel_PictureTitle, 0));

        this.jPanel_Picture.setLayout(new BorderLayout());

        this.jLabel_Picture.setText("picture");
        this.jPanel_Picture.add(this.jLabel_Picture, "Center");

        this.jPanel_PictureTitle.add(this.jPanel_Picture);

        this.jPanel_Title.setLayout(new BorderLayout());

        // Alignment 0 is SwingConstants.CENTER, and the HTML text splits the title over two
        // centered lines.
        this.jLabel_Title.setHorizontalAlignment(0);
        this.jLabel_Title.setText("<html><p align=\"center\">USB Port</p><p align=\"center\">Settings</p></html>");
        this.jPanel_Title.add(this.jLabel_Title, "Center");

        this.jPanel_PictureTitle.add(this.jPanel_Title);

        this.jPanel_Main.add(this.jPanel_PictureTitle);

        // One cell is enough because only the message label is added, so the 2-pixel vertical gap
        // has no visible effect with a single row.
        this.jPanel_Settings.setLayout(new GridLayout(1, 1, 0, 2));

        this.jLabel_Port.setHorizontalAlignment(0);
        this.jLabel_Port.setText("Linux USB ports require no settings.");
        this.jPanel_Settings.add(this.jLabel_Port);

        this.jPanel_Main.add(this.jPanel_Settings);

        this.jPanel_SizeStrut.add(this.jPanel_Main, "Center");

        add(this.jPanel_SizeStrut);
    }

    /**
     * This value is constant and does not depend on any user input or component.
     */
    public String getPortName()
    {
        return "USB:";
    }

    /**
     * It returns the same fixed settings value as the Windows parallel panel, since this panel
     * offers no options to encode.
     */
    public String getPortSettings()
    {
        return "ns";
    }

    /**
     * These are layout components only, and none of them is read after initComponents returns.
     */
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
}
