/*
 * Builds a Swing window for exercising a JavaPOS cash drawer. The constructor fills a combo box
 * with the logical names of registered CashDrawer entries that suit the host OS. The Open button
 * then opens, claims and enables that device, and unlocks the status and method panels.
 * StatusUpdateEvents from the device drive the Online and Drawer Open check boxes. The Open Drawer
 * and Wait buttons call the matching drawer methods only after a successful connect, because until
 * then their panel stays disabled.
 */
package com.alratia.jposcommon.utility.TestPosPrinter;

import com.alratia.jpos192.logger.JposLogger;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import jpos.CashDrawer;
import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;
import jpos.loader.JposServiceLoader;

/**
 * The frame implements StatusUpdateListener itself, so the connect handler can register this same
 * instance with the drawer.
 */
public class CashDrawerTest extends JFrame implements StatusUpdateListener
{
  private static final long serialVersionUID = 1L;
  /**
   * The logger is declared above the static block, so it is already set when that block's catch
   * logs a look-and-feel failure.
   */
  static JposLogger logger = (JposLogger) JposLogger.getLogger(CashDrawerTest.class.getName());
  private JButton jButton_ConnectDisconnect;
  private JButton jButton_OpenDrawer;
  private JButton jButton_WaitForDrawerClose;
  private JCheckBox jCheckBox_DeviceStatus_Online;
  private JCheckBox jCheckBox_DeviceStatus_DrawerOpen;
  private JComboBox jComboBox_LogicalDeviceName;
  private JLabel jLabel_DeviceStatusTitle;
  private JLabel jLabel_LogicalDeviceName;
  private JLabel jLabel_OpenCloseTitle;
  private JPanel jPanel_DeviceStatus;
  private JPanel jPanel_MainPanelGrouping;
  private JPanel jPanel_MethodExcerciserTabs;
  private JPanel jPanel_OpenClose;
  private JPanel jPanel_OpenDrawer;
  private JPanel jPanel_StatusBits;
  private JTabbedPane jTabbedPane;
  /**
   * One CashDrawer object serves every open and close cycle for the life of the window.
   */
  private CashDrawer cashDrawer = new CashDrawer();
  /**
   * Set to true only after the whole open, claim and enable sequence succeeds, and cleared on
   * every close; it picks which branch the connect button runs.
   */
  private boolean isDeviceConnected = false;

  public CashDrawerTest()
  {
    initComponents();
    // These 10-pixel rigid areas fill the four outer BorderLayout regions of the content pane,
    // giving the centre panel a margin on each side.
    this.getContentPane().add(Box.createRigidArea(new Dimension(10, 0)), "West");
    this.getContentPane().add(Box.createRigidArea(new Dimension(10, 0)), "East");
    this.getContentPane().add(Box.createRigidArea(new Dimension(0, 10)), "North");
    this.getContentPane().add(Box.createRigidArea(new Dimension(0, 10)), "South");

    // The status and method panels start disabled, so the drawer can't be driven before a device
    // is opened.
    this.jPanel_DeviceStatus.setEnabled(false);
    enableChildren(false, this.jPanel_DeviceStatus);

    this.jPanel_MethodExcerciserTabs.setEnabled(false);
    enableChildren(false, this.jPanel_MethodExcerciserTabs);

    // Every entry in the JavaPOS registry is enumerated, and the loop below keeps only the cash
    // drawers.
    Enumeration entries = JposServiceLoader.getManager().getEntryRegistry().getEntries();
    Vector entriesList = new Vector();
    // These os.name values, and any other Windows release, map to a platform tag; any other value
    // keeps "other os".
    String osName = System.getProperty("os.name");
    String osMatch = "other os";
    if (osName.equals("Mac OS X")) {
      osMatch = "mac";
    } else if (osName.equals("Windows XP")) {
      osMatch = "windows";
    } else if (osName.equals("Windows 2000")) {
      osMatch = "windows";
    } else if (osName.equals("Windows NT")) {
      osMatch = "windows";
    } else if (osName.equals("Windows Me")) {
      osMatch = "windows";
    } else if (osName.equals("Windows 98")) {
      osMatch = "windows";
    } else if (osName.startsWith("Windows")) {
      osMatch = "windows";
    } else if (osName.equals("Linux")) {
      osMatch = "linux";
    }

    // only list cash drawers whose logical name fits this OS or is an ethernet device
    while (entries.hasMoreElements()) {
      JposEntry  jposEntry = (JposEntry)entries.nextElement();
      if (((String)jposEntry.getPropertyValue("deviceCategory")).equals("CashDrawer")) {
	String logicalName = jposEntry.getLogicalName();
	// The match is a substring test on the logical name. For example, on Linux "drawer_linux" and
	// "drawer_ethernet" are kept but "drawer_windows" is skipped. On an unlisted OS only names
	// containing "other os" or "ethernet" pass.
	if ((logicalName.indexOf(osMatch) < 0) && (logicalName.indexOf("ethernet") < 0)) continue;

        entriesList.add(jposEntry.getLogicalName());
      }
    }

    // The names are sorted before being added, so the combo box lists them alphabetically, and the
    // first one is selected by default.
    Object[] sortedEntries = entriesList.toArray();
    Arrays.sort(sortedEntries);
    for (int i = 0; i < sortedEntries.length; ++i)
    {
      this.jComboBox_LogicalDeviceName.addItem(sortedEntries[i]);
    }
  }

