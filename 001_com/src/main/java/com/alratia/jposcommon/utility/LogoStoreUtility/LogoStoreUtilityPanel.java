/*
 * Provides a Swing panel where the user builds an ordered list of image files as Logo objects,
 * previews each one before and after conversion, tunes a per-logo contrast value and sends the
 * whole list to a printer port. The Vector logoSet holds the order: every add, remove and move
 * edits it first, and then updateLogoSetView rebuilds the left tree from it, so tree child i shows
 * logoSet element i. Selecting a tree node runs logoSelected, which fills both image labels, the
 * file path, the slider and a statistics model that is shared by the info trees on both tabs. The
 * printer combo box picks a fixed capacity in square centimetres. That capacity limits what can be
 * added and feeds the remaining-space bar, and storeLogos passes paths, contrasts and a
 * model-dependent width to PortConfig and LogoStoreWorker.
 */
package com.alratia.jposcommon.utility.LogoStoreUtility;

import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jposcommon.utility.portconfigdisplay.PortConfig;
import com.alratia.jposcommon.utility.portconfigdisplay.PortConfigValues;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The LogoStoreUtilityPanel is a GUI for storing
 * logos.
 */
public class LogoStoreUtilityPanel extends javax.swing.JPanel {
    /**
     * One logger shared by every panel instance; it receives the exceptions from Logo
     * construction, contrast changes, adding and storing.
     */
    static JposLogger logger = (JposLogger)JposLogger.getLogger(LogoStoreUtilityPanel.class.getName());
    /**
     * A single chooser reused for every Add click, so the dialog opens where the user last
     * browsed.
     */
    private JFileChooser jFileChooser;
    /**
     * Ordered list of Logo objects. Its order is the tree order, the logo number shown in the
     * statistics, and the index order of the arrays handed to LogoStoreWorker. It is a raw Vector,
     * so reads cast elements back to Logo.
     */
    private Vector logoSet;
    
    // GUI Tree Models
    private DefaultMutableTreeNode logoSetRootNode = new DefaultMutableTreeNode("Logo Set");
    /**
     * Field initializers run before the constructor body, so this model and its root already exist
     * when initComponents passes them to the JTree constructors.
     */
    private DefaultTreeModel logoSetTreeModel = new DefaultTreeModel(logoSetRootNode);
    private DefaultMutableTreeNode logoDataRootNode = new DefaultMutableTreeNode("Logo Data");
    /**
     * Both info trees are built on this one model, so rebuilding its children and calling reload
     * refreshes the Original Image and Converted Logo tabs together.
     */
    private DefaultTreeModel logoDataTreeModel = new DefaultTreeModel(logoDataRootNode);
    
