/*
 * Runs a Swing window for exercising one JavaPOS POSPrinter. The constructor lists registered
 * printer logical names filtered by the host OS, and the Open/Close button opens, claims and
 * enables the chosen device in asynchronous mode, or closes it. The frame registers itself as the
 * printer's status, error and output-complete listener, so printer events update the status check
 * boxes, power label, idle box and output ID labels, and asynchronous errors ask the user to retry
 * or clear. The PrintNormal tab turns \xHH escapes in the typed text into single characters before
 * printing. The connect handler keeps the isDeviceConnected flag and the enabled state of the two
 * lower panels in step.
 */
package com.alratia.jposcommon.utility.TestPosPrinter;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;
import jpos.loader.JposServiceLoader;

public class POSPrinterTest extends JFrame implements StatusUpdateListener, ErrorListener, OutputCompleteListener
{

	/**
	 * Runs once when the class loads, before any frame is built, so every component created later
	 * uses the system look and feel; if setting it fails, Swing keeps its default.
	 */
	static
	{
		try
		{
			//	set the look and feel to the native look and feel
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		}
		catch(Exception exception)
		{
			//	unable to set the look and feel
		}
	}

	//	the POSPrinter instance
	private POSPrinter posPrinter = new POSPrinter();

	//	tells if the device is connected
	private boolean isDeviceConnected = false;

	/**
	 * Constructor for the POSPrinterTest.
	 */
	public POSPrinterTest()
	{
		// Every component field is created in initComponents, so it must run before the
		// constructor touches any of them below.
		initComponents();
		//	this is here just to make things look prettier
		getContentPane().add( Box.createRigidArea( new Dimension( 10, 0 ) ), BorderLayout.WEST );
		getContentPane().add( Box.createRigidArea( new Dimension( 10, 0 ) ), BorderLayout.EAST );
		getContentPane().add( Box.createRigidArea( new Dimension( 0, 10 ) ), BorderLayout.NORTH );
		getContentPane().add( Box.createRigidArea( new Dimension( 0, 10 ) ), BorderLayout.SOUTH );


		//	don't enable the groupings until the device is connected
		jPanel_DeviceStatus.setEnabled( false );
		// The disabling recurses, so the check boxes and the PrintNormal controls inside also
		// start greyed out; they are re-enabled only after a successful open.
		enableChildren( false, jPanel_DeviceStatus );

		//	don't enable the groupings until the device is connected
		jPanel_MethodExcerciserTabs.setEnabled( false );
		enableChildren( false, jPanel_MethodExcerciserTabs );

		//	get a list of all the registered POSPrinters
		Enumeration entries = (JposServiceLoader.getManager().getEntryRegistry().getEntries());
		// Collects the matching logical names; the registry's order is not relied on, because the
		// names are sorted before being shown.
		Vector entriesList = new Vector();
		// The OS name is matched exactly, and any other Windows release as "windows". Any OS not
		// listed keeps "other os", so only logical names containing that text or "ethernet" are
		// offered.
		String osMatch = "other os";
		String osName = System.getProperty("os.name");
		if (osName.equals("Mac OS X"))
		{
			osMatch = "mac";
		}
		else if(osName.equals("Windows XP"))
		{
			osMatch = "windows";
		}
		else if(osName.equals("Windows 2000"))
		{
			osMatch = "windows";
		}
		else if(osName.equals("Windows NT"))
		{
			osMatch = "windows";
		}
		else if(osName.equals("Windows Me"))
		{
			osMatch = "windows";
		}
		else if(osName.equals("Windows 98"))
		{
			osMatch = "windows";
		}
		else if(osName.startsWith("Windows"))
		{
			osMatch = "windows";
		}
		else if(osName.equals("Linux"))
		{
			osMatch = "linux";
		}
		while ( entries.hasMoreElements() )
		{
			JposEntry jposEntry = (JposEntry) entries.nextElement();
			// Only entries whose deviceCategory property equals exactly "POSPrinter" are kept; the
			// comparison is case-sensitive.
			if ( ((String)jposEntry.getPropertyValue("deviceCategory")).equals("POSPrinter") )
			{
				String logicalName = jposEntry.getLogicalName();
				// The substring test is case-sensitive, so on Windows a name such as
				// "windows_receipt" matches while "Windows_receipt" does not; names containing
				// "ethernet" are offered on every OS.
				if((logicalName.indexOf(osMatch) >= 0) || (logicalName.indexOf("ethernet") >= 0))
					entriesList.add( logicalName );
			}
		}
		Object sortedEntries[] = entriesList.toArray();
		// Arrays.sort on the Object array uses String natural ordering, so uppercase names sort
		// before lowercase ones.
		Arrays.sort( sortedEntries );
		for ( int i = 0; i < sortedEntries.length; i++ )
			jComboBox_LogicalDeviceName.addItem( sortedEntries[i] );

		//	add all of the listeners
		posPrinter.addStatusUpdateListener(this);
		// The listeners are registered once for the frame's lifetime; every Open click reopens the
		// same posPrinter object, so events keep reaching this frame after a close and a reopen.
		posPrinter.addOutputCompleteListener(this);
		posPrinter.addErrorListener(this);
	}

