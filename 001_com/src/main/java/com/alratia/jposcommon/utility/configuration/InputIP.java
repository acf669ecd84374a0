/*
 * Modal SWT dialog that asks for an IPv4 address and checks it before accepting it. The OK
 * listener stores the entered text in IP, rejects it if the pattern test in isValid fails, and
 * otherwise loads the JavaPOS XML registry and warns about each non-drawer entry whose SOCKET:
 * port already uses that address. The shell is disposed only when no conflict is found. A refusal
 * leaves IP null and the dialog open, so the caller reads the outcome through getIP after open
 * returns.
 */
package com.alratia.jposcommon.utility.configuration;

import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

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

/**
 * 添加网络设备界面代码
 */
public class InputIP extends Dialog {

	protected Object result;
	protected Shell shlAddNetDevice;
	private IpComposite text_ip1;
	/**
	 * Set from the field on every OK click, before validation. After open returns, getIP gives the
	 * accepted address, or null when it was refused or the dialog was cancelled.
	 */
	private String IP; 

	/**
	 * Create the dialog.
	 * @param parent
	 * @param style
	 */
	public InputIP(Shell parent, int style) {
		super(parent, style);
		setText("SWT Dialog");
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		createContents();
		
		//使Shell弹出的位置始终居中
		Monitor primary = shlAddNetDevice.getMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = shlAddNetDevice.getBounds();

		// Centres on the shell's monitor; the clamp below pins a shell larger than the monitor to
		// the left or top edge.
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		
		if(x < 0) x = 0;
		if(y < 0) y = 0;
		
		shlAddNetDevice.setLocation(x, y);		
		
		shlAddNetDevice.open();
		shlAddNetDevice.layout();
		Display display = getParent().getDisplay();
		// Modal loop: open returns only after OK or Cancel disposes the shell.
		while (!shlAddNetDevice.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void createContents() {
		shlAddNetDevice = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shlAddNetDevice.setSize(300, 160);
		shlAddNetDevice.setText("Add Net Device");
		GridLayout gl_shlAddNetDevice = new GridLayout(2, true);
		gl_shlAddNetDevice.verticalSpacing = 20;
		gl_shlAddNetDevice.marginRight = 5;
		gl_shlAddNetDevice.marginTop = 5;
		gl_shlAddNetDevice.marginLeft = 5;
		shlAddNetDevice.setLayout(gl_shlAddNetDevice);
		
		Group grpNetworkSetting = new Group(shlAddNetDevice, SWT.NONE);
		grpNetworkSetting.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		grpNetworkSetting.setText("Network Setting");
		GridLayout gl_grpNetworkSetting = new GridLayout(1, false);
		grpNetworkSetting.setLayout(gl_grpNetworkSetting);
		
		// Address entry widget; its getText result is the value OK validates.
		text_ip1 = new IpComposite(grpNetworkSetting, SWT.BORDER);
		text_ip1.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));

		Button btnOk = new Button(shlAddNetDevice, SWT.NONE);
		GridData gd_btnOk = new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1);
		gd_btnOk.widthHint = 100;
		btnOk.setLayoutData(gd_btnOk);
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				//判断输入的IP地址是否合法
				IP = text_ip1.getText();
				boolean reSet = false;
				if(!isValid(IP)){
					MessageBox reIP = new MessageBox(shlAddNetDevice, SWT.ICON_WARNING | SWT.OK);
					reIP.setMessage("The IPAdress is a illegal value");
					reIP.open();
					IP = null;
				}else{
					//判断IP是否与打印机IP重复
					SimpleXmlRegPopulator srp = new SimpleXmlRegPopulator();

					srp.load();
					Enumeration e1 = srp.getEntries();
					while (e1.hasMoreElements()) {
						JposEntry se = (JposEntry) e1.nextElement();
						// Only SOCKET: ports of entries whose starModel lacks Drawer are compared,
						// so drawers sharing a printer's address raise no warning; a missing
						// starModel becomes the text null and is still compared.
						if(String.valueOf(se.getPropertyValue("portName")).startsWith("SOCKET:")&&!String.valueOf(se.getPropertyValue("starModel")).contains("Drawer")){
							if(IP.equals(se.getPropertyValue("portName").toString().substring(7))){
								MessageBox reIP = new MessageBox(shlAddNetDevice, SWT.ICON_WARNING | SWT.OK);
								reIP.setMessage("This setting may cause in conflict with the printer "+se.getPropertyValue("starModel")+"."+"\n"+"Device with not be set to NET"+IP+" port.");
								reIP.open();
								reSet = true;
							}
						}
					}
					// One warning is shown for each conflicting entry before deciding; any
					// conflict keeps the dialog open with IP cleared.
					if(!reSet)
						shlAddNetDevice.dispose();
					else
						IP = null;
				}
			}
		});
		btnOk.setText("OK");
		
		Button btnCancel = new Button(shlAddNetDevice, SWT.NONE);
		GridData gd_btnCancel = new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1);
		gd_btnCancel.widthHint = 100;
		btnCancel.setLayoutData(gd_btnCancel);
		btnCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clearing IP before disposing tells the caller through getIP that nothing was
				// chosen.
				IP = null;
				shlAddNetDevice.dispose();
			}
		});
		btnCancel.setText("Cancel");
		
	}
	
	/** 
	 * @param iP IP地址
	 * 设置Ip值
	 * */ 
	public void setIP(String iP) {
		this.IP = iP;
	}
	
	/** 
	 * 获取Ip值
	 * */ 
	public String getIP() {
		return this.IP;
	}
	
	/** 
	 * @param source 原字符串
	 * IP地址check
	 * */ 
	private boolean isValid(String source) { 
		String reg = "^(22[0-3]|2[0-1]\\d|1\\d{2}|[1-9]\\d|[1-9])\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)\\."+
						"(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)\\."+
						"(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)$";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(source);
		// The ^ and $ anchors make find match the whole string, not a part of it.
		return m.find();
	}
}
