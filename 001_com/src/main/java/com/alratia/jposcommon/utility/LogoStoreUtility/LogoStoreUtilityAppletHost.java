package com.alratia.jposcommon.utility.LogoStoreUtility;

import javax.swing.JFrame;

/**
 * Example host for LogoStoreUtilityApplet. No applet viewer or browser plug-in runs on Java 17, so
 * this does the host's part: it creates the applet, starts it and shows it in a window.
 */
public class LogoStoreUtilityAppletHost {

    public static void main(String args[]) {
	LogoStoreUtilityApplet applet = new LogoStoreUtilityApplet();
	applet.init();
	applet.start();

	JFrame frame = new JFrame("Logo Store Utility (applet)");
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.getContentPane().add(applet);
	frame.pack();
	frame.setVisible(true);
    }
}
