/*
 * A modal SWT dialog that searches for a USB printer of a given type and records which port ID
 * answered. A caller sets the type and opens the dialog, which loads a node list from
 * ConfigureUtil. When Search is clicked, ConfigureUtil maps the type and the node list to a base
 * ID. The dialog then tries to open up to eight consecutive IDs from that base with the Windows or
 * Linux USB port class, chosen by os.name. The first one that opens is shown in a read-only field
 * and stored in usbID, which the caller reads with getUsbID() after OK or Cancel closes the
 * dialog.
 */
package com.alratia.jposcommon.utility.configuration;

import com.alratia.jpos.util.ConfigureUtil;
import com.alratia.jpos192.comm.ByCommPortLinuxUSB;
import com.alratia.jpos192.comm.ByCommPortWindowsUSB;
import com.alratia.jpos192.comm.BySharedPortException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.NodeList;

public class SearchUSB extends Dialog {

	protected Object result;
	protected Shell shlAddUsbDevice;
	private Text text_1;
	/**
	 * Printer type key. It is passed to ConfigureUtil.getUSBID and also starts the text shown in
	 * the result field, so it must be set before Search is clicked.
	 */
	private String type;
	/**
	 * Holds the port ID of the last successful probe, which is the base ID plus the offset. It
	 * keeps any earlier value when no probe succeeds.
	 */
	int usbID;
	private NodeList nodeList;
	/**
	 * Base USB ID for the current type, recomputed by typecase() on each Search click.
	 */
	int typeID;

	public int getUsbID() {
		return usbID;
	}

	public void setUsbID(int usbID) {
		this.usbID = usbID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Uses the nodeList loaded in open(), so this works only once the dialog is open.
	 */
	private void typecase() {
		typeID = ConfigureUtil.getUSBID(type, nodeList);
	}

	/**
	 * Create the dialog.
	 */
	public SearchUSB(Shell parent, int style) {
		super(parent, style);
		setText("SWT Dialog");
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public Object open() {
		createContents();
		// The node list is loaded after the widgets are built but before the event loop starts, so
		// it is ready before any Search click.
		nodeList = ConfigureUtil.getNodeList();

		// 得到所在显示器
		Monitor primary = shlAddUsbDevice.getMonitor();
		// 得到显示器宽高
		Rectangle bounds = primary.getBounds();
		// 得到自身的 宽 高
		Rectangle rect = shlAddUsbDevice.getBounds();
		// 计算自适应的位置
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;
		// 放置位置
		shlAddUsbDevice.setLocation(x, y);
		// 执行open()，进入等待
		shlAddUsbDevice.open();
		shlAddUsbDevice.layout();

		Display display = getParent().getDisplay();
		while (!shlAddUsbDevice.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		shlAddUsbDevice = new Shell(this.getParent(), SWT.CLOSE
				| SWT.APPLICATION_MODAL | SWT.TITLE | SWT.BORDER);
		shlAddUsbDevice.setSize(300, 160);
		shlAddUsbDevice.setText("Add USB Device");
		GridLayout gl_shlAddUsbDevice = new GridLayout(2, true);
		gl_shlAddUsbDevice.marginBottom = 5;
		gl_shlAddUsbDevice.marginTop = 5;
		gl_shlAddUsbDevice.marginRight = 5;
		gl_shlAddUsbDevice.marginLeft = 5;
		gl_shlAddUsbDevice.verticalSpacing = 20;
		shlAddUsbDevice.setLayout(gl_shlAddUsbDevice);

		Group grpSearchingAndAdd = new Group(shlAddUsbDevice, SWT.NONE);
		grpSearchingAndAdd.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 2, 1));
		grpSearchingAndAdd.setText("Searching and Adding USB Device");
		grpSearchingAndAdd.setLayout(new GridLayout(2, false));

		Button btnSearch = new Button(grpSearchingAndAdd, SWT.NONE);
		btnSearch.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true,
				1, 1));
		btnSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				typecase();

				// Tries offsets 0 through 7 from the base ID and stops at the first port that
				// opens.
				for (int i = 0; i < 8; i++) {
					try {

						if (System.getProperty("os.name").toUpperCase()
								.contains("WINDOWS")) {

							// 尝试打开对应USB连接
							ByCommPortWindowsUSB bcpwu = new ByCommPortWindowsUSB(
									"USB1", Integer.toString(typeID + i));
							// A port that opens is closed again right away. The probe only checks
							// that the ID answers and leaves the port free for later use.
							final boolean ok = bcpwu.open();
							if (ok) {
								// The field shows the offset, not the full ID. For example, a type
								// of "X" with typeID 100 opening at i = 2 shows "X(U) 2" and
								// stores usbID = 102.
								text_1.setText(type + "(U) "
										+ Integer.toString(i));
								usbID = typeID + i;
								bcpwu.close();
								return;
							}
							if (!ok) {
								bcpwu.close();
								continue;
							}
						}

						if (System.getProperty("os.name").toUpperCase()
								.contains("LINUX")) {
							ByCommPortLinuxUSB bcplu = new ByCommPortLinuxUSB(
									"USB1", Integer.toString(typeID + i));
							final boolean ok = bcplu.open();
							if (ok) {
								text_1.setText(type + "(U) "
										+ Integer.toString(i));
								usbID = typeID + i;
								bcplu.close();
								return;
							}
							if (!ok) {
								bcplu.close();
								continue;
							}
						}

					} catch (BySharedPortException exce) {
					}

					// 最后一次仍未找到，则提示未找到打印机
					if (i == 7) {
						// Reached only when the eighth attempt ends without a return or continue.
						// That happens when the attempt throws BySharedPortException or when the
						// OS matches neither branch.
						final MessageBox nousb = new MessageBox(
								shlAddUsbDevice, SWT.OK | SWT.ICON_WARNING);
						nousb.setMessage("Searching USB port printers could not be found!");
						nousb.open();
					}
				}

			}
		});
		btnSearch.setText("Search");

		text_1 = new Text(grpSearchingAndAdd, SWT.BORDER);
		text_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1,
				1));
		text_1.setEditable(false);
		// The field is display-only; the user cannot type an ID, so only a successful Search sets
		// usbID.
		text_1.setEnabled(false);

		Button btnOk = new Button(shlAddUsbDevice, SWT.NONE);
		GridData gd_btnOk = new GridData(SWT.CENTER, SWT.CENTER, false, true, 1,
				1);
		gd_btnOk.widthHint = 100;
		btnOk.setLayoutData(gd_btnOk);
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// OK and Cancel both just close the dialog. Neither one clears or changes usbID.
				shlAddUsbDevice.dispose();

			}
		});
		btnOk.setText("OK");

		Button btnCancel = new Button(shlAddUsbDevice, SWT.NONE);
		GridData gd_btnCancel = new GridData(SWT.CENTER, SWT.CENTER, false,
				false, 1, 1);
		gd_btnCancel.widthHint = 100;
		btnCancel.setLayoutData(gd_btnCancel);
		btnCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				shlAddUsbDevice.dispose();

			}
		});
		btnCancel.setText("Cancel");

	}
}