    /** Creates new form LogoStoreUtilityPanel */
    public LogoStoreUtilityPanel() {
	// Must come first: every later statement here uses components that initComponents creates.
	initComponents();
	// Each tree gets its own renderer instance, and each instance loads its own set of five icons.
	jTree_OriginalImageInfo.setCellRenderer(new LogoDataTreeRenderer());
	jTree_ConvertedLogoInfo.setCellRenderer(new LogoDataTreeRenderer());
	jFileChooser = new JFileChooser();
	// Turning off the accept-all filter before adding ImageFilter leaves ImageFilter as the only
	// filter the dialog offers.
	jFileChooser.setAcceptAllFileFilterUsed(false);
	jFileChooser.addChoosableFileFilter(new ImageFilter());
	// logoSet must be created before the combo box is filled. The first addItem on an empty combo
	// selects that item and fires the item listener, and the resulting printerSelected call reads
	// logoSet.size() in getMetricRequiredArea.
	logoSet = new Vector();
	
	// These strings must match the literals compared in getMetricLogoCapacity and storeLogos
	// exactly. The first one added stays selected, so it is the default model.
	jComboBox_Printer.addItem("TSP600");
	jComboBox_Printer.addItem("TSP700");
	jComboBox_Printer.addItem("TSP800");
	jComboBox_Printer.addItem("TUP900");
	// Replaces the fixed placeholder text and value that initComponents put on the progress bar
	// with figures computed for the selected model and the empty logo set.
	updateRemainingLogoSpace();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds a nested layout. Most of the JPanels created here hold nothing and only reserve
        // space as fixed-size margins and fillers around the real controls.
        jPanel_FrameStrut = new javax.swing.JPanel();
        jPanel_WorkspaceStrut = new javax.swing.JPanel();
        jPanel_LogoSetStrut = new javax.swing.JPanel();
        jPanel_LogoSetStrutLeftMargin = new javax.swing.JPanel();
        jPanel_LogoSetStrutRightMargin = new javax.swing.JPanel();
        jPanel_LogoSetStrutUpperMargin = new javax.swing.JPanel();
        jPanel_LogoSetStrutLowerMargin = new javax.swing.JPanel();
        jScrollPane_LogoSet = new javax.swing.JScrollPane();
        // The tree is bound to logoSetTreeModel, so it shows whatever updateLogoSetView places
        // under logoSetRootNode.
        jTree_LogoSet = new javax.swing.JTree(logoSetTreeModel);
        jPanel_ImageDisplayStrut = new javax.swing.JPanel();
        jPanel_ImageDisplayStrutLeftMargin = new javax.swing.JPanel();
        jPanel_ImageDisplayStrutRightMargin = new javax.swing.JPanel();
        jPanel_ImageDisplayStrutUpperMargin = new javax.swing.JPanel();
        jPanel_ImageDisplayStrutLowerMargin = new javax.swing.JPanel();
        jTabbedPane_ImagePhases = new javax.swing.JTabbedPane();
        jPanel_OriginalImage = new javax.swing.JPanel();
        jPanel_OriginalImageLeftMargin = new javax.swing.JPanel();
        jPanel_OriginalImageRightMargin = new javax.swing.JPanel();
        jPanel_OriginalImageUpperMargin = new javax.swing.JPanel();
        jPanel_OriginalImageCenterArea = new javax.swing.JPanel();
        jScrollPane_OriginalImage = new javax.swing.JScrollPane();
        jLabel_OriginalImage = new javax.swing.JLabel();
        jPanel_OriginalImageInfo = new javax.swing.JPanel();
        jPanel_OriginalImageInfoLeftMargin = new javax.swing.JPanel();
        jScrollPane_OriginalImageInfo = new javax.swing.JScrollPane();
        // Built on logoDataTreeModel, the same model the Converted Logo info tree uses.
        jTree_OriginalImageInfo = new javax.swing.JTree(logoDataTreeModel);
        jPanel_OriginalImageFilePath = new javax.swing.JPanel();
        jPanel_OriginalFilePathUpperMargin = new javax.swing.JPanel();
        jPanel_OriginalImageFilePathVerticalCenterArea = new javax.swing.JPanel();
        jLabel_OriginalImageFilePathLbl = new javax.swing.JLabel();
        jPanel_OriginalImageFilePathFiller = new javax.swing.JPanel();
        jScrollPane_OriginalImageFilePathSP = new javax.swing.JScrollPane();
        jLabel_OriginalImageFilePath = new javax.swing.JLabel();
        jPanel_OriginalImageLowerMargin = new javax.swing.JPanel();
        jPanel_ConvertedLogo = new javax.swing.JPanel();
        jPanel_ConvertedLogoLeftMargin = new javax.swing.JPanel();
        jPanel_ConvertedLogoRightMargin = new javax.swing.JPanel();
        jPanel_ConvertedLogoUpperMargin = new javax.swing.JPanel();
        jPanel_ConvertedLogoCenterArea = new javax.swing.JPanel();
        jScrollPane_ConvertedLogo = new javax.swing.JScrollPane();
        jLabel_ConvertedLogo = new javax.swing.JLabel();
        jPanel_ConvertedLogoInfo = new javax.swing.JPanel();
        jPanel_ConvertedLogoInfoLeftMargin = new javax.swing.JPanel();
        jScrollPane_ConvertedLogoInfo = new javax.swing.JScrollPane();
        // Shares logoDataTreeModel with the Original Image info tree; both always display the same
        // statistics.
        jTree_ConvertedLogoInfo = new javax.swing.JTree(logoDataTreeModel);
        jPanel_ConvertedLogoContrast = new javax.swing.JPanel();
        jPanel_ConvertedLogoContrastUpperMargin = new javax.swing.JPanel();
        jPanel_ConvertedLogoContrastVerticalCenterArea = new javax.swing.JPanel();
        jLabel_ConvertedLogoContrastLighterLbl = new javax.swing.JLabel();
        jPanel_ConvertedLogoContrastFiller = new javax.swing.JPanel();
        jSlider_ConvertedLogoContrast = new javax.swing.JSlider();
        jPanel_ConvertedLogoContrastFiller1 = new javax.swing.JPanel();
        jLabel_ConvertedLogoContrastDarkerLbl = new javax.swing.JLabel();
        jPanel_ConvertedLogoContrastFiller2 = new javax.swing.JPanel();
        jPanel_ConvertedLogoLowerMargin = new javax.swing.JPanel();
        jPanel_ControlBarStrut = new javax.swing.JPanel();
        jPanel_ImageControlBarStrut = new javax.swing.JPanel();
        jPanel_ImageControlBarStrutLeftMargin = new javax.swing.JPanel();
        jPanel_ImageControlBarStrutRightMargin = new javax.swing.JPanel();
        jPanel_ImageControlBarStrutUpperMargin = new javax.swing.JPanel();
        jPanel_ImageControlBarStrutCenterArea = new javax.swing.JPanel();
        jPanel_AddRemovePair = new javax.swing.JPanel();
        jButton_AddLogo = new javax.swing.JButton();
        jButton_RemoveLogo = new javax.swing.JButton();
        jButton_MoveLogoUp = new javax.swing.JButton();
        jButton_MoveLogoDown = new javax.swing.JButton();
        jPanel_ImageControlBarStrutLowerMargin = new javax.swing.JPanel();
        jPanel_PrinterControlBarStrut = new javax.swing.JPanel();
        jPanel_PrinterControlBarLeftMargin = new javax.swing.JPanel();
        jPanel_PrinterControlBarRightMargin = new javax.swing.JPanel();
        jPanel_PrinterControlBarUpperMargin = new javax.swing.JPanel();
        jPanel_PrinterControlBarCenterArea = new javax.swing.JPanel();
        jPanel_PrinterSelectAndInfo = new javax.swing.JPanel();
        jPanel_PrinterAndInfoFiller1 = new javax.swing.JPanel();
        jPanel_PrinterSelect = new javax.swing.JPanel();
        jLabel_Printer = new javax.swing.JLabel();
        jComboBox_Printer = new javax.swing.JComboBox();
        jPanel_PrinterAndInfoFiller2 = new javax.swing.JPanel();
        jPanel_PrinterInfo = new javax.swing.JPanel();
        jProgressBar_RemainingLogoSpace = new javax.swing.JProgressBar();
        jPanel_ControlBarFiller = new javax.swing.JPanel();
        jPanel_Transmit = new javax.swing.JPanel();
        jButton_StoreLogos = new javax.swing.JButton();
        jPanel_PrinterControlBarLowerMargin = new javax.swing.JPanel();

        // The panel lays out a single child, jPanel_FrameStrut, which is pinned to 810 by 460
        // below.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));

        setMaximumSize(new java.awt.Dimension(810, 460));
        // The frame strut stacks the workspace (logo list and image tabs) above the control bar.
        jPanel_FrameStrut.setLayout(new javax.swing.BoxLayout(jPanel_FrameStrut, javax.swing.BoxLayout.Y_AXIS));

        jPanel_FrameStrut.setMaximumSize(new java.awt.Dimension(810, 460));
        jPanel_FrameStrut.setMinimumSize(new java.awt.Dimension(810, 460));
        jPanel_FrameStrut.setPreferredSize(new java.awt.Dimension(810, 460));
        jPanel_WorkspaceStrut.setLayout(new java.awt.BorderLayout());

        jPanel_WorkspaceStrut.setMinimumSize(new java.awt.Dimension(800, 350));
        jPanel_WorkspaceStrut.setPreferredSize(new java.awt.Dimension(800, 350));
        jPanel_LogoSetStrut.setLayout(new java.awt.BorderLayout());

        jPanel_LogoSetStrut.setMaximumSize(new java.awt.Dimension(32767, 460));
        jPanel_LogoSetStrut.setMinimumSize(new java.awt.Dimension(200, 460));
        jPanel_LogoSetStrut.setPreferredSize(new java.awt.Dimension(200, 460));
        // Each margin panel is 4 pixels on its thin side and is placed in a BorderLayout edge,
        // which gives the 4-pixel gap around the region it surrounds.
        jPanel_LogoSetStrutLeftMargin.setMaximumSize(new java.awt.Dimension(4, 460));
        jPanel_LogoSetStrutLeftMargin.setMinimumSize(new java.awt.Dimension(4, 460));
        jPanel_LogoSetStrutLeftMargin.setPreferredSize(new java.awt.Dimension(4, 460));
        jPanel_LogoSetStrut.add(jPanel_LogoSetStrutLeftMargin, java.awt.BorderLayout.WEST);

        jPanel_LogoSetStrutRightMargin.setMaximumSize(new java.awt.Dimension(4, 460));
        jPanel_LogoSetStrutRightMargin.setMinimumSize(new java.awt.Dimension(4, 460));
        jPanel_LogoSetStrutRightMargin.setPreferredSize(new java.awt.Dimension(4, 460));
        jPanel_LogoSetStrut.add(jPanel_LogoSetStrutRightMargin, java.awt.BorderLayout.EAST);

        jPanel_LogoSetStrutUpperMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_LogoSetStrutUpperMargin.setMinimumSize(new java.awt.Dimension(192, 4));
        jPanel_LogoSetStrutUpperMargin.setPreferredSize(new java.awt.Dimension(192, 4));
        jPanel_LogoSetStrut.add(jPanel_LogoSetStrutUpperMargin, java.awt.BorderLayout.NORTH);

        jPanel_LogoSetStrutLowerMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_LogoSetStrutLowerMargin.setMinimumSize(new java.awt.Dimension(192, 4));
        jPanel_LogoSetStrutLowerMargin.setPreferredSize(new java.awt.Dimension(192, 4));
        jPanel_LogoSetStrut.add(jPanel_LogoSetStrutLowerMargin, java.awt.BorderLayout.SOUTH);

        jTree_LogoSet.setDoubleBuffered(true);
        jTree_LogoSet.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jTree_LogoSet.setRowHeight(20);
        jTree_LogoSet.setAutoscrolls(true);
        // The listener also fires when code calls setSelectionPath. Add, remove and the move
        // methods rely on this to refresh the previews after they reselect a node.
        jTree_LogoSet.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                jTree_LogoSetValueChanged(evt);
            }
        });

        jScrollPane_LogoSet.setViewportView(jTree_LogoSet);

        jPanel_LogoSetStrut.add(jScrollPane_LogoSet, java.awt.BorderLayout.CENTER);

        jPanel_WorkspaceStrut.add(jPanel_LogoSetStrut, java.awt.BorderLayout.WEST);

        jPanel_ImageDisplayStrut.setLayout(new java.awt.BorderLayout());

        jPanel_ImageDisplayStrut.setMaximumSize(new java.awt.Dimension(32767, 460));
        jPanel_ImageDisplayStrut.setMinimumSize(new java.awt.Dimension(600, 460));
        jPanel_ImageDisplayStrut.setPreferredSize(new java.awt.Dimension(600, 460));
        jPanel_ImageDisplayStrutLeftMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_ImageDisplayStrutLeftMargin.setMinimumSize(new java.awt.Dimension(4, 560));
        jPanel_ImageDisplayStrutLeftMargin.setPreferredSize(new java.awt.Dimension(4, 560));
        jPanel_ImageDisplayStrut.add(jPanel_ImageDisplayStrutLeftMargin, java.awt.BorderLayout.WEST);

        jPanel_ImageDisplayStrutRightMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_ImageDisplayStrutRightMargin.setMinimumSize(new java.awt.Dimension(4, 560));
        jPanel_ImageDisplayStrutRightMargin.setPreferredSize(new java.awt.Dimension(4, 560));
        jPanel_ImageDisplayStrut.add(jPanel_ImageDisplayStrutRightMargin, java.awt.BorderLayout.EAST);

        jPanel_ImageDisplayStrutUpperMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_ImageDisplayStrutUpperMargin.setMinimumSize(new java.awt.Dimension(100, 4));
        jPanel_ImageDisplayStrutUpperMargin.setPreferredSize(new java.awt.Dimension(100, 4));
        jPanel_ImageDisplayStrut.add(jPanel_ImageDisplayStrutUpperMargin, java.awt.BorderLayout.NORTH);

        jPanel_ImageDisplayStrutLowerMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_ImageDisplayStrutLowerMargin.setMinimumSize(new java.awt.Dimension(100, 4));
        jPanel_ImageDisplayStrutLowerMargin.setPreferredSize(new java.awt.Dimension(100, 4));
        jPanel_ImageDisplayStrut.add(jPanel_ImageDisplayStrutLowerMargin, java.awt.BorderLayout.SOUTH);

        jPanel_OriginalImage.setLayout(new java.awt.BorderLayout());

        jPanel_OriginalImageLeftMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_OriginalImageLeftMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_OriginalImageLeftMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_OriginalImage.add(jPanel_OriginalImageLeftMargin, java.awt.BorderLayout.WEST);

        jPanel_OriginalImageRightMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_OriginalImageRightMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_OriginalImageRightMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_OriginalImage.add(jPanel_OriginalImageRightMargin, java.awt.BorderLayout.EAST);

        jPanel_OriginalImageUpperMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_OriginalImageUpperMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_OriginalImageUpperMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_OriginalImage.add(jPanel_OriginalImageUpperMargin, java.awt.BorderLayout.NORTH);

        jPanel_OriginalImageCenterArea.setLayout(new java.awt.BorderLayout());

        jPanel_OriginalImageCenterArea.setMinimumSize(new java.awt.Dimension(100, 100));
        jPanel_OriginalImageCenterArea.setPreferredSize(new java.awt.Dimension(100, 100));
        // 0 is SwingConstants.CENTER, so the image is centred in its scroll pane.
        jLabel_OriginalImage.setHorizontalAlignment(0);
        jScrollPane_OriginalImage.setViewportView(jLabel_OriginalImage);

        jPanel_OriginalImageCenterArea.add(jScrollPane_OriginalImage, java.awt.BorderLayout.CENTER);

        jPanel_OriginalImageInfo.setLayout(new java.awt.BorderLayout());

        jPanel_OriginalImageInfoLeftMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_OriginalImageInfoLeftMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_OriginalImageInfoLeftMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_OriginalImageInfo.add(jPanel_OriginalImageInfoLeftMargin, java.awt.BorderLayout.WEST);

        jScrollPane_OriginalImageInfo.setMinimumSize(new java.awt.Dimension(150, 22));
        jScrollPane_OriginalImageInfo.setPreferredSize(new java.awt.Dimension(150, 363));
        // Style 0 is Font.PLAIN; the 10-point font keeps the statistics tree narrow.
        jTree_OriginalImageInfo.setFont(new java.awt.Font("Dialog", 0, 10));
        jTree_OriginalImageInfo.setRowHeight(20);
        jScrollPane_OriginalImageInfo.setViewportView(jTree_OriginalImageInfo);

        jPanel_OriginalImageInfo.add(jScrollPane_OriginalImageInfo, java.awt.BorderLayout.CENTER);

        jPanel_OriginalImageCenterArea.add(jPanel_OriginalImageInfo, java.awt.BorderLayout.EAST);

        jPanel_OriginalImageFilePath.setLayout(new java.awt.BorderLayout());

        jPanel_OriginalFilePathUpperMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_OriginalFilePathUpperMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_OriginalFilePathUpperMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_OriginalImageFilePath.add(jPanel_OriginalFilePathUpperMargin, java.awt.BorderLayout.NORTH);

        jPanel_OriginalImageFilePathVerticalCenterArea.setLayout(new javax.swing.BoxLayout(jPanel_OriginalImageFilePathVerticalCenterArea, javax.swing.BoxLayout.X_AXIS));

        jLabel_OriginalImageFilePathLbl.setText("File Path:");
        jPanel_OriginalImageFilePathVerticalCenterArea.add(jLabel_OriginalImageFilePathLbl);

        jPanel_OriginalImageFilePathFiller.setMaximumSize(new java.awt.Dimension(4, 50));
        jPanel_OriginalImageFilePathFiller.setMinimumSize(new java.awt.Dimension(4, 50));
        jPanel_OriginalImageFilePathFiller.setPreferredSize(new java.awt.Dimension(4, 50));
        jPanel_OriginalImageFilePathVerticalCenterArea.add(jPanel_OriginalImageFilePathFiller);

        // The path label sits in a borderless scroll pane with vertical scrolling turned off, so a
        // long file path scrolls sideways instead of growing the layout.
        jScrollPane_OriginalImageFilePathSP.setBorder(null);
        jScrollPane_OriginalImageFilePathSP.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane_OriginalImageFilePathSP.setOpaque(false);
        // Placeholder text only; logoSelected replaces it with the selected logo's path.
        jLabel_OriginalImageFilePath.setText("dynamically populated file path");
        jScrollPane_OriginalImageFilePathSP.setViewportView(jLabel_OriginalImageFilePath);

        jPanel_OriginalImageFilePathVerticalCenterArea.add(jScrollPane_OriginalImageFilePathSP);

        jPanel_OriginalImageFilePath.add(jPanel_OriginalImageFilePathVerticalCenterArea, java.awt.BorderLayout.CENTER);

        jPanel_OriginalImageCenterArea.add(jPanel_OriginalImageFilePath, java.awt.BorderLayout.SOUTH);

        jPanel_OriginalImage.add(jPanel_OriginalImageCenterArea, java.awt.BorderLayout.CENTER);

        jPanel_OriginalImageLowerMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_OriginalImageLowerMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_OriginalImageLowerMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_OriginalImage.add(jPanel_OriginalImageLowerMargin, java.awt.BorderLayout.SOUTH);

        jTabbedPane_ImagePhases.addTab("Original Image", jPanel_OriginalImage);

        jPanel_ConvertedLogo.setLayout(new java.awt.BorderLayout());

        jPanel_ConvertedLogoLeftMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_ConvertedLogoLeftMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_ConvertedLogoLeftMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_ConvertedLogo.add(jPanel_ConvertedLogoLeftMargin, java.awt.BorderLayout.WEST);

        jPanel_ConvertedLogoRightMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_ConvertedLogoRightMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_ConvertedLogoRightMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_ConvertedLogo.add(jPanel_ConvertedLogoRightMargin, java.awt.BorderLayout.EAST);

        jPanel_ConvertedLogoUpperMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_ConvertedLogoUpperMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_ConvertedLogoUpperMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_ConvertedLogo.add(jPanel_ConvertedLogoUpperMargin, java.awt.BorderLayout.NORTH);

        jPanel_ConvertedLogoCenterArea.setLayout(new java.awt.BorderLayout());

        jPanel_ConvertedLogoCenterArea.setMinimumSize(new java.awt.Dimension(100, 100));
        jPanel_ConvertedLogoCenterArea.setPreferredSize(new java.awt.Dimension(100, 100));
        jLabel_ConvertedLogo.setHorizontalAlignment(0);
        jScrollPane_ConvertedLogo.setViewportView(jLabel_ConvertedLogo);

        jPanel_ConvertedLogoCenterArea.add(jScrollPane_ConvertedLogo, java.awt.BorderLayout.CENTER);

        jPanel_ConvertedLogoInfo.setLayout(new java.awt.BorderLayout());

        jPanel_ConvertedLogoInfoLeftMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_ConvertedLogoInfoLeftMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_ConvertedLogoInfoLeftMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_ConvertedLogoInfo.add(jPanel_ConvertedLogoInfoLeftMargin, java.awt.BorderLayout.WEST);

        jScrollPane_ConvertedLogoInfo.setMinimumSize(new java.awt.Dimension(150, 72));
        jScrollPane_ConvertedLogoInfo.setPreferredSize(new java.awt.Dimension(150, 363));
        jTree_ConvertedLogoInfo.setFont(new java.awt.Font("Dialog", 0, 10));
        jTree_ConvertedLogoInfo.setRowHeight(20);
        jScrollPane_ConvertedLogoInfo.setViewportView(jTree_ConvertedLogoInfo);

        jPanel_ConvertedLogoInfo.add(jScrollPane_ConvertedLogoInfo, java.awt.BorderLayout.CENTER);

        jPanel_ConvertedLogoCenterArea.add(jPanel_ConvertedLogoInfo, java.awt.BorderLayout.EAST);

        jPanel_ConvertedLogoContrast.setLayout(new java.awt.BorderLayout());

        jPanel_ConvertedLogoContrastUpperMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_ConvertedLogoContrastUpperMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_ConvertedLogoContrastUpperMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_ConvertedLogoContrast.add(jPanel_ConvertedLogoContrastUpperMargin, java.awt.BorderLayout.NORTH);

        jPanel_ConvertedLogoContrastVerticalCenterArea.setLayout(new javax.swing.BoxLayout(jPanel_ConvertedLogoContrastVerticalCenterArea, javax.swing.BoxLayout.X_AXIS));

        // Logo and LogoStoreWorker lower the black threshold as the value rises: the left end is darker.
        jLabel_ConvertedLogoContrastLighterLbl.setText("Darker");
        jPanel_ConvertedLogoContrastVerticalCenterArea.add(jLabel_ConvertedLogoContrastLighterLbl);

        jPanel_ConvertedLogoContrastFiller.setMaximumSize(new java.awt.Dimension(4, 50));
        jPanel_ConvertedLogoContrastFiller.setMinimumSize(new java.awt.Dimension(4, 50));
        jPanel_ConvertedLogoContrastFiller.setPreferredSize(new java.awt.Dimension(4, 50));
        jPanel_ConvertedLogoContrastVerticalCenterArea.add(jPanel_ConvertedLogoContrastFiller);

        // With setPaintLabels on and no label table, JSlider generates numeric labels at the major
        // tick spacing, which gives 50, 60 … 150.
        jSlider_ConvertedLogoContrast.setMajorTickSpacing(10);
        jSlider_ConvertedLogoContrast.setMaximum(150);
        jSlider_ConvertedLogoContrast.setMinimum(50);
        jSlider_ConvertedLogoContrast.setPaintLabels(true);
        jSlider_ConvertedLogoContrast.setToolTipText("Adjust this logos contrast by sliding this control.");
        // 100 is the starting position. logoSelected moves the slider to each selected logo's own
        // contrast.
        jSlider_ConvertedLogoContrast.setValue(100);
        // Every value change reaches adjustContrast, including changes made by code through
        // setValue in logoSelected.
        jSlider_ConvertedLogoContrast.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSlider_ConvertedLogoContrastStateChanged(evt);
            }
        });

        jPanel_ConvertedLogoContrastVerticalCenterArea.add(jSlider_ConvertedLogoContrast);

        jPanel_ConvertedLogoContrastFiller1.setMaximumSize(new java.awt.Dimension(4, 50));
        jPanel_ConvertedLogoContrastFiller1.setMinimumSize(new java.awt.Dimension(4, 50));
        jPanel_ConvertedLogoContrastFiller1.setPreferredSize(new java.awt.Dimension(4, 50));
        jPanel_ConvertedLogoContrastVerticalCenterArea.add(jPanel_ConvertedLogoContrastFiller1);

        jLabel_ConvertedLogoContrastDarkerLbl.setText("Lighter");
        jPanel_ConvertedLogoContrastVerticalCenterArea.add(jLabel_ConvertedLogoContrastDarkerLbl);

        jPanel_ConvertedLogoContrastFiller2.setMaximumSize(new java.awt.Dimension(90, 32767));
        jPanel_ConvertedLogoContrastFiller2.setMinimumSize(new java.awt.Dimension(90, 10));
        jPanel_ConvertedLogoContrastFiller2.setPreferredSize(new java.awt.Dimension(90, 10));
        jPanel_ConvertedLogoContrastVerticalCenterArea.add(jPanel_ConvertedLogoContrastFiller2);

        jPanel_ConvertedLogoContrast.add(jPanel_ConvertedLogoContrastVerticalCenterArea, java.awt.BorderLayout.CENTER);

        jPanel_ConvertedLogoCenterArea.add(jPanel_ConvertedLogoContrast, java.awt.BorderLayout.SOUTH);

        jPanel_ConvertedLogo.add(jPanel_ConvertedLogoCenterArea, java.awt.BorderLayout.CENTER);

        jPanel_ConvertedLogoLowerMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_ConvertedLogoLowerMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_ConvertedLogoLowerMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_ConvertedLogo.add(jPanel_ConvertedLogoLowerMargin, java.awt.BorderLayout.SOUTH);

        jTabbedPane_ImagePhases.addTab("Converted Logo", jPanel_ConvertedLogo);

        jPanel_ImageDisplayStrut.add(jTabbedPane_ImagePhases, java.awt.BorderLayout.CENTER);

        jPanel_WorkspaceStrut.add(jPanel_ImageDisplayStrut, java.awt.BorderLayout.CENTER);

        jPanel_FrameStrut.add(jPanel_WorkspaceStrut);

        jPanel_ControlBarStrut.setLayout(new java.awt.BorderLayout());

        jPanel_ImageControlBarStrut.setLayout(new java.awt.BorderLayout());

        jPanel_ImageControlBarStrut.setMinimumSize(new java.awt.Dimension(200, 100));
        jPanel_ImageControlBarStrut.setPreferredSize(new java.awt.Dimension(200, 100));
        jPanel_ImageControlBarStrutLeftMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_ImageControlBarStrutLeftMargin.setMinimumSize(new java.awt.Dimension(4, 100));
        jPanel_ImageControlBarStrutLeftMargin.setPreferredSize(new java.awt.Dimension(4, 100));
        jPanel_ImageControlBarStrut.add(jPanel_ImageControlBarStrutLeftMargin, java.awt.BorderLayout.WEST);

        jPanel_ImageControlBarStrutRightMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_ImageControlBarStrutRightMargin.setMinimumSize(new java.awt.Dimension(4, 100));
        jPanel_ImageControlBarStrutRightMargin.setPreferredSize(new java.awt.Dimension(4, 100));
        jPanel_ImageControlBarStrut.add(jPanel_ImageControlBarStrutRightMargin, java.awt.BorderLayout.EAST);

        jPanel_ImageControlBarStrutUpperMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_ImageControlBarStrutUpperMargin.setMinimumSize(new java.awt.Dimension(80, 4));
        jPanel_ImageControlBarStrutUpperMargin.setPreferredSize(new java.awt.Dimension(80, 4));
        jPanel_ImageControlBarStrut.add(jPanel_ImageControlBarStrutUpperMargin, java.awt.BorderLayout.NORTH);

        jPanel_ImageControlBarStrutCenterArea.setLayout(new java.awt.BorderLayout());

        jPanel_ImageControlBarStrutCenterArea.setMinimumSize(new java.awt.Dimension(192, 92));
        jPanel_ImageControlBarStrutCenterArea.setPreferredSize(new java.awt.Dimension(192, 92));
        jPanel_AddRemovePair.setLayout(new javax.swing.BoxLayout(jPanel_AddRemovePair, javax.swing.BoxLayout.Y_AXIS));

        jPanel_AddRemovePair.setMinimumSize(new java.awt.Dimension(92, 92));
        jPanel_AddRemovePair.setPreferredSize(new java.awt.Dimension(92, 92));
        jButton_AddLogo.setText("Add");
        jButton_AddLogo.setToolTipText("Click here to add a logo.");
        jButton_AddLogo.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jButton_AddLogo.setMinimumSize(new java.awt.Dimension(92, 46));
        jButton_AddLogo.setPreferredSize(new java.awt.Dimension(92, 46));
        // Each button only delegates to a private handler, which in turn calls the method that
        // does the work.
        jButton_AddLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_AddLogoActionPerformed(evt);
            }
        });

        jPanel_AddRemovePair.add(jButton_AddLogo);

        jButton_RemoveLogo.setText("Remove");
        jButton_RemoveLogo.setToolTipText("Click here to delete the selected logo.");
        jButton_RemoveLogo.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jButton_RemoveLogo.setMinimumSize(new java.awt.Dimension(92, 46));
        jButton_RemoveLogo.setPreferredSize(new java.awt.Dimension(92, 46));
        jButton_RemoveLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_RemoveLogoActionPerformed(evt);
            }
        });

        jPanel_AddRemovePair.add(jButton_RemoveLogo);

        jPanel_ImageControlBarStrutCenterArea.add(jPanel_AddRemovePair, java.awt.BorderLayout.CENTER);

        // HTML text lets the narrow button wrap its label onto separate lines, with an empty
        // paragraph as the gap.
        jButton_MoveLogoUp.setText("<html><p align=\"center\">Move</p><p align=\"center\"></p><p align=\"center\">Up</p></html>");
        jButton_MoveLogoUp.setToolTipText("Move the selected logo up in the queue.");
        jButton_MoveLogoUp.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton_MoveLogoUp.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jButton_MoveLogoUp.setMinimumSize(new java.awt.Dimension(50, 92));
        jButton_MoveLogoUp.setPreferredSize(new java.awt.Dimension(50, 92));
        jButton_MoveLogoUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_MoveLogoUpActionPerformed(evt);
            }
        });

        jPanel_ImageControlBarStrutCenterArea.add(jButton_MoveLogoUp, java.awt.BorderLayout.WEST);

        jButton_MoveLogoDown.setText("<html><p align=\"center\">Move</p><p align=\"center\"></p><p align=\"center\">Down</p></html>");
        jButton_MoveLogoDown.setToolTipText("Move the selected logo down in the queue.");
        jButton_MoveLogoDown.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton_MoveLogoDown.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jButton_MoveLogoDown.setMinimumSize(new java.awt.Dimension(50, 92));
        jButton_MoveLogoDown.setPreferredSize(new java.awt.Dimension(50, 92));
        jButton_MoveLogoDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_MoveLogoDownActionPerformed(evt);
            }
        });

        jPanel_ImageControlBarStrutCenterArea.add(jButton_MoveLogoDown, java.awt.BorderLayout.EAST);

        jPanel_ImageControlBarStrut.add(jPanel_ImageControlBarStrutCenterArea, java.awt.BorderLayout.CENTER);

        jPanel_ImageControlBarStrutLowerMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_ImageControlBarStrutLowerMargin.setMinimumSize(new java.awt.Dimension(80, 4));
        jPanel_ImageControlBarStrutLowerMargin.setPreferredSize(new java.awt.Dimension(80, 4));
        jPanel_ImageControlBarStrut.add(jPanel_ImageControlBarStrutLowerMargin, java.awt.BorderLayout.SOUTH);

        jPanel_ControlBarStrut.add(jPanel_ImageControlBarStrut, java.awt.BorderLayout.WEST);

        jPanel_PrinterControlBarStrut.setLayout(new java.awt.BorderLayout());

        jPanel_PrinterControlBarStrut.setMinimumSize(new java.awt.Dimension(600, 100));
        jPanel_PrinterControlBarStrut.setPreferredSize(new java.awt.Dimension(600, 100));
        jPanel_PrinterControlBarLeftMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_PrinterControlBarLeftMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_PrinterControlBarLeftMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_PrinterControlBarStrut.add(jPanel_PrinterControlBarLeftMargin, java.awt.BorderLayout.WEST);

        jPanel_PrinterControlBarRightMargin.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_PrinterControlBarRightMargin.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_PrinterControlBarRightMargin.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_PrinterControlBarStrut.add(jPanel_PrinterControlBarRightMargin, java.awt.BorderLayout.EAST);

        jPanel_PrinterControlBarUpperMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_PrinterControlBarUpperMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_PrinterControlBarUpperMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_PrinterControlBarStrut.add(jPanel_PrinterControlBarUpperMargin, java.awt.BorderLayout.NORTH);

        jPanel_PrinterControlBarCenterArea.setLayout(new javax.swing.BoxLayout(jPanel_PrinterControlBarCenterArea, javax.swing.BoxLayout.X_AXIS));

        jPanel_PrinterControlBarCenterArea.setMinimumSize(new java.awt.Dimension(100, 80));
        jPanel_PrinterControlBarCenterArea.setPreferredSize(new java.awt.Dimension(100, 80));
        jPanel_PrinterSelectAndInfo.setLayout(new javax.swing.BoxLayout(jPanel_PrinterSelectAndInfo, javax.swing.BoxLayout.Y_AXIS));

        jPanel_PrinterSelectAndInfo.add(jPanel_PrinterAndInfoFiller1);

        jPanel_PrinterSelect.setLayout(new javax.swing.BoxLayout(jPanel_PrinterSelect, javax.swing.BoxLayout.X_AXIS));

        jLabel_Printer.setText("Printer");
        jLabel_Printer.setMaximumSize(new java.awt.Dimension(32767, 20));
        jLabel_Printer.setMinimumSize(new java.awt.Dimension(39, 20));
        jLabel_Printer.setPreferredSize(new java.awt.Dimension(39, 20));
        jPanel_PrinterSelect.add(jLabel_Printer);

        jComboBox_Printer.setToolTipText("Choose your printer model.");
        jComboBox_Printer.setMaximumSize(new java.awt.Dimension(32767, 23));
        jComboBox_Printer.setMinimumSize(new java.awt.Dimension(100, 23));
        jComboBox_Printer.setPreferredSize(new java.awt.Dimension(100, 23));
        // An ItemListener on a JComboBox gets a DESELECTED and a SELECTED event for each change of
        // model, so printerSelected runs twice per change. Both runs compute the same result.
        jComboBox_Printer.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox_PrinterItemStateChanged(evt);
            }
        });

        jPanel_PrinterSelect.add(jComboBox_Printer);

        jPanel_PrinterSelectAndInfo.add(jPanel_PrinterSelect);

        jPanel_PrinterAndInfoFiller2.setMinimumSize(new java.awt.Dimension(10, 6));
        jPanel_PrinterAndInfoFiller2.setPreferredSize(new java.awt.Dimension(10, 6));
        jPanel_PrinterSelectAndInfo.add(jPanel_PrinterAndInfoFiller2);

        jPanel_PrinterInfo.setLayout(new javax.swing.BoxLayout(jPanel_PrinterInfo, javax.swing.BoxLayout.X_AXIS));

        // These are starting values only; the constructor's updateRemainingLogoSpace overwrites
        // both the value and the string.
        jProgressBar_RemainingLogoSpace.setValue(100);
        jProgressBar_RemainingLogoSpace.setDoubleBuffered(true);
        jProgressBar_RemainingLogoSpace.setMaximumSize(new java.awt.Dimension(32767, 25));
        jProgressBar_RemainingLogoSpace.setMinimumSize(new java.awt.Dimension(10, 25));
        jProgressBar_RemainingLogoSpace.setPreferredSize(new java.awt.Dimension(148, 25));
        jProgressBar_RemainingLogoSpace.setString("12 sq. cm (4 sq. in) remaining logo space");
        jProgressBar_RemainingLogoSpace.setStringPainted(true);
        jPanel_PrinterInfo.add(jProgressBar_RemainingLogoSpace);

        jPanel_PrinterSelectAndInfo.add(jPanel_PrinterInfo);

        jPanel_PrinterControlBarCenterArea.add(jPanel_PrinterSelectAndInfo);

        jPanel_ControlBarFiller.setMaximumSize(new java.awt.Dimension(4, 32767));
        jPanel_ControlBarFiller.setMinimumSize(new java.awt.Dimension(4, 10));
        jPanel_ControlBarFiller.setPreferredSize(new java.awt.Dimension(4, 10));
        jPanel_PrinterControlBarCenterArea.add(jPanel_ControlBarFiller);

        jPanel_Transmit.setLayout(new javax.swing.BoxLayout(jPanel_Transmit, javax.swing.BoxLayout.X_AXIS));

        // Same HTML wrapping as the move buttons. The maximum width of 103 stops the box layout
        // from stretching this button across the control bar.
        jButton_StoreLogos.setText("<html><p align=\"center\">Store</p><p></p><p align=\"center\">Logos</p></html>");
        jButton_StoreLogos.setToolTipText("Click here to store all logos into your printer.");
        jButton_StoreLogos.setMaximumSize(new java.awt.Dimension(103, 32767));
        jButton_StoreLogos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_StoreLogosActionPerformed(evt);
            }
        });

        jPanel_Transmit.add(jButton_StoreLogos);

        jPanel_PrinterControlBarCenterArea.add(jPanel_Transmit);

        jPanel_PrinterControlBarStrut.add(jPanel_PrinterControlBarCenterArea, java.awt.BorderLayout.CENTER);

        jPanel_PrinterControlBarLowerMargin.setMaximumSize(new java.awt.Dimension(32767, 4));
        jPanel_PrinterControlBarLowerMargin.setMinimumSize(new java.awt.Dimension(10, 4));
        jPanel_PrinterControlBarLowerMargin.setPreferredSize(new java.awt.Dimension(10, 4));
        jPanel_PrinterControlBarStrut.add(jPanel_PrinterControlBarLowerMargin, java.awt.BorderLayout.SOUTH);

        jPanel_ControlBarStrut.add(jPanel_PrinterControlBarStrut, java.awt.BorderLayout.CENTER);

        jPanel_FrameStrut.add(jPanel_ControlBarStrut);

        // The whole component tree is attached only here, as the last step.
        add(jPanel_FrameStrut);

    }//GEN-END:initComponents

    
    /**
     * Fires for both deselection and selection of a model, since no check is made on the event
     * state.
     */
    private void jComboBox_PrinterItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBox_PrinterItemStateChanged
	printerSelected();
    }//GEN-LAST:event_jComboBox_PrinterItemStateChanged

    private void jButton_AddLogoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_AddLogoActionPerformed
	addLogo();
    }//GEN-LAST:event_jButton_AddLogoActionPerformed

    private void jButton_RemoveLogoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_RemoveLogoActionPerformed
	removeLogo();
    }//GEN-LAST:event_jButton_RemoveLogoActionPerformed

    private void jButton_MoveLogoDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_MoveLogoDownActionPerformed
	moveLogoDown();
    }//GEN-LAST:event_jButton_MoveLogoDownActionPerformed

    private void jButton_MoveLogoUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_MoveLogoUpActionPerformed
	moveLogoUp();
    }//GEN-LAST:event_jButton_MoveLogoUpActionPerformed

    private void jSlider_ConvertedLogoContrastStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSlider_ConvertedLogoContrastStateChanged
	adjustContrast();
    }//GEN-LAST:event_jSlider_ConvertedLogoContrastStateChanged

    private void jTree_LogoSetValueChanged(TreeSelectionEvent evt) {//GEN-FIRST:event_jTree_LogoSetValueChanged
	logoSelected();
    }//GEN-LAST:event_jTree_LogoSetValueChanged

    private void jButton_StoreLogosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_StoreLogosActionPerformed
	storeLogos();
    }//GEN-LAST:event_jButton_StoreLogosActionPerformed
    
    /**
     * Both steps depend on the model. The bar uses its capacity, and the "% of capacity" leaf in
     * the statistics is recomputed against the new capacity.
     */
    private void printerSelected() {
	updateRemainingLogoSpace();
	logoSelected();
    }
    
    // formatFloat truncates a float to 3 decimal places
    private static float formatFloat(float value) {
	float shifted = value*1000;
	// Java's % keeps the sign of the dividend, so negative values also round toward zero: -1234.5
	// % 1 is -0.5, and subtracting it gives -1234.
	shifted -= shifted%1;
	return shifted / 1000;
    }
    
    /**
     * Removes the selected logo, then selects the last remaining logo so the previews show a logo
     * that still exists.
     */
    private void removeLogo() {
	DefaultMutableTreeNode selectedLogoNode = (DefaultMutableTreeNode)jTree_LogoSet.getLastSelectedPathComponent();
	// A null selection or the "Logo Set" root, whose user object is a String, makes this method do
	// nothing.
	if (selectedLogoNode == null || !(selectedLogoNode.getUserObject() instanceof Logo))
	    return;
	Logo selectedLogo = (Logo)selectedLogoNode.getUserObject();
	// Vector.remove(Object) removes the first element that equals the selected Logo.
	logoSet.remove(selectedLogo);
	// The space bar is refreshed before the tree is rebuilt; the freed area shows up right away.
	updateRemainingLogoSpace();
	updateLogoSetView();
	// getLastChild throws NoSuchElementException when the root has no children, so the method
	// stops here once the last logo has gone.
	if (logoSetRootNode.getChildCount() == 0)
	    return;
	jTree_LogoSet.scrollPathToVisible(new TreePath(logoSetRootNode.getLastChild()));
	// Setting the selection fires the tree listener, which calls logoSelected and repopulates the
	// previews, path, slider and statistics.
	jTree_LogoSet.setSelectionPath(new TreePath(logoSetRootNode.getLastChild()));
    }
    
    /**
     * Opens the chooser, builds a Logo from the chosen file and appends it only if its area fits
     * in the remaining capacity.
     */
    private void addLogo() {
	Logo logoToAdd = null;
	if (jFileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
	    return;
	File imageFileToAdd = jFileChooser.getSelectedFile();
	try {
	    logoToAdd = new Logo(imageFileToAdd);
	} catch (Exception e1) {
	    // A file the Logo constructor rejects is logged and leaves logoToAdd null, so the next
	    // check ends the method without telling the user.
	    logger.error(e1);
            e1.printStackTrace();
	}
	if (logoToAdd == null)
	    return;
	float capacityMetricCM2 = getMetricLogoCapacity();
	float requiredMetricCM2 = getMetricRequiredArea();
	float remainingMetricCM2 = capacityMetricCM2 - requiredMetricCM2;
	
	// Capacity and logo area are both in square centimetres, with the same factor that
	// getMetricRequiredArea and the statistics use. Example: capacity 51.2 with 45.0 already used
	// leaves 6.2, so a 7.0 logo is rejected with a dialog.
	if (logoToAdd.getArea(0.0125F, 0.0125F) > remainingMetricCM2) {
	    JOptionPane.showMessageDialog(this, "The logo you are adding requires more space than available.",
	    "Can not add logo - too big", JOptionPane.ERROR_MESSAGE);
	    return;
	}
	
	try {
	    // The logo is appended, so after the rebuild it is the tree's last child; selecting that
	    // child shows the new logo at once.
	    logoSet.add(logoToAdd);
	    updateRemainingLogoSpace();
	    updateLogoSetView();
	    jTree_LogoSet.scrollPathToVisible(new TreePath(logoSetRootNode.getLastChild()));
	    jTree_LogoSet.setSelectionPath(new TreePath(logoSetRootNode.getLastChild()));
	} catch (Exception e) {
	    logger.error(e);
	}
    }
    
    /**
     * Swaps the selected logo with the one after it by removing it and reinserting it one index
     * later.
     */
    private void moveLogoDown() {
	DefaultMutableTreeNode selectedLogoNode = (DefaultMutableTreeNode)jTree_LogoSet.getLastSelectedPathComponent();
	if (selectedLogoNode == null || !(selectedLogoNode.getUserObject() instanceof Logo))
	    return;
	Logo selectedLogo = (Logo)selectedLogoNode.getUserObject();
	// Example: list [a, b, c] with b selected gives currentIndex 1 and newIndex 2. The remove
	// leaves [a, c], and inserting at 2 gives [a, c, b].
	int currentIndex = logoSet.indexOf(selectedLogo);
	int newIndex = currentIndex + 1;
	// Without this guard, the last logo would be removed and reinserted at an index past the end
	// of the shortened Vector, and insertElementAt would throw.
	if (currentIndex == logoSet.size() - 1)
	    return;
	logoSet.remove(selectedLogo);
	logoSet.insertElementAt(selectedLogo, newIndex);
	updateLogoSetView();
	// The tree is rebuilt in logoSet order, so child newIndex is the moved logo. Reselecting it
	// updates the logo number shown in the statistics.
	jTree_LogoSet.scrollPathToVisible(new TreePath(logoSetRootNode.getChildAt(newIndex)));
	jTree_LogoSet.setSelectionPath(new TreePath(logoSetRootNode.getChildAt(newIndex)));
    }
    
    /**
     * Mirror of moveLogoDown. Example: [a, b, c] with c selected becomes [a, b] after the remove
     * and [a, c, b] after inserting at 1.
     */
    private void moveLogoUp() {
	DefaultMutableTreeNode selectedLogoNode = (DefaultMutableTreeNode)jTree_LogoSet.getLastSelectedPathComponent();
	if (selectedLogoNode == null || !(selectedLogoNode.getUserObject() instanceof Logo))
	    return;
	Logo selectedLogo = (Logo)selectedLogoNode.getUserObject();
	int currentIndex = logoSet.indexOf(selectedLogo);
	int newIndex = currentIndex - 1;
	// Guards the first logo, whose newIndex of -1 would make insertElementAt throw.
	if (currentIndex ==0)
	    return;
	logoSet.remove(selectedLogo);
	logoSet.insertElementAt(selectedLogo, newIndex);
	updateLogoSetView();
	jTree_LogoSet.scrollPathToVisible(new TreePath(logoSetRootNode.getChildAt(newIndex)));
	// Selects through the selection model, which has the same effect as JTree.setSelectionPath and
	// also fires logoSelected.
	jTree_LogoSet.getSelectionModel().setSelectionPath(new TreePath(logoSetRootNode.getChildAt(newIndex)));
    }
    
    /**
     * Discards all nodes and creates fresh ones from logoSet. Nodes that were selected before no
     * longer belong to the tree, which is why every caller sets the selection again afterwards.
     */
    private void updateLogoSetView() {
	logoSetRootNode.removeAllChildren();
	for (int i = 0; i < logoSet.size(); i++) {
	    // The Logo itself is the node's user object, so the default renderer labels the row with
	    // the Logo's toString, and handlers read the Logo straight back from the node.
	    logoSetRootNode.add(new DefaultMutableTreeNode(logoSet.elementAt(i)));
	}
	// reload is needed because adding and removing nodes directly does not notify the model's
	// listeners; without it the JTree would keep showing the old rows.
	logoSetTreeModel.reload();
    }
    
    /**
     * Pushes the selected Logo into every display: statistics, both preview icons, the file path
     * and the contrast slider.
     */
    private void logoSelected() {
	DefaultMutableTreeNode selectedLogoNode = (DefaultMutableTreeNode)jTree_LogoSet.getLastSelectedPathComponent();
	if (selectedLogoNode == null || !(selectedLogoNode.getUserObject() instanceof Logo))
	    return;
	Logo selectedLogo = (Logo)selectedLogoNode.getUserObject();
	// Statistics are rebuilt first. displayLogoStatistics reads the same tree selection, so it
	// needs no arguments.
	displayLogoStatistics();
	jLabel_OriginalImage.setIcon(new ImageIcon(selectedLogo.getOriginalLogo()));
	jLabel_ConvertedLogo.setIcon(new ImageIcon(selectedLogo.getConvertedLogo()));
	jLabel_OriginalImageFilePath.setText(selectedLogo.getFilePath());
	// If the logo's contrast differs from the slider's current value, setValue fires the change
	// listener. adjustContrast then writes that same value back to the logo and rebuilds the
	// converted icon.
	jSlider_ConvertedLogoContrast.setValue(selectedLogo.getContrast());
    }
    
    /**
     * Rebuilds the shared statistics model under four branches: logo number, metric size, English
     * size and memory required. It then expands both info trees fully.
     */
    private void displayLogoStatistics() {
	DefaultMutableTreeNode selectedLogoNode = (DefaultMutableTreeNode)jTree_LogoSet.getLastSelectedPathComponent();
	if (selectedLogoNode == null)
	    return;
	// Casts without an instanceof check. Its only caller, logoSelected, has already made that
	// check.
	Logo selectedLogo = (Logo)selectedLogoNode.getUserObject();
	logoDataRootNode.removeAllChildren();
	
	// Display logo number
	DefaultMutableTreeNode logoNumberBranch = new DefaultMutableTreeNode("Logo Number");
	logoDataRootNode.add(logoNumberBranch);
	// Position plus one, so the first logo in the list shows as 1.
	DefaultMutableTreeNode logoNumber = new DefaultMutableTreeNode(new Integer(logoSet.indexOf(selectedLogo) + 1).toString());
	logoNumberBranch.add(logoNumber);
	
	// Display metric size
	DefaultMutableTreeNode logoSizeMetricBranch = new DefaultMutableTreeNode("Metric Size");
	logoDataRootNode.add(logoSizeMetricBranch);
	// The factor 0.0125 is the one the code pairs with centimetre labels. Each value goes through
	// formatFloat, so for example 3.14159 is shown as "3.141 cm wide".
	DefaultMutableTreeNode logoWidthMetric = new DefaultMutableTreeNode(
	new Float(formatFloat(selectedLogo.getWidth(0.0125F)))
	.toString() + " cm wide");
	logoSizeMetricBranch.add(logoWidthMetric);
	DefaultMutableTreeNode logoHeightMetric = new DefaultMutableTreeNode(
	new Float(formatFloat(selectedLogo.getHeight(0.0125F)))
	.toString() + " cm tall");
	logoSizeMetricBranch.add(logoHeightMetric);
	DefaultMutableTreeNode logoAreaMetric = new DefaultMutableTreeNode(
	new Float(formatFloat(selectedLogo.getArea(0.0125F, 0.0125F)))
	.toString() + " sq. cm");
	logoSizeMetricBranch.add(logoAreaMetric);
	
	// Display English size
	DefaultMutableTreeNode logoSizeEnglishBranch = new DefaultMutableTreeNode("English Size");
	logoDataRootNode.add(logoSizeEnglishBranch);
	// The factor 0.004926108 is the one the code pairs with inch labels; these leaves are worked
	// out the same way as the metric ones.
	DefaultMutableTreeNode logoWidthEnglish = new DefaultMutableTreeNode(
	new Float(formatFloat(selectedLogo.getWidth(0.004926108F)))
	.toString() + " in. wide");
	logoSizeEnglishBranch.add(logoWidthEnglish);
	DefaultMutableTreeNode logoHeightEnglish = new DefaultMutableTreeNode(
	new Float(formatFloat(selectedLogo.getHeight(0.004926108F)))
	.toString() + " in. tall");
	logoSizeEnglishBranch.add(logoHeightEnglish);
	DefaultMutableTreeNode logoAreaEnglish = new DefaultMutableTreeNode(
	new Float(formatFloat(selectedLogo.getArea(0.004926108F, 0.004926108F)))
	.toString() + " sq. in.");
	logoSizeEnglishBranch.add(logoAreaEnglish);
	
	// Display logo required memory
	DefaultMutableTreeNode memoryReqBranch = new DefaultMutableTreeNode("Memory Req.");
	logoDataRootNode.add(memoryReqBranch);
	// Logo area over model capacity, both in square centimetres, times 100. Example: 5.12 / 51.2 *
	// 100 is shown as "10.0 % of capacity".
	DefaultMutableTreeNode percentOfCapacity = new DefaultMutableTreeNode(
	new Float(formatFloat(selectedLogo.getArea(0.0125F, 0.0125F) /
	getMetricLogoCapacity() * 100))
	.toString() + " % of capacity");
	memoryReqBranch.add(percentOfCapacity);
	
	// Reload first so both trees see the new nodes. Expansion state belongs to each JTree rather
	// than to the shared model, so each tree is expanded separately.
	logoDataTreeModel.reload();
	expandTree(jTree_OriginalImageInfo);
	expandTree(jTree_ConvertedLogoInfo);
    }
    
    private void expandTree(JTree tree) {
	// With the root visible, which is the JTree default, row 0 is the root path, so expansion
	// starts from "Logo Data".
	expandTreePath(tree, tree.getPathForRow(0));
    }
    
    /**
     * Expands depth-first: this path, then each child path built by appending the child node.
     * Calling expandPath on a leaf changes nothing.
     */
    private void expandTreePath(JTree tree, TreePath path) {
	tree.expandPath(path);
	DefaultMutableTreeNode curNode = (DefaultMutableTreeNode)path.getLastPathComponent();
	Enumeration children = curNode.children();
	while (children.hasMoreElements()) {
	    DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)children.nextElement();
	    TreePath newPath = path.pathByAddingChild(childNode);
	    expandTreePath(tree, newPath);
	}
    }
    
    /**
     * Applies the slider value to the selected logo and redraws only the converted preview.
     */
    private void adjustContrast() {
	DefaultMutableTreeNode selectedLogoNode = (DefaultMutableTreeNode)jTree_LogoSet.getLastSelectedPathComponent();
	if (selectedLogoNode == null || !(selectedLogoNode.getUserObject() instanceof Logo))
	    return;
	Logo selectedLogo = (Logo)selectedLogoNode.getUserObject();
	// While the user drags the knob, getValueIsAdjusting is true and nothing happens; the
	// conversion runs once, on the final value after release.
	if (!jSlider_ConvertedLogoContrast.getValueIsAdjusting())
	    try {
		selectedLogo.setContrast(jSlider_ConvertedLogoContrast.getValue());
		jLabel_ConvertedLogo.setIcon(new ImageIcon(selectedLogo.getConvertedLogo()));
	    } catch (Exception e) {
		logger.error(e);
	    }
    }
    
    /**
     * Maps the selected model string to its logo capacity in square centimetres. The literals must
     * match the strings added in the constructor.
     */
    private float getMetricLogoCapacity() {
	String printer = (String)jComboBox_Printer.getSelectedItem();
	if (printer.equals("TSP600")) {
	    return 51.2F;
	} else if (printer.equals("TSP700")) {
	    return 49.5F;
	} else if (printer.equals("TSP800")) {
	    return 70.1F;
	} else if (printer.equals("TUP900")) {
	    return 67.1F;
	}
	// Any string that matches none of the four literals gets a capacity of 0.
	return 0;
    }
    
    /**
     * Adds up the area of every logo with the same factor used when adding; an empty set gives 0.
     */
    private float getMetricRequiredArea() {
	float requiredMetricCM2 = 0;
	for (int i = 0; i < logoSet.size(); i++) {
	    Logo logo = (Logo)logoSet.elementAt(i);
	    requiredMetricCM2 += logo.getArea(0.0125F, 0.0125F);
	}
	return requiredMetricCM2;
    }
    
    /**
     * Example: capacity 51.2 and 10.0 used leave 41.2 sq. cm. In inches, .155 gives 7.936 - 1.55 =
     * 6.386 sq. in, and the bar value is (int)(41.2 / 51.2 * 100) = 80.
     */
    private void updateRemainingLogoSpace() {
	float capacityMetricCM2 = getMetricLogoCapacity();
	float capacityEnglishIn2 = capacityMetricCM2*.155F;
	float requiredMetricCM2 = getMetricRequiredArea();
	float requiredEnglishIn2 = requiredMetricCM2*.155F;
	float remainingMetricCM2 = capacityMetricCM2 - requiredMetricCM2;
	float remainingEnglishIn2 = capacityEnglishIn2 - requiredEnglishIn2;
	String display = new Float(formatFloat(remainingMetricCM2)).toString() + " sq. cm (" +
	new Float(formatFloat(remainingEnglishIn2)).toString()  + " sq. in) remaining logo space";
	jProgressBar_RemainingLogoSpace.setString(display);
	// The int cast truncates toward zero, so 80.46 is shown as 80.
	jProgressBar_RemainingLogoSpace.setValue((int)(remainingMetricCM2 / capacityMetricCM2 * 100));
    }
    
    /**
     * Gathers file paths and contrasts in list order, asks PortConfig for port details and passes
     * everything to LogoStoreWorker.storeLogos.
     */
    private void storeLogos() {
	String printer = (String)jComboBox_Printer.getSelectedItem();
	// 576 is also the value used when the selected string matches none of the four literals.
	int printableWidth = 576;
	if (printer.equals("TSP600")) {
	    printableWidth = 576;
	} else if (printer.equals("TSP700")) {
	    printableWidth = 576;
	} else if (printer.equals("TSP800")) {
	    printableWidth = 832;
	} else if (printer.equals("TUP900")) {
	    printableWidth = 832;
	}
	// Parallel arrays: index i in both refers to logoSet element i, which keeps the order shown in
	// the tree.
	String[] filePaths = new String[logoSet.size()];
	int[] contrasts = new int[logoSet.size()];
	for (int i = 0; i < filePaths.length; i++) {
	    filePaths[i] = ((Logo)logoSet.elementAt(i)).getFilePath();
	    contrasts[i] = ((Logo)logoSet.elementAt(i)).getContrast();
	}
	try {
	    PortConfig portConfig = new PortConfig((String)jComboBox_Printer.getSelectedItem());
	    // doPortConfig is called with a null argument. If it returns null, the method ends without
	    // sending anything and without an error dialog.
	    PortConfigValues portConfigValues = portConfig.doPortConfig(null);
	    if (portConfigValues == null)
		return;
	    LogoStoreWorker.storeLogos(portConfigValues.getPortName(), portConfigValues.getPortSettings(), printableWidth, filePaths, contrasts);
	} catch (Exception e) {
	    logger.error(e);
	    JOptionPane.showMessageDialog(null, "<html><p>There was a problem storing your logos.</p><p></p><p>Check your printer and try again.</p></html>",
	    "Error - Could not store logos.", JOptionPane.ERROR_MESSAGE);
	}
    }
    
    /**
     * File chooser filter that accepts directories and files whose extension, compared in lower
     * case, is jpeg, jpg, gif or bmp.
     */
    public class ImageFilter extends javax.swing.filechooser.FileFilter {
	
	public final static String jpeg = "jpeg";
	public final static String jpg = "jpg";
	public final static String gif = "gif";
	public final static String bmp = "bmp";
	
	public boolean accept(File file) {
	    // Directories must pass, or the user could not move through folders in the dialog.
	    if (file.isDirectory())
		return true;
	    String extension = getExtension(file);
	    if (extension != null) {
		if (extension.equals(jpeg) || extension.equals(jpg) ||
		extension.equals(gif) || extension.equals(bmp))
		    return true;
	    }
	    return false;
	}
	
	/**
	 * Returns the lower-cased text after the last dot, or null. Example: "Logo.GIF" gives "gif".
	 * ".bmp", where the only dot is at index 0, and "name.", ending in a dot, both give null and
	 * are rejected.
	 */
	private String getExtension(File file) {
	    String ext = null;
	    String fileName = file.getName();
	    int finalDotPosition = fileName.lastIndexOf('.');
	    if (finalDotPosition > 0 && finalDotPosition < fileName.length() - 1)
		ext = fileName.substring(finalDotPosition + 1).toLowerCase();
	    return ext;
	}
	
	public String getDescription() {
	    return "Convertable Image Files";
	}
    }
    
    /**
     * Renderer for the statistics trees that picks a leaf icon from keywords in the leaf's text.
     */
    public class LogoDataTreeRenderer extends DefaultTreeCellRenderer {
	
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	    // The superclass sets the text, colours and default icon first. This method only replaces
	    // the icon for leaves it recognises, and others keep the default.
	    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	    // Checks run in this order and the first match wins. The labels built in
	    // displayLogoStatistics each contain only one of "tall", "wide", "sq." or "%", and the
	    // logo number is a bare integer.
	    if (leaf && isHeightLeaf(value))
		setIcon(height);
	    else if (leaf && isWidthLeaf(value))
		setIcon(width);
	    else if (leaf && isAreaLeaf(value))
		setIcon(area);
	    else if (leaf && isPercentLeaf(value))
		setIcon(percent);
	    else if (leaf && isNumberLeaf(value))
		setIcon(number);
	    return this;
	}
	
	private boolean isHeightLeaf(Object value) {
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
	    // Casts the user object to String. Every node displayStatistics puts into the shared model
	    // holds a String.
	    String label = (String)node.getUserObject();
	    label = label.toLowerCase();
	    if (label.indexOf("tall") >= 0) {
		return true;
	    } else {
		return false;
	    }
	}
	
	private boolean isWidthLeaf(Object value) {
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
	    String label = (String)node.getUserObject();
	    label = label.toLowerCase();
	    if (label.indexOf("wide") >= 0) {
		return true;
	    } else {
		return false;
	    }
	}
	
	private boolean isAreaLeaf(Object value) {
	    DefaultMutableTreeNode node  = (DefaultMutableTreeNode)value;
	    String label = (String)node.getUserObject();
	    label = label.toLowerCase();
	    // Matches both "sq. cm" and "sq. in." leaves, so metric and English areas share the area
	    // icon.
	    if (label.indexOf("sq.") >= 0) {
		return true;
	    } else {
		return false;
	    }
	}
	
	private boolean isPercentLeaf(Object value) {
	    DefaultMutableTreeNode node  = (DefaultMutableTreeNode)value;
	    String label = (String)node.getUserObject();
	    label = label.toLowerCase();
	    if (label.indexOf("%") >= 0) {
		return true;
	    } else {
		return false;
	    }
	}
	
	/**
	 * Accepts only labels that parse as an int and read back the same. Example: "3" passes, while
	 * "03" and "+3" parse to 3 but read back as "3", so they fail.
	 */
	private boolean isNumberLeaf(Object value) {
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
	    String label = (String)node.getUserObject();
	    int number;
	    try {
		number = Integer.parseInt(label);
	    } catch (NumberFormatException e) {
		return false;
	    }
	    String numberRep = new Integer(number).toString();
	    if (label.equals(numberRep)) {
		return true;
	    } else {
		return false;
	    }
	}
	
	/**
	 * Icons are loaded through the class loader by resource path when the renderer is created; the
	 * two renderer instances each hold their own copies.
	 */
	ImageIcon height = new ImageIcon(getClass().getClassLoader().getResource("com/alratia/jposcommon/utility/LogoStoreUtility/images/height.gif"));
	ImageIcon width = new ImageIcon(getClass().getClassLoader().getResource("com/alratia/jposcommon/utility/LogoStoreUtility/images/width.gif"));
	ImageIcon area = new ImageIcon(getClass().getClassLoader().getResource("com/alratia/jposcommon/utility/LogoStoreUtility/images/area.gif"));
	ImageIcon percent = new ImageIcon(getClass().getClassLoader().getResource("com/alratia/jposcommon/utility/LogoStoreUtility/images/percent.gif"));
	ImageIcon number = new ImageIcon(getClass().getClassLoader().getResource("com/alratia/jposcommon/utility/LogoStoreUtility/images/number.gif"));
    }
    
    /**
     * Component fields are assigned in initComponents, and the constructor and handlers depend on
     * that call having run.
     */
    private javax.swing.JButton jButton_AddLogo;
    private javax.swing.JButton jButton_MoveLogoDown;
    private javax.swing.JButton jButton_MoveLogoUp;
    private javax.swing.JButton jButton_RemoveLogo;
    private javax.swing.JButton jButton_StoreLogos;
    /**
     * Its selected string drives capacity, printable width and the model name given to PortConfig.
     */
    private javax.swing.JComboBox jComboBox_Printer;
    private javax.swing.JLabel jLabel_ConvertedLogo;
    private javax.swing.JLabel jLabel_ConvertedLogoContrastDarkerLbl;
    private javax.swing.JLabel jLabel_ConvertedLogoContrastLighterLbl;
    private javax.swing.JLabel jLabel_OriginalImage;
    private javax.swing.JLabel jLabel_OriginalImageFilePath;
    private javax.swing.JLabel jLabel_OriginalImageFilePathLbl;
    private javax.swing.JLabel jLabel_Printer;
    private javax.swing.JPanel jPanel_AddRemovePair;
    private javax.swing.JPanel jPanel_ControlBarFiller;
    private javax.swing.JPanel jPanel_ControlBarStrut;
    private javax.swing.JPanel jPanel_ConvertedLogo;
    private javax.swing.JPanel jPanel_ConvertedLogoCenterArea;
    private javax.swing.JPanel jPanel_ConvertedLogoContrast;
    private javax.swing.JPanel jPanel_ConvertedLogoContrastFiller;
    private javax.swing.JPanel jPanel_ConvertedLogoContrastFiller1;
    private javax.swing.JPanel jPanel_ConvertedLogoContrastFiller2;
    private javax.swing.JPanel jPanel_ConvertedLogoContrastUpperMargin;
    private javax.swing.JPanel jPanel_ConvertedLogoContrastVerticalCenterArea;
    private javax.swing.JPanel jPanel_ConvertedLogoInfo;
    private javax.swing.JPanel jPanel_ConvertedLogoInfoLeftMargin;
    private javax.swing.JPanel jPanel_ConvertedLogoLeftMargin;
    private javax.swing.JPanel jPanel_ConvertedLogoLowerMargin;
    private javax.swing.JPanel jPanel_ConvertedLogoRightMargin;
    private javax.swing.JPanel jPanel_ConvertedLogoUpperMargin;
    private javax.swing.JPanel jPanel_FrameStrut;
    private javax.swing.JPanel jPanel_ImageControlBarStrut;
    private javax.swing.JPanel jPanel_ImageControlBarStrutCenterArea;
    private javax.swing.JPanel jPanel_ImageControlBarStrutLeftMargin;
    private javax.swing.JPanel jPanel_ImageControlBarStrutLowerMargin;
    private javax.swing.JPanel jPanel_ImageControlBarStrutRightMargin;
    private javax.swing.JPanel jPanel_ImageControlBarStrutUpperMargin;
    private javax.swing.JPanel jPanel_ImageDisplayStrut;
    private javax.swing.JPanel jPanel_ImageDisplayStrutLeftMargin;
    private javax.swing.JPanel jPanel_ImageDisplayStrutLowerMargin;
    private javax.swing.JPanel jPanel_ImageDisplayStrutRightMargin;
    private javax.swing.JPanel jPanel_ImageDisplayStrutUpperMargin;
    private javax.swing.JPanel jPanel_LogoSetStrut;
    private javax.swing.JPanel jPanel_LogoSetStrutLeftMargin;
    private javax.swing.JPanel jPanel_LogoSetStrutLowerMargin;
    private javax.swing.JPanel jPanel_LogoSetStrutRightMargin;
    private javax.swing.JPanel jPanel_LogoSetStrutUpperMargin;
    private javax.swing.JPanel jPanel_OriginalFilePathUpperMargin;
    private javax.swing.JPanel jPanel_OriginalImage;
    private javax.swing.JPanel jPanel_OriginalImageCenterArea;
    private javax.swing.JPanel jPanel_OriginalImageFilePath;
    private javax.swing.JPanel jPanel_OriginalImageFilePathFiller;
    private javax.swing.JPanel jPanel_OriginalImageFilePathVerticalCenterArea;
    private javax.swing.JPanel jPanel_OriginalImageInfo;
    private javax.swing.JPanel jPanel_OriginalImageInfoLeftMargin;
    private javax.swing.JPanel jPanel_OriginalImageLeftMargin;
    private javax.swing.JPanel jPanel_OriginalImageLowerMargin;
    private javax.swing.JPanel jPanel_OriginalImageRightMargin;
    private javax.swing.JPanel jPanel_OriginalImageUpperMargin;
    private javax.swing.JPanel jPanel_PrinterAndInfoFiller1;
    private javax.swing.JPanel jPanel_PrinterAndInfoFiller2;
    private javax.swing.JPanel jPanel_PrinterControlBarCenterArea;
    private javax.swing.JPanel jPanel_PrinterControlBarLeftMargin;
    private javax.swing.JPanel jPanel_PrinterControlBarLowerMargin;
    private javax.swing.JPanel jPanel_PrinterControlBarRightMargin;
    private javax.swing.JPanel jPanel_PrinterControlBarStrut;
    private javax.swing.JPanel jPanel_PrinterControlBarUpperMargin;
    private javax.swing.JPanel jPanel_PrinterInfo;
    private javax.swing.JPanel jPanel_PrinterSelect;
    private javax.swing.JPanel jPanel_PrinterSelectAndInfo;
    private javax.swing.JPanel jPanel_Transmit;
    private javax.swing.JPanel jPanel_WorkspaceStrut;
    /**
     * Shows remaining capacity as a percentage, with a text string showing square centimetres and
     * square inches.
     */
    private javax.swing.JProgressBar jProgressBar_RemainingLogoSpace;
    private javax.swing.JScrollPane jScrollPane_ConvertedLogo;
    private javax.swing.JScrollPane jScrollPane_ConvertedLogoInfo;
    private javax.swing.JScrollPane jScrollPane_LogoSet;
    private javax.swing.JScrollPane jScrollPane_OriginalImage;
    private javax.swing.JScrollPane jScrollPane_OriginalImageFilePathSP;
    private javax.swing.JScrollPane jScrollPane_OriginalImageInfo;
    /**
     * Range 50 to 150; its released value is stored as the selected logo's contrast.
     */
    private javax.swing.JSlider jSlider_ConvertedLogoContrast;
    private javax.swing.JTabbedPane jTabbedPane_ImagePhases;
    /**
     * Shares logoDataTreeModel with jTree_OriginalImageInfo.
     */
    private javax.swing.JTree jTree_ConvertedLogoInfo;
    /**
     * Its node order mirrors logoSet, and its selection decides which Logo every handler acts on.
     */
    private javax.swing.JTree jTree_LogoSet;
    private javax.swing.JTree jTree_OriginalImageInfo;
    // End of variables declaration//GEN-END:variables
    
}
