/*
 * Builds and runs a modal SWT dialog that collects the settings for one POS printer and adds it as
 * a new JposEntry to the XML JavaPOS registry. The constructor loads the registry through srp.
 * open() then creates the shell, fills five tabs (communication, two-sided mode, front, back and
 * error-reprint lines) and blocks in an event loop until the shell is disposed. Listeners on the
 * model, port and print-mode combos enable, disable and reset dependent widgets, and the port
 * listener runs the USB and network sub-dialogs and checks the registry for a port already in use.
 * The OK handler validates input, builds the entry from widget state, derives starModel and
 * portName, and saves every loaded entry plus the new one. setComNumber and setLptNumber take
 * effect only when called before open(), because the port lists are built there.
 */
package com.alratia.jposcommon.utility.configuration;

import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos.util.ConfigureUtil;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.w3c.dom.NodeList;

/**
 * Widget fields are shared between open(), the anonymous listeners and the enable/reset helpers
 * below. Every widget is created inside open(), so none of them may be touched before open() has
 * run.
 */
public class AddPrinter extends Dialog {
	/**
	 * Returned by open() once the shell has been disposed.
	 */
	protected Object result;
	protected Shell shlAddNewDevice;
	/**
	 * Registry reader and writer; loaded once in the constructor, then enumerated by the
	 * port-conflict check and by the OK handler, and finally saved by the OK handler.
	 */
	SimpleXmlRegPopulator srp = new SimpleXmlRegPopulator();
	Vector<JposEntry> v = new Vector<JposEntry>();
	private Text textldn;
	Combo combo;
	Combo combo_port;
	Combo combo_bps;
	Combo combo_sb;
	Combo combo_db;
	Combo combo_fc;
	Combo combo_p;
	Combo combo_selectPrints;
	/**
	 * Hold the most recent network and USB sub-dialogs opened from the port listener. The OK
	 * handler reads inputIP.getIP() for NET and searchusb.getUsbID() for USB, and the port combo
	 * can reach NET or USB only through that listener, which creates the dialog first.
	 */
	InputIP inputIP;
	SearchUSB searchusb;
	/**
	 * Number of COM and LPT entries offered in the port combo; with the defaults 4 and 2 the list
	 * has 3+4+2 = 9 items: NONE, COM1-COM4, LPT1, LPT2, NET, USB.
	 */
	int comNumber=4;
	int lptNumber=2;
	private Text text_image1Path;
	private Text text_image2Path;
	private Text text_image3Path;
	private Text text_fpl1st;
	private Text text_fpl2st;
	private Text text_bpl1st;
	private Text text_bpl2st;
	private Text text_erpl1st;
	private Text text_erpl2st;
	Composite composite_2;
	Combo combo_pm;
	Combo combo_ps;
	Combo combo_ptd;
	Combo combo_o;
	Combo combo_bept;
	Combo combo_fept;
	Combo combo_erera;
	Combo combo_erert;
	Combo combo_etak;
	Button button_fpl1adh;
	Button button_fpl1a1du;
	Button button_fpl1a2du;
	Button button_fpl1adw;
	Button button_fpl1aiv;
	Button button_fpl1aac;
	Button button_fpl1aem;
	Button button_fpl1ai;
	Button button_fpl2adh;
	Button button_fpl2a1du;
	Button button_fpl2a2du;
	Button button_fpl2adw;
	Button button_fpl2aiv;
	Button button_fpl2aac;
	Button button_fpl2aem;
	Button button_fpl2ai;
	Button button_bpl1adh;
	Button button_bpl1a1du;
	Button button_bpl1a2du;
	Button button_bpl1adw;
	Button button_bpl1aiv;
	Button button_bpl1aac;
	Button button_bpl1aem;
	Button button_bpl1ai;
	Button button_bpl2adh;
	Button button_bpl2a1du;
	Button button_bpl2a2du;
	Button button_bpl2adw;
	Button button_bpl2aiv;
	Button button_bpl2aac;
	Button button_bpl2aem;
	Button button_bpl2ai;
	Button button_erpl1adh;
	Button button_erpl1a1du;
	Button button_erpl1a2du;
	Button button_erpl1adw;
	Button button_erpl1aiv;
	Button button_erpl1aac;
	Button button_erpl1aem;
	Button button_erpl1ai;
	Button button_erpl2adh;
	Button button_erpl2a1du;
	Button button_erpl2a2du;
	Button button_erpl2adw;
	Button button_erpl2aiv;
	Button button_erpl2aac;
	Button button_erpl2aem;
	Button button_erpl2ai;
	Button button_image1r;
	Button button_image1b;
	Label label_image1l;
	/**
	 * text holds the split-mode minimum receipt length in inches; text_1 and text_2 show the same
	 * length converted to millimetres and to dots by the key listener in open().
	 */
	private Text text;
	private Text text_1;
	private Text text_2;
	/**
	 * Filled in open() from ConfigureUtil and passed back to it to look up a model's baud rate and
	 * its deviceClassName.
	 */
	private NodeList nodeList;

