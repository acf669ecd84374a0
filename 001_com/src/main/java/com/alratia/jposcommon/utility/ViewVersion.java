/*
 * Small AWT frame that places two fixed labels and an OK button by absolute position and listens
 * to itself for events. Pressing OK or closing the window calls System.exit, and the other window
 * callbacks do nothing. main must call init before show so the components exist when the frame
 * appears.
 */
package com.alratia.jposcommon.utility;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Information Frame
 */
public class ViewVersion extends Frame implements ActionListener, WindowListener {

	private static final long serialVersionUID = 1L;

	public static void main(String[] args) {

		ViewVersion vv = new ViewVersion();
		vv.init();
		vv.show();
	}

	/**
	 * init
	 */
	private void init() {

		setSize(300, 150);
		// With no layout manager each component needs its own location and size, so each add is
		// preceded by setLocation and setSize.
		setLayout(null);
		setBackground(Color.LIGHT_GRAY);
		setTitle("Alratia JavaPOS ADK 1.92");
		setFont(new Font("Dialog", Font.PLAIN, 15));

		Label label = new Label("File : ByJposService192.jar");
		label.setLocation(30, 30);
		label.setSize(240, 30);
		add(label);

		label = new Label("Build : 1009002");
		label.setLocation(30, 60);
		label.setSize(240, 30);
		add(label);

		Button button = new Button("OK");
		// A 50-wide button at x 125 is centered in the 300-wide frame, since 125 + 25 = 150.
		button.setLocation(125, 110);
		button.setSize(50, 30);
		button.addActionListener(this);
		add(button);

		addWindowListener(this);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// EVENT
	// /////////////////////////////////////////////////////////////////////////////

	/**
	 * ActionEvent
	 */
	public void actionPerformed(ActionEvent ae) {

		System.exit(0);
	}

	/**
	 * WindowEvent
	 */
	public void windowActivated(WindowEvent we) {

	}

	public void windowClosed(WindowEvent we) {

	}

	public void windowClosing(WindowEvent we) {

		System.exit(0);
	}

	public void windowDeiconified(WindowEvent we) {}

	public void windowDeactivated(WindowEvent we) {}

	public void windowIconified(WindowEvent we) {}

	public void windowOpened(WindowEvent we) {}
}
