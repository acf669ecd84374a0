package com.alratia.jposcommon.utility.configuration;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * Main window of the SWT configuration tool: one button for each dialog (AddPrinter, AddCash,
 * PortNumber). The COM and LPT counts saved by PortNumber in num.xml are read again for each
 * dialog.
 */
public class ConfigureMainShell {

	static final String[] JOBS = { "Add Printer", "Add Cash Drawer", "Port Number" };

	public static void main(String[] args) {
		Display display = new Display();
		final Shell shell = new Shell(display);
		shell.setText("JavaPOS Configure");
		shell.setLayout(new GridLayout(1, true));
		for (int i = 0; i < JOBS.length; i++) {
			final int job = i;
			Button button = new Button(shell, SWT.NONE);
			button.setText(JOBS[i]);
			button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					open(shell, job);
				}
			});
		}
		shell.setSize(260, 160);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * Opens dialog JOBS[job] and returns when it is closed.
	 */
	static void open(Shell shell, int job) {
		int[] num = readPortNumbers();
		if (job == 0) {
			AddPrinter addPrinter = new AddPrinter(shell, SWT.NONE);
			addPrinter.setComNumber(num[0]);
			addPrinter.setLptNumber(num[1]);
			addPrinter.open();
		} else if (job == 1) {
			new AddCash(shell, SWT.NONE).open();
		} else {
			PortNumber portNumber = new PortNumber(shell, SWT.NONE);
			portNumber.setComNumber(num[0]);
			portNumber.setLptNumber(num[1]);
			portNumber.open();
		}
	}

	/**
	 * COM and LPT counts from num.xml in the working folder, or 4 and 2 while there is none.
	 */
	static int[] readPortNumbers() {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File("num.xml")).getDocumentElement();
			return new int[] { Integer.parseInt(root.getAttribute("COMNumber")),
					Integer.parseInt(root.getAttribute("LPTNumber")) };
		} catch (Exception e) {
			return new int[] { 4, 2 };
		}
	}
}
