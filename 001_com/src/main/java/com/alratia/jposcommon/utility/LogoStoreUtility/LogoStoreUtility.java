/*
 * Desktop window around LogoStoreUtilityPanel. The static block picks the system look and feel
 * before any component exists and only logs a failure. The constructor then builds a BorderLayout
 * panel with an empty label on top and places the logo panel in its center. Closing the window
 * ends the whole process through System.exit.
 */
package com.alratia.jposcommon.utility.LogoStoreUtility;

import com.alratia.jpos192.logger.JposLogger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class LogoStoreUtility extends JFrame {
    static JposLogger logger = (JposLogger)JposLogger.getLogger(LogoStoreUtility.class.getName());

    static {
	try {
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (Exception e) {
	    logger.error(e);
	}
    }

    private JLabel jLabel1;
    private JPanel jPanel1;

    /** Creates new form LogoStoreUtility */
    public LogoStoreUtility() {
	initComponents();
	// Added after pack(), but the frame's size still comes from jPanel1's fixed preferred size of
	// 812 by 462.
	this.jPanel1.add(new LogoStoreUtilityPanel(), BorderLayout.CENTER);
    }

    private void initComponents() {
	jPanel1 = new JPanel();
	jLabel1 = new JLabel();

	setName("Logo Store Utility");
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent evt) {
		exitForm(evt);
	    }
	});

	jPanel1.setLayout(new BorderLayout());

	jPanel1.setMinimumSize(new Dimension(802, 462));
	jPanel1.setPreferredSize(new Dimension(812, 462));
	jPanel1.add(jLabel1, BorderLayout.NORTH);

	getContentPane().add(jPanel1, BorderLayout.CENTER);

	pack();
    }

    private void exitForm(WindowEvent evt) {
	System.exit(0);
    }



    public static void main(String args[]) {
	new LogoStoreUtility().show();
    }
}
