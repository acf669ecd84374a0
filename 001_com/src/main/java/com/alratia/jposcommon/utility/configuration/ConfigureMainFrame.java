/*
 * Builds a Swing window in which a user picks a JavaPOS device category, device model, port and
 * timing values, then writes them as one JposEntry XML document to demoConfigure.xml in the
 * working directory. The constructor sets up logging and calls initComponents, which lays out
 * fixed-position fields, fills the port list according to the OS name and wires the buttons.
 * Pressing OK runs actionPerformed_jButton_OK. It checks two required fields, builds a DOM tree
 * from the current field values, puts defaults in place of several numeric fields that do not
 * parse, serializes the tree with a DOCTYPE and ends the JVM after a successful write. Close,
 * Cancel and closing the window all end the JVM without writing, while the Configure File button
 * opens the JposEntryEditor frame.
 */
package com.alratia.jposcommon.utility.configuration;

import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.logger.JposLoggerConfigure;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jpos.config.simple.editor.JposEntryEditor;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Main Frame for ByJposConfigTool.
 */
public class ConfigureMainFrame extends JFrame {
    private static final long serialVersionUID = 1L;

    /** Parameter cashDrawer1. */
    private JTextArea cashDrawer1;

    /** Parameter statusTimeDelay. */
    private JTextArea statusTimeDelay;

    /** Parameter timeout. */
    private JTextArea timeout;

    /** Parameter statusTimeout. */
    private JTextArea statusTimeout;

    /** Parameter errorresponsetimeout. */
    private JTextArea errorresponsetimeout;

    /** Parameter  portParameter. */
    private JTextArea portParameter;


    /** Parameter  PrintLog path assigned. */
    private JTextArea byJposLogPropertiesPath;

    /** A label indicates current OS name. */
    private JLabel osLabel;

    /** Device Class Name, chosen from the supported device models.*/
    private JComboBox deviceModalcomboBox_1;

    /** Used to store supported device model. */
    private String[] deviceModals = {"By2002NP", "ByR580", "ByR380", "By98NP", "ByM280", "ByM180", "ByR880NP"};

    /** ByJposConfigTool Log. */
    static JposLogger logger = (JposLogger) JposLogger.getLogger(ConfigureMainFrame.class.getName());

    /**
     * Placeholder action attached to the Close button.
     */
    private class SwingAction extends AbstractAction {

        /**
         * Default Serial ID
         */
        private static final long serialVersionUID = 1L;

        /** Action Constructor. */
        SwingAction() {
            // The action name is only a starting label, because initComponents sets the Close
            // button's text after attaching this action to it.
            super("New Action", null);
        }

        /** Implementation of actionPerformed.
         * @param e
         */
        public void actionPerformed(ActionEvent e) {
        }

    }

    /**
     * Used to save the action of main frame.
     */
    private SwingAction action = new SwingAction();

    /**Port Name comboBox.*/
    private JComboBox portNamecomboBox;

    /** Device Type comboBox.*/
    private JComboBox deviceModalcomboBox;

    /**
     * Free text written as the logicalName attribute of the JposEntry; OK refuses to save while it
     * is empty, though whitespace alone passes the length check.
     */
    private JTextField logicalName;
    /** Main Panel. */
    private JPanel jPanel_Frame;

    /** Navigation Panel including Close Button, OK Button and Cancel Button. */
    private JPanel jPanel_Navigation;

    /** Content Panel.*/
    private JPanel jPanel_Content;

    /** Cancel Button.*/
    private JButton jButton_Cancel;

    /** A sub panel of Navigation Panel including OK Button and Cancel Button. */
    private JPanel jPanel_BackNext;

    /** A sub panel of Main Panel. */
    private JPanel jPanel_Main;

    /** Title of the Tool. */
    private JLabel jLabel_Title;

    /** OK Button.*/
    private JButton jButton_OK;

    /** Close Button.*/
    private JButton jButton_Close;

    /** A sub panel of Main Panel used to show Title. */
    private JPanel jPanel_Title;
    /** Introduction Strings.*/
    static final String INTRODUCTIONSF_NAME = "";