  private void initComponents()
  {
    this.jPanel_MainPanelGrouping = new JPanel();
    this.jPanel_OpenClose = new JPanel();
    this.jLabel_LogicalDeviceName = new JLabel();
    this.jButton_ConnectDisconnect = new JButton();
    this.jLabel_OpenCloseTitle = new JLabel();
    this.jComboBox_LogicalDeviceName = new JComboBox();
    this.jPanel_DeviceStatus = new JPanel();
    this.jLabel_DeviceStatusTitle = new JLabel();
    this.jPanel_StatusBits = new JPanel();
    this.jCheckBox_DeviceStatus_Online = new JCheckBox();
    this.jCheckBox_DeviceStatus_DrawerOpen = new JCheckBox();
    this.jPanel_MethodExcerciserTabs = new JPanel();
    this.jTabbedPane = new JTabbedPane();
    this.jPanel_OpenDrawer = new JPanel();
    this.jButton_OpenDrawer = new JButton();
    this.jButton_WaitForDrawerClose = new JButton();

    setTitle("CashDrawer Excerciser");
    setResizable(false);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        CashDrawerTest.this.exitForm(evt);
      }
    });
    // BoxLayout axis 1 is Y_AXIS, which stacks the connection, status and method panels
    // vertically.
    this.jPanel_MainPanelGrouping.setLayout(new BoxLayout(this.jPanel_MainPanelGrouping, 1));

    this.jPanel_MainPanelGrouping.setMinimumSize(new Dimension(738, 300));
    this.jPanel_MainPanelGrouping.setPreferredSize(new Dimension(738, 300));
    this.jPanel_OpenClose.setLayout(new BorderLayout());

    this.jPanel_OpenClose.setBorder(new EtchedBorder());
    this.jLabel_LogicalDeviceName.setText("Logical Device Name");
    this.jLabel_LogicalDeviceName.setMaximumSize(new Dimension(118, 20));
    this.jLabel_LogicalDeviceName.setMinimumSize(new Dimension(118, 20));
    this.jLabel_LogicalDeviceName.setPreferredSize(new Dimension(118, 20));
    this.jPanel_OpenClose.add(this.jLabel_LogicalDeviceName, "West");

    this.jButton_ConnectDisconnect.setText("Open");
    this.jButton_ConnectDisconnect.setMaximumSize(new Dimension(400, 20));
    this.jButton_ConnectDisconnect.setMinimumSize(new Dimension(400, 20));
    this.jButton_ConnectDisconnect.setPreferredSize(new Dimension(400, 20));
    this.jButton_ConnectDisconnect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        CashDrawerTest.this.jButton_ConnectDisconnectActionPerformed(evt);
      }
    });
    this.jPanel_OpenClose.add(this.jButton_ConnectDisconnect, "South");

    // An alignment of 0 is SwingConstants.CENTER, which centres the title text.
    this.jLabel_OpenCloseTitle.setHorizontalAlignment(0);
    this.jLabel_OpenCloseTitle.setText("Device Connection");
    this.jPanel_OpenClose.add(this.jLabel_OpenCloseTitle, "North");

    this.jPanel_OpenClose.add(this.jComboBox_LogicalDeviceName, "Center");

    this.jPanel_MainPanelGrouping.add(this.jPanel_OpenClose);

    this.jPanel_DeviceStatus.setLayout(new BorderLayout());

    this.jPanel_DeviceStatus.setBorder(new EtchedBorder());
    this.jLabel_DeviceStatusTitle.setHorizontalAlignment(0);
    this.jLabel_DeviceStatusTitle.setText("Cash Drawer Status");
    this.jPanel_DeviceStatus.add(this.jLabel_DeviceStatusTitle, "North");

    // Axis 0 is X_AXIS, which places the two status check boxes side by side.
    this.jPanel_StatusBits.setLayout(new BoxLayout(this.jPanel_StatusBits, 0));

    this.jCheckBox_DeviceStatus_Online.setText("Online");
    this.jCheckBox_DeviceStatus_Online.setFocusable(false);
    this.jPanel_StatusBits.add(this.jCheckBox_DeviceStatus_Online);

    this.jCheckBox_DeviceStatus_DrawerOpen.setText("Drawer Open");
    this.jCheckBox_DeviceStatus_DrawerOpen.setToolTipText("If checked then the printer's cover is Open, otherwise it is Closed.");
    this.jCheckBox_DeviceStatus_DrawerOpen.setFocusable(false);
    this.jPanel_StatusBits.add(this.jCheckBox_DeviceStatus_DrawerOpen);

    this.jPanel_DeviceStatus.add(this.jPanel_StatusBits, "Center");

    this.jPanel_MainPanelGrouping.add(this.jPanel_DeviceStatus);

    // The CardLayout holds a single card, the tabbed pane, so that card is always the one shown.
    this.jPanel_MethodExcerciserTabs.setLayout(new CardLayout());
    this.jPanel_MethodExcerciserTabs.setMinimumSize(new Dimension(743, 160));
    this.jPanel_MethodExcerciserTabs.setPreferredSize(new Dimension(743, 160));
    this.jPanel_MethodExcerciserTabs.setEnabled(false);
    this.jPanel_OpenDrawer.setLayout(new GridLayout(2, 1));

    this.jPanel_OpenDrawer.setMinimumSize(new Dimension(738, 194));
    this.jPanel_OpenDrawer.setName("PrintNormal");
    this.jPanel_OpenDrawer.setPreferredSize(new Dimension(738, 194));
    this.jButton_OpenDrawer.setText("OpenDrawer");
    this.jButton_OpenDrawer.setToolTipText("Click here to excercise the OpenDrawer method.");
    this.jButton_OpenDrawer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        CashDrawerTest.this.jButton_OpenDrawerActionPerformed(evt);
      }
    });
    this.jPanel_OpenDrawer.add(this.jButton_OpenDrawer);

    this.jButton_WaitForDrawerClose.setText("WaitForDrawerClose");
    this.jButton_WaitForDrawerClose.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        CashDrawerTest.this.jButton_WaitForDrawerCloseActionPerformed(evt);
      }
    });
    this.jPanel_OpenDrawer.add(this.jButton_WaitForDrawerClose);

    this.jTabbedPane.addTab("Methods", this.jPanel_OpenDrawer);

    this.jPanel_MethodExcerciserTabs.add(this.jTabbedPane, "card4");

    this.jPanel_MainPanelGrouping.add(this.jPanel_MethodExcerciserTabs);

    getContentPane().add(this.jPanel_MainPanelGrouping, "Center");

    pack();
  }

  private void jButton_WaitForDrawerCloseActionPerformed(ActionEvent evt) {
    try {
      // All four arguments are passed as zero. The call runs on the Swing event thread, so the
      // handler returns only when the service returns. Any failure is logged and printed rather
      // than shown in the window.
      this.cashDrawer.waitForDrawerClose(0, 0, 0, 0);
    } catch (Exception e) {
      logger.error(e);
      e.printStackTrace();
    }
  }

  private void jButton_ConnectDisconnectActionPerformed(ActionEvent evt)
  {
    // The flag decides between connecting to the combo box selection and disconnecting the current
    // device.
    if (!(this.isDeviceConnected))
    {
      try {
        // The listener is attached before open, so status events raised while the device is
        // enabled reach statusUpdateOccurred.
        this.cashDrawer.addStatusUpdateListener(this);
	this.cashDrawer.open((String) this.jComboBox_LogicalDeviceName.getSelectedItem());
        // Claims exclusive access, waiting at most 1 millisecond for another holder to release it.
        this.cashDrawer.claim(1);

        // PowerNotify is set before setDeviceEnabled, because JavaPOS only accepts it while the
        // device is disabled. It is skipped when the service reports no power-reporting
        // capability.
        if (this.cashDrawer.getCapPowerReporting() != JposConst.JPOS_PR_NONE) {
	  this.cashDrawer.setPowerNotify(JposConst.JPOS_PN_ENABLED);
        }

	this.cashDrawer.setDeviceEnabled(true);
        // Online is ticked right after enabling. Later power events can clear it again through
        // statusUpdateOccurred.
        this.jCheckBox_DeviceStatus_Online.setSelected(true);

        this.isDeviceConnected = true;
        this.jButton_ConnectDisconnect.setText("Close");

        this.jPanel_DeviceStatus.setEnabled(true);
        enableChildren(true, this.jPanel_DeviceStatus);

        this.jPanel_MethodExcerciserTabs.setEnabled(true);
        enableChildren(true, this.jPanel_MethodExcerciserTabs);
      }
      catch (JposException e) {
        logger.jposError(e);
        e.printStackTrace();

        if (e.getOrigException() != null) {
          logger.error(e.getOrigException());
          e.getOrigException().printStackTrace();
        }

        // After any failure in the sequence, close releases whatever open and claim achieved. The
        // flag and panels stay in their disconnected state, so the user can retry.
        try
        {
          this.cashDrawer.close();
        }
        catch (JposException se) {
          logger.jposError(se);
        }
      }
    }
    else
    {
      try
      {
        this.cashDrawer.close();
      }
      catch (JposException e) {
        logger.jposError(e);
        e.printStackTrace();

        if (e.getOrigException() != null) {
          logger.error(e.getOrigException());
          e.getOrigException().printStackTrace();
        }
      }

      // The window returns to its disconnected state even when close threw, so the next click
      // attempts a fresh open.
      this.isDeviceConnected = false;
      this.jButton_ConnectDisconnect.setText("Open");

      this.jPanel_DeviceStatus.setEnabled(false);
      enableChildren(false, this.jPanel_DeviceStatus);

      this.jPanel_MethodExcerciserTabs.setEnabled(false);
      enableChildren(false, this.jPanel_MethodExcerciserTabs);
    }
  }

  /**
   * Walks the component tree depth-first, setting the enabled flag on every descendant as well as
   * on the direct children.
   */
  private void enableChildren(boolean enabled, JComponent parent)
  {
    try {
      Component[] children = parent.getComponents();
      for (int i = 0; i < children.length; ++i) {
        children[i].setEnabled(enabled);
        // Each child is cast to JComponent for the recursive call. Any exception is caught below
        // and logged, which ends the loop at that level.
        enableChildren(enabled, (JComponent)children[i]);
      }
    } catch (Exception e) {
      logger.error(e);
    }
  }

  private void jButton_OpenDrawerActionPerformed(ActionEvent evt)
  {
    try {
      this.cashDrawer.openDrawer();
    } catch (Exception e) {
      logger.error(e);
      e.printStackTrace();
    }
  }

  /**
   * System.exit ends the whole JVM, so closing this window also closes any other window started in
   * the same process.
   */
  private void exitForm(WindowEvent evt) {
    System.exit(0);
  }

  public static void main(String[] args) {
    new CashDrawerTest().show();
  }

  /**
   * Only five status codes are acted on, and any other status leaves both boxes unchanged. 2001
   * ticks Online, while 2003 and 2004 clear it. 0 clears Drawer Open and 1 ticks it.
   */
  public void statusUpdateOccurred(StatusUpdateEvent e) {
    switch (e.getStatus()) {
    case 2001:
      this.jCheckBox_DeviceStatus_Online.setSelected(true);
      break;
    case 2004:
      this.jCheckBox_DeviceStatus_Online.setSelected(false);
      break;
    case 2003:
      this.jCheckBox_DeviceStatus_Online.setSelected(false);
      break;
    case 0:
      this.jCheckBox_DeviceStatus_DrawerOpen.setSelected(false);
      break;
    case 1:
      this.jCheckBox_DeviceStatus_DrawerOpen.setSelected(true);
    }
  }

  /**
   * Sets the platform look and feel when the class is initialised, before any constructor builds
   * components, so every widget uses it.
   */
  static
  {
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      logger.error(e);
    }
  }
}
