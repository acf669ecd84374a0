/*
 * Modal SWT dialog that registers a cash drawer for a printer entry already in the JavaPOS XML
 * registry. createContents builds the widgets and fills the printer list from the registry. open
 * then adds the OK and Cancel buttons, centres the shell and runs the event loop until the shell
 * is disposed. Choosing a printer refuses one that already has a drawer, enables the logical-name
 * field and copies the printer's port and serial settings into the read-only fields. OK checks the
 * choice and the name, appends a new CashDrawer entry to a copy of every existing entry and saves
 * that list back. Each listener loads its own populator, so it sees the registry as it is saved at
 * that moment.
 */
package com.alratia.jposcommon.utility.configuration;

import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos.util.ConfigureUtil;

import java.util.Enumeration;
import java.util.Vector;

import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddCash extends Dialog {

	protected Object result;
	protected Shell shlAddCash;
	/**
	 * Populator used only by createContents to list the printers; the listeners each build and
	 * load their own instead.
	 */
	SimpleXmlRegPopulator srp = new SimpleXmlRegPopulator();
	/**
	 * Logical device name typed by the user; disabled until a printer other than NONE is chosen,
	 * and checked on OK for being empty and for clashing with an existing logical name.
	 */
	private Text text;
	/**
	 * Printer chooser: item 0 is NONE, followed by the starModel of each listed printer entry.
	 */
	Combo combo;
	Combo combo_2;
	Combo combo_3;
	Combo combo_4;
	Combo combo_5;
	Combo combo_6;
	/**
	 * Read-only port name copied from the selected printer entry and saved as the drawer's
	 * portName.
	 */
	private Text text_1;
	/**
	 * Its selection is saved as drawerOpenedOnSignalLow, so choosing High stores false.
	 */
	Button btnLow;
	/**
	 * The pin 5 radio; its selection is saved as connectorPin, so false means the pin 2 default.
	 */
	Button button_1;
	

	/**
	 * Create the dialog.
	 * @param parent
	 * @param style
	 */
	public AddCash(Shell parent, int style) {
		super(parent, style);
		setText("SWT Dialog");
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		// The widgets must exist before the shell size can be read for centring, and before the
		// buttons below are appended to the shell's grid.
		createContents();
		
		//使Shell弹出的位置始终居中
		Monitor primary = shlAddCash.getMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = shlAddCash.getBounds();

		// Centres on the shell's monitor: a 1920-pixel-wide monitor at x 0 and the 550-pixel shell
		// give x = 0 + (1920 - 550) / 2 = 685.
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		
		// A shell larger than the monitor would give a negative offset, so it is pinned to the
		// left or top edge instead.
		if(x < 0) x = 0;
		if(y < 0) y = 0;
		
		shlAddCash.setLocation(x, y);		
		
		// Empty cell that fills the first of the three columns, so OK lands in the middle column
		// and Cancel in the last.
		new Label(shlAddCash, SWT.NONE);
		
		Button button = new Button(shlAddCash, SWT.NONE);
		GridData gd_button = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_button.verticalIndent = 10;
		gd_button.widthHint = 100;
		button.setLayoutData(gd_button);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// NONE is the placeholder item, so this means no printer has been chosen.
				if(combo.getText().equals("NONE")){
					MessageBox rename = new MessageBox(shlAddCash, SWT.ICON_WARNING | SWT.OK);
					rename.setMessage("Please,select a printer!");
					rename.open();	
				}else if(text.getText().equals("")){
					MessageBox rename = new MessageBox(shlAddCash, SWT.ICON_WARNING | SWT.OK);
					rename.setMessage("Please,input a Logical Device Name!");
					rename.open();	
				}else{
					try {
						// The drawer is tagged with the printer's item plus Drawer; the printer
						// listener looks for this same value to refuse a second drawer on one
						// printer.
						String starModel = combo.getText()+"Drawer";

						// A fresh load reads the registry as it is saved now, not as it was when
						// the dialog was built.
						SimpleXmlRegPopulator srp = new SimpleXmlRegPopulator();		
						srp.load();
						//验证是否存在重复的logicalName
						Enumeration e1 = srp.getEntries();
						while (e1.hasMoreElements()) {
							JposEntry se = (JposEntry) e1.nextElement();
							// Exact, case-sensitive comparison, so a name that differs only in
							// case is accepted.
							if(se.getLogicalName().equals(text.getText())){
								MessageBox rename = new MessageBox(shlAddCash, SWT.ICON_WARNING | SWT.OK);
								rename.setMessage("Logical Device Name '"+text.getText()+"' already occupy!");
								rename.open();	
								return;
							}
						}
						//添加Entry
						Vector<JposEntry> vq = new Vector<JposEntry>();
						Enumeration es = srp.getEntries();
						while (es.hasMoreElements()) {
							JposEntry se = (JposEntry) es.nextElement();
							vq.add(se);
						}
											
						JposEntry entry = new SimpleEntry();
						entry.addProperty("logicalName",text.getText());
						entry.addProperty("serviceInstanceFactoryClass", "com.alratia.jpos192.ByJposServiceInstanceFactory");		
						entry.addProperty("serviceClass", "com.alratia.jpos192.cash.BaseCashDrawerService");
						entry.addProperty("vendorName", ByJavaPOSConst.FULL_NAME);
						entry.addProperty("vendorURL", ByJavaPOSConst.URL);
						entry.addProperty("deviceCategory", "CashDrawer");
						entry.addProperty("jposVersion", "1.11");
						entry.addProperty("productName", "ByCashDrawer");
						entry.addProperty("productDescription", "Standerd CashDrawer");		
						entry.addProperty("productURL", ByJavaPOSConst.URL);		
						entry.addProperty("portName",text_1.getText());
						// The item is the printer's starModel, "<model>(<port>)": the model is looked up.
						entry.addProperty("deviceClassName", ConfigureUtil.getDeviceClassName(ConfigureUtil.getNodeList(), combo.getText().substring(0, combo.getText().indexOf('('))));
						entry.addProperty("starModel", starModel);			
						entry.addProperty("drawerOpenedOnSignalLow", btnLow.getSelection());		
						entry.addProperty("connectorPin", button_1.getSelection());	
						// Takes portSettings from the printer entry whose starModel equals the
						// chosen item, so the drawer uses the printer's serial configuration.
						Enumeration e_s = srp.getEntries();
						while (e_s.hasMoreElements()) {
							JposEntry se = (JposEntry) e_s.nextElement();
							if(String.valueOf(se.getPropertyValue("starModel")).equals(combo.getText())){
								entry.addProperty("portSettings", se.getPropertyValue("portSettings"));
							}
						}	
						vq.add(entry);		
						// Any exception in this block, including a failed save, is printed and
						// shown to the user, and the dialog stays open.
						srp.save(vq.elements());

						// Disposing the shell ends the event loop in open and returns control to
						// the caller.
						shlAddCash.dispose();
					} catch (Exception e1) {
						e1.printStackTrace();
						MessageBox failed = new MessageBox(shlAddCash, SWT.ICON_ERROR | SWT.OK);
						failed.setMessage("Failed to save the cash drawer: " + e1);
						failed.open();
					}
				}
			}
		});
		button.setText("OK");
		
		Button button_1_1 = new Button(shlAddCash, SWT.NONE);
		GridData gd_button_1_1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_button_1_1.verticalIndent = 10;
		gd_button_1_1.widthHint = 100;
		button_1_1.setLayoutData(gd_button_1_1);
		button_1_1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Cancel closes the dialog without writing anything to the registry.
				shlAddCash.dispose();
			}
		});
		button_1_1.setText("Cancel");
		shlAddCash.open();
		shlAddCash.layout();
		Display display = getParent().getDisplay();
		// Standard SWT modal loop: open blocks here, dispatching events, until OK or Cancel
		// disposes the shell.
		while (!shlAddCash.isDisposed()) {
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
		
		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// open.
		shlAddCash = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shlAddCash.setMinimumSize(new Point(150, 40));
		shlAddCash.setSize(550, 410);
		shlAddCash.setText("Add Cash");
		// Three columns: the device group and the COM group span all three, the LDN group takes
		// two columns over two rows, and the two radio groups stack in the third column beside it.
		GridLayout gl_shlAddCash = new GridLayout(3, false);
		gl_shlAddCash.marginBottom = 5;
		gl_shlAddCash.marginTop = 5;
		gl_shlAddCash.marginRight = 5;
		gl_shlAddCash.marginLeft = 5;
		shlAddCash.setLayout(gl_shlAddCash);
		
		Group group = new Group(shlAddCash, SWT.NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1));
		group.setText("Add New Device");
		// Five cells per row: the printer label, the combo, the port label spanning two, and the
		// port field.
		group.setLayout(new GridLayout(5, false));
		
		Label label = new Label(group, SWT.NONE);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		label.setText("Select Prints:");
		label.setAlignment(SWT.RIGHT);
		
		combo = new Combo(group, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		combo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Value that a drawer already attached to this printer would carry as its
				// starModel.
				String starModel = combo.getText()+"Drawer";
				
				SimpleXmlRegPopulator srp = new SimpleXmlRegPopulator();
				srp.load();
				Enumeration es = srp.getEntries();
				while (es.hasMoreElements()) {
					JposEntry se = (JposEntry) es.nextElement();
					// String.valueOf turns a missing starModel into the text null, so entries
					// without one never match here.
					if(String.valueOf(se.getPropertyValue("starModel")).equals(starModel)){		
						MessageBox rename = new MessageBox(shlAddCash, SWT.ICON_WARNING | SWT.OK);
						rename.setMessage( combo.getText()+" already has a cashDrawer of "+starModel);
						rename.open();
						// Resets to NONE and clears the dependent fields, as if no printer had
						// been chosen.
						combo.select(0);
						text_1.setText("");
						text.setEnabled(false);
						return;
					}
				}

				if(combo.getText().equals("NONE")){
					text.setEnabled(false);
					text_1.setText("");
				}
				if(!combo.getText().equals("NONE")){	
					
					text.setEnabled(true);
					
					srp.load();
					Enumeration e1 = srp.getEntries();
					while (e1.hasMoreElements()) {
						JposEntry se = (JposEntry) e1.nextElement();
						// This second pass finds the printer entry itself, whose starModel is the
						// chosen item without the Drawer suffix.
						if(combo.getText().equals(se.getPropertyValue("starModel"))){					
							text_1.setText(se.getPropertyValue("portName").toString());
							
							//如果是Windows系统，并且端口是COM开头，获取串口设置
							if(System.getProperty("os.name").toUpperCase().contains("WINDOWS")&&se.getPropertyValue("portName").toString().startsWith("COM")){								
								// Comma-separated fields: index 0 is the baud rate, index 2 an
								// index into Xon/Xoff, Hardware, None, and index 3 an index into
								// None, Odd, Even; index 1 is not read. For 9600,x,1,0 the combos
								// show 9600, Hardware and None.
								String[] com_str = se.getPropertyValue("portSettings").toString().split(",");
								// A baud rate outside the eight listed leaves the previous
								// selection in place.
								if(com_str[0].equals("1200"))combo_2.select(0);
								if(com_str[0].equals("2400"))combo_2.select(1);
								if(com_str[0].equals("4800"))combo_2.select(2);
								if(com_str[0].equals("9600"))combo_2.select(3);
								if(com_str[0].equals("19200"))combo_2.select(4);
								if(com_str[0].equals("38400"))combo_2.select(5);
								if(com_str[0].equals("57600"))combo_2.select(6);
								if(com_str[0].equals("115200"))combo_2.select(7);						
								// SWT ignores an out-of-range index, while a non-numeric field
								// makes parseInt throw NumberFormatException.
								combo_5.select(Integer.parseInt(com_str[2]));
								combo_6.select(Integer.parseInt(com_str[3]));							
							}
							
							//如果是Linux系统，并且端口类型是/dev/ttyS,获取串口设置
							if(System.getProperty("os.name").toUpperCase().contains("LINUX")&&se.getPropertyValue("portName").toString().startsWith("/dev/ttyS")){
								String[] com_str_l = se.getPropertyValue("portSettings").toString().split(",");
								if(com_str_l[0].equals("1200"))combo_2.select(0);
								if(com_str_l[0].equals("2400"))combo_2.select(1);
								if(com_str_l[0].equals("4800"))combo_2.select(2);
								if(com_str_l[0].equals("9600"))combo_2.select(3);
								if(com_str_l[0].equals("19200"))combo_2.select(4);
								if(com_str_l[0].equals("38400"))combo_2.select(5);
								if(com_str_l[0].equals("57600"))combo_2.select(6);
								if(com_str_l[0].equals("115200"))combo_2.select(7);						
								combo_5.select(Integer.parseInt(com_str_l[2]));
								combo_6.select(Integer.parseInt(com_str_l[3]));
							}
						}
					}
				}			
			}
		});
		// NONE stays first, so select(0) here and in the listener means no printer is chosen.
		combo.setItems(new String[] {"NONE"});
		combo.select(0);
		
		// Lists the starModel of every POSPrinter entry except those with deviceClassName
		// "BK-T680" or with no starModel. This uses the populator created with the dialog.
		srp.load();
		Enumeration e2 = srp.getEntries();
		while (e2.hasMoreElements()) {
			JposEntry se = (JposEntry) e2.nextElement();
			if(se.getPropertyValue("deviceCategory").equals("POSPrinter")){
				if(!se.getPropertyValue("deviceClassName").equals("BK-T680") && se.hasPropertyWithName("starModel"))
					combo.add(se.getPropertyValue("starModel").toString());
			}
		}
		
		Label lblSelectPort = new Label(group, SWT.NONE);
		GridData gd_lblSelectPort = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_lblSelectPort.horizontalIndent = 40;
		lblSelectPort.setLayoutData(gd_lblSelectPort);
		lblSelectPort.setText("Selected Port:");
		lblSelectPort.setAlignment(SWT.RIGHT);
		
		text_1 = new Text(group, SWT.BORDER);
		text_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Greyed and read-only: the port can come only from the chosen printer.
		text_1.setEditable(false);
		text_1.setEnabled(false);
		
		Group group_1 = new Group(shlAddCash, SWT.NONE);
		group_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 2));
		group_1.setText("Add New LDN");
		GridLayout gl_group_1 = new GridLayout(1, false);
		gl_group_1.marginHeight = 10;
		group_1.setLayout(gl_group_1);
		
		Label label_2 = new Label(group_1, SWT.RIGHT);
		label_2.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		label_2.setText("Set up a Logical Device Name:");
		
		text = new Text(group_1, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
		// Enabled by the printer listener once a real printer is chosen.
		text.setEnabled(false);
		
		Group grpOpenStatus = new Group(shlAddCash, SWT.NONE);
		grpOpenStatus.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1));
		grpOpenStatus.setText("Open Status Phase");
		grpOpenStatus.setLayout(new GridLayout(2, true));
		
		btnLow = new Button(grpOpenStatus, SWT.RADIO);
		btnLow.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1));
		// Low and pin 2 are the defaults if the user changes nothing.
		btnLow.setSelection(true);
		btnLow.setText("Low");
		
		Button btnHigh = new Button(grpOpenStatus, SWT.RADIO);
		btnHigh.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		btnHigh.setText("High");
		
		Group grpConnect = new Group(shlAddCash, SWT.NONE);
		grpConnect.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1));
		grpConnect.setText("Connector Pin");
		grpConnect.setLayout(new GridLayout(2, true));
		
		Button button_2 = new Button(grpConnect, SWT.RADIO);
		button_2.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1));
		button_2.setSelection(true);
		button_2.setText("2");
		
		button_1 = new Button(grpConnect, SWT.RADIO);
		button_1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		button_1.setText("5");
		
		Group group_2 = new Group(shlAddCash, SWT.NONE);
		// Four columns give two label and combo pairs per row.
		group_2.setLayout(new GridLayout(4, false));
		group_2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1));
		group_2.setText("COM Setting");
		
		Label label_3 = new Label(group_2, SWT.NONE);
		label_3.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		label_3.setText("Bit Per Second:");
		label_3.setAlignment(SWT.RIGHT);
		
		combo_2 = new Combo(group_2, SWT.READ_ONLY);
		combo_2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		combo_2.setItems(new String[] {"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"});
		// The COM combos are disabled display fields that only the printer listener fills.
		combo_2.setEnabled(false);
		// Index 4 shows 19200 until a printer's settings are copied in.
		combo_2.select(4);
		
		Label label_4 = new Label(group_2, SWT.NONE);
		GridData gd_label_4 = new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1);
		gd_label_4.horizontalIndent = 40;
		label_4.setLayoutData(gd_label_4);
		label_4.setText("Stop Bits:");
		label_4.setAlignment(SWT.RIGHT);
		
		combo_3 = new Combo(group_2, SWT.READ_ONLY);
		combo_3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		combo_3.setItems(new String[] {"1"});
		combo_3.setEnabled(false);
		combo_3.select(0);
		
		Label label_5 = new Label(group_2, SWT.NONE);
		label_5.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		label_5.setText("Data Bits:");
		label_5.setAlignment(SWT.RIGHT);
		
		combo_4 = new Combo(group_2, SWT.READ_ONLY);
		combo_4.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_4.setItems(new String[] {"8"});
		combo_4.setEnabled(false);
		combo_4.select(0);
		
		Label label_6 = new Label(group_2, SWT.NONE);
		label_6.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label_6.setText("Flow Control:");
		label_6.setAlignment(SWT.RIGHT);
		
		combo_5 = new Combo(group_2, SWT.READ_ONLY);
		combo_5.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_5.setItems(new String[] {"Xon/Xoff", "Hardware", "None"});
		combo_5.setEnabled(false);
		combo_5.select(1);
		
		Label label_7 = new Label(group_2, SWT.NONE);
		label_7.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
		label_7.setText("Parity:");
		label_7.setAlignment(SWT.RIGHT);
		
		combo_6 = new Combo(group_2, SWT.READ_ONLY);
		combo_6.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		combo_6.setItems(new String[] {"None", "Odd", "Even"});
		combo_6.setEnabled(false);
		combo_6.select(0);
		
		// Two empty labels fill the last row's remaining cells after Parity.
		new Label(group_2, SWT.NONE);
		
		new Label(group_2, SWT.NONE);

	}
}