    // DOM document being built
    private Document document;

    // Xml Save As file name, in the current directory
    private String filename;

    /**
     * Constructor of main frame for ByJposConfigTool.
     */
    public ConfigureMainFrame() {
        // Runs before initComponents so the logging setup is in place before any handler wired
        // there can log.
        JposLoggerConfigure.configureByConfigureToolLog();
        initComponents();
        // A JFrame content pane uses BorderLayout, so these four rigid areas act as 10-pixel
        // margins around the panel that initComponents puts in the center.
        getContentPane().add(Box.createRigidArea(new Dimension(10, 0)), BorderLayout.WEST);
        getContentPane().add(Box.createRigidArea(new Dimension(10, 0)), BorderLayout.EAST);
        getContentPane().add(Box.createRigidArea(new Dimension(0, 10)), BorderLayout.NORTH);
        getContentPane().add(Box.createRigidArea(new Dimension(0, 10)), BorderLayout.SOUTH);
    }

    /**
     * Initialize components of main frame.
     */
    private void initComponents() {

        jPanel_Frame = new JPanel();

        jPanel_Main = new JPanel();
        jPanel_Title = new JPanel();
        jLabel_Title = new JLabel();
        jPanel_Content = new JPanel();
        // With a null layout, every child of the content panel is placed only by its own setBounds
        // call; a child added without bounds has zero size and does not show.
        jPanel_Content.setLayout(null);

        jPanel_Navigation = new JPanel();
        jPanel_Navigation.add(Box.createRigidArea(new Dimension(100, 0)), BorderLayout.CENTER);
        jButton_Close = new JButton();
        // The attached action's handler is empty; the listener added next is what ends the JVM
        // when Close is pressed.
        jButton_Close.setAction(action);
        jButton_Close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });
        jPanel_BackNext = new JPanel();
        jButton_OK = new JButton();
        jButton_OK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionPerformed_jButton_OK(e);
            }
        });
        jButton_Cancel = new JButton();
        jButton_Cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionPerformed_jButton_Cancel(e);
            }
        });

        // Closing the window from its title bar ends the JVM through exitForm, the same as Close
        // and Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // The outer panel is held at 620x420 and the main panel at 600x400; the main panel stacks
        // the title at north, the content at center and the navigation at south.
        jPanel_Frame.setLayout(new BoxLayout(jPanel_Frame, BoxLayout.X_AXIS));
        jPanel_Frame.setMinimumSize(new Dimension(620, 420));
        jPanel_Frame.setPreferredSize(new Dimension(620, 420));
        jPanel_Main.setLayout(new BorderLayout());
        jPanel_Main.setAlignmentX(0);
        jPanel_Main.setAlignmentY(0);
        jPanel_Main.setMaximumSize(new Dimension(10000, 10000));
        jPanel_Main.setMinimumSize(new Dimension(600, 400));
        jPanel_Main.setPreferredSize(new Dimension(600, 400));
        jPanel_Title.setLayout(new BorderLayout());
        // Style 0 is Font.PLAIN.
        jLabel_Title.setFont(new Font("Arial", 0, 18));
        jLabel_Title.setForeground(new Color(51, 51, 255));
        jLabel_Title.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_Title.setText("Example JavaPOS ");
        jLabel_Title.setMaximumSize(new Dimension(800, 22));
        jLabel_Title.setMinimumSize(new Dimension(600, 22));
        jLabel_Title.setPreferredSize(new Dimension(600, 22));
        jPanel_Title.add(jLabel_Title, BorderLayout.CENTER);

        jPanel_Main.add(jPanel_Title, BorderLayout.NORTH);
        jPanel_Main.add(jPanel_Content, BorderLayout.CENTER);

        /* GUI Place setting, LabelText, TextLabel, Button etc */
        JLabel labelLogicalName = new JLabel();
        // Coordinates are absolute pixels inside the content panel: the left column has labels at
        // x=0 and fields at x=102, and the right column has labels ending near x=417 and fields at
        // x=429.
        labelLogicalName.setBounds(0, 107, 85, 18);
        labelLogicalName.setText("Logical Name");
        jPanel_Content.add(labelLogicalName);

        logicalName = new JTextField();
        logicalName.setBounds(102, 105, 132, 22);
        jPanel_Content.add(logicalName);
        JLabel label = new JLabel("Device Type");
        label.setBounds(0, 45, 85, 18);
        jPanel_Content.add(label);
        deviceModalcomboBox = new JComboBox();
        deviceModalcomboBox.setBounds(102, 41, 132, 27);
        jPanel_Content.add(deviceModalcomboBox);
        // Index 0 is POSPrinter and index 1 is CashDrawer; the OK handler treats index 0 as a
        // printer and any other index as a cash drawer, and writes the selected text as the
        // deviceModel property.
        deviceModalcomboBox.addItem("POSPrinter");
        deviceModalcomboBox.addItem("CashDrawer");

        JLabel label_1 = new JLabel ("Port Name");
        label_1.setBounds(0, 146, 85, 18);
        jPanel_Content.add(label_1);

        portNamecomboBox = new JComboBox ();
        portNamecomboBox.setBounds(102, 140, 132, 27);
        portNamecomboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                portNamecomboBox_itemStateChanged(e);
            }
        });
        portNamecomboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        jPanel_Content.add(portNamecomboBox);

        // The OS name picks the port list. A name starting with Win gets COM1 to COM40 at indices
        // 0 to 39, then LPT1, LPT2, USB1 to USB6 and SOCKET, 49 entries in all. Any other OS gets
        // /dev/ttyS0 to /dev/ttyS39, /dev/lp0, /dev/lp1, USB1 and SOCKET, 44 entries.
        String curOs = System.getProperty("os.name");
        if (curOs.startsWith("Win")) {
            for (int ii = 1; ii < 41; ii++) {
                String portNameList = "COM" + ii;
                portNamecomboBox.addItem(portNameList);
            }
            portNamecomboBox.addItem("LPT1");
            portNamecomboBox.addItem("LPT2");
            portNamecomboBox.addItem("USB1");
            portNamecomboBox.addItem("USB2");
            portNamecomboBox.addItem("USB3");
            portNamecomboBox.addItem("USB4");
            portNamecomboBox.addItem("USB5");
            portNamecomboBox.addItem("USB6");
            portNamecomboBox.addItem("SOCKET");
        } else {
            for (int ii = 0; ii < 40; ii++) {
                String portNameList = "/dev/ttyS" + ii;
                portNamecomboBox.addItem(portNameList);
            }
            portNamecomboBox.addItem("/dev/lp0");
            portNamecomboBox.addItem("/dev/lp1");
            portNamecomboBox.addItem("USB1");
            portNamecomboBox.addItem("SOCKET");
        }

        JLabel DeviceModal = new JLabel();
        DeviceModal.setBounds(337, 45, 80, 18);
        DeviceModal.setText("Device Modal");
        jPanel_Content.add(DeviceModal);

        JLabel label_3 = new JLabel ();
        label_3.setBounds(0, 185, 99, 18);
        label_3.setText("Port Parameter");
        jPanel_Content.add(label_3);

        JLabel errorresponsetimeoutLabel = new JLabel();
        errorresponsetimeoutLabel.setBounds(0, 224, 139, 18);
        errorresponsetimeoutLabel.setText("errorResponseTimeout");
        jPanel_Content.add(errorresponsetimeoutLabel);

        JLabel statustimeoutLabel = new JLabel();
        statustimeoutLabel.setBounds(0, 263, 93, 18);
        statustimeoutLabel.setText("statusTimeout");
        jPanel_Content.add(statustimeoutLabel);

        JLabel byJposLogPropertiesPathLabel = new JLabel();
        byJposLogPropertiesPathLabel.setBounds(0, 302, 148, 18);
        byJposLogPropertiesPathLabel.setText("byJposLogPropertiesPath");
        jPanel_Content.add(byJposLogPropertiesPathLabel);

        JLabel timeoutLabel = new JLabel();
        timeoutLabel.setBounds(367, 185, 50, 18);
        timeoutLabel.setText("timeout");
        jPanel_Content.add(timeoutLabel);

        JLabel statustimedelayLabel = new JLabel();
        statustimedelayLabel.setBounds(317, 224, 100, 18);
        statustimedelayLabel.setText("statusTimeDelay");
        jPanel_Content.add(statustimedelayLabel);

        JLabel cashdrawer1Label = new JLabel();
        cashdrawer1Label.setBounds(336, 263, 81, 18);
        cashdrawer1Label.setText("cashDrawer1");
        jPanel_Content.add(cashdrawer1Label);

        // Device class name combo box
        deviceModalcomboBox_1 = new JComboBox();
        deviceModalcomboBox_1.setBounds(429, 41, 132, 27);
        jPanel_Content.add(deviceModalcomboBox_1);
        // Model names are added in array order, so By2002NP starts selected; the chosen text is
        // written as the deviceClassName property.
        for (int i = 0; i < deviceModals.length; i++) {
            deviceModalcomboBox_1.addItem(deviceModals[i]);
        }

        osLabel = new JLabel();
        osLabel.setBounds(102, 10, 198, 18);
        osLabel.setText("osLabel");
        // The placeholder text is replaced at once by the os.name value, the same string that
        // chose the port list.
        osLabel.setText(curOs);
        jPanel_Content.add(osLabel);

        JLabel currentOsLabel = new JLabel();
        currentOsLabel.setBounds(0, 10, 85, 18);
        currentOsLabel.setText("Current OS:");
        jPanel_Content.add(currentOsLabel);

        //端口参数提供赋值
        portParameter = new JTextArea();
        portParameter.setBounds(102, 185, 185, 18);
        jPanel_Content.add(portParameter);

        // The first item added to a JComboBox becomes its selection, so the index here is 0 on
        // either port list and the first branch gives portParameter the starting text 19200,1,0,
        // which passes the serial check on OK; the later branches apply only to larger indices.
        int selindex = portNamecomboBox.getSelectedIndex();
        if (selindex <= 16) {
            portParameter.setText("19200,1,0");
        } else if (selindex <= 18) {
            portParameter.setText("888");
        } else if (selindex <= 24) {
            portParameter.setText("224");
        } else {
            portParameter.setText("192.168.19.224");
        }

        // The starting texts of these four fields match the fallbacks the OK handler writes when a
        // field does not parse as an int: 5000, 500, 10000 and 500.
        errorresponsetimeout = new JTextArea();
        errorresponsetimeout.setBounds(150, 225, 137, 18);
        errorresponsetimeout.setText("5000");
        jPanel_Content.add(errorresponsetimeout);

        statusTimeout = new JTextArea();
        statusTimeout.setBounds(102, 265, 81, 18);
        statusTimeout.setText("500");
        jPanel_Content.add(statusTimeout);

        timeout = new JTextArea();
        timeout.setBounds(429, 185, 81, 18);
        timeout.setText("10000");
        jPanel_Content.add(timeout);

        statusTimeDelay = new JTextArea();
        statusTimeDelay.setBounds(429, 225, 81, 18);
        statusTimeDelay.setText("500");
        jPanel_Content.add(statusTimeDelay);

        // The OK handler writes this text unchecked as a Boolean-typed property, so any typed
        // value is saved as it stands.
        cashDrawer1 = new JTextArea();
        cashDrawer1.setBounds(429, 265, 81, 18);
        cashDrawer1.setText("true");
        jPanel_Content.add(cashDrawer1);

        byJposLogPropertiesPath = new JTextArea();
        byJposLogPropertiesPath.setBounds(150, 302, 410, 18);

        // Starting empty means that pressing OK shows the ByJposLogPropertiesPath message until a
        // path is typed.
        byJposLogPropertiesPath.setText("");
        jPanel_Content.add(byJposLogPropertiesPath);

        JButton buttonEditor = new JButton();
        buttonEditor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionPerformed_buttonEditor(e);
            }
        });
        buttonEditor.setVerticalAlignment(SwingConstants.TOP);
        buttonEditor.setMargin(new Insets(0, 0, 0, 0));
        buttonEditor.setBackground(Color.ORANGE);
        buttonEditor.setAlignmentY(0.0f);
        buttonEditor.setText("Configure File");
        buttonEditor.setBounds(429, 7, 132, 28);
        jPanel_Content.add(buttonEditor);

        /* GUI Navigation Settings,initialization of button window. */
        jPanel_Navigation.setLayout(new BorderLayout());
        jButton_Close.setText("Close");
        jPanel_Navigation.add(jButton_Close, BorderLayout.WEST);
        jPanel_BackNext.setLayout(new BoxLayout(jPanel_BackNext, BoxLayout.X_AXIS));
        jButton_OK.setText("OK");
        jPanel_BackNext.add(jButton_OK);
        jButton_Cancel.setText("Cancel");
        jPanel_BackNext.add(jButton_Cancel);

        jPanel_Navigation.add(jPanel_BackNext, BorderLayout.EAST);

        jPanel_Main.add(jPanel_Navigation, BorderLayout.SOUTH);
        jPanel_Frame.add(jPanel_Main); // 将主面板放入jpanel_Frame.
        getContentPane().add(jPanel_Frame, BorderLayout.CENTER); //将frame面板加入到最根部，并设定中心状态。
        // pack sizes the frame from the preferred sizes of its components, such as the 620x420
        // outer panel.
        pack();
    }

   /**
     * Action with OK Button.
     * @param e
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed_jButton_OK(ActionEvent e) {
        //Check the Logical Name Assigned.
        if (logicalName.getText().length() == 0) {
            // Checks run in order, logical name first and then log path; an empty field shows a
            // single message and the method returns without building or writing anything.
            JOptionPane.showMessageDialog(null, "Logical Name Must Be Assigned");
            }else if (byJposLogPropertiesPath.getText().length() == 0) {
                JOptionPane.showMessageDialog(null, "ByJposLogPropertiesPath Must Be Assigned");
            } else {
            // Start creation of the DOM tree;
            filename = "demoConfigure.xml";
            // A fresh DOM document replaces any earlier one each time validation passes; the file
            // name is fixed, so every save overwrites the same file in the working directory.
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // Create a DocumentBuilder.
                document = builder.newDocument();
                // Create a new, empty DOM Document object.
            } catch (FactoryConfigurationError e1) {
                e1.printStackTrace();
            } catch (ParserConfigurationException e1) {
                logger.error("ParserConfigurationException: " + e);
                e1.printStackTrace();
            }

            // deviceType drives four choices below: serviceClass, the jpos category, the product
            // description and name, and whether connectorPin is added. 0 means printer and
            // anything else means cash drawer.
            int deviceType = deviceModalcomboBox.getSelectedIndex();
            // The root JposEntries holds one comment and one JposEntry child, whose logicalName
            // attribute comes from the text field.
            Element rRoot = document.createElement("JposEntries");
            document.appendChild(rRoot);
            Comment comment = document.createComment("--Saved by Example JavaPOS Tool");
            rRoot.appendChild(comment);

            // The single JposEntry node under the root
            Element root = document.createElement("JposEntry");
            String logname = logicalName.getText();
            root.setAttribute("logicalName", logname);
            rRoot.appendChild(root);

            // add creation Node
            Element creation = document.createElement("creation");
            // Every entry names the same factoryClass; only serviceClass differs by device type.
            creation.setAttribute("factoryClass",
                    "com.alratia.jpos192.ByJposServiceInstanceFactory");

            //根据设备的类型而定,打印机还是钱箱
            if (deviceType == 0) {
                creation.setAttribute("serviceClass",
                "com.alratia.jpos.baseprinterservice.BasePrinterService111");
            } else {
                creation.setAttribute("serviceClass",
                "com.alratia.jpos192.cash.BaseCashDrawerService");
            }
            root.appendChild(creation);

            // add vendor Node
            Element vendor = document.createElement("vendor");
            // The vendor values and the product url are constants that no field affects.
            vendor.setAttribute("name", "Example Vendor");
            vendor.setAttribute("url", "http://www.vendor.example");
            root.appendChild(vendor);

            // add jpos Node
            Element jpos = document.createElement("jpos");
            if (deviceType == 0) {
                jpos.setAttribute("category", "POSPrinter");
            } else {
                jpos.setAttribute("category", "CashDrawer");
            }
            // The jpos version attribute is the same for both categories.
            jpos.setAttribute("version", "1.9a");
            root.appendChild(jpos);

            // add product
            Element product = document.createElement("product");
            if (deviceType == 0) {
                product.setAttribute("description", "POS Printer");
                product.setAttribute("name", "By2002cp Series");
            } else {
                product.setAttribute("description", "Cash Drawer");
                product.setAttribute("name", "Standard Cash");
            }
            product.setAttribute("url", "http://www.vendor.example");
            root.appendChild(product);

            // add prop1 Node
            Element propPortName = document.createElement("prop");
            propPortName.setAttribute("name", "portName");
            propPortName.setAttribute("type", "String");

            // The port box always holds items, so the selection is a non-null String. Non-socket
            // ports get their portName property appended here. For SOCKET the element is kept and
            // appended later, in the portSettings branch, with the parameter text joined to it.
            String tmpPortName2 = (String) (portNamecomboBox.getSelectedItem());
            if (!tmpPortName2.startsWith("SOCKET")) {
                propPortName.setAttribute("value", tmpPortName2);
                root.appendChild(propPortName);
            } //当为SOCKET时，特别处理。

            Element prop = document.createElement("prop");
            prop.setAttribute("name", "errorResponseTimeout");
            prop.setAttribute("type", "Long");
            try {
                // parseInt only validates and the original text is stored. Anything that is not an
                // int, such as an empty field, 5.5, text with surrounding spaces or 3000000000
                // beyond the int range, is logged and replaced by 5000.
                Integer.parseInt(this.errorresponsetimeout.getText()); // 检查是否为整数
                prop.setAttribute("value", errorresponsetimeout.getText());
            } catch (NumberFormatException e1) {
                logger.error("NumberFormatException: " + e1);
                prop.setAttribute("value", "5000");
            }

            root.appendChild(prop);

            prop = document.createElement("prop");
            prop.setAttribute("name", "statusTimeout");
            prop.setAttribute("type", "Long");
            try {
                // Same int check as errorResponseTimeout, with 500 as the fallback.
                Integer.parseInt(this.statusTimeout.getText()); // 检查是否为整数
                prop.setAttribute("value", statusTimeout.getText());
            } catch (NumberFormatException e1) {
                logger.error("NumberFormatException: " + e1);
                prop.setAttribute("value", "500"); // 配置为默认值
            }

            root.appendChild(prop);
            //添加timeout
            prop = document.createElement("prop");
            prop.setAttribute("name", "timeout");
            prop.setAttribute("type", "Long");
            try {
                // Same int check, with 10000 as the fallback.
                Integer.parseInt(this.timeout.getText()); // 检查是否为整数
                prop.setAttribute("value", timeout.getText());
            } catch (NumberFormatException e1) {
                logger.error("NumberFormatException: " + e1);
                prop.setAttribute("value", "10000");
            }
            root.appendChild(prop);

            prop = document.createElement("prop");
            prop.setAttribute("name", "deviceModel");
            prop.setAttribute("type", "String");
            // deviceModel receives the category text, POSPrinter or CashDrawer, from the device
            // type box; deviceClassName below receives the model chosen in deviceModalcomboBox_1.
            prop.setAttribute("value", (String) (this.deviceModalcomboBox.getSelectedItem()));
            root.appendChild(prop);

            prop = document.createElement("prop"); //添加设备的执行类
            prop.setAttribute("name", "deviceClassName");
            prop.setAttribute("type", "String");
            prop.setAttribute("value", (String) (this.deviceModalcomboBox_1.getSelectedItem()));
            root.appendChild(prop);

            // baudFlag becomes true only when the text before the first comma is one of the six
            // listed rates.
            boolean baudFlag = false;

            prop = document.createElement("prop");
            prop.setAttribute("name", "portSettings");
            prop.setAttribute("type", "String");
            String tmpPortName = (String) (portNamecomboBox.getSelectedItem());
            String tmpPortParameter = portParameter.getText();
            // A serial port keeps its parameter only in the form rate,1,0 with a listed rate. For
            // example, 9600,1,0 splits at index 4 into 9600 and ,1,0 and is kept, while 9600,2,0
            // or 115200,1,0 is replaced by 19200,1,0.
            if (tmpPortName.startsWith("COM") || tmpPortName.startsWith("/dev/ttyS")) {//用于判断它的字符串是不是COM开头的。2400,4800,9600,19200,38400,57600
                int commaIndex = tmpPortParameter.indexOf(',');
                // without a comma the default settings are used
                String baudRate = commaIndex < 0 ? "" : tmpPortParameter.substring(0, commaIndex);
                if (baudRate.equals("2400")) {
                    baudFlag = true;
                }
                if (baudRate.equals("4800")) {
                    baudFlag = true;
                }
                if (baudRate.equals("9600")) {
                    baudFlag = true;
                }
                if (baudRate.equals("19200")) {
                    baudFlag = true;
                }
                if (baudRate.equals("38400")) {
                    baudFlag = true;
                }
                if (baudRate.equals("57600")) {
                    baudFlag = true;
                }

                String baudRate2 = commaIndex < 0 ? "" : tmpPortParameter.substring(commaIndex);
                // The suffix is compared with its leading comma, so 19200,1,0 passes but 19200, 1,
                // 0 with spaces does not.
                if (baudRate2.equalsIgnoreCase(",1,0") && baudFlag) {
                    prop.setAttribute("value", portParameter.getText());
                } else {
                    prop.setAttribute("value", "19200,1,0");
                }

            } else if (tmpPortName.startsWith("LPT") || tmpPortName.startsWith("/dev/lp")) {
                // A parallel port keeps its parameter only when it parses as an int; otherwise the
                // error is logged and 888 is written.
                try {
                    Integer.parseInt(tmpPortParameter);
                    prop.setAttribute("value", tmpPortParameter);
                } catch (NumberFormatException e1) {
                    logger.error("NumberFormatException: " + e1);
                    prop.setAttribute("value", "888");
                }
            } else if (tmpPortName.startsWith("USB")) {
                String deviceType1 = (String) deviceModalcomboBox.getSelectedItem();
                if (deviceType1.equals("By2002NP")) {
                    // nothing to do
                }
                // A USB port writes the parameter text without any check, an empty one included.
                prop.setAttribute("value", portParameter.getText());

            } else if (tmpPortName.startsWith("SOCKET")) {
                // For SOCKET with parameter text P, portName becomes SOCKET:P and is appended
                // here, after deviceClassName rather than in its usual earlier place; portSettings
                // also receives P.
                propPortName.setAttribute("value", tmpPortName + ":" + portParameter.getText());
                root.appendChild(propPortName);
                prop.setAttribute("value", portParameter.getText());
            }

            // portSettings is appended for every port; /dev/ttyS* is checked like COM, /dev/lp* like LPT.
            root.appendChild(prop);

            prop = document.createElement("prop");
            prop.setAttribute("name", "statusTimeDelay");
            prop.setAttribute("type", "Long");

            try {
                // Same int check, with 500 as the fallback.
                Integer.parseInt(this.statusTimeDelay.getText()); // 检查是否为整数
                prop.setAttribute("value", statusTimeDelay.getText());
            } catch (NumberFormatException e1) {
                logger.error("NumberFormatException: " + e1);
                prop.setAttribute("value", "500"); // 配置为默认值
            }

            root.appendChild(prop);

            prop = document.createElement("prop");
            prop.setAttribute("name", "cashDrawer1");
            prop.setAttribute("type", "Boolean");

            prop.setAttribute("value", cashDrawer1.getText());

            root.appendChild(prop);

            // The factory unboxes both: the drawer signal level, and the pin for drawers.
            prop = document.createElement("prop");
            prop.setAttribute("name", "drawerOpenedOnSignalLow");
            prop.setAttribute("type", "Boolean");
            prop.setAttribute("value", "false");
            root.appendChild(prop);
            // connectorPin is written only for cash drawer entries, so a printer entry goes
            // straight from drawerOpenedOnSignalLow to the log path property.
            if (deviceType != 0) {
                prop = document.createElement("prop");
                prop.setAttribute("name", "connectorPin");
                prop.setAttribute("type", "Boolean");
                prop.setAttribute("value", "false");
                root.appendChild(prop);
            }

            Element propByJposLogPropertiesPath = document.createElement("prop");
            propByJposLogPropertiesPath.setAttribute("name", "JposLogPropertiesPath");
            propByJposLogPropertiesPath.setAttribute("type", "String");

            String path = byJposLogPropertiesPath.getText();
            // The path is written as typed; the earlier check only ensures it is not empty.
            propByJposLogPropertiesPath.setAttribute("value", path);
            root.appendChild(propByJposLogPropertiesPath);

            // Use a Transformer for output
            try {
                // The serializer is asked for UTF-8, indented output and a DOCTYPE with the given
                // public and system identifiers, named after the JposEntries root element.
                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer transformer = tf.newTransformer();
                //根据root 序列化该 XML文档
                DOMSource source = new DOMSource(document);
                transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                // 缩进输出
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");

                // Put PublicID to the XML Document;
                transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "-//JavaPOS//DTD//EN");
                //Put DocType to the XML Document.
                transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "jpos/res/jcl.dtd");
                // FileOutputStream creates or truncates the file in the current working directory;
                // a failure to open it is an IOException and is handled below.
                PrintWriter pw = new PrintWriter(new FileOutputStream(filename));
                StreamResult result = new StreamResult(pw);
                transformer.transform(source, result);
                pw.close();
            } catch (TransformerException mye) {
                // On either failure the user sees a message and the method returns, leaving the
                // frame open so OK can be pressed again.
                logger.error("TransformerException: " + mye);
                mye.printStackTrace();
                JOptionPane.showMessageDialog(null, "Configure File Could Not Be Saved In " + filename);
                return;
            } catch (IOException exp) {
                logger.error("IOException: " + exp);
                exp.printStackTrace();
                JOptionPane.showMessageDialog(null, "Configure File Could Not Be Saved In " + filename);
                return;
            }

            // Only a successful write gets here; the dialog is modal, so the JVM ends once the
            // message is dismissed.
            JOptionPane.showMessageDialog(null, "  Configure File Have Been Saved In \n       " + filename + " \nPlease Copy the Content to Your jpos.xml File");
            System.exit(0);
        }
    }

    /**
     * Action with Cancel Button.
     * @param e
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed_jButton_Cancel(ActionEvent e) {
        // Cancel ends the JVM without writing, and all entered values are lost.
        System.exit(0);
    }

    /**
     * Action when close the tool.
     * @param evt
     */
    private void exitForm(WindowEvent evt) {
        // Any close of the window ends the process, whatever the fields hold.
        System.exit(0);
    }

    /**
     * Handler for port name selection changes.
     * @param e
     */
    public void portNamecomboBox_itemStateChanged(ItemEvent e) {
    }

    /**
     * Invoking the editor for configure file modification.
     * @param e
     */
    public void actionPerformed_buttonEditor(ActionEvent e) {
        // Opens the editor frame from the JavaPOS configuration library; this frame stays open and
        // keeps its values.
        JposEntryEditor.setDefaultFrameCloseOperation(1);

        JposEntryEditor.setFrameVisible(true);
    }
    /**
     * @param args
     */
    public static void main(String[] args) {
        try {
            // The cross-platform look and feel is requested first; if it cannot be set, the error
            // is logged and the default look and feel stays in effect.
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            logger.error(e);
        }
        // The frame is built and shown straight from main; closing it by any route ends the JVM.
        new ConfigureMainFrame().show();
    }

}