	/**
	 * Must be called before open(); changing it afterwards does not rebuild the port combo until
	 * the model selection changes.
	 */
	public void setComNumber(int comNumber)
	{
		this.comNumber=comNumber;
	}
	/**
	 * Same ordering rule as setComNumber: read when the port list is built in open() and in the
	 * model listener.
	 */
	public void setLptNumber(int lptNumber)
	{
		this.lptNumber=lptNumber;
	}
	/**
	 * Create the dialog.
	 * @param parent
	 * @param style
	 */
	public AddPrinter(Shell parent, int style) {
		// The shell created in createContents sets its own title, so the text set here is not what
		// the user sees.
		super(parent, style);
		setText("SWT Dialog");
		// load the registry
		srp.load();
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		// createContents must run first: it creates and sizes the shell that the centring below
		// measures and that every widget is parented to.
		createContents();
		nodeList=ConfigureUtil.getNodeList();
		
		//center the dialog
		Monitor primary = shlAddNewDevice.getMonitor();
	    Rectangle bounds = primary.getBounds();
	    Rectangle rect = shlAddNewDevice.getBounds();
	    // Centres the 820x500 shell on the primary monitor; for a 1920x1080 monitor at origin 0,0
	    // this gives x = (1920-820)/2 = 550 and y = (1080-500)/2 = 290.
	    int x = bounds.x + (bounds.width - rect.width) / 2;
	    int y = bounds.y + (bounds.height - rect.height) / 2;
        // A monitor smaller than the shell yields a negative offset; clamping to 0 keeps the title
        // bar on screen.
        if(x<0)
	    {
		 x=0;
	    }
	    if(y<0)
	    {
	      	y=0;
	    }
	    shlAddNewDevice.setLocation(x, y);

	    //creat tab
		TabFolder tabFolder = new TabFolder(shlAddNewDevice, SWT.NONE);
		// Spans both columns of the shell's two-column grid so the OK and Cancel buttons sit side
		// by side beneath it.
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		
		TabItem tbtmCom = new TabItem(tabFolder, SWT.NONE);
		tbtmCom.setText("Communication");
		
		Composite composite = new Composite(tabFolder, SWT.NONE);
		tbtmCom.setControl(composite);
		composite.setLayout(new GridLayout(1, false));

		//add device Group
		Group grpAddNewDevice = new Group(composite, SWT.NONE);
		grpAddNewDevice.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		grpAddNewDevice.setText("Add New Device");
		grpAddNewDevice.setLayout(new GridLayout(4, false));
		
		Label lblSelectPrints = new Label(grpAddNewDevice, SWT.NONE);
		lblSelectPrints.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		lblSelectPrints.setAlignment(SWT.RIGHT);
		lblSelectPrints.setText("Select Prints:");
		
		// Read-only, so the model can only be one of the DEVICE_MODALS strings set below; that
		// text is saved as productName and used as the prefix of starModel.
		combo_selectPrints = new Combo(grpAddNewDevice, SWT.READ_ONLY);
		GridData gd_combo_selectPrints = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_combo_selectPrints.widthHint = 100;
		combo_selectPrints.setLayoutData(gd_combo_selectPrints);
		combo_selectPrints.setVisibleItemCount(10);
		// This listener refers to combo_port, combo_bps, combo_pm and other widgets created
		// further down; it is safe only because it runs on user selection after open() has built
		// them all.
		combo_selectPrints.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The baud rate is looked up for the port chosen before the list below resets the
				// port to NONE; because combo_bps is read-only, the looked-up value only takes
				// effect when it matches one of its items.
				if(combo_port.getText().startsWith("COM") || combo_port.getText().startsWith("/dev/ttyS"))
				{
					String s=ConfigureUtil.getBaudRate(combo_selectPrints.getText(),nodeList);
					if(s!=null)
						combo_bps.setText(s);
				}
				// Only BTP-R990 and BK-T680 may use two-sided modes; for any other model the print
				// mode is forced to index 0 ("Singel sided") and all two-side widgets are disabled
				// and reset to defaults.
				if(!combo_selectPrints.getText().equals("BTP-R990") && !combo_selectPrints.getText().equals("BK-T680"))
				{
					combo_pm.select(0);
					combo_pm.setEnabled(false);
					combo_etak.setEnabled(false);
					text_image1Path.setEnabled(false);
					button_image1r.setEnabled(false);
					button_image1b.setEnabled(false);
					label_image1l.setEnabled(false);
					// Disabling comes before resetting values; both helpers touch the same 7
					// combos, 6 texts and 48 checkboxes, and the reset also sets combo_etak and
					// the image-1 controls.
					singalControlGray();
					iniSingalControlGray();
				}else{
					combo_pm.setEnabled(true);
				}
				// PT-6300 is offered only NONE and USB; every other model gets the full
				// COM/LPT/NET/USB list, rebuilt from comNumber and lptNumber on each change.
				if(!combo_selectPrints.getText().equals("PT-6300"))
				{
					// Size is NONE + COM entries + LPT entries + NET + USB, which is why the
					// constant is 3.
					String[] port=new String[3+comNumber+lptNumber];
					port[0]="NONE";
					int i;
					for(i=0;i<comNumber;i++)
					{
						port[i+1]="COM"+(i+1);
					}
					int j;
					for(j=0;j<lptNumber;j++)
					{
						port[i+j+1]="LPT"+(j+1);
					}
					// After the loops i equals comNumber and j equals lptNumber, so NET lands at
					// comNumber+lptNumber+1 and USB at the last index.
					port[i+j+1]="NET";
					port[i+j+2]="USB";
					combo_port.setItems(port);
					// Rebuilding the list always drops the user back to NONE, so a model change
					// forces a fresh port choice and a fresh conflict check.
					combo_port.select(0);
				}else{
					String[] port=new String[2];
					port[0]="NONE";
					port[1]="USB";
					combo_port.setItems(port);
					combo_port.select(0);
				}
			}
		});
		// With no model list the combo is empty, select(0) selects nothing and the model text
		// stays empty, which the PT-6300 test below treats as an ordinary model.
		if(ByJavaPOSConst.DEVICE_MODALS!=null)
			combo_selectPrints.setItems(ByJavaPOSConst.DEVICE_MODALS);
		else
			combo_selectPrints.setItems(new String[] {});
		
		// Programmatic select() does not send a selection event in SWT, so the listener above does
		// not run here; the initial port list is built explicitly further down for that reason.
		combo_selectPrints.select(0);
		
		Label lblSelectedPort = new Label(grpAddNewDevice, SWT.NONE);
		GridData gd_lblSelectedPort = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblSelectedPort.horizontalIndent = 100;
		lblSelectedPort.setLayoutData(gd_lblSelectedPort);
		lblSelectedPort.setAlignment(SWT.RIGHT);
		lblSelectedPort.setText("Selected Port:");

		combo_port = new Combo(grpAddNewDevice, SWT.READ_ONLY);
		GridData gd_combo_port = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_combo_port.widthHint = 100;
		combo_port.setLayoutData(gd_combo_port);
		combo_port.setVisibleItemCount(10);
		// Runs on each user choice of port: toggles the serial settings, runs the USB or network
		// sub-dialog, then rejects a port already held by a registry entry.
		combo_port.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only COM ports enable baud rate, stop bits, data bits, flow control and parity;
				// their values go into portSettings when the entry is saved.
				if(combo_port.getText().startsWith("COM"))
				{
					changeToCom();
					String s=ConfigureUtil.getBaudRate(combo_selectPrints.getText(),nodeList);
					if(s!=null)
						combo_bps.setText(s);
				}
				// Covers NONE, LPT, NET and USB; serial settings are disabled because the OK
				// handler ignores them for these ports.
				if(!combo_port.getText().startsWith("COM"))
				{
					changeToOther();
					if(combo_port.getText().startsWith("USB")){
						// The sub-dialog is modal and returns after it closes; a USB ID of 0 is
						// treated as no device chosen and the port reverts to NONE, which OK then
						// rejects.
						searchusb=new SearchUSB(shlAddNewDevice,SWT.NONE);
						searchusb.setType(combo_selectPrints.getText());
						searchusb.open();
						if(searchusb.getUsbID()==0)
							combo_port.select(0);
					}
					if(combo_port.getText().startsWith("NET"))
					{
					    inputIP=new InputIP(shlAddNewDevice,SWT.NONE);
						inputIP.open();
						// No accepted address: the port falls back to NONE, as for USB.
						if(inputIP.getIP()==null)
							combo_port.select(0);
					}
				}
				// Conflict check over every loaded entry; the first match warns, resets the port
				// to NONE, disables the serial settings and returns. On systems that are neither
				// Windows nor Linux no check is made.
				Enumeration e2 = srp.getEntries();
				for (; e2.hasMoreElements();) {
					JposEntry se = (JposEntry) e2.nextElement();
					if (System.getProperty("os.name").toUpperCase().contains("WINDOWS")) {
						// On Windows the combo text itself is the stored portName, so an exact
						// string match is a conflict; NET and USB are excluded because several
						// entries may use them.
						if (String.valueOf(se.getPropertyValue("portName")).equals(combo_port.getText()) 
								&& !combo_port.getText().equals("NET") 
								&& !combo_port.getText().startsWith("USB")) {
							MessageBox rename = new MessageBox(shlAddNewDevice,SWT.ICON_WARNING | SWT.OK);
							rename.setMessage(se.getPropertyValue("portName").toString()
									+ " already occupy by "
									+ se.getPropertyValue("starModel"));
							rename.open();
							combo_port.select(0);
							combo_bps.setEnabled(false);
							combo_sb.setEnabled(false);
							combo_db.setEnabled(false);
							combo_fc.setEnabled(false);
							combo_p.setEnabled(false);
							return;
						}
					}else{
						if (System.getProperty("os.name").toUpperCase().contains("LINUX")) {
							// On Linux the stored name is a device path: COMn maps to
							// /dev/ttyS(n-1) and LPTn to /dev/lp(n-1), so COM1 conflicts with an
							// entry whose portName is /dev/ttyS0. parseInt only runs after
							// startsWith has matched, so NONE, NET and USB never reach it.
							if ((combo_port.getText().startsWith("COM") 
									&& String.valueOf(se.getPropertyValue("portName"))
									.equals("/dev/ttyS"+ (Integer.parseInt(combo_port.getText().substring(3)) - 1)))
									|| (combo_port.getText().startsWith("LPT")
											&& String.valueOf(se.getPropertyValue("portName"))
											.equals("/dev/lp"+ (Integer.parseInt(combo_port.getText().substring(3)) - 1)) 
											&& !combo_port.getText().equals("NET")
											&& !combo_port.getText().startsWith("USB"))) {
								MessageBox rename = new MessageBox(shlAddNewDevice,SWT.ICON_WARNING | SWT.OK);
								// The message names the occupying entry's starModel, for example
								// the model and port code written by a previous run of this
								// dialog.
								rename.setMessage(se.getPropertyValue("portName").toString()
										+ " already occupy by "
										+ se.getPropertyValue("starModel"));
								rename.open();
								combo_port.select(0);
								combo_bps.setEnabled(false);
								combo_sb.setEnabled(false);
								combo_db.setEnabled(false);
								combo_fc.setEnabled(false);
								combo_p.setEnabled(false);
								return;
							}
						}
					}
				}
			}
		});
		
		// Builds the initial port list for the first model, because the select(0) above did not
		// fire the model listener.
		if(!combo_selectPrints.getText().equals("PT-6300"))
		{
			String[] port=new String[3+comNumber+lptNumber];
			port[0]="NONE";
			int i;
			for(i=0;i<comNumber;i++)
			{
				port[i+1]="COM"+(i+1);
			}
			int j;
			for(j=0;j<lptNumber;j++)
			{
				port[i+j+1]="LPT"+(j+1);
			}
			port[i+j+1]="NET";
			port[i+j+2]="USB";
			combo_port.setItems(port);
			combo_port.select(0);
		}else{
			String[] port=new String[2];
			port[0]="NONE";
			port[1]="USB";
			combo_port.setItems(port);
			combo_port.select(0);
		}
		//add LDN group
		Group grpAddNewLdn = new Group(composite, SWT.NONE);
		grpAddNewLdn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		grpAddNewLdn.setText("Add New LDN");
		grpAddNewLdn.setLayout(new GridLayout(1, false));
		
		Label lblSetUpA = new Label(grpAddNewLdn, SWT.RIGHT);
		lblSetUpA.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		lblSetUpA.setText("Set up a Logical Device Name:");
		
		// Logical device name; OK rejects an empty value and any name already used by a registry
		// entry, compared with equals and so case-sensitive.
		textldn = new Text(grpAddNewLdn, SWT.BORDER);
		textldn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
	
		//add com group
		Group grpComSetting = new Group(composite, SWT.NONE);
		grpComSetting.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		grpComSetting.setText("COM Setting");
		GridLayout gl_grpComSetting = new GridLayout(4, false);
		gl_grpComSetting.marginLeft = 20;
		gl_grpComSetting.marginHeight = 20;
		grpComSetting.setLayout(gl_grpComSetting);

		Label lblBitPerSecond = new Label(grpComSetting, SWT.NONE);
		lblBitPerSecond.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		lblBitPerSecond.setAlignment(SWT.RIGHT);
		lblBitPerSecond.setText("Bit Per Second:");

		// Default index 4 selects 19200; the model listener and port listener may replace it with
		// the model's rate from nodeList.
		combo_bps = new Combo(grpComSetting, SWT.READ_ONLY);
		GridData gd_combo_bps = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_combo_bps.widthHint = 100;
		combo_bps.setLayoutData(gd_combo_bps);
		combo_bps.setEnabled(false);
		combo_bps.setItems(new String[] {"1200","2400","4800", "9600", 
				"19200", "38400", "57600", "115200"});
		combo_bps.select(4);

		Label lblStopBits = new Label(grpComSetting, SWT.NONE);
		GridData gd_lblStopBits = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_lblStopBits.horizontalIndent = 100;
		lblStopBits.setLayoutData(gd_lblStopBits);
		lblStopBits.setAlignment(SWT.RIGHT);
		lblStopBits.setText("Stop Bits:");
		
		combo_sb = new Combo(grpComSetting, SWT.READ_ONLY);
		GridData gd_combo_sb = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_combo_sb.widthHint = 100;
		combo_sb.setLayoutData(gd_combo_sb);
		combo_sb.setEnabled(false);
		// Stop bits and data bits offer one value each; the saved portSettings string hard-codes
		// the stop bits as 1 and does not include data bits.
		combo_sb.setItems(new String[] {"1"});
		combo_sb.select(0);
		
		Label lblDataBits = new Label(grpComSetting, SWT.NONE);
		lblDataBits.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		lblDataBits.setAlignment(SWT.RIGHT);
		lblDataBits.setText("Data Bits:");
		
		combo_db = new Combo(grpComSetting, SWT.READ_ONLY);
		combo_db.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_db.setEnabled(false);
		combo_db.setItems(new String[] {"8"});
		combo_db.select(0);
		
		
		Label lblFlowControl = new Label(grpComSetting, SWT.NONE);
		lblFlowControl.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblFlowControl.setAlignment(SWT.RIGHT);
		lblFlowControl.setText("Flow Control:");
		
		combo_fc = new Combo(grpComSetting, SWT.READ_ONLY);
		combo_fc.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_fc.setEnabled(false);
		// Default index 1 is Hardware; the selection index (0 Xon/Xoff, 1 Hardware, 2 None) is
		// what goes into portSettings.
		combo_fc.setItems(new String[] {"Xon/Xoff", "Hardware", "None"});
		combo_fc.select(1);
	
		Label lblParity = new Label(grpComSetting, SWT.NONE);
		lblParity.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		lblParity.setAlignment(SWT.RIGHT);
		lblParity.setText("Parity:");
		
		combo_p = new Combo(grpComSetting, SWT.READ_ONLY);
		combo_p.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_p.setEnabled(false);
		// Saved as its selection index: 0 None, 1 Odd, 2 Even.
		combo_p.setItems(new String[] {"None", "Odd", "Even"});
		combo_p.select(0);
		
		// Two empty labels fill the last row of the four-column grid so the parity row lines up.
		new Label(grpComSetting, SWT.NONE);
		new Label(grpComSetting, SWT.NONE);
		//end com
		
		//add tab two side mode
		TabItem tbtmTwoSide = new TabItem(tabFolder, SWT.NONE);
		tbtmTwoSide.setText("Two Side");
		
		Composite composite_1 = new Composite(tabFolder, SWT.NONE);
		composite_1.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		tbtmTwoSide.setControl(composite_1);
		composite_1.setLayout(new GridLayout(4, false));
		
		Label label_pm = new Label(composite_1, SWT.NONE);
		label_pm.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		label_pm.setText("Print Mode:");
		label_pm.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_pm.setAlignment(SWT.RIGHT);
		
		combo_pm = new Combo(composite_1, SWT.READ_ONLY);
		combo_pm.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_pm.setEnabled(false);
		// Each branch first resets the two-side combos to their first item and the auto-knife
		// combo to Disabled, then enables the widgets that mode needs and clears the
		// minimum-length fields.
		combo_pm.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Single-sided: every two-side widget is disabled, the image-1 preview is released
				// and the minimum-length input is locked.
				if(combo_pm.getSelectionIndex() == 0)
				{
					combo_ps.select(0);
					combo_ptd.select(0);
					combo_o.select(0);
					combo_bept.select(0);
					combo_fept.select(0);
					combo_erera.select(0);
					combo_erert.select(0);
					combo_etak.select(1);
					singalControlGray();
					combo_etak.setEnabled(false);
					text_image1Path.setEnabled(false);
					button_image1r.setEnabled(false);
					button_image1b.setEnabled(false);
					label_image1l.setEnabled(false);
					label_image1l.setImage(null);
					button_image1r.setSelection(false);
					text_image1Path.setText("");
					text.setEditable(false);
					text.setEnabled(false);
					text.setText("");
					text_1.setText("");
					text_2.setText("");
				}
				// Split receipt: enables the line and reprint settings and unlocks the
				// minimum-length input, which OK saves only in this mode.
				if(combo_pm.getSelectionIndex() == 1)
				{
					combo_ps.select(0);
					combo_ptd.select(0);
					combo_o.select(0);
					combo_bept.select(0);
					combo_fept.select(0);
					combo_erera.select(0);
					combo_erert.select(0);
					combo_etak.select(1);
					doubleControlGray();
					combo_etak.setEnabled(false);
					text_image1Path.setEnabled(false);
					button_image1r.setEnabled(false);
					button_image1b.setEnabled(false);
					label_image1l.setEnabled(false);
					label_image1l.setImage(null);
					button_image1r.setSelection(false);
					text_image1Path.setText("");
					text.setEditable(true);
					text.setEnabled(true);
					text.setText("");
					text_1.setText("");
					text_2.setText("");
				}
				// Full control: the same settings plus the end-transaction auto-knife combo, whose
				// index OK saves only in this mode.
				if(combo_pm.getSelectionIndex() == 2)
				{
					combo_ps.select(0);
					combo_ptd.select(0);
					combo_o.select(0);
					combo_bept.select(0);
					combo_fept.select(0);
					combo_erera.select(0);
					combo_erert.select(0);
					combo_etak.select(1);
					doubleControlGray();
					combo_etak.setEnabled(true);
					text_image1Path.setEnabled(false);
					button_image1r.setEnabled(false);
					button_image1r.setSelection(false);
					text_image1Path.setText("");
					label_image1l.setImage(null);
					button_image1b.setEnabled(false);
					label_image1l.setEnabled(false);
					text.setEditable(false);
					text.setEnabled(false);
					text.setText("");
					text_1.setText("");
					text_2.setText("");
				}
				// Static reverse-side image: enables the browse button and preview; the path and
				// ReDownload state are saved only in this mode. Existing path and preview are
				// kept.
				if(combo_pm.getSelectionIndex() == 3)
				{
					combo_ps.select(0);
					combo_ptd.select(0);
					combo_o.select(0);
					combo_bept.select(0);
					combo_fept.select(0);
					combo_erera.select(0);
					combo_erert.select(0);
					combo_etak.select(1);
					doubleControlGray();
					combo_etak.setEnabled(false);
					text_image1Path.setEnabled(false);
					button_image1b.setEnabled(true);
					label_image1l.setEnabled(true);
					text.setEditable(false);
					text.setEnabled(false);
					text.setText("");
					text_1.setText("");
					text_2.setText("");
				}
			}
		});
		// Item order matters: the selection index is saved as TST2SideMode and tested as 0 to 3
		// here and in the OK handler.
		combo_pm.setItems(new String[] {"Singel sided", "Split receipt", "Full control", "Static reverse side image"});
		combo_pm.select(0);

		Label label_ps = new Label(composite_1, SWT.NONE);
		GridData gd_label_ps = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_label_ps.horizontalIndent = 20;
		label_ps.setLayoutData(gd_label_ps);
		label_ps.setText("Print Sides:");
		label_ps.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_ps.setAlignment(SWT.RIGHT);

		combo_ps = new Combo(composite_1, SWT.READ_ONLY);
		combo_ps.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_ps.setEnabled(false);
		// Like every two-side combo, saved as its selection index, so reordering items changes the
		// stored values.
		combo_ps.setItems(new String[] {"Front and back normal", "Front and back swapped"});
		combo_ps.select(0);

		Label label_ptd = new Label(composite_1, SWT.NONE);
		GridData gd_label_ptd = new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1);
		gd_label_ptd.horizontalIndent = 10;
		label_ptd.setLayoutData(gd_label_ptd);
		label_ptd.setText("Paper Type Detection:");
		label_ptd.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_ptd.setAlignment(SWT.RIGHT);

		combo_ptd = new Combo(composite_1, SWT.READ_ONLY);
		combo_ptd.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_ptd.setEnabled(false);
		combo_ptd.setItems(new String[] {"Disabled", "Enabled"});
		combo_ptd.select(0);

		Label label_o = new Label(composite_1, SWT.NONE);
		label_o.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label_o.setText("Orientation:");
		label_o.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_o.setAlignment(SWT.RIGHT);

		combo_o = new Combo(composite_1, SWT.READ_ONLY);
		combo_o.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_o.setEnabled(false);
		combo_o.setVisibleItemCount(4);
		combo_o.setItems(new String[] {"Front normal,Back normal", "Front normal,Back upside down", "Front upside down,Back normal", "Front upside down,Back upside down"});
		combo_o.select(0);
		
		Group grpSplit = new Group(composite_1, SWT.NONE);
		grpSplit.setLayout(new GridLayout(2, false));
		grpSplit.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		grpSplit.setText("Split receipt mode cut setting");
		
		Label label_etak = new Label(grpSplit, SWT.NONE);
		label_etak.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		label_etak.setAlignment(SWT.RIGHT);
		label_etak.setText("End Transaction Auto Knife:");
		label_etak.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		
		combo_etak = new Combo(grpSplit, SWT.READ_ONLY);
		combo_etak.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		combo_etak.setEnabled(false);
		combo_etak.setItems(new String[] {"Enabled", "Disabled"});
		combo_etak.select(1);
		Group grpSplit_1 = new Group(composite_1, SWT.NONE);
		grpSplit_1.setLayout(new GridLayout(6, false));
		grpSplit_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		grpSplit_1.setText("Split Mode Minimum Receipt Length");
		
		// Minimum receipt length in whole inches, typed by the user; enabled only in split-receipt
		// mode.
		text = new Text(grpSplit_1, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		text.setEditable(false);
		text.setEnabled(false);
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Recomputes the converted fields after every key release, so text_1 and text_2
				// always follow text.
				text = (Text)e.getSource();
				// Values above 321 are refused with a message and all three fields are cleared;
				// the verify listener guarantees digits only, so parseInt cannot fail here.
				if(!text.getText().equals("") && Integer.parseInt(text.getText())>321)
				{
					MessageBox mbox = new MessageBox(getParent().getShell(), SWT.APPLICATION_MODAL);
					mbox.setText("Error");
					mbox.setMessage("please input number between 1 and 321");
					mbox.open();
					text.setText("");
					text_1.setText("");
					text_2.setText("");
					return;
				}
				if(text.getText().equals(""))
				{
					text_1.setText("");
					text_2.setText("");
				}else{
					// Inches to millimetres rounded half-up to one decimal; for 3 this is 3 * 25.4
					// = 76.2, and for 321 it is 8153.4.
					double mm=BigDecimal.valueOf(Double.parseDouble(text.getText())*25.4).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
					text_1.setText(""+mm);
					// Inches to dots at 203 per inch; 3 gives 609 and 321 gives 65163. This dot
					// count is what OK saves as an Integer.
					text_2.setText(""+Integer.parseInt(text.getText())*203);
				}
			}
		});
		// At most three characters, which together with the 321 check bounds the input.
		text.setTextLimit(3);
		text.addVerifyListener(new VerifyListener() {
		    public void verifyText(VerifyEvent e) {
		        // Accepts an insertion only if it appears as a substring of "0123456789"; a
		        // deletion has empty text, whose indexOf is 0, so editing stays possible.
		        boolean b = "0123456789".indexOf(e.text) >= 0;
		        e.doit = b;
		    }
		});
		Label lblInch = new Label(grpSplit_1, SWT.NONE);
		lblInch.setText("inch=");
		
		// Read-only millimetre display filled by the key listener on text.
		text_1 = new Text(grpSplit_1, SWT.BORDER);
		text_1.setEditable(false);
		text_1.setEnabled(false);
		
		Label lblMm = new Label(grpSplit_1, SWT.NONE);
		lblMm.setText("mm=");
		
		// Read-only dot display filled by the key listener on text.
		text_2 = new Text(grpSplit_1, SWT.BORDER);
		text_2.setEditable(false);
		text_2.setEnabled(false);
		
		Label lblDot = new Label(grpSplit_1, SWT.NONE);
		lblDot.setText("dot");
		
		Group grpStaticReverseSide = new Group(composite_1, SWT.NONE);
		grpStaticReverseSide.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 4, 1));
		grpStaticReverseSide.setText("Static reverse side image setting");
		grpStaticReverseSide.setLayout(new GridLayout(1, false));
		
		Group grpImageSetting = new Group(grpStaticReverseSide, SWT.NONE);
		GridLayout gl_grpImageSetting = new GridLayout(4, false);
		gl_grpImageSetting.horizontalSpacing = 40;
		grpImageSetting.setLayout(gl_grpImageSetting);
		grpImageSetting.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
		grpImageSetting.setText("Image1 Setting");
		
		text_image1Path = new Text(grpImageSetting, SWT.BORDER);
		text_image1Path.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Keeps ReDownload usable only while a path is set; clearing the path also unchecks it, so
		// an empty path is never saved with ReDownload true.
		text_image1Path.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if(text_image1Path.getText().equals(""))
				{
					button_image1r.setEnabled(false);
					button_image1r.setSelection(false);
				}
				if(!text_image1Path.getText().equals(""))
					button_image1r.setEnabled(true);
			}
		});
		text_image1Path.setEnabled(false);
		text_image1Path.setEditable(false);
		
		button_image1r = new Button(grpImageSetting, SWT.CHECK);	
		button_image1r.setEnabled(false);
		button_image1r.setText("ReDownload");
		
		button_image1b = new Button(grpImageSetting, SWT.NONE);
		// Lets the user pick a .bmp or .jpg, stores its full path and shows a 50x40 thumbnail of
		// it.
		button_image1b.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String[] extensions = { "*.bmp", "*.jpg" };
				FileDialog fileDialog = new FileDialog(shlAddNewDevice);
				fileDialog.setFilterExtensions(extensions);
				fileDialog.open();
				// The full path is rebuilt from the filter directory and the file name with the
				// separator of the running system.
				String filePath=fileDialog.getFilterPath();
				String fileName=fileDialog.getFileName();
				if(System.getProperty("os.name").toUpperCase().contains("WINDOWS")){
					String wholeName=filePath+"\\"+fileName;
					// When both parts are empty the joined name is just the separator, and nothing
					// is changed.
					if(!wholeName.equals("\\"))
					{
						text_image1Path.setText(wholeName);
						// The file is loaded once, scaled to the 50x40 size hinted for the preview
						// label, and the full-size image is disposed straight away.
						Image TSTPreDefinedImage1 = new Image(null,wholeName);
						ImageData data =TSTPreDefinedImage1.getImageData();
						ImageData data1 = data.scaledTo(50,40);
						TSTPreDefinedImage1.dispose();
						Image im=new Image(e.display,data1);
						// The previous thumbnail is disposed only after the label holds the new
						// one, so each browse releases the image it replaces.
						Image old=label_image1l.getImage();
						label_image1l.setImage(im);
						if(old!=null)
							old.dispose();
					}
				}
				if(System.getProperty("os.name").toUpperCase().contains("LINUX")){
					String wholeName=filePath+"/"+fileName;
					if(!wholeName.equals("/"))
					{
						text_image1Path.setText(wholeName);
						Image TSTPreDefinedImage1 = new Image(null,wholeName);
						ImageData data =TSTPreDefinedImage1.getImageData();
						ImageData data1 = data.scaledTo(50,40);
						TSTPreDefinedImage1.dispose();
						Image im=new Image(e.display,data1);
						Image old=label_image1l.getImage();
						label_image1l.setImage(im);
						if(old!=null)
							old.dispose();
					}
				}	
			}	
		});
		// Disabled until print mode 3 enables it.
		button_image1b.setEnabled(false);
		button_image1b.setText("Browse...");
		
		label_image1l = new Label(grpImageSetting, SWT.BORDER);
		GridData gd_label_image1l = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_label_image1l.widthHint = 50;
		gd_label_image1l.heightHint = 40;
		label_image1l.setLayoutData(gd_label_image1l);
		label_image1l.setEnabled(false);
		
		Group grpImageSetting_1 = new Group(grpStaticReverseSide, SWT.NONE);
		GridLayout gl_grpImageSetting_1 = new GridLayout(4, false);
		gl_grpImageSetting_1.horizontalSpacing = 40;
		grpImageSetting_1.setLayout(gl_grpImageSetting_1);
		grpImageSetting_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1));
		grpImageSetting_1.setText("Image2 Setting");
		
		// The image-2 and image-3 controls are local, stay disabled and have no listeners; only
		// image 1 is read by the OK handler.
		text_image2Path = new Text(grpImageSetting_1, SWT.BORDER);
		text_image2Path.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		text_image2Path.setEnabled(false);
		text_image2Path.setEditable(false);
		
		Button button_image2r = new Button(grpImageSetting_1, SWT.CHECK);
		button_image2r.setEnabled(false);
		button_image2r.setText("ReDownload");
		
		Button button_image2b = new Button(grpImageSetting_1, SWT.NONE);
		button_image2b.setEnabled(false);
		button_image2b.setText("Browse...");
		
		Label label_image2l = new Label(grpImageSetting_1, SWT.BORDER);
		GridData gd_label_image2l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_label_image2l.widthHint = 50;
		gd_label_image2l.heightHint = 40;
		label_image2l.setLayoutData(gd_label_image2l);
		label_image2l.setEnabled(false);
		
		Group grpImageSetting_2 = new Group(grpStaticReverseSide, SWT.NONE);
		GridLayout gl_grpImageSetting_2 = new GridLayout(4, false);
		gl_grpImageSetting_2.horizontalSpacing = 40;
		grpImageSetting_2.setLayout(gl_grpImageSetting_2);
		grpImageSetting_2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1));
		grpImageSetting_2.setText("Image3 Setting");
		
		text_image3Path = new Text(grpImageSetting_2, SWT.BORDER);
		text_image3Path.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		text_image3Path.setEnabled(false);
		text_image3Path.setEditable(false);
		
		Button button_image3r = new Button(grpImageSetting_2, SWT.CHECK);
		button_image3r.setEnabled(false);
		button_image3r.setText("ReDownload");
		
		Button button_image3b = new Button(grpImageSetting_2, SWT.NONE);
		button_image3b.setEnabled(false);
		button_image3b.setText("Browse...");
		
		Label label_image3l = new Label(grpImageSetting_2, SWT.BORDER);
		GridData gd_label_image3l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);	
		gd_label_image3l.widthHint = 50;
		gd_label_image3l.heightHint = 40;
		label_image3l.setLayoutData(gd_label_image3l);
		label_image3l.setEnabled(false);
		
		//end add tab two side mode
		
		//add front tab
		TabItem tbtmFrontBottomMessage = new TabItem(tabFolder, SWT.NONE);
		tbtmFrontBottomMessage.setText("Front Bottom Message");

		composite_2 = new Composite(tabFolder, SWT.NONE);
		tbtmFrontBottomMessage.setControl(composite_2);
		composite_2.setLayout(new GridLayout(2, false));
		
		Label lblEnablePredefinedText_1 = new Label(composite_2, SWT.NONE);
		GridData gd_lblEnablePredefinedText_1 = new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1);
		gd_lblEnablePredefinedText_1.horizontalIndent = 10;
		lblEnablePredefinedText_1.setLayoutData(gd_lblEnablePredefinedText_1);
		lblEnablePredefinedText_1.setText("Enable Predefined Text:");
		lblEnablePredefinedText_1.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		lblEnablePredefinedText_1.setAlignment(SWT.RIGHT);
		
		// Saved as TSTPreDefinedTextFront (0 Disabled, 1 Enabled) in every two-sided mode.
		combo_fept = new Combo(composite_2, SWT.READ_ONLY);
		combo_fept.setEnabled(false);
		combo_fept.setItems(new String[] {"Disabled", "Enabled"});
		combo_fept.select(0);
		
		Group grpPredefinedLine = new Group(composite_2, SWT.NONE);
		grpPredefinedLine.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		grpPredefinedLine.setText("Predefined Line 1 Setting");
		grpPredefinedLine.setLayout(new GridLayout(5, false));
		
		Label lblLineText = new Label(grpPredefinedLine, SWT.NONE);
		lblLineText.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		lblLineText.setText("Line 1 Text:");
		lblLineText.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		lblLineText.setAlignment(SWT.RIGHT);
		
		// Saved verbatim as TSTFrontLine1Text.
		text_fpl1st = new Text(grpPredefinedLine, SWT.BORDER);
		text_fpl1st.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		text_fpl1st.setEnabled(false);
		
		Label lblLineAttributes = new Label(grpPredefinedLine, SWT.NONE);
		lblLineAttributes.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 2));
		lblLineAttributes.setText("Line 1 Attributes:");
		lblLineAttributes.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		lblLineAttributes.setAlignment(SWT.RIGHT);
		
		// The eight checkboxes of this group are combined by getNumber1 into
		// TSTFrontLine1Attributes; getNumber2 to getNumber6 do the same for the other five line
		// groups.
		button_fpl1adh = new Button(grpPredefinedLine, SWT.CHECK);
		button_fpl1adh.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_fpl1adh.setEnabled(false);
		button_fpl1adh.setText("Double Height");
		
		button_fpl1adw = new Button(grpPredefinedLine, SWT.CHECK);
		button_fpl1adw.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_fpl1adw.setEnabled(false);
		button_fpl1adw.setText("Double Wide");
		
		button_fpl1aem = new Button(grpPredefinedLine, SWT.CHECK);
		button_fpl1aem.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_fpl1aem.setEnabled(false);
		button_fpl1aem.setText("Emphasize Mode");
		
		button_fpl1a1du = new Button(grpPredefinedLine, SWT.CHECK);
		button_fpl1a1du.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_fpl1a1du.setEnabled(false);
		button_fpl1a1du.setText("1 Dot UnderLine");
		
		button_fpl1aiv = new Button(grpPredefinedLine, SWT.CHECK);
		button_fpl1aiv.setEnabled(false);
		button_fpl1aiv.setText("Inverse Video");
		
		button_fpl1ai = new Button(grpPredefinedLine, SWT.CHECK);
		button_fpl1ai.setEnabled(false);
		button_fpl1ai.setText("Italic");
		
		button_fpl1a2du = new Button(grpPredefinedLine, SWT.CHECK);
		button_fpl1a2du.setEnabled(false);
		button_fpl1a2du.setText("2 Dot UnderLine");
		
		button_fpl1aac = new Button(grpPredefinedLine, SWT.CHECK);
		button_fpl1aac.setEnabled(false);
		button_fpl1aac.setText("Alternate Color");
		

		Group grpPredefinedLine_1 = new Group(composite_2, SWT.NONE);
		grpPredefinedLine_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1));
		grpPredefinedLine_1.setText("Predefined Line 2 Setting");
		grpPredefinedLine_1.setLayout(new GridLayout(5, false));
		
		Label lblLineText_1 = new Label(grpPredefinedLine_1, SWT.NONE);
		lblLineText_1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		lblLineText_1.setText("Line 2 Text:");
		lblLineText_1.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		lblLineText_1.setAlignment(SWT.RIGHT);
		
		text_fpl2st = new Text(grpPredefinedLine_1, SWT.BORDER);
		text_fpl2st.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		text_fpl2st.setEnabled(false);
		
		Label lblLineAttributes_1 = new Label(grpPredefinedLine_1, SWT.NONE);
		lblLineAttributes_1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 2));
		lblLineAttributes_1.setText("Line 2 Attributes:");
		lblLineAttributes_1.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		lblLineAttributes_1.setAlignment(SWT.RIGHT);
		
		button_fpl2adh = new Button(grpPredefinedLine_1, SWT.CHECK);
		button_fpl2adh.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_fpl2adh.setEnabled(false);
		button_fpl2adh.setText("Double Height");
		
		button_fpl2adw = new Button(grpPredefinedLine_1, SWT.CHECK);
		button_fpl2adw.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_fpl2adw.setEnabled(false);
		button_fpl2adw.setText("Double Wide");
		
		button_fpl2aem = new Button(grpPredefinedLine_1, SWT.CHECK);
		button_fpl2aem.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_fpl2aem.setEnabled(false);
		button_fpl2aem.setText("Emphasize Mode");
		
		button_fpl2a1du = new Button(grpPredefinedLine_1, SWT.CHECK);
		button_fpl2a1du.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_fpl2a1du.setEnabled(false);
		button_fpl2a1du.setText("1 Dot UnderLine");
		
		button_fpl2aiv = new Button(grpPredefinedLine_1, SWT.CHECK);
		button_fpl2aiv.setEnabled(false);
		button_fpl2aiv.setText("Inverse Video");
		
		button_fpl2ai = new Button(grpPredefinedLine_1, SWT.CHECK);
		button_fpl2ai.setEnabled(false);
		button_fpl2ai.setText("Italic");
		
		button_fpl2a2du = new Button(grpPredefinedLine_1, SWT.CHECK);
		button_fpl2a2du.setEnabled(false);
		button_fpl2a2du.setText("2 Dot UnderLine");
		
		button_fpl2aac = new Button(grpPredefinedLine_1, SWT.CHECK);
		button_fpl2aac.setEnabled(false);
		button_fpl2aac.setText("Alternate Color");
		//end add front
		
		//add back tab
		TabItem tbtmBackTopMessage = new TabItem(tabFolder, SWT.NONE);
		tbtmBackTopMessage.setText("Back Top Message");
		
		Composite composite_3 = new Composite(tabFolder, SWT.NONE);
		tbtmBackTopMessage.setControl(composite_3);
		composite_3.setLayout(new GridLayout(2, false));
		
		Label lblEnablePredefinedText = new Label(composite_3, SWT.NONE);
		GridData gd_lblEnablePredefinedText = new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1);
		gd_lblEnablePredefinedText.horizontalIndent = 10;
		lblEnablePredefinedText.setLayoutData(gd_lblEnablePredefinedText);
		lblEnablePredefinedText.setText("Enable Predefined Text:");
		lblEnablePredefinedText.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		lblEnablePredefinedText.setAlignment(SWT.RIGHT);
		
		// Saved as TSTPreDefinedTextBack; its lines use getNumber3 and getNumber4.
		combo_bept = new Combo(composite_3, SWT.READ_ONLY);
		combo_bept.setEnabled(false);
		combo_bept.setItems(new String[] {"Disabled", "Enabled"});
		combo_bept.select(0);
		
		Group group = new Group(composite_3, SWT.NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		group.setText("Predefined Line 1 Setting");
		group.setLayout(new GridLayout(5, false));
		
		Label label_bpl1st = new Label(group, SWT.NONE);
		label_bpl1st.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		label_bpl1st.setText("Line 1 Text:");
		label_bpl1st.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_bpl1st.setAlignment(SWT.RIGHT);
		
		text_bpl1st = new Text(group, SWT.BORDER);
		text_bpl1st.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		text_bpl1st.setEnabled(false);
		
		Label label_bpl1sa = new Label(group, SWT.NONE);
		label_bpl1sa.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 2));
		label_bpl1sa.setText("Line 1 Attributes:");
		label_bpl1sa.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_bpl1sa.setAlignment(SWT.RIGHT);
		
		button_bpl1adh = new Button(group, SWT.CHECK);
		button_bpl1adh.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_bpl1adh.setEnabled(false);
		button_bpl1adh.setText("Double Height");
		
		button_bpl1adw = new Button(group, SWT.CHECK);
		button_bpl1adw.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_bpl1adw.setEnabled(false);
		button_bpl1adw.setText("Double Wide");
		
		button_bpl1aem = new Button(group, SWT.CHECK);
		button_bpl1aem.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_bpl1aem.setEnabled(false);
		button_bpl1aem.setText("Emphasize Mode");
		
		button_bpl1a1du = new Button(group, SWT.CHECK);
		button_bpl1a1du.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_bpl1a1du.setEnabled(false);
		button_bpl1a1du.setText("1 Dot UnderLine");
		
		button_bpl1aiv = new Button(group, SWT.CHECK);
		button_bpl1aiv.setEnabled(false);
		button_bpl1aiv.setText("Inverse Video");
		
		button_bpl1ai = new Button(group, SWT.CHECK);
		button_bpl1ai.setEnabled(false);
		button_bpl1ai.setText("Italic");
		
		button_bpl1a2du = new Button(group, SWT.CHECK);
		button_bpl1a2du.setEnabled(false);
		button_bpl1a2du.setText("2 Dot UnderLine");
		
		button_bpl1aac = new Button(group, SWT.CHECK);
		button_bpl1aac.setEnabled(false);
		button_bpl1aac.setText("Alternate Color");
		

		Group group_1 = new Group(composite_3, SWT.NONE);
		group_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1));
		group_1.setText("Predefined Line 2 Setting");
		group_1.setLayout(new GridLayout(5, false));
		
		Label label_bpl2st = new Label(group_1, SWT.NONE);
		label_bpl2st.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		label_bpl2st.setText("Line 2 Text:");
		label_bpl2st.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_bpl2st.setAlignment(SWT.RIGHT);
		
		text_bpl2st = new Text(group_1, SWT.BORDER);
		text_bpl2st.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		text_bpl2st.setEnabled(false);
		
		Label label_bpl2sa = new Label(group_1, SWT.NONE);
		label_bpl2sa.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 2));
		label_bpl2sa.setText("Line 2 Attributes:");
		label_bpl2sa.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_bpl2sa.setAlignment(SWT.RIGHT);
		
		button_bpl2adh = new Button(group_1, SWT.CHECK);
		button_bpl2adh.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_bpl2adh.setEnabled(false);
		button_bpl2adh.setText("Double Height");
		
		button_bpl2adw = new Button(group_1, SWT.CHECK);
		button_bpl2adw.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_bpl2adw.setEnabled(false);
		button_bpl2adw.setText("Double Wide");
		
		button_bpl2aem = new Button(group_1, SWT.CHECK);
		button_bpl2aem.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_bpl2aem.setEnabled(false);
		button_bpl2aem.setText("Emphasize Mode");
		
		button_bpl2a1du = new Button(group_1, SWT.CHECK);
		button_bpl2a1du.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_bpl2a1du.setEnabled(false);
		button_bpl2a1du.setText("1 Dot UnderLine");
		
		button_bpl2aiv = new Button(group_1, SWT.CHECK);
		button_bpl2aiv.setEnabled(false);
		button_bpl2aiv.setText("Inverse Video");
		
		button_bpl2ai = new Button(group_1, SWT.CHECK);
		button_bpl2ai.setEnabled(false);
		button_bpl2ai.setText("Italic");
		
		button_bpl2a2du = new Button(group_1, SWT.CHECK);
		button_bpl2a2du.setEnabled(false);
		button_bpl2a2du.setText("2 Dot UnderLine");
		
		button_bpl2aac = new Button(group_1, SWT.CHECK);
		button_bpl2aac.setEnabled(false);
		button_bpl2aac.setText("Alternate Color");
		//end add back
		//add error 
		TabItem tbtmReprintMessage = new TabItem(tabFolder, SWT.NONE);
		tbtmReprintMessage.setText("Error Reprint Message");
		
		Composite composite_4 = new Composite(tabFolder, SWT.NONE);
		tbtmReprintMessage.setControl(composite_4);
		composite_4.setLayout(new GridLayout(4, false));
		
		Label lblEnableReprintAfter = new Label(composite_4, SWT.NONE);
		GridData gd_lblEnableReprintAfter = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
		gd_lblEnableReprintAfter.horizontalIndent = 10;
		lblEnableReprintAfter.setLayoutData(gd_lblEnableReprintAfter);
		lblEnableReprintAfter.setText("Enable Reprint After:\r\n");
		lblEnableReprintAfter.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		lblEnableReprintAfter.setAlignment(SWT.RIGHT);
		
		// Saved as TSTReprintOnError; the reprint lines below use getNumber5 and getNumber6.
		combo_erera = new Combo(composite_4, SWT.READ_ONLY);
		combo_erera.setEnabled(false);
		combo_erera.setItems(new String[] {"Disabled", "Enabled"});
		combo_erera.select(0);
		
		Label label_erert = new Label(composite_4, SWT.NONE);
		GridData gd_label_erert = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_label_erert.horizontalIndent = 40;
		label_erert.setLayoutData(gd_label_erert);
		label_erert.setText("Enable Predefined Text:");
		label_erert.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_erert.setAlignment(SWT.RIGHT);
		
		// Saved as TSTPreDefReprint.
		combo_erert = new Combo(composite_4, SWT.READ_ONLY);
		combo_erert.setEnabled(false);
		combo_erert.setItems(new String[] {"Disabled", "Enabled"});
		combo_erert.select(0);

		Group group_2 = new Group(composite_4, SWT.NONE);
		group_2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		group_2.setText("Predefined Line 1 Setting");
		group_2.setLayout(new GridLayout(5, false));
		
		Label label_erpl1st = new Label(group_2, SWT.NONE);
		label_erpl1st.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		label_erpl1st.setText("Line 1 Text:");
		label_erpl1st.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_erpl1st.setAlignment(SWT.RIGHT);
		
		text_erpl1st = new Text(group_2, SWT.BORDER);
		text_erpl1st.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		text_erpl1st.setEnabled(false);
		
		Label label_erpl1sa = new Label(group_2, SWT.NONE);
		label_erpl1sa.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 2));
		label_erpl1sa.setText("Line 1 Attributes:");
		label_erpl1sa.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_erpl1sa.setAlignment(SWT.RIGHT);
		
		button_erpl1adh = new Button(group_2, SWT.CHECK);
		button_erpl1adh.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_erpl1adh.setEnabled(false);
		button_erpl1adh.setText("Double Height");
		
		button_erpl1adw = new Button(group_2, SWT.CHECK);
		button_erpl1adw.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_erpl1adw.setEnabled(false);
		button_erpl1adw.setText("Double Wide");
		
		button_erpl1aem = new Button(group_2, SWT.CHECK);
		button_erpl1aem.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_erpl1aem.setEnabled(false);
		button_erpl1aem.setText("Emphasize Mode");
		
		button_erpl1a1du = new Button(group_2, SWT.CHECK);
		button_erpl1a1du.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_erpl1a1du.setEnabled(false);
		button_erpl1a1du.setText("1 Dot UnderLine");
		
		button_erpl1aiv = new Button(group_2, SWT.CHECK);
		button_erpl1aiv.setEnabled(false);
		button_erpl1aiv.setText("Inverse Video");
		
		button_erpl1ai = new Button(group_2, SWT.CHECK);
		button_erpl1ai.setEnabled(false);
		button_erpl1ai.setText("Italic");
		
		button_erpl1a2du = new Button(group_2, SWT.CHECK);
		button_erpl1a2du.setEnabled(false);
		button_erpl1a2du.setText("2 Dot UnderLine");
		
		button_erpl1aac = new Button(group_2, SWT.CHECK);
		button_erpl1aac.setEnabled(false);
		button_erpl1aac.setText("Alternate Color");
		

		Group group_3 = new Group(composite_4, SWT.NONE);
		group_3.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 4, 1));
		group_3.setText("Predefined Line 2 Setting");
		group_3.setLayout(new GridLayout(5, false));
		
		Label label_erpl2st = new Label(group_3, SWT.NONE);
		label_erpl2st.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		label_erpl2st.setText("Line 2 Text:");
		label_erpl2st.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_erpl2st.setAlignment(SWT.RIGHT);
		
		text_erpl2st = new Text(group_3, SWT.BORDER);
		text_erpl2st.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		text_erpl2st.setEnabled(false);
		
		Label label_erpl2sa = new Label(group_3, SWT.NONE);
		label_erpl2sa.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 2));
		label_erpl2sa.setText("Line 2 Attributes:");
		label_erpl2sa.setFont(SWTResourceManager.getFont("宋体", 9, SWT.NORMAL));
		label_erpl2sa.setAlignment(SWT.RIGHT);
		
		button_erpl2adh = new Button(group_3, SWT.CHECK);
		button_erpl2adh.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_erpl2adh.setEnabled(false);
		button_erpl2adh.setText("Double Height");
		
		button_erpl2adw = new Button(group_3, SWT.CHECK);
		button_erpl2adw.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_erpl2adw.setEnabled(false);
		button_erpl2adw.setText("Double Wide");
		
		button_erpl2aem = new Button(group_3, SWT.CHECK);
		button_erpl2aem.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_erpl2aem.setEnabled(false);
		button_erpl2aem.setText("Emphasize Mode");
		
		button_erpl2a1du = new Button(group_3, SWT.CHECK);
		button_erpl2a1du.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_erpl2a1du.setEnabled(false);
		button_erpl2a1du.setText("1 Dot UnderLine");
		
		button_erpl2aiv = new Button(group_3, SWT.CHECK);
		button_erpl2aiv.setEnabled(false);
		button_erpl2aiv.setText("Inverse Video");
		
		button_erpl2ai = new Button(group_3, SWT.CHECK);
		button_erpl2ai.setEnabled(false);
		button_erpl2ai.setText("Italic");
		
		button_erpl2a2du = new Button(group_3, SWT.CHECK);
		button_erpl2a2du.setEnabled(false);
		button_erpl2a2du.setText("2 Dot UnderLine");
		
		button_erpl2aac = new Button(group_3, SWT.CHECK);
		button_erpl2aac.setEnabled(false);
		button_erpl2aac.setText("Alternate Color");
		//end add error
		
		Button btnOk = new Button(shlAddNewDevice, SWT.NONE);
		GridData gd_btnOk = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_btnOk.widthHint = 100;
		btnOk.setLayoutData(gd_btnOk);
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				try{
					// NONE is also where the port falls back after a cancelled sub-dialog or a
					// port conflict.
					if(combo_port.getText().equals("NONE"))
					{
						MessageBox rename = new MessageBox(shlAddNewDevice,SWT.ICON_WARNING | SWT.OK);
						rename.setMessage("Please,select port!");
						rename.open();
						return;
					}
					if(textldn.getText().equals(""))
					{
						MessageBox rename = new MessageBox(shlAddNewDevice,SWT.ICON_WARNING | SWT.OK);
						rename.setMessage("Please,input a Logical Device Name!");
						rename.open();
						return;
					}
					// vq collects every loaded entry during the duplicate scan so the save below
					// can rewrite them all together with the new one.
					Vector<JposEntry> vq = new Vector<JposEntry>();
					JposEntry entry;
					Enumeration e2 = srp.getEntries();
					for (; e2.hasMoreElements();) {
						JposEntry se = (JposEntry) e2.nextElement();
						vq.add(se);
						// A logical name may occur only once in the registry.
						if(se.getLogicalName().equals(textldn.getText()))
						{
							MessageBox rename=new MessageBox(shlAddNewDevice,SWT.ICON_WARNING | SWT.OK);
							rename.setMessage("Logical Device Name '"+textldn.getText()+"' already occupy!");
							rename.open();
							return;
						}
					}
					// Properties common to every entry: the service classes, vendor data, the
					// model as productName and the deviceClassName for that model.
					entry = new SimpleEntry();
					entry.addProperty("logicalName", textldn.getText());
					entry.addProperty("serviceInstanceFactoryClass",
							"com.alratia.jpos192.ByJposServiceInstanceFactory");
					entry.addProperty("serviceClass",
							"com.alratia.jpos.baseprinterservice.BasePrinterService111");
					entry.addProperty("vendorName", ByJavaPOSConst.FULL_NAME);
					entry.addProperty("vendorURL", ByJavaPOSConst.URL);
					entry.addProperty("deviceCategory","POSPrinter");
					entry.addProperty("jposVersion", "1.11");
					entry.addProperty("productName", combo_selectPrints.getText());
					entry.addProperty("productDescription", "POS Printer");
					entry.addProperty("productURL", ByJavaPOSConst.URL);
					// The device class is looked up by model name in the same nodeList used for
					// baud rates.
					entry.addProperty("deviceClassName", ConfigureUtil.getDeviceClassName(nodeList,combo_selectPrints.getText()));
					entry.addProperty("drawerOpenedOnSignalLow", true);
					entry.addProperty("cashDrawer1", true);
					// Always saved, so single-sided entries carry 0 and none of the TST settings
					// below.
					entry.addProperty("TST2SideMode", combo_pm.getSelectionIndex());
					// Every non-zero mode saves the sides, paper detection, orientation and all
					// three line tabs; each attribute value is a bit mask from getNumber1 to
					// getNumber6.
					if(combo_pm.getSelectionIndex() != 0)
					{
						entry.addProperty("TSTPrintSides", combo_ps.getSelectionIndex());
						entry.addProperty("TST2SidePaperDetect", combo_ptd.getSelectionIndex());
						entry.addProperty("TSTOrientation", combo_o.getSelectionIndex());
						entry.addProperty("TSTPreDefinedTextFront", combo_fept.getSelectionIndex());
						entry.addProperty("TSTFrontLine1Attributes", getNumber1());
						entry.addProperty("TSTFrontLine1Text", text_fpl1st.getText());
						entry.addProperty("TSTFrontLine2Attributes", getNumber2());
						entry.addProperty("TSTFrontLine2Text", text_fpl2st.getText());
						entry.addProperty("TSTPreDefinedTextBack", combo_bept.getSelectionIndex());
						entry.addProperty("TSTBackLine1Attributes", getNumber3());
						entry.addProperty("TSTBackLine1Text", text_bpl1st.getText());
						entry.addProperty("TSTBackLine2Attributes", getNumber4());
						entry.addProperty("TSTBackLine2Text", text_bpl2st.getText());
						entry.addProperty("TSTReprintOnError", combo_erera.getSelectionIndex());
						entry.addProperty("TSTPreDefReprint", combo_erert.getSelectionIndex());
						entry.addProperty("TSTReprintAttrib1", getNumber5());
						entry.addProperty("TSTReprintLine1", text_erpl1st.getText());
						entry.addProperty("TSTReprintAttrib2", getNumber6());
						entry.addProperty("TSTReprintLine2", text_erpl2st.getText());
						if(combo_pm.getSelectionIndex() == 1)
						{
							// The minimum length is saved in the units typed into text, and its
							// dot count from text_2 as the Integer the factory reads (empty stays
							// ""). The millimetre value in text_1 is shown only.
							entry.addProperty("Split Mode Minimum Receipt Length", text.getText());
							entry.addProperty("Split Mode Minimum Receipt Length Dot", text_2.getText().equals("") ? (Object) "" : Integer.valueOf(text_2.getText()));
						}
						// Auto-knife is saved only for mode 2, the mode that enables its combo.
						if(combo_pm.getSelectionIndex() == 2)
							entry.addProperty("TSTEndTransactionAutoKnife", combo_etak.getSelectionIndex());
						// Image path and ReDownload are saved only for mode 3.
						if(combo_pm.getSelectionIndex() == 3)
						{
							entry.addProperty("TSTPreDefinedImage1", text_image1Path.getText());
							entry.addProperty("TSTPreDefinedImage1ReDownload", button_image1r.getSelection());
						}
					}	

					// vi keeps the entries of the chosen model, matched by starModel prefix and
					// excluding cash-drawer entries; the USB and NET numbering below counts only
					// these.
					Vector<JposEntry> vi = new Vector<JposEntry>();
					Enumeration e21 = srp.getEntries();
					for (; e21.hasMoreElements();) {
						JposEntry se1 = (JposEntry) e21.nextElement();
						if(String.valueOf(se1.getPropertyValue("starModel")).startsWith(combo_selectPrints.getText())
								&& !String.valueOf(se1.getPropertyValue("starModel")).contains("Drawer"))
						{
							vi.add(se1);
						}
					}
						String portType=null;
						String portNumber=null;
						// The first letter of the port picks the code in starModel: COM gives S,
						// LPT gives P, NET gives E and USB gives U. NONE was rejected above.
						switch (combo_port.getText().charAt(0)) {
						case 'C':
							portType="S";
							break;
						case 'L':
							portType="P";
							break;
						case 'N':
							portType="E";
							break;
						case 'U':
							portType="U";
							break;
						}
						// For COMn and LPTn the number is the fourth character, so COM3 gives "3";
						// NET and USB are three characters long and are numbered below.
						if(combo_port.getText().length()>3)
							portNumber=""+combo_port.getText().charAt(3);
						
						// Picks the next USB number for this model. With existing USB1 and USB2
						// entries, j=0 finds USB1 and raises k to 2, j=1 finds USB2 and raises k
						// to 3, so the new port becomes USB3.
						if(combo_port.getText().equals("USB"))
						{
							int k=1;
							for(int j=0;j<vi.size();j++)
							{
								int flag=0;
								for(int l=0;l<vi.size();l++)
								{
									if(vi.get(l).getPropertyValue("portName").toString().startsWith("USB"+k))
										flag=1;
								}
								if(flag==1 && vi.get(j).getPropertyValue("portName").toString().startsWith("USB"))
									k++;
							}
							portNumber=""+k;
						}
						// Same counting for network entries, keyed on starModel codes such as
						// "(E1)"; with one existing SOCKET entry coded E1 the new entry gets E2.
						if(combo_port.getText().equals("NET"))
						{
							int k=1;
							for(int j=0;j<vi.size();j++)
							{
								int flag=0;
								for(int l=0;l<vi.size();l++)
								{
									if(vi.get(l).getPropertyValue("starModel").toString().startsWith(combo_selectPrints.getText()+"(E"+k))
										flag=1;
								}
								if(flag==1 && vi.get(j).getPropertyValue("portName").toString().startsWith("SOCKET"))
									k++;
							}
							portNumber=""+k;
						}
						
						// The model plus port code, e.g. model text followed by "(S3)" for COM3 or
						// "(U3)" for the third USB entry; later conflict messages and numbering
						// read this value back.
						entry.addProperty("starModel", combo_selectPrints.getText()+"("+portType+portNumber+")");
						// On Windows the COM or LPT name is stored as shown in the combo.
						if(System.getProperty("os.name").toUpperCase().contains("WINDOWS"))
						{
							if(combo_port.getText().startsWith("COM"))
							{
								entry.addProperty("portName", combo_port.getText());
								// Baud rate, stop bits, flow-control index and parity index; the
								// defaults give "19200,1,1,0".
								entry.addProperty("portSettings",combo_bps.getText()+",1,"+combo_fc.getSelectionIndex()+","+combo_p.getSelectionIndex());
							}
							if(combo_port.getText().startsWith("LPT"))
							{
								entry.addProperty("portName", combo_port.getText());
								entry.addProperty("portSettings","888");
							}
						}
						// On Linux the port is stored as a device path: COM3 becomes /dev/ttyS2
						// and LPT1 becomes /dev/lp0, the same mapping the conflict check uses.
						if(System.getProperty("os.name").toUpperCase().contains("LINUX"))
						{
							if(combo_port.getText().startsWith("COM"))
							{
								entry.addProperty("portName","/dev/ttyS"+(Integer.parseInt(combo_port.getText().substring(3))-1));
								entry.addProperty("portSettings",combo_bps.getText()+",1,"+combo_fc.getSelectionIndex()+","+combo_p.getSelectionIndex());
							}
							if(combo_port.getText().startsWith("LPT"))
							{
								entry.addProperty("portName","/dev/lp"+(Integer.parseInt(combo_port.getText().substring(3))-1));
								entry.addProperty("portSettings","888");
							}
						}
						// The address accepted in the InputIP dialog is prefixed with "SOCKET:",
						// which the NET numbering above matches on.
						if(combo_port.getText().startsWith("NET"))
						{
							entry.addProperty("portName","SOCKET:"+inputIP.getIP());
							entry.addProperty("portSettings","");
						}
						// The port is the numbered name chosen above (for example USB3) and the
						// settings hold the device ID chosen in SearchUSB.
						if(combo_port.getText().startsWith("USB"))
						{
							entry.addProperty("portName",combo_port.getText()+portNumber);
							entry.addProperty("portSettings",Integer.toString(searchusb.getUsbID()));
						}

						vq.add(entry);
						// The whole registry is rewritten. vq holds every entry read at
						// construction plus the new one, so no existing entry is dropped. The
						// shell is disposed only after the save returns. On any exception the
						// stack trace is printed, an error message is shown and the dialog
						// stays open.
						srp.save(vq.elements());
						shlAddNewDevice.dispose();

				}catch(Exception e1){
					e1.printStackTrace();
					MessageBox err = new MessageBox(shlAddNewDevice,SWT.ICON_ERROR | SWT.OK);
					err.setMessage("Failed to save the device: "+e1);
					err.open();
					}
			}
		});
		btnOk.setText("OK");
		
		// Closes the dialog without touching the registry.
		Button btnCancel = new Button(shlAddNewDevice, SWT.NONE);
		GridData gd_btnCancel = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_btnCancel.widthHint = 100;
		btnCancel.setLayoutData(gd_btnCancel);
		btnCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shlAddNewDevice.dispose();
			}
		});
		btnCancel.setText("Cancel");
		
		
		
		// open() does not return until the shell is disposed by OK after a successful save or by
		// Cancel, so the caller sees the registry already written.
		shlAddNewDevice.open();
		shlAddNewDevice.layout();
		Display display = getParent().getDisplay();
		while (!shlAddNewDevice.isDisposed()) {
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
		// Application-modal, so the parent window takes no input while printers are being added.
		shlAddNewDevice = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		// This size is what open() measures when centring the shell.
		shlAddNewDevice.setSize(820, 500);
		shlAddNewDevice.setText("Add Printer");
		String[] port=new String[3+comNumber+lptNumber];
		port[0]="NONE";
		int i;
		for(i=0;i<comNumber;i++)
		{
			port[i+1]="COM"+(i+1);
		}
		int j;
		for(j=0;j<lptNumber;j++)
		{
			port[i+j+1]="LPT"+(j+1);
		}
		port[i+j+1]="NET";
		port[i+j+2]="USB";
		
		// Two equal columns: the tab folder spans both, and OK and Cancel take one each.
		GridLayout gl_shlAddNewDevice = new GridLayout(2, true);
		gl_shlAddNewDevice.verticalSpacing = 10;
		shlAddNewDevice.setLayout(gl_shlAddNewDevice);
	}

	/**
	 * Enables the five serial-setting combos; called only when a COM port is picked.
	 */
	private void changeToCom()
	{
		combo_bps.setEnabled(true);
		combo_sb.setEnabled(true);
		combo_db.setEnabled(true);
		combo_fc.setEnabled(true);
		combo_p.setEnabled(true);
	}

	/**
	 * Disables the five serial-setting combos for every non-COM port.
	 */
	private void changeToOther()
	{
		combo_bps.setEnabled(false);
		combo_sb.setEnabled(false);
		combo_db.setEnabled(false);
		combo_fc.setEnabled(false);
		combo_p.setEnabled(false);
	}
	
	/**
	 * Enables the seven two-side combos, the six predefined-line texts and all 48 attribute
	 * checkboxes; auto-knife and image controls are left to the caller.
	 */
	private void doubleControlGray()
	{
		combo_ps.setEnabled(true);
		combo_ptd.setEnabled(true);
		combo_o.setEnabled(true);
		combo_bept.setEnabled(true);
		combo_fept.setEnabled(true);
		combo_erera.setEnabled(true);
		combo_erert.setEnabled(true);
		text_fpl1st.setEnabled(true);
		text_fpl2st.setEnabled(true);
		text_bpl1st.setEnabled(true);
		text_bpl2st.setEnabled(true);
		text_erpl1st.setEnabled(true);
		text_erpl2st.setEnabled(true);
		button_fpl1adh.setEnabled(true);
		button_fpl1a1du.setEnabled(true);
		button_fpl1a2du.setEnabled(true);
		button_fpl1adw.setEnabled(true);
		button_fpl1aiv.setEnabled(true);
		button_fpl1aac.setEnabled(true);
		button_fpl1aem.setEnabled(true);
		button_fpl1ai.setEnabled(true);
		button_fpl2adh.setEnabled(true);
		button_fpl2a1du.setEnabled(true);
		button_fpl2a2du.setEnabled(true);
		button_fpl2adw.setEnabled(true);
		button_fpl2aiv.setEnabled(true);
		button_fpl2aac.setEnabled(true);
		button_fpl2aem.setEnabled(true);
		button_fpl2ai.setEnabled(true);
		button_bpl1adh.setEnabled(true);
		button_bpl1a1du.setEnabled(true);
		button_bpl1a2du.setEnabled(true);
		button_bpl1adw.setEnabled(true);
		button_bpl1aiv.setEnabled(true);
		button_bpl1aac.setEnabled(true);
		button_bpl1aem.setEnabled(true);
		button_bpl1ai.setEnabled(true);
		button_bpl2adh.setEnabled(true);
		button_bpl2a1du.setEnabled(true);
		button_bpl2a2du.setEnabled(true);
		button_bpl2adw.setEnabled(true);
		button_bpl2aiv.setEnabled(true);
		button_bpl2aac.setEnabled(true);
		button_bpl2aem.setEnabled(true);
		button_bpl2ai.setEnabled(true);
		button_erpl1adh.setEnabled(true);
		button_erpl1a1du.setEnabled(true);
		button_erpl1a2du.setEnabled(true);
		button_erpl1adw.setEnabled(true);
		button_erpl1aiv.setEnabled(true);
		button_erpl1aac.setEnabled(true);
		button_erpl1aem.setEnabled(true);
		button_erpl1ai.setEnabled(true);
		button_erpl2adh.setEnabled(true);
		button_erpl2a1du.setEnabled(true);
		button_erpl2a2du.setEnabled(true);
		button_erpl2adw.setEnabled(true);
		button_erpl2aiv.setEnabled(true);
		button_erpl2aac.setEnabled(true);
		button_erpl2aem.setEnabled(true);
		button_erpl2ai.setEnabled(true);
	}
	
	/**
	 * Exact counterpart of doubleControlGray, disabling the same widgets; it does not change their
	 * values.
	 */
	private void singalControlGray()
	{
		combo_ps.setEnabled(false);
		combo_ptd.setEnabled(false);
		combo_o.setEnabled(false);
		combo_bept.setEnabled(false);
		combo_fept.setEnabled(false);
		combo_erera.setEnabled(false);
		combo_erert.setEnabled(false);
		text_fpl1st.setEnabled(false);
		text_fpl2st.setEnabled(false);
		text_bpl1st.setEnabled(false);
		text_bpl2st.setEnabled(false);
		text_erpl1st.setEnabled(false);
		text_erpl2st.setEnabled(false);
		button_fpl1adh.setEnabled(false);
		button_fpl1a1du.setEnabled(false);
		button_fpl1a2du.setEnabled(false);
		button_fpl1adw.setEnabled(false);
		button_fpl1aiv.setEnabled(false);
		button_fpl1aac.setEnabled(false);
		button_fpl1aem.setEnabled(false);
		button_fpl1ai.setEnabled(false);
		button_fpl2adh.setEnabled(false);
		button_fpl2a1du.setEnabled(false);
		button_fpl2a2du.setEnabled(false);
		button_fpl2adw.setEnabled(false);
		button_fpl2aiv.setEnabled(false);
		button_fpl2aac.setEnabled(false);
		button_fpl2aem.setEnabled(false);
		button_fpl2ai.setEnabled(false);
		button_bpl1adh.setEnabled(false);
		button_bpl1a1du.setEnabled(false);
		button_bpl1a2du.setEnabled(false);
		button_bpl1adw.setEnabled(false);
		button_bpl1aiv.setEnabled(false);
		button_bpl1aac.setEnabled(false);
		button_bpl1aem.setEnabled(false);
		button_bpl1ai.setEnabled(false);
		button_bpl2adh.setEnabled(false);
		button_bpl2a1du.setEnabled(false);
		button_bpl2a2du.setEnabled(false);
		button_bpl2adw.setEnabled(false);
		button_bpl2aiv.setEnabled(false);
		button_bpl2aac.setEnabled(false);
		button_bpl2aem.setEnabled(false);
		button_bpl2ai.setEnabled(false);
		button_erpl1adh.setEnabled(false);
		button_erpl1a1du.setEnabled(false);
		button_erpl1a2du.setEnabled(false);
		button_erpl1adw.setEnabled(false);
		button_erpl1aiv.setEnabled(false);
		button_erpl1aac.setEnabled(false);
		button_erpl1aem.setEnabled(false);
		button_erpl1ai.setEnabled(false);
		button_erpl2adh.setEnabled(false);
		button_erpl2a1du.setEnabled(false);
		button_erpl2a2du.setEnabled(false);
		button_erpl2adw.setEnabled(false);
		button_erpl2aiv.setEnabled(false);
		button_erpl2aac.setEnabled(false);
		button_erpl2aem.setEnabled(false);
		button_erpl2ai.setEnabled(false);
	}
	
	/**
	 * Resets every two-side value: combos to index 0, line texts empty, all attribute checkboxes
	 * cleared, auto-knife to Disabled (index 1) and image-1 path empty, which through its modify
	 * listener also disables ReDownload.
	 */
	private void iniSingalControlGray()
	{
		combo_ps.select(0);
		combo_ptd.select(0);
		combo_o.select(0);
		combo_bept.select(0);
		combo_fept.select(0);
		combo_erera.select(0);
		combo_erert.select(0);
		text_fpl1st.setText("");
		text_fpl2st.setText("");
		text_bpl1st.setText("");
		text_bpl2st.setText("");
		text_erpl1st.setText("");
		text_erpl2st.setText("");
		button_fpl1adh.setSelection(false);
		button_fpl1a1du.setSelection(false);
		button_fpl1a2du.setSelection(false);
		button_fpl1adw.setSelection(false);
		button_fpl1aiv.setSelection(false);
		button_fpl1aac.setSelection(false);
		button_fpl1aem.setSelection(false);
		button_fpl1ai.setSelection(false);
		button_fpl2adh.setSelection(false);
		button_fpl2a1du.setSelection(false);
		button_fpl2a2du.setSelection(false);
		button_fpl2adw.setSelection(false);
		button_fpl2aiv.setSelection(false);
		button_fpl2aac.setSelection(false);
		button_fpl2aem.setSelection(false);
		button_fpl2ai.setSelection(false);
		button_bpl1adh.setSelection(false);
		button_bpl1a1du.setSelection(false);
		button_bpl1a2du.setSelection(false);
		button_bpl1adw.setSelection(false);
		button_bpl1aiv.setSelection(false);
		button_bpl1aac.setSelection(false);
		button_bpl1aem.setSelection(false);
		button_bpl1ai.setSelection(false);
		button_bpl2adh.setSelection(false);
		button_bpl2a1du.setSelection(false);
		button_bpl2a2du.setSelection(false);
		button_bpl2adw.setSelection(false);
		button_bpl2aiv.setSelection(false);
		button_bpl2aac.setSelection(false);
		button_bpl2aem.setSelection(false);
		button_bpl2ai.setSelection(false);
		button_erpl1adh.setSelection(false);
		button_erpl1a1du.setSelection(false);
		button_erpl1a2du.setSelection(false);
		button_erpl1adw.setSelection(false);
		button_erpl1aiv.setSelection(false);
		button_erpl1aac.setSelection(false);
		button_erpl1aem.setSelection(false);
		button_erpl1ai.setSelection(false);
		button_erpl2adh.setSelection(false);
		button_erpl2a1du.setSelection(false);
		button_erpl2a2du.setSelection(false);
		button_erpl2adw.setSelection(false);
		button_erpl2aiv.setSelection(false);
		button_erpl2aac.setSelection(false);
		button_erpl2aem.setSelection(false);
		button_erpl2ai.setSelection(false);
		combo_etak.select(1);
		text_image1Path.setText("");
		button_image1r.setSelection(false);
		button_image1b.setSelection(false);
	}
	/**
	 * Each checkbox owns a distinct power of two (1, 4, 16, 64, 256, 1024, 4096, 16384), so the
	 * sum is a bit mask from 0 to 21845; Double Height plus Italic gives 1 + 1024 = 1025.
	 */
	private int getNumber1()
	{
		Integer value=getInt(button_fpl1adh.getSelection())*1
		+getInt(button_fpl1a1du.getSelection())*64
		+getInt(button_fpl1a2du.getSelection())*4096
		+getInt(button_fpl1adw.getSelection())*4
		+getInt(button_fpl1aiv.getSelection())*256
		+getInt(button_fpl1aac.getSelection())*16384
		+getInt(button_fpl1aem.getSelection())*16
		+getInt(button_fpl1ai.getSelection())*1024;
		return value;
		
	}
	private int getNumber2()
	{
		Integer value=getInt(button_fpl2adh.getSelection())*1
		+getInt(button_fpl2a1du.getSelection())*64
		+getInt(button_fpl2a2du.getSelection())*4096
		+getInt(button_fpl2adw.getSelection())*4
		+getInt(button_fpl2aiv.getSelection())*256
		+getInt(button_fpl2aac.getSelection())*16384
		+getInt(button_fpl2aem.getSelection())*16
		+getInt(button_fpl2ai.getSelection())*1024;
		return value;
		
	}
	private int getNumber3()
	{
		Integer value=getInt(button_bpl1adh.getSelection())*1
		+getInt(button_bpl1a1du.getSelection())*64
		+getInt(button_bpl1a2du.getSelection())*4096
		+getInt(button_bpl1adw.getSelection())*4
		+getInt(button_bpl1aiv.getSelection())*256
		+getInt(button_bpl1aac.getSelection())*16384
		+getInt(button_bpl1aem.getSelection())*16
		+getInt(button_bpl1ai.getSelection())*1024;
		return value;
		
	}
	private int getNumber4()
	{
		Integer value=getInt(button_bpl2adh.getSelection())*1
		+getInt(button_bpl2a1du.getSelection())*64
		+getInt(button_bpl2a2du.getSelection())*4096
		+getInt(button_bpl2adw.getSelection())*4
		+getInt(button_bpl2aiv.getSelection())*256
		+getInt(button_bpl2aac.getSelection())*16384
		+getInt(button_bpl2aem.getSelection())*16
		+getInt(button_bpl2ai.getSelection())*1024;
		return value;
		
	}
	private int getNumber5()
	{
		Integer value=getInt(button_erpl1adh.getSelection())*1
		+getInt(button_erpl1a1du.getSelection())*64
		+getInt(button_erpl1a2du.getSelection())*4096
		+getInt(button_erpl1adw.getSelection())*4
		+getInt(button_erpl1aiv.getSelection())*256
		+getInt(button_erpl1aac.getSelection())*16384
		+getInt(button_erpl1aem.getSelection())*16
		+getInt(button_erpl1ai.getSelection())*1024;
		return value;
		
	}
	private int getNumber6()
	{
		Integer value=getInt(button_erpl2adh.getSelection())*1
		+getInt(button_erpl2a1du.getSelection())*64
		+getInt(button_erpl2a2du.getSelection())*4096
		+getInt(button_erpl2adw.getSelection())*4
		+getInt(button_erpl2aiv.getSelection())*256
		+getInt(button_erpl2aac.getSelection())*16384
		+getInt(button_erpl2aem.getSelection())*16
		+getInt(button_erpl2ai.getSelection())*1024;
		return value;
		
	}
	/**
	 * Turns a checkbox state into the 0 or 1 factor used by the attribute sums.
	 */
	private int getInt(boolean b)
	{
		if(b){
			return 1;
		}else{
			return 0;
		}
	}
}