	/**
	 * This method is called to initialize the form.
	 */
	private void initComponents()
	{
		jPanel_MainPanelGrouping = new JPanel();
		jPanel_OpenClose = new JPanel();
		jLabel_LogicalDeviceName = new JLabel();
		jButton_ConnectDisconnect = new JButton();
		jLabel_OpenCloseTitle = new JLabel();
		jComboBox_LogicalDeviceName = new JComboBox<String>();
		jPanel_DeviceStatus = new JPanel();
		jLabel_DeviceStatusTitle = new JLabel();
		jPanel_StatusBits = new JPanel();
		jLabel_DeviceStatus_Power = new JLabel();
		jCheckBox_DeviceStatus_CoverOpen = new JCheckBox();
		jCheckBox_DeviceStatus_PaperEmpty = new JCheckBox();
		jCheckBox_DeviceStatus_PaperNearEmpty = new JCheckBox();
		jPanel_MethodExcerciserTabs = new JPanel();
		jTabbedPane = new JTabbedPane();
		jPanel_PrintNormal = new JPanel();
		jButton_PrintNormal = new JButton();
		jPanel_PrintNormalFields = new JPanel();
		jPanel1 = new JPanel();
		jLabel_PrintData = new JLabel();
		jLabel_CharacterSet = new JLabel();
		jPanel2 = new JPanel();
		jTextField_PrintData = new JTextField();
		jComboBox_CharacterSet = new JComboBox<String>();
		jLabel_OutputID = new JLabel();
		jLabel_OutputCompleteID = new JLabel();
		jCheckBox_Idle = new JCheckBox();

		getContentPane().setLayout(new BorderLayout(5, 5));

		setTitle("POSPrinter Test");
		// Closing the window ends the whole process through exitForm.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				exitForm(evt);
			}
		});

		jPanel_MainPanelGrouping.setLayout(new BoxLayout(jPanel_MainPanelGrouping, BoxLayout.Y_AXIS));

		jPanel_MainPanelGrouping.setMaximumSize(null);
		// The equal minimum and preferred size of 600 by 400 sets the size the frame gets when
		// pack() runs.
		jPanel_MainPanelGrouping.setMinimumSize(new Dimension(600, 400));
		jPanel_MainPanelGrouping.setPreferredSize(new Dimension(600, 400));
		jPanel_OpenClose.setLayout(new BorderLayout());

		jPanel_OpenClose.setBorder(new EtchedBorder());
		jPanel_OpenClose.setMaximumSize(null);
		jLabel_LogicalDeviceName.setText("Logical Device Name");
		jLabel_LogicalDeviceName.setMaximumSize(null);
		jLabel_LogicalDeviceName.setMinimumSize(null);
		jLabel_LogicalDeviceName.setPreferredSize(null);
		jPanel_OpenClose.add(jLabel_LogicalDeviceName, BorderLayout.WEST);

		jButton_ConnectDisconnect.setText("Open");
		jButton_ConnectDisconnect.setMaximumSize(null);
		jButton_ConnectDisconnect.setMinimumSize(null);
		jButton_ConnectDisconnect.setPreferredSize(null);
		// One button serves both actions; the handler picks open or close from isDeviceConnected
		// and switches the button text.
		jButton_ConnectDisconnect.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton_ConnectDisconnectActionPerformed(evt);
			}
		}
		);

		jPanel_OpenClose.add(jButton_ConnectDisconnect, BorderLayout.SOUTH);

		jLabel_OpenCloseTitle.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_OpenCloseTitle.setText("Device Connection");
		jLabel_OpenCloseTitle.setMaximumSize(null);
		jLabel_OpenCloseTitle.setMinimumSize(null);
		jLabel_OpenCloseTitle.setPreferredSize(null);
		jPanel_OpenClose.add(jLabel_OpenCloseTitle, BorderLayout.NORTH);

		jComboBox_LogicalDeviceName.setMaximumSize(null);
		jComboBox_LogicalDeviceName.setMinimumSize(null);
		jComboBox_LogicalDeviceName.setPreferredSize(null);
		jPanel_OpenClose.add(jComboBox_LogicalDeviceName, BorderLayout.CENTER);

		jPanel_MainPanelGrouping.add(jPanel_OpenClose);

		jPanel_DeviceStatus.setLayout(new BorderLayout());

		jPanel_DeviceStatus.setBorder(new EtchedBorder());
		jPanel_DeviceStatus.setMaximumSize(null);
		jPanel_DeviceStatus.setMinimumSize(null);
		jPanel_DeviceStatus.setPreferredSize(null);
		jLabel_DeviceStatusTitle.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_DeviceStatusTitle.setText("Printer Status");
		jLabel_DeviceStatusTitle.setMaximumSize(null);
		jLabel_DeviceStatusTitle.setMinimumSize(null);
		jLabel_DeviceStatusTitle.setPreferredSize(null);
		jPanel_DeviceStatus.add(jLabel_DeviceStatusTitle, BorderLayout.NORTH);

		jPanel_StatusBits.setLayout(new BoxLayout(jPanel_StatusBits, BoxLayout.X_AXIS));

		jPanel_StatusBits.setMaximumSize(null);
		jPanel_StatusBits.setMinimumSize(null);
		jPanel_StatusBits.setPreferredSize(null);
		jLabel_DeviceStatus_Power.setText("Dynamic");
		jLabel_DeviceStatus_Power.setMaximumSize(null);
		jLabel_DeviceStatus_Power.setMinimumSize(null);
		jLabel_DeviceStatus_Power.setPreferredSize(null);
		jPanel_StatusBits.add(jLabel_DeviceStatus_Power);

		jCheckBox_DeviceStatus_CoverOpen.setText("Cover Open");
		jCheckBox_DeviceStatus_CoverOpen.setToolTipText("If checked then the printer's cover is Open, otherwise it is Closed.");
		jCheckBox_DeviceStatus_CoverOpen.setFocusable(false);
		jCheckBox_DeviceStatus_CoverOpen.setMaximumSize(null);
		jCheckBox_DeviceStatus_CoverOpen.setMinimumSize(null);
		jCheckBox_DeviceStatus_CoverOpen.setPreferredSize(null);
		jPanel_StatusBits.add(jCheckBox_DeviceStatus_CoverOpen);

		jCheckBox_DeviceStatus_PaperEmpty.setText("Paper Empty");
		jCheckBox_DeviceStatus_PaperEmpty.setToolTipText("If checked then the printer's paper supply is Empty, otherwise paper is available.");
		jCheckBox_DeviceStatus_PaperEmpty.setFocusable(false);
		jCheckBox_DeviceStatus_PaperEmpty.setMaximumSize(null);
		jCheckBox_DeviceStatus_PaperEmpty.setMinimumSize(null);
		jCheckBox_DeviceStatus_PaperEmpty.setPreferredSize(null);
		jPanel_StatusBits.add(jCheckBox_DeviceStatus_PaperEmpty);

		jCheckBox_DeviceStatus_PaperNearEmpty.setText("Paper Near Empty");
		jCheckBox_DeviceStatus_PaperNearEmpty.setToolTipText("If checked then the printer's paper supply is Near Empty, otherwise it has remaining capacity.");
		jCheckBox_DeviceStatus_PaperNearEmpty.setFocusable(false);
		jCheckBox_DeviceStatus_PaperNearEmpty.setMaximumSize(null);
		jCheckBox_DeviceStatus_PaperNearEmpty.setMinimumSize(null);
		jCheckBox_DeviceStatus_PaperNearEmpty.setPreferredSize(null);
		jPanel_StatusBits.add(jCheckBox_DeviceStatus_PaperNearEmpty);

		jPanel_DeviceStatus.add(jPanel_StatusBits, BorderLayout.CENTER);

		jPanel_MainPanelGrouping.add(jPanel_DeviceStatus);

		// A CardLayout holding the single card "card4" lets the tabbed pane fill the whole panel.
		jPanel_MethodExcerciserTabs.setLayout(new CardLayout());

		jPanel_MethodExcerciserTabs.setMaximumSize(null);
		jPanel_MethodExcerciserTabs.setEnabled(false);
		jTabbedPane.setMaximumSize(null);
		jPanel_PrintNormal.setLayout(new BorderLayout());

		jPanel_PrintNormal.setMaximumSize(null);
		jPanel_PrintNormal.setName("PrintNormal");
		jButton_PrintNormal.setText("PrintNormal");
		jButton_PrintNormal.setToolTipText("Click here to excercise the PrintNormal method.");
		jButton_PrintNormal.setMaximumSize(null);
		jButton_PrintNormal.setMinimumSize(null);
		jButton_PrintNormal.setPreferredSize(null);
		jButton_PrintNormal.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton_PrintNormalActionPerformed(evt);
			}
		}
		);

		jPanel_PrintNormal.add(jButton_PrintNormal, BorderLayout.SOUTH);

		jPanel_PrintNormalFields.setLayout(new BorderLayout());

		jPanel_PrintNormalFields.setMaximumSize(null);
		// Both columns use five-row grids with 10-pixel vertical gaps, so the labels in jPanel1
		// line up with the controls in jPanel2; jPanel1 fills only the first two rows.
		jPanel1.setLayout(new GridLayout(5, 1, 0, 10));

		jPanel1.setMaximumSize(null);
		jLabel_PrintData.setText("Print Data");
		jLabel_PrintData.setMaximumSize(null);
		jLabel_PrintData.setMinimumSize(null);
		jLabel_PrintData.setPreferredSize(null);
		jPanel1.add(jLabel_PrintData);

		jLabel_CharacterSet.setText("Character Set");
		jLabel_CharacterSet.setMaximumSize(null);
		jLabel_CharacterSet.setMinimumSize(null);
		jLabel_CharacterSet.setPreferredSize(null);
		jPanel1.add(jLabel_CharacterSet);

		jPanel_PrintNormalFields.add(jPanel1, BorderLayout.WEST);

		jPanel2.setLayout(new GridLayout(5, 1, 0, 10));

		jPanel2.setMaximumSize(null);
		jTextField_PrintData.setToolTipText("Enter the data to be printed here.");
		jTextField_PrintData.setMaximumSize(null);
		jTextField_PrintData.setMinimumSize(null);
		jTextField_PrintData.setPreferredSize(null);
		jPanel2.add(jTextField_PrintData);

		jComboBox_CharacterSet.setMaximumSize(null);
		jComboBox_CharacterSet.setMinimumSize(null);
		jComboBox_CharacterSet.setPreferredSize(null);
		jComboBox_CharacterSet.setAutoscrolls(true);
		// The combo refills itself from the printer when its "enabled" property changes, which
		// happens when enableChildren enables it after a successful open.
		jComboBox_CharacterSet.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				jComboBox_CharacterSetPropertyChange(evt);
			}
		}
		);

		jPanel2.add(jComboBox_CharacterSet);

		jLabel_OutputID.setForeground(new Color(51, 255, 0));
		jLabel_OutputID.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel_OutputID.setText("OutputID = dynamic");
		jLabel_OutputID.setMaximumSize(null);
		jLabel_OutputID.setMinimumSize(null);
		jLabel_OutputID.setPreferredSize(null);
		jPanel2.add(jLabel_OutputID);

		jLabel_OutputCompleteID.setForeground(new Color(0, 0, 204));
		jLabel_OutputCompleteID.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel_OutputCompleteID.setText("OutputCompleteID = dynamic");
		jLabel_OutputCompleteID.setMaximumSize(null);
		jLabel_OutputCompleteID.setMinimumSize(null);
		jLabel_OutputCompleteID.setPreferredSize(null);
		jPanel2.add(jLabel_OutputCompleteID);

		jCheckBox_Idle.setText("Idle");
		jCheckBox_Idle.setMaximumSize(null);
		jCheckBox_Idle.setMinimumSize(null);
		jCheckBox_Idle.setPreferredSize(null);
		// The idle box is set by the PTR_SUE_IDLE status event and cleared before each print, so
		// it shows whether the last request has finished.
		jPanel2.add(jCheckBox_Idle);

		jPanel_PrintNormalFields.add(jPanel2, BorderLayout.CENTER);

		jPanel_PrintNormal.add(jPanel_PrintNormalFields, BorderLayout.CENTER);

		jTabbedPane.addTab("PrintNormal", jPanel_PrintNormal);

		jPanel_MethodExcerciserTabs.add(jTabbedPane, "card4");

		jPanel_MainPanelGrouping.add(jPanel_MethodExcerciserTabs);

		getContentPane().add(jPanel_MainPanelGrouping, java.awt.BorderLayout.CENTER);

		pack();
	}

	/**
	 * Method jComboBox_CharacterSetPropertyChange
	 *
	 * @param   evt                     a  PropertyChangeEvent
	 */
	private void jComboBox_CharacterSetPropertyChange(PropertyChangeEvent evt)
	{
		//	update the list of character sets if the connect button is clicked
		if(evt.getPropertyName().equals("enabled") && isDeviceConnected)
		{
			// The connect handler sets isDeviceConnected before enabling the panels, so the refill
			// happens on open; on close the flag is already false, so the old list is kept while
			// the combo is disabled.
			jComboBox_CharacterSet.removeAllItems();
			try
			{
				// Each comma-separated token becomes one item, so a list "a,b" gives two entries
				// and empty tokens are skipped; if the call throws, the combo stays empty.
				StringTokenizer characterSets = new StringTokenizer(posPrinter.getCharacterSetList(), ",");
				while(characterSets.hasMoreTokens())
					jComboBox_CharacterSet.addItem(characterSets.nextToken());
			}
			catch(Exception e)
			{
				//	we obviously didn't get anywhere with that method call
			}
		}
	}

	/**
	 * Method jButton_ConnectDisconnectActionPerformed
	 *
	 * @param   evt                     a  ActionEvent
	 */
	private void jButton_ConnectDisconnectActionPerformed(ActionEvent evt)
	{
		if(!isDeviceConnected)
		{
			try
			{
				//	connect to the device using the selected logical name
				posPrinter.open((String)jComboBox_LogicalDeviceName.getSelectedItem());
				// claim takes exclusive access, waiting at most one millisecond; if another
				// claimant holds the device, it throws and control goes to the catch below.
				posPrinter.claim(1);

				//	if the device can report power, then make sure it is, and update the display
				if(posPrinter.getCapPowerReporting() != 0)
					posPrinter.setPowerNotify(JposConst.JPOS_PN_ENABLED);
				// PowerNotify is set before DeviceEnabled because JavaPOS accepts that property
				// only while the device is disabled.
				posPrinter.setDeviceEnabled(true);
				// In async mode printNormal queues the output and returns; completion arrives
				// through outputCompleteOccurred and failures through errorOccurred.
				posPrinter.setAsyncMode(true);

				// Asks for a PTR_SUE_IDLE status event once output finishes; JavaPOS clears this
				// flag after firing that event, which is why the print handler sets it again.
				posPrinter.setFlagWhenIdle(true);
				// The label assumes online at open; later power status events overwrite it.
				jLabel_DeviceStatus_Power.setText("Online");

				//	update the display now that the device is connected
				isDeviceConnected = true;
				jButton_ConnectDisconnect.setText("Close");

				//	enable the groupings so the device can be excercised
				jPanel_DeviceStatus.setEnabled(true);
				enableChildren(true, jPanel_DeviceStatus);
				jPanel_MethodExcerciserTabs.setEnabled(true);
				enableChildren(true, jPanel_MethodExcerciserTabs);
			}
			catch(JposException e)
			{
				//	update the display and show a stack trace
				e.printStackTrace();
				// The wrapped lower-level exception is printed as well, since it often holds the
				// real cause of the JposException.
				if ( e.getOrigException() != null )
					e.getOrigException().printStackTrace();

				// Closing after a partial open releases whatever open or claim already took;
				// isDeviceConnected stays false and the panels stay disabled, so the user can pick
				// another name and retry.
				try
				{
					//	try to close the device
					posPrinter.close();
				}
				catch(JposException e2)
				{
					//	the device probably wasn't open anyway
				}//end catch
			}//end catch
		}//end if
		else
		{
			try
			{
				//	disconnect from the current POSPrinter
				posPrinter.close();
			}
			catch(JposException e)
			{
				//	update the display and show a stack trace
				e.printStackTrace();
				if ( e.getOrigException() != null )
					e.getOrigException().printStackTrace();
			}//end catch


			//	update the display now that the device is disconnected
			isDeviceConnected = false;
			// The display is reset even when close threw, so a Close click always returns the
			// frame to the disconnected state.
			jButton_ConnectDisconnect.setText("Open");

			//	disable all of the groupings and fields
			jPanel_DeviceStatus.setEnabled(false);
			enableChildren(false, jPanel_DeviceStatus);
			jPanel_MethodExcerciserTabs.setEnabled(false);
			enableChildren(false, jPanel_MethodExcerciserTabs);
		}//end else
	}

	/**
	 * Method enableChildren
	 *
	 * @param   enabled                 a  boolean
	 * @param   parent                  a  JComponent
	 */
	private void enableChildren(boolean enabled, JComponent parent)
	{
		// The try wraps the whole loop, so the first exception ends the walk at this level; a
		// child that is not a JComponent is still set by setEnabled, but the cast then throws and
		// its later siblings are skipped.
		try
		{
			//	get all of the parent's children
			Component components[] = parent.getComponents();

			//	enable or disable each child and then its own children
			for(int i = 0;i < components.length;i++)
			{
				components[i].setEnabled(enabled);
				// Recursion follows the nesting depth; a leaf returns at once because its
				// component array is empty.
				enableChildren(enabled, (JComponent)components[i]);
			}
		}
		catch(Exception ee)
		{
			//catch and ignore any exception

		}//end catch
	}

	/**
	 * Method jButton_PrintNormalActionPerformed
	 *
	 * @param   evt                     a  ActionEvent
	 */
	private void jButton_PrintNormalActionPerformed(java.awt.event.ActionEvent evt)
	{
		try
		{

			//	we don't care about the exceptions thrown here
			try
			{
				// A missing or non-numeric selection, such as a null from an empty combo, throws
				// here and is swallowed, so the printer keeps its current character set.
				int characterSet = new Integer((String)jComboBox_CharacterSet.getSelectedItem()).intValue();
				posPrinter.setCharacterSet(characterSet);
			}
			catch(Exception e) {}

			//	clear the idle check box for debugging purposes
			jCheckBox_Idle.setSelected(false);

			//	call the method
			String printData = jTextField_PrintData.getText();
			String rawPrintData = new String();
			// The state counts how far into an escape the scan is: 0 is plain text, 1 follows the
			// introducer, 2 follows the x, and 3 follows the first hex digit.
			int state = 0;
			// The value of the first hex digit indexes upper and the value of the second indexes
			// lower; the two entries are summed in convert.
			byte upper[] = { 0x00, 0x10, 0x20, 0x30, 0x40, 0x50, 0x60, 0x70, (byte)0x80, (byte)0x90, (byte)0xa0, (byte)0xb0, (byte)0xc0, (byte)0xd0, (byte)0xe0, (byte)0xf0 };
			byte lower[] = { 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f };
			byte convert = 0x00;
			//	decode escape sequences of the form \xHH (or \u00b4xHH) into single characters
			for (int i = 0; i < printData.length(); i++)
			{
				char nextChar = printData.charAt(i);
				if ( state == 0 )
				{
					// Both a backslash (0x5c) and 0xb4 start a sequence; the introducer is held
					// back rather than emitted until the next character decides its meaning.
					if ( nextChar == 0x5c || nextChar == 0xb4 )
					{
						state = 1;
					}
					else
					{
						rawPrintData += nextChar;
						state = 0;
					}
				}
				else if ( state == 1 )
				{
					if ( nextChar == 0x78 || nextChar == 0x58 )
					{
						state = 2;
					}
					else
					{
						// A character other than x or X after the introducer emits both characters
						// unchanged, e.g. "\n" stays a backslash and 'n'; for "\\" both
						// backslashes are emitted and the next character is read as plain text.
						rawPrintData += printData.charAt(i-1);
						rawPrintData += nextChar;
						state = 0;
					}
				}
				else if ( state == 2 )
				{
					// Digit values come from the ranges: '0'-'9' give 0-9, and 'a'-'f' or 'A'-'F'
					// give 10-15.
					if ( nextChar >= 0x30 && nextChar <= 0x39 )
					{
						convert = upper[nextChar - 0x30];
						state = 3;
					}
					else if ( nextChar >= 0x61 && nextChar <= 0x66 )
					{
						convert = upper[nextChar - 0x61 + 10];
						state = 3;
					}
					else if ( nextChar >= 0x41 && nextChar <= 0x46 )
					{
						convert = upper[nextChar - 0x41 + 10];
						state = 3;
					}
					else
					{
						// An invalid first digit re-emits the introducer, the x and this
						// character, so "\xg" prints literally.
						rawPrintData += printData.charAt(i-2);
						rawPrintData += printData.charAt(i-1);
						rawPrintData += nextChar;
						state = 0;
					}

				}
				else if ( state == 3 )
				{
					if ( nextChar >= 0x30 && nextChar <= 0x39 )
					{
						convert += lower[nextChar - 0x30];
						state = 0;
						// The mask turns the signed byte into 0-255 before the cast, so a first
						// digit of 8 or more still yields a single char below 256; e.g. "\x41"
						// becomes the single character 'A'.
						rawPrintData += (char)(convert & 0xFF);
					}
					else if ( nextChar >= 0x61 && nextChar <= 0x66 )
					{
						convert += lower[nextChar - 0x61 + 10];
						state = 0;
						rawPrintData += (char)(convert & 0xFF);
					}
					else if ( nextChar >= 0x41 && nextChar <= 0x46 )
					{
						convert += lower[nextChar - 0x41 + 10];
						state = 0;
						rawPrintData += (char)(convert & 0xFF);
					}
					else
					{
						// An invalid second digit re-emits all four characters, so "\x4z" prints
						// literally.
						rawPrintData += printData.charAt(i-3);
						rawPrintData += printData.charAt(i-2);
						rawPrintData += printData.charAt(i-1);
						rawPrintData += nextChar;
						state = 0;
					}
				}
			}
			// The whole decoded text goes to the printer in one call.
			posPrinter.printNormal(2, rawPrintData);

			//	set the flag when idle and update
			posPrinter.setFlagWhenIdle(true);
			// getOutputID returns the ID given to the request just queued; outputCompleteOccurred
			// later shows the same number when that request finishes, so the two labels can be
			// compared.
			int outputID = posPrinter.getOutputID();
			jLabel_OutputID.setText("outputID = " + new Integer(outputID).toString() );
		}
		catch(Exception exception)
		{
			//	catch any exceptions and show a stack trace
			exception.printStackTrace();
		}
	}

	/** Exit the Application */
	private void exitForm(WindowEvent evt)
	{
		System.exit(0);
	}

	/** Starts the test application. */
	public static void main( String args[] )
	{
		// Only builds and shows the frame; nothing connects to a device until Open is clicked.
		new POSPrinterTest().show();
	}

	/** StatusUpdateListener interface implementation. */
	public void statusUpdateOccurred(StatusUpdateEvent e)
	{
		int status = e.getStatus();

		// Only the cases below change the display; any other status value is ignored.
		switch ( status )
		{
			case POSPrinterConst.PTR_SUE_COVER_OPEN :
				jCheckBox_DeviceStatus_CoverOpen.setSelected(true);
				break;

			case POSPrinterConst.PTR_SUE_COVER_OK :
				jCheckBox_DeviceStatus_CoverOpen.setSelected(false);
				break;

			// Empty implies near-empty, so both boxes are set; a near-empty event clears the empty
			// box, and paper OK clears both.
			case POSPrinterConst.PTR_SUE_REC_EMPTY :
				jCheckBox_DeviceStatus_PaperEmpty.setSelected(true);
				jCheckBox_DeviceStatus_PaperNearEmpty.setSelected(true);
				break;

			case POSPrinterConst.PTR_SUE_REC_NEAREMPTY :
				jCheckBox_DeviceStatus_PaperEmpty.setSelected(false);
				jCheckBox_DeviceStatus_PaperNearEmpty.setSelected(true);
				break;

			case POSPrinterConst.PTR_SUE_REC_PAPEROK :
				jCheckBox_DeviceStatus_PaperEmpty.setSelected(false);
				jCheckBox_DeviceStatus_PaperNearEmpty.setSelected(false);
				break;

			case POSPrinterConst.PTR_SUE_IDLE :
				jCheckBox_Idle.setSelected(true);
				break;

			// Power events arrive only if PowerNotify was enabled during open, which happens only
			// when CapPowerReporting is nonzero.
			case JposConst.JPOS_SUE_POWER_ONLINE :
				jLabel_DeviceStatus_Power.setText("Online");
				break;

			case JposConst.JPOS_SUE_POWER_OFF :
				jLabel_DeviceStatus_Power.setText("Off");
				break;

			case JposConst.JPOS_SUE_POWER_OFFLINE :
				jLabel_DeviceStatus_Power.setText("Offline");
				break;

			default :
				break;
		}
	}

	/** ErrorListener interface implementation. */
	public void errorOccurred(ErrorEvent errorEvent)
	{
		// Both strings start empty, so an unlisted code shows a blank name in the dialog.
		String errorCodeStr = "";
		String errorCodeExtendedStr = "";

		int errorCode = errorEvent.getErrorCode();
		int errorCodeExtended = errorEvent.getErrorCodeExtended();

		switch ( errorCode )
		{
			case JposConst.JPOS_E_ILLEGAL :
				errorCodeStr = "JPOS_E_ILLEGAL";
				break;

			case JposConst.JPOS_E_NOHARDWARE :
				errorCodeStr = "JPOS_E_NOHARDWARE";
				break;

			case JposConst.JPOS_E_OFFLINE :
				errorCodeStr = "JPOS_E_OFFLINE";
				break;

			case JposConst.JPOS_E_FAILURE :
				errorCodeStr = "JPOS_E_FAILURE";
				break;

			case JposConst.JPOS_E_TIMEOUT :
				errorCodeStr = "JPOS_E_TIMEOUT";
				break;

			case JposConst.JPOS_E_EXTENDED :
			{
				errorCodeStr = "JPOS_E_EXTENDED";

				// The extended code is named only when the main code is JPOS_E_EXTENDED; in every
				// other case that part of the message stays blank.
				switch ( errorCodeExtended )
				{
					case POSPrinterConst.JPOS_EPTR_COVER_OPEN :
						errorCodeExtendedStr = "JPOS_EPTR_COVER_OPEN";
						break;

					case POSPrinterConst.JPOS_EPTR_REC_EMPTY :
						errorCodeExtendedStr = "JPOS_EPTR_REC_EMPTY";
						break;

					default :
						break;
				}
				break;
			}

			default :
			   break;
		}

		Object[] options = { "Retry Async Output", "Cancel Async Output" };
		// The dialog is modal, so this listener returns only after the user answers, and the
		// response below is set before control returns to the service.
		int n = JOptionPane.showOptionDialog( this,
			    "errorCode - " + errorCodeStr + " , errorCodeExtended - " + errorCodeExtendedStr,
			    "Async Output Failed",
			    JOptionPane.YES_NO_OPTION,
			    JOptionPane.ERROR_MESSAGE,
			    null,
			    options,
			    options[0]);

		// The first button (Retry, index 0) equals YES_OPTION; Cancel (1) and closing the dialog
		// (-1) both clear the output.
		if(n == JOptionPane.YES_OPTION)
			errorEvent.setErrorResponse(JposConst.JPOS_ER_RETRY);
		else
			errorEvent.setErrorResponse(JposConst.JPOS_ER_CLEAR);
	}

	/** OutputCompleteListener interface implementation. */
	public void outputCompleteOccurred(OutputCompleteEvent outputCompleteEvent)
	{
		//	update the output ID
		int outputID = outputCompleteEvent.getOutputID();
		// These IDs match the ones shown after printNormal, so an equal number means that request
		// has completed.
		jLabel_OutputCompleteID.setText( "OutputComplete Event - " + "OutputID = " + outputID );
	}

	private JPanel jPanel_OpenClose;
	private JPanel jPanel1;
	private JPanel jPanel2;
	/**
	 * Holds the sorted, OS-filtered logical names; its selection is the name passed to open.
	 */
	private JComboBox jComboBox_LogicalDeviceName;
	private JLabel jLabel_LogicalDeviceName;
	private JLabel jLabel_OpenCloseTitle;
	private JButton jButton_ConnectDisconnect;
	private JTabbedPane jTabbedPane;
	private JLabel jLabel_PrintData;
	private JLabel jLabel_CharacterSet;
	private JPanel jPanel_PrintNormal;
	private JButton jButton_PrintNormal;
	private JPanel jPanel_PrintNormalFields;
	private JPanel jPanel_MainPanelGrouping;
	private JPanel jPanel_DeviceStatus;
	private JLabel jLabel_DeviceStatusTitle;
	private JPanel jPanel_StatusBits;
	private JCheckBox jCheckBox_DeviceStatus_CoverOpen;
	private JCheckBox jCheckBox_DeviceStatus_PaperEmpty;
	private JCheckBox jCheckBox_DeviceStatus_PaperNearEmpty;
	/**
	 * Cleared before each print and set by the idle status event.
	 */
	private JCheckBox jCheckBox_Idle;
	private JLabel jLabel_OutputCompleteID;
	private JLabel jLabel_OutputID;
	private JTextField jTextField_PrintData;
	/**
	 * Shows the power text set at open and by later power status events.
	 */
	private JLabel jLabel_DeviceStatus_Power;
	private JPanel jPanel_MethodExcerciserTabs;
	/**
	 * Filled from the printer's character set list on open; its selected text is parsed as an
	 * integer before each print.
	 */
	private JComboBox jComboBox_CharacterSet;
}
