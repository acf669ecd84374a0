package com.alratia.jposcommon.utility.configuration;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * IP address field of InputIP: four boxes of up to three digits joined by dots. Typing a dot moves
 * to the next box.
 */
public class IpComposite extends Composite {

	private Text[] parts = new Text[4];

	public IpComposite(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(7, false);
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		layout.horizontalSpacing = 2;
		setLayout(layout);
		for (int i = 0; i < 4; i++) {
			if (i > 0)
				new Label(this, SWT.NONE).setText(".");
			parts[i] = new Text(this, SWT.CENTER);
			parts[i].setTextLimit(3);
			GridData gd = new GridData(SWT.CENTER, SWT.CENTER, false, false);
			gd.widthHint = 30;
			parts[i].setLayoutData(gd);
			final int next = i + 1;
			parts[i].addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					if (e.text.equals(".") && next < 4)
						parts[next].setFocus();
					e.doit = e.text.matches("\\d*");
				}
			});
		}
	}

	/**
	 * The address as typed, for example "127.0.0.41"; an empty box gives an empty part.
	 */
	public String getText() {
		return parts[0].getText() + "." + parts[1].getText() + "." + parts[2].getText() + "."
				+ parts[3].getText();
	}
}
