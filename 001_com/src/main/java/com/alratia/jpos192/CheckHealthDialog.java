/*
 * Shows a modal AWT dialog and runs JavaPOS CheckHealth for a printer service at one of three
 * levels chosen at construction. checkHealth reads the level: internal only records success,
 * external prints a test line through checkHealthExternal, and interactive freezes service events,
 * blocks on the dialog, and lets the CheckHealth button run the same external check. The result
 * string lives in a static field shared by every dialog and is read and written through the static
 * accessors. The window listener methods and actionPerformed only log.
 */
package com.alratia.jpos192;

import com.alratia.jpos.baseprinterservice.BasePrinterService111;
import com.alratia.jpos.baseprinterservice.JposPrinterServiceInstance;
import com.alratia.jpos192.logger.JposLogger;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.services.BaseService;

public class CheckHealthDialog extends Dialog implements ActionListener, WindowListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Success and failed texts start with a space so that a level prefix reads cleanly, e.g.
	 * "Internal" + CHECKHEALTH_SUCESS gives "Internal CheckHealth: Success".
	 */
	private static final String CHECKHEALTH_SUCESS = " CheckHealth: Success";
	private static final String CHECKHEALTH_FAILED = " CheckHealth: Failed";
	private static final String CHECKHEALTH_NOT_SUPPORTED = "Not Supported";
	static JposLogger logger = (JposLogger) JposLogger
			.getLogger(CheckHealthDialog.class.getName());
	/**
	 * One of the JposConst CheckHealth levels; checkHealth branches on it, and any other value is
	 * rejected there.
	 */
	private int level;

	/**
	 * Creates new form CheckHealthDialog
	 */
	public CheckHealthDialog(JposPrinterServiceInstance jposPrinterServiceInstance,
			int level) {
		super(new Frame());

		List<Object> list = new ArrayList<Object>();
		list.add(jposPrinterServiceInstance);
		list.add(Integer.valueOf(level));

		logger.methodBegin(list);

		// The text is static, so this reset also overwrites the result left by any earlier dialog.
		checkHealthText = CHECKHEALTH_FAILED;
		// Any other implementation (the cash drawer) leaves posPrinterInstance null.
		if (jposPrinterServiceInstance instanceof BasePrinterService111) {
			this.posPrinterInstance = (BasePrinterService111) jposPrinterServiceInstance;
		}
		// The instance must also implement BaseService, otherwise this cast throws
		// ClassCastException; service is used for the freeze-events handling.
		this.service = (BaseService) jposPrinterServiceInstance;

		this.level = level;

		setTitle("CheckHealth InterActive");

		// Places the dialog left of and above the screen centre, e.g. a 1920x1080 screen gives x =
		// 960 - 300 = 660 and y = 540 - 200 = 340.
		setBounds(getToolkit().getScreenSize().width / 2 - 300, getToolkit().getScreenSize().height / 2 - 200, 300, 150);
		// With no layout manager, the BorderLayout constraints passed to add are ignored and the
		// setBounds values place each component.
		setLayout(null);

		initComponents();
		// The hidden owner frame belongs to this dialog, so it is released when the dialog closes.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				getOwner().dispose();
			}
		});
		pack();
		// pack may change the size, so the fixed 300x150 is set afterwards.
		setSize(300, 150);
		setResizable(false);
	}

	/**
	 * Creates new form CheckHealthDialog
	 */
	public CheckHealthDialog(java.awt.Frame parent, boolean modal) {
		// Leaves service, posPrinterInstance and level unset; main uses it to show the dialog on
		// its own.
		super(parent, modal);

		List<Object> list = new ArrayList<Object>();
		list.add(parent);
		list.add(Boolean.valueOf(modal));

		logger.methodBegin(list);
		checkHealthText = CHECKHEALTH_FAILED;

		initComponents();
		pack();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		logger.methodBegin(null);

		button1 = new Button();
		// Being modal makes show in checkHealth block until the dialog is hidden, so the freeze
		// state is restored only after the user is done.
		setModal(true);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		button1.setFont(new java.awt.Font("Dialog", 1, 13));
		button1.setLabel("CheckHealth");
		button1.setName("button1");
		button1.setBackground(new java.awt.Color(212, 208, 200));
		button1.setForeground(Color.black);
		button1.setBounds(0, 20, 300, 50);
		button1
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						proccessCheckHealthButton(evt);
					}
				});
		this.add(button1, BorderLayout.NORTH);

		button2 = new Button();
		button2.setFont(new java.awt.Font("Dialog", 1, 13));
		button2.setLabel("Exit");
		button2.setName("button2");
		button2.setBackground(new java.awt.Color(212, 208, 200));
		button2.setForeground(Color.black);
		button2.setBounds(0, 100, 300, 50);
		button2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				proccessExitButton(evt);
			}
		});

		labelRet = new Label();
		labelRet.setFont(new java.awt.Font("Dialog", 3, 15));
		labelRet.setBackground(Color.cyan);
		labelRet.setForeground(Color.black);
		labelRet.setBounds(0, 50, 300, 50);
		labelRet.setAlignment(Label.CENTER);

		labelRet.setText("Push CheckHealth To Start");

		this.add(labelRet, BorderLayout.CENTER);
		this.add(button2, BorderLayout.SOUTH);
	}

	/**
	 * Runs the external check, then unfreezes events if they were not frozen before the dialog
	 * opened, so events flow again while the dialog is still up. checkHealthExternal resets the
	 * text first, so repeated presses still give a single prefix, e.g. "Interactive CheckHealth:
	 * Success".
	 */
	private void proccessCheckHealthButton(ActionEvent evt) {

		List<Object> list = new ArrayList<Object>();
		list.add(evt);

		logger.methodBegin(list);

		checkHealthExternal();

		// setFreezeEvents can throw; the error is only logged, so the prefix below is still
		// applied.
		try {
			if (!previousFreezeEvents)
				service.setFreezeEvents(false);
		} catch (Exception e) {
			logger.error(e);
		}

		checkHealthText = "Interactive" + checkHealthText;
	}

	/**
	 * Hiding the dialog lets the blocked show call in checkHealth return.
	 */
	private void proccessExitButton(ActionEvent evt) {

		List<Object> list = new ArrayList<Object>();
		list.add(evt);

		logger.methodBegin(list);

		this.setVisible(false);
		this.dispose();
	}

	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) {

		List<Object> list = new ArrayList<Object>();
		list.add(evt);

		logger.methodBegin(list);

		setVisible(false);
		dispose();
	}

	public static void main(String[] args) {
		new CheckHealthDialog(new Frame(), true).show();
	}

	private BasePrinterService111 posPrinterInstance;
	private BaseService service;
	private Button button1;
	private Button button2;
	private Label labelRet;

	public void actionPerformed(ActionEvent e) {

		List<Object> list = new ArrayList<Object>();
		list.add(e);

		logger.methodBegin(list);

	}

	/**
	 * Sets the shared text for the level and, for the interactive level, blocks until the dialog
	 * closes; e.g. a test print that throws leaves "External CheckHealth: Failed".
	 */
	public void checkHealth() throws JposException {
		logger.methodBegin(null);
		if (level == JposConst.JPOS_CH_INTERNAL)
		{
			CheckHealthDialog.setCheckHealthText("Internal" + CheckHealthDialog.CHECKHEALTH_SUCESS);

		} else if (level == JposConst.JPOS_CH_EXTERNAL) {
			checkHealthExternal();

			CheckHealthDialog.setCheckHealthText("External" + CheckHealthDialog.getCheckHealthText());

		} else if (level == JposConst.JPOS_CH_INTERACTIVE) {
			// The prefix is added before the dialog opens: closing without pressing CheckHealth
			// leaves the failed text set in the constructor, giving "Interactive CheckHealth:
			// Failed".
			CheckHealthDialog.setCheckHealthText("Interactive" + CheckHealthDialog.getCheckHealthText());

			// events stay frozen while the dialog is open, until the CheckHealth button or the close
			previousFreezeEvents = service.getFreezeEvents();
			if (!previousFreezeEvents) {
				service.setFreezeEvents(true);
			}
			this.show();
			// Restores the state read before opening, whether or not the button was pressed and
			// had already unfrozen events.
			service.setFreezeEvents(previousFreezeEvents);
		} else {
			// Any other level records "Not Supported" and fails with JPOS_E_ILLEGAL.
			CheckHealthDialog.setCheckHealthText(CHECKHEALTH_NOT_SUPPORTED);
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
	}

	/**
	 * Without a receipt station (a cash drawer has none) nothing is printed, and the result still
	 * reads success. Only a JposException from the printer gives a failure.
	 */
	protected void checkHealthExternal()
	{
		logger.methodBegin(null);
		try {
			// getCapRecPresent can throw JposException too, which lands in the same failure
			// branch.
			if (posPrinterInstance != null && posPrinterInstance.getCapRecPresent()) {
				posPrinterInstance.printImmediate(POSPrinterConst.PTR_S_RECEIPT,
						"JavaPOS CheckHealth\n BYJavaPOS v1.11\n");

			}
			checkHealthText = CHECKHEALTH_SUCESS;
			labelRet.setText("CheckHealth Success");
		} catch (JposException e)
		{
			logger.jposError(e);
			checkHealthText = CHECKHEALTH_FAILED;
			labelRet.setText("CheckHealth Failed");
		}
	}

	/**
	 * Shared by every instance and by the static setter, so the last writer wins.
	 */
	private static String checkHealthText = "";
	/**
	 * Freeze state before the interactive dialog opened; the button handler reads it to decide
	 * whether to unfreeze.
	 */
	private boolean previousFreezeEvents;

	/**
	 * Only logs; none of the window callbacks change state.
	 */
	public void windowActivated(WindowEvent e) {

		List<Object> list = new ArrayList<Object>();
		list.add(e);

		logger.methodBegin(list);

	}

	public void windowClosed(WindowEvent e) {

		List<Object> list = new ArrayList<Object>();
		list.add(e);

		logger.methodBegin(list);

	}

	public void windowClosing(WindowEvent e) {

		List<Object> list = new ArrayList<Object>();
		list.add(e);

		logger.methodBegin(list);

	}

	public void windowDeactivated(WindowEvent e) {

		List<Object> list = new ArrayList<Object>();
		list.add(e);

		logger.methodBegin(list);

	}

	public void windowDeiconified(WindowEvent e) {

		List<Object> list = new ArrayList<Object>();
		list.add(e);

		logger.methodBegin(list);

	}

	public void windowIconified(WindowEvent e) {

		List<Object> list = new ArrayList<Object>();
		list.add(e);

		logger.methodBegin(list);

	}

	public void windowOpened(WindowEvent e) {

		List<Object> list = new ArrayList<Object>();
		list.add(e);

		logger.methodBegin(list);

	}

	public static void setCheckHealthText(String sCheckHealthText) {
		CheckHealthDialog.checkHealthText = sCheckHealthText;
	}

	public static String getCheckHealthText() {
		return checkHealthText;
	}

}
