/*
 * Hosts the same LogoStoreUtilityPanel in an applet's content pane; as in the frame version, a
 * static block sets the system look and feel before any component is built and only logs a
 * failure.
 */
package com.alratia.jposcommon.utility.LogoStoreUtility;

import com.alratia.jpos192.logger.JposLogger;

import javax.swing.JApplet;
import javax.swing.UIManager;

public class LogoStoreUtilityApplet extends JApplet {
    static JposLogger logger = (JposLogger)JposLogger.getLogger(LogoStoreUtilityApplet.class.getName());

    static {
	try {
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (Exception e) {
	    logger.error(e);
	}
    }



    /** Creates new form LogoStoreUtilityApplet */
    public LogoStoreUtilityApplet() {
	initComponents();

	this.getContentPane().add(new LogoStoreUtilityPanel());
    }

    private void initComponents() {
	setName("Logo Store Utility");
    }
}
