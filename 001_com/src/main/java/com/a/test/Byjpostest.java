/*
 * Builds an SWT test window that drives a JavaPOS receipt printer and a cash drawer, with tabs for
 * reading printer properties, calling printer and drawer methods, and starting background print
 * loops. The window instance wires each button to calls on the static printer control ptr or on
 * its own drawer control, then runs the SWT event loop until the shell is disposed. The class is
 * also a Runnable: open() makes four more instances, each later flagged to drive one of ptr1 to
 * ptr4 in a loop that prints a receipt every six seconds. Printer error, printer output-complete
 * and drawer status events come back to listener methods here, which show Swing dialogs.
 */
package com.a.test;

import java.sql.Time;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JOptionPane;

import jpos.CashDrawer;
import jpos.CashDrawerControl19;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterControl19;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Implements the three JavaPOS listener interfaces so one object can receive drawer status,
 * printer output-complete and printer error events. It implements Runnable so that extra instances
 * can be handed to threads; which branch of run() an instance takes depends on its bthread flags.
 */
public class Byjpostest implements StatusUpdateListener, OutputCompleteListener,
		ErrorListener, Runnable {

	/**
	 * Text field on the Method tab whose content is passed as the statistics request to
	 * retrieveStatistics. It starts with three comma-separated statistic names, and the user can
	 * edit it before pressing the button.
	 */
	private Text retrieve;
	/**
	 * Output list on the Property tab. The GetProperty handler appends one or more lines per
	 * property, and the Clear button empties it.
	 */
	private List list;
	/**
	 * Printer control used by every button on the Property and Method tabs and by the Open and
	 * Close buttons. It is static, so the window instance and the four runnable instances share
	 * the same object, and the listeners added in open() stay attached to it.
	 */
	static POSPrinterControl19 ptr = new POSPrinter();
	/**
	 * Printer controls for the four background loops, one per thread. Each is opened under its own
	 * logical name by its start button on the Circle tab before its thread starts, and only the
	 * matching branch of run() prints to it.
	 */
	static POSPrinterControl19 ptr1 = new POSPrinter();
	static POSPrinterControl19 ptr2 = new POSPrinter();
	static POSPrinterControl19 ptr3 = new POSPrinter();
	static POSPrinterControl19 ptr4 = new POSPrinter();
	/**
	 * Per-instance drawer control, so each of the five instances created at startup has its own.
	 * Only the window instance's drawer gets the status listener, and only that drawer is driven
	 * by the CashMethod buttons.
	 */
	CashDrawerControl19 cash = new CashDrawer();
	/**
	 * Logical device name for ptr. It is set only by the combo listener from the selected index
	 * and read by the Open button, and it starts as null until an entry is chosen.
	 */
	public static String logicname;
	/**
	 * Static loop flags. Of these, only bstart1 is read, as the condition of the first run() loop,
	 * and the StartThread1 button sets it to true before starting thread1.
	 */
	public static boolean bstart1 = false;
	public static boolean bstart2 = false;
	public static boolean bstart3 = false;
	public static boolean bstart4 = false;
	/**
	 * Per-instance branch selectors for run(). Each start button sets exactly one of them on its
	 * own runnable instance, so each thread prints only to its own printer control.
	 */
	public boolean bthread1 = false;
	public boolean bthread2 = false;
	public boolean bthread3 = false;
	public boolean bthread4 = false;
	/**
	 * Read-only drop-down at the bottom of the shell, listing ptr1 to ptr10 as the choices for the
	 * logical name.
	 */
	private Combo combo;

	/**
	 * Launch the application
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Builds one window instance and blocks inside open() until the shell closes. Any
		// exception that escapes setup is only printed.
		try {
			Byjpostest window = new Byjpostest();
			window.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Open the window
	 */
	public void open() {
		// The four extra instances serve as thread bodies. They are separate objects so that each
		// can carry its own bthread flag, while they share the static printer controls with the
		// window instance. The threads are created here but started only by the Circle tab
		// buttons, and each can be started at most once.
		Byjpostest run1 = new Byjpostest();
		Byjpostest run2 = new Byjpostest();
		Byjpostest run3 = new Byjpostest();
		Byjpostest run4 = new Byjpostest();
		Thread thread1 = new Thread(run1);
		Thread thread2 = new Thread(run2);
		Thread thread3 = new Thread(run3);
		Thread thread4 = new Thread(run4);
		// Display.getDefault() binds the UI to the calling thread. All widget calls in the
		// handlers below therefore run on this thread, inside the event loop at the end of this
		// method.
		final Display display = Display.getDefault();
		final Shell Byjpostest = new Shell(SWT.MIN);
		Byjpostest.setToolTipText("");
		Byjpostest.setSize(394, 526);
		Byjpostest.setText("Byjpostest1.1");

		// Listeners are added to this instance's cash and to the static ptr. The code here adds no
		// listeners to ptr1 to ptr4, so events from the background printers reach none of the
		// handlers in this class.
		cash.addStatusUpdateListener(this);
		ptr.addErrorListener(this);
		ptr.addOutputCompleteListener(this);
		// The shell is shown before its children are added. Every control below is placed with
		// absolute setBounds coordinates rather than a layout manager.
		Byjpostest.open();

		// The tab folder covers the top 418 pixels. The logical-name combo, its label and the Open
		// and Close buttons sit below it, directly on the shell.
		final TabFolder tabFolder = new TabFolder(Byjpostest, SWT.NONE);
		tabFolder.setBounds(0, 0, 388, 418);

		final TabItem propertyTabItem = new TabItem(tabFolder, SWT.NONE);
		propertyTabItem.setText("Property");

		final Composite composite = new Composite(tabFolder, SWT.NONE);
		propertyTabItem.setControl(composite);

		// Reads a long series of ptr properties and appends their values to list. Each getter has
		// its own try, so a failing getter only prints a stack trace and the handler goes on with
		// the variable's initial value. A false value shows the "No support" or "No" text, 0
		// usually falls into a switch default, and null strings are listed as "null".
		final Button getpropertyButton = new Button(composite, SWT.NONE);
		getpropertyButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				String CheckHealthTextstr = null;
				try {
					CheckHealthTextstr = ptr.getCheckHealthText();
				} catch (JposException e2) {
					e2.printStackTrace();
				}
				// If getCheckHealthText failed, the string stays null and the concatenation adds
				// "CheckHealthText :null". Its text comes from the last checkHealth call, which
				// the CheckHealth button on the Method tab makes.
				list.add("CheckHealthText :" + CheckHealthTextstr);

				boolean bAsyn = false;
				try {
					bAsyn = ptr.getAsyncMode();
				} catch (JposException e) {
					e.printStackTrace();
				}
				// Exactly one of these two blocks runs, so the AsyncMode heading always appears
				// once, followed by AsyncMode or SyncMode. A failed read reports SyncMode.
				if (bAsyn) {
					list.add("AsyncMode Property:");
					list.add("AsyncMode");
				}
				if (!bAsyn) {
					list.add("AsyncMode Property:");
					list.add("SyncMode");
				}
			 
				String nChara = null;
				try {
					// String.valueOf turns the int character set into text. On failure nChara
					// stays null, and the String.valueOf call below lists it as "null".
					nChara = String.valueOf(ptr.getCapCharacterSet());
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("CapCharacterSet Property:");
				list.add(String.valueOf(nChara));
				// Boolean capabilities from here on follow one pattern: two complementary ifs add
				// either a "have" or a "no" line. A read that throws leaves false, so it prints
				// the same as a real false.
				boolean bcoverSensor = false;
				try {
					bcoverSensor = ptr.getCapCoverSensor();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bcoverSensor)
					list.add("Have Coveropen sensor");
				if (!bcoverSensor)
					list.add("No CoverOpen Sensor");
				boolean bCapMapCharacter = false;
				try {
					bCapMapCharacter = ptr.getCapMapCharacterSet();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapMapCharacter)
					list.add("CapMapCharacterset Pro:True");
				if (!bCapMapCharacter)
					list.add("CapMapCharacterser Pro:False");

				int iPowerState = 0;
				try {
					iPowerState = ptr.getPowerState();
				} catch (JposException e) {
					e.printStackTrace();
				}
				// PowerState codes 2000 to 2004 map to the five labels shown. A failed read leaves
				// 0 and lands in the error text. For example, a reading of 2001 adds "PowerState
				// :OnLine".
				switch (iPowerState) {
				case 2000:
					list.add("PowerState :Unknown");
					break;
				case 2001:
					list.add("PowerState :OnLine");
					break;
				case 2002:
					list.add("PowerState :OFF");
					break;
				case 2003:
					list.add("PowerState :OffLine");
					break;
				case 2004:
					list.add("PowerState :OFF_OFF_LINE");
					break;
				default:
					list.add("Get PowerState error!");
				}

				int iPowerNotify = 0;
				try {
					iPowerNotify = ptr.getPowerNotify();
				} catch (JposException e) {
					e.printStackTrace();
				}
				// Lists the current PowerNotify value read with getPowerNotify: 0 maps to Disabled
				// and 1 to Enabled. A failed read leaves 0, which prints the same as a real 0. The
				// Open button sets this to 1 before enabling.
				switch (iPowerNotify) {
				case 0:
					list.add("CapPowerNotify :Disabled");
					break;
				case 1:
					list.add("CapPowerNotify :Enabled");
					break;
				default:
					list.add("Get CapPowerNotify error!");
				}
				int iCapPowerReporting = 0;
				try {
					iCapPowerReporting = ptr.getCapPowerReporting();
				} catch (JposException e) {
					e.printStackTrace();
				}
				// Values 0, 1 and 2 pick the three reporting labels. A failed read leaves 0 and
				// prints PR_NONE. Any other value adds the default line.
				switch (iCapPowerReporting) {
				case 0:
					list.add("CapPowerReporting :PR_NONE");
					break;
				case 1:
					list.add("CCapPowerReporting :PR_STANDARD");
					break;
				case 2:
					list.add("CapPowerReporting :PR_ADVANCED");
					break;
				default:
					list.add("Get CapPowerNotify error!");
				}

				// The receipt capability checks from here down to CapUpdateStatistics each read
				// one boolean from ptr and add one line. The order of the lines in the list
				// follows the order of these reads.
				boolean bCaprecbarcode = false;
				try {
					bCaprecbarcode = ptr.getCapRecBarCode();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCaprecbarcode)
					list.add("Support BarcodePrint");
				if (!bCaprecbarcode)
					list.add("No support BarcodePrint");
				boolean bCapRecBitmap = false;
				try {
					bCapRecBitmap = ptr.getCapRecBitmap();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecBitmap)
					list.add("Support Bitmap");
				if (!bCapRecBitmap)
					list.add("No support Bitmap");
				boolean bCapRecBold = false;
				try {
					bCapRecBold = ptr.getCapRecBold();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecBold)
					list.add("Support BoldPrint");
				if (!bCapRecBold)
					list.add("No support BoldPrint");
				int bCapRecColor = 0;
				try {
					bCapRecColor = ptr.getCapRecColor();
				} catch (JposException e) {
					e.printStackTrace();
				}
				// The switch matches only a single colour flag. A device that reports several, for
				// instance 0x00000001 | 0x00000100 = 0x101, matches no case and shows the default
				// error line. A failed read that leaves 0 does the same.
				switch (bCapRecColor) {
				case 0x00000001:
					list.add("CapRecColor:PTR_COLOR_PRIMARY");
					break;
				case 0x00000002:
					list.add("CapRecColor:PTR_COLOR_CUSTOM1");
					break;
				case 0x00000004:
					list.add("CapRecColor:PTR_COLOR_CUSTOM2");
					break;
				case 0x00000008:
					list.add("CapRecColor:PTR_COLOR_CUSTOM3");
					break;
				case 0x00000010:
					list.add("CapRecColor:PTR_COLOR_CUSTOM4");
					break;
				case 0x00000020:
					list.add("CapRecColor:PTR_COLOR_CUSTOM5");
					break;
				case 0x00000040:
					list.add("CapRecColor:PTR_COLOR_CUSTOM6");
					break;
				case 0x00000100:
					list.add("CapRecColor:PTR_COLOR_CYAN");
					break;
				case 0x00000200:
					list.add("CapRecColor:PTR_COLOR_MAGENTA");
					break;
				case 0x00000400:
					list.add("CapRecColor:PTR_COLOR_YELLOW");
					break;
				case 0x10000000:
					list.add("CapRecColor:PTR_COLOR_UNKNOWN");
					break;
				default:
					list.add("GetCapRecColor()Error!");
					break;
				}

				boolean bCapRecDhigh = false;
				try {
					bCapRecDhigh = ptr.getCapRecDhigh();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecDhigh)
					list.add("Support CapRecDhigh");
				if (!bCapRecDhigh)
					list.add("No support CapRecDhigh");
				boolean bCapRecDwide = false;
				try {
					bCapRecDwide = ptr.getCapRecDwide();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecDwide)
					list.add("Support CapRecDwide");
				if (!bCapRecDwide)
					list.add("No support CapRecDwide");
				boolean bCapRecDwideDhigh = false;
				try {
					bCapRecDwideDhigh = ptr.getCapRecDwideDhigh();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecDwideDhigh)
					list.add("Support CapRecDwideDhigh");
				if (!bCapRecDwideDhigh)
					list.add("No support CapRecDwideDhigh");

				boolean bCapRecEmptySensor = false;
				try {
					bCapRecEmptySensor = ptr.getCapRecEmptySensor();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecEmptySensor)
					list.add("Have EmptySensor");
				if (!bCapRecEmptySensor)
					list.add("No EmptySensor");
				boolean bCapCapRecItalic = false;
				try {
					bCapCapRecItalic = ptr.getCapRecItalic();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapCapRecItalic)
					list.add("support RecItalic");
				if (!bCapCapRecItalic)
					list.add("No support RecItalic");
				boolean bCapRecLeft90 = false;
				try {
					bCapRecLeft90 = ptr.getCapRecLeft90();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecLeft90)
					list.add("support CapRecLeft90()");
				if (!bCapRecLeft90)
					list.add("No support CapRecLeft90()");
				// Uses the same single-value matching as the colour switch. Only the four listed
				// flags are named, and 0x0008 adds an empty line. Combinations such as 0x0001 |
				// 0x0002 = 3, and 0 after a failed read, add "No support MarkFeed".
				int bCapRecMarkFeed = 0;
				try {
					bCapRecMarkFeed = ptr.getCapRecMarkFeed();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("CapRecMarkFeed Property:");
				switch (bCapRecMarkFeed) {
				case 0x0001:
					list.add("PTR_MF_TO_TAKEUP");
					break;
				case 0x0002:
					list.add("PTR_MF_TO_CUTTER");
					break;
				case 0x0004:
					list.add("PTR_MF_TO_CURRENT_TOF");
					break;
				case 0x0008:
					list.add("");
					break;
				default:
					list.add("No support MarkFeed");
				}
				boolean bCapRecNearEndSensor = false;
				try {
					bCapRecNearEndSensor = ptr.getCapRecNearEndSensor();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecNearEndSensor)
					list.add("Have CapRecNearEndSensor");
				if (!bCapRecNearEndSensor)
					list.add("No CapRecNearEndSensor");
				boolean bCapRecPageMode = false;
				try {
					bCapRecPageMode = ptr.getCapRecPageMode();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecPageMode)
					list.add("Support CapRecPageMode");
				if (!bCapRecPageMode)
					list.add("No Support CapRecPageMode");
				boolean bCapRecPapercut = false;
				try {
					bCapRecPapercut = ptr.getCapRecPapercut();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecPapercut)
					list.add("Support CapRecPapercut");
				if (!bCapRecPapercut)
					list.add("No Support CapRecPapercut");
				boolean bCapRecPresent = false;
				try {
					bCapRecPresent = ptr.getCapRecPresent();

				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecPresent)
					list.add("Support CapRecPresent");
				if (!bCapRecPresent)
					list.add("No Support CapRecPresent");
				boolean bCapRecRight90 = false;
				try {
					bCapRecRight90 = ptr.getCapRecRight90();

				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecRight90)
					list.add("Support CapRecRight90");
				if (!bCapRecRight90)
					list.add("No Support CapRecRight90");
				boolean bCapRecRotate180 = false;
				try {
					bCapRecRotate180 = ptr.getCapRecRotate180();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecRotate180)
					list.add("Support CapRecRotate180");
				if (!bCapRecRotate180)
					list.add("No Support CapRecRotate180");
				boolean bCapRecStamp = false;
				try {
					bCapRecStamp = ptr.getCapRecStamp();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecStamp)
					list.add("SupportCapRecStamp");
				if (!bCapRecStamp)
					list.add("No Support CapRecStamp");
				boolean bCapRecUnderline = false;
				try {
					bCapRecUnderline = ptr.getCapRecUnderline();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapRecUnderline)
					list.add("Support CapRecUnderline");
				if (!bCapRecUnderline)
					list.add("No Support CapRecUnderline");

				// The statistics capabilities read here tell whether the RetrieveStatics,
				// Updatestatistics and ResetStatistics buttons on the Method tab can be expected
				// to work on this device.
				boolean bCapStatisticsReporting = false;
				try {
					bCapStatisticsReporting = ptr.getCapStatisticsReporting();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapStatisticsReporting)
					list.add("Support CapStatisticsReporting");
				if (!bCapStatisticsReporting)
					list.add("No Support CapStatisticsReporting");
				try {
					ptr.getCapUpdateStatistics();
				} catch (JposException e1) {
					e1.printStackTrace();
				}
				boolean bCapTransaction = false;
				try {
					bCapTransaction = ptr.getCapTransaction();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapTransaction)
					list.add("Support CapTransaction");
				if (!bCapTransaction)
					list.add("No Support CapTransaction");
				boolean bCapUpdateFirmware = false;
				try {
					bCapUpdateFirmware = ptr.getCapUpdateFirmware();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCapUpdateFirmware)
					list.add("Support CapUpdateFirmware");
				if (!bCapUpdateFirmware)
					list.add("No Support CapUpdateFirmware");
				boolean bUpdateStatistics1 = false;
				try {
					bUpdateStatistics1 = ptr.getCapUpdateStatistics();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bUpdateStatistics1)
					list.add("Support CapUpdateStatistics");
				if (!bUpdateStatistics1)
					list.add("No Support CapUpdateStatistics");

				// Separator lines divide the list into capability, character set, cover, version,
				// font, page-mode and receipt-metrics groups.
				list.add("--------------------------------");
				int bCharacterSet = 0;
				try {
					bCharacterSet = ptr.getCharacterSet();
				} catch (JposException e) {
					e.printStackTrace();
				}
				// Values 997 to 999 map to named sets. Any other value is tested against two open
				// ranges: 102 to 198 gets the device-specific note, and 401 to 989 gets the code
				// page note. A value outside both, such as 300, or 0 after a failed read, adds
				// nothing.
				switch (bCharacterSet) {
				case 997:
					list.add("PTR_CS_UNICODE");
					break;
				case 998:
					list.add("PTR_CS_ASCII");
					break;
				case 999:
					list.add("PTR_CS_ANSI");
					break;
				default:
					if (bCharacterSet < 199 && bCharacterSet > 101) {
						list
								.add("Device-specific character sets that do not match a codepage or the ASCII or ANSI character sets.");
					}
					if (bCharacterSet < 990 && bCharacterSet > 400) {
						list.add("Code page;matches one of the standard values.");
					}
				}

				// The character set list string is listed as it is returned. A failed read shows
				// "null".
				String CharacterSetList = null;
				try {
					CharacterSetList = ptr.getCharacterSetList();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("CharactersetList Property:");
				list.add(String.valueOf(CharacterSetList));
				list.add("--------------------------------------");
				// A failed cover read leaves false, which prints "Cover Close".
				boolean bCoveropen = false;
				try {
					bCoveropen = ptr.getCoverOpen();
				} catch (JposException e) {
					e.printStackTrace();
				}
				if (bCoveropen)
					list.add("Cover open");
				if (!bCoveropen)
					list.add("Cover Close");

				list.add("--------------------------------------");
				// These two control-level getters are called outside any try. They compile without
				// one, so they declare no JposException, unlike the service-level description and
				// version getters below.
				String DeviceControlDescription = ptr
						.getDeviceControlDescription();
				int DeviceControlVersion = ptr.getDeviceControlVersion();
				String DeviceServiceDescription = null;
				try {
					DeviceServiceDescription = ptr.getDeviceServiceDescription();
				} catch (JposException e) {
					e.printStackTrace();
				}
				int DeviceServiceVersion = 0;
				try {
					DeviceServiceVersion = ptr.getDeviceServiceVersion();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("DeviceControlDescription:"
						+ DeviceControlDescription);
				list.add("DeviceControlVersion:"
						+ String.valueOf(DeviceControlVersion));
				list.add("DeviceServiceDescription:"
						+ DeviceServiceDescription);
				list.add("DeviceServiceVersion:"
						+ String.valueOf(DeviceServiceVersion));
				list.add("--------------------------------------");
				// The typeface list is added without a heading. A failed read adds "null".
				String FontTypefaceList = null;
				try {
					FontTypefaceList = ptr.getFontTypefaceList();
				} catch (JposException e) {

					e.printStackTrace();
				}
				list.add(String.valueOf(FontTypefaceList));
				list.add("--------------------------------------");
				int mapmode = 0;
				try {
					mapmode = ptr.getMapMode();
				} catch (JposException e) {
					e.printStackTrace();
				}
				// Only map modes 1 to 4 are named. Any other value, including 0 after a failed
				// read, adds no line at all.
				switch (mapmode) {
				case 1:
					list.add("PTR_MM_DOTS");
					break;
				case 2:
					list.add("PTR_MM_TWIPS");
					break;
				case 3:
					list.add("PTR_MM_ENGLISH");
					break;
				case 4:
					list.add("PTR_MM_METRIC");
					break;
				}

				// The page mode area is read while the map mode reported just above is still in
				// effect, before this handler changes that mode.
				String pagearea = null;
				try {
					pagearea = ptr.getPageModeArea();
				} catch (JposException e) {

					e.printStackTrace();
				}
				list.add("PageModeArea:" + pagearea);
				// From here the handler changes printer state rather than only reading it. Map
				// mode becomes 1 and the page-mode station becomes 2, and both settings remain for
				// later prints. pageModePrint(1) is the same call the PageModePrint button makes
				// before defining its print area, and pageModePrint(4) follows once the descriptor
				// has been read.
				try {
					ptr.setMapMode(1);
				} catch (JposException e) {
					e.printStackTrace();
				}
				try {
					ptr.setPageModeStation(2);
				} catch (JposException e) {
					e.printStackTrace();
				}
				try {
					ptr.pageModePrint(1);
				} catch (JposException e) {
					e.printStackTrace();
				}
				int PageModeDescriptor = 0;
				try {
					PageModeDescriptor = ptr.getPageModeDescriptor();

				} catch (JposException e) {
					e.printStackTrace();
				}
				try {
					ptr.pageModePrint(4);
				} catch (JposException e) {
					e.printStackTrace();
				}
				// Only the single descriptor values 1, 2, 4, 8 and 16 are named. A combined mask
				// such as 1 + 2 = 3 matches no case and adds no line.
				switch (PageModeDescriptor) {
				case 1:
					list.add("PageModeDescriptor:PTR_PM_BITMAP");
					break;
				case 2:
					list.add("PageModeDescriptor:PTR_PM_BARCODE");
					break;
				case 4:
					list.add("PageModeDescriptor:PTR_PM_BM_ROTATE");
					break;
				case 8:
					list.add("PageModeDescriptor:PTR_PM_BC_ROTATE");
					break;
				case 16:
					list.add("PageModeDescriptor:PTR_PM_OPAQUE");
				}

				list.add("-------------------------------");
				// The rotation lists and receipt line metrics are added as raw strings and
				// numbers. A failed read shows "null" for the lists or 0 for the metrics.
				String BarcodeRotationlist = null;
				try {
					BarcodeRotationlist = ptr.getRecBarCodeRotationList();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("BarcodeRoatation :" + BarcodeRotationlist);
				String RecBitmapRotationList = null;
				try {
					RecBitmapRotationList = ptr.getRecBitmapRotationList();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("RecBitmapRotationList :" + RecBitmapRotationList);
				// The line height and width read here are the same values the barcode and bitmap
				// tests use to size their output. Their units follow the map mode that was current
				// when the reads were made.
				int RecLineHeight = 0;
				try {
					RecLineHeight = ptr.getRecLineHeight();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("RecLineHeight is:" + String.valueOf(RecLineHeight));
				int RecLineSpace = 0;
				try {
					RecLineSpace = ptr.getRecLineSpacing();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("RecLineSpace is:" + String.valueOf(RecLineSpace));
				int RecLinesToPaperCut = 0;
				try {
					RecLinesToPaperCut = ptr.getRecLinesToPaperCut();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("RecLinesToPaperCut is:"
						+ String.valueOf(RecLinesToPaperCut));
				int RecLineWidth = 0;
				try {
					RecLineWidth = ptr.getRecLineWidth();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("RecLineWidth is:" + String.valueOf(RecLineWidth));
				// RotateSpecial is listed as a bare number, with no mapping to names.
				int RotateSpecial = 0;
				try {
					RotateSpecial = ptr.getRotateSpecial();
				} catch (JposException e) {
					e.printStackTrace();
				}
				list.add("RotateSpecial is:" + String.valueOf(RotateSpecial));
			}

		});
		// GetProperty and Clear share the top row of the Property tab. The list's group fills the
		// space below them.
		getpropertyButton.setText("GetProperty");
		getpropertyButton.setBounds(25, 10, 111, 34);

		final Button clearButton = new Button(composite, SWT.NONE);
		clearButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				// Only the displayed list is cleared; no printer state is touched.
				list.removeAll();
			}
		});
		clearButton.setText("Clear");
		clearButton.setBounds(206, 10, 101, 34);

		final Group showareaGroup = new Group(composite, SWT.NONE);
		showareaGroup.setText("ShowArea");
		showareaGroup.setBounds(10, 50, 353, 323);

		// Both scrollbars are enabled because several property lines are wider than the 353-pixel
		// list.
		list = new List(showareaGroup, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		list.select(0);
		list.setBounds(0, 21, 353, 302);

		final TabItem methodTabItem = new TabItem(tabFolder, SWT.NONE);
		methodTabItem.setText("Method");

		final Composite composite_1 = new Composite(tabFolder, SWT.NONE);
		methodTabItem.setControl(composite_1);

		final Group printmethodGroup = new Group(composite_1, SWT.NONE);
		printmethodGroup.setText("PrintMethod");
		printmethodGroup.setBounds(0, 5, 232, 395);

		// Prints a test sheet to station 2 with ptr.printNormal, one call per line. Each test line
		// puts an escape sequence ahead of a caption that names the attribute under test, and a
		// trailing newline ends the line. All the calls share one try, so the first JposException
		// skips every later line and only prints a stack trace.
		final Button printnormalButton = new Button(printmethodGroup, SWT.NONE);
		printnormalButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {

					ptr.printNormal(2, "\u001b|cA\u001b|4CPrintNormal Sample"
							+ '\n');
					ptr.printNormal(2, "Font Select Test " + "\n");
					ptr.printNormal(2, "\u001b|0fT " + "FontSelect 0" + "\n");
					ptr.printNormal(2, "\u001b|1fT " + "FontSelect 1" + "\n");
					ptr.printNormal(2, "\u001b|2fT " + "FontSelect 2" + "\n");
					ptr.printNormal(2, "UnderLine Test" + "\n");
					ptr.printNormal(2, "\u001b|1uC "
							+ "The Character is underline by one dot" + "\n");
					ptr.printNormal(2, "\u001b|2uC "
							+ "The Character is underline by two dot" + "\n");
					ptr.printNormal(2, "Bold Test" + "\n");
					ptr.printNormal(2, "\u001b|bC "
							+ "The Character is Printed by Bold MOde" + "\n");
					ptr.printNormal(2, "Italic Test" + "\n");
					ptr.printNormal(2, "\u001b|iC "
							+ "The Character is Printed by Italic Mode" + "\n");
					ptr.printNormal(2, "Reverse Test" + "\n");
					ptr.printNormal(2, "\u001b|rvC "
							+ "The Character is Printed by Reverse Mode" + "\n");
					ptr.printNormal(2, "Single High & Wide Test" + "\n");
					ptr.printNormal(
							2,
							"\u001b|1C "
									+ "The Character is Printed by Single H&W Mode"
									+ "\n");
					ptr.printNormal(2, "DoubleWide Test" + "\n");
					ptr.printNormal(2, "\u001b|2C "
							+ "The Character is Printed by DoubleWide Mode"
							+ "\n");
					ptr.printNormal(2, "DoubleHigh Test" + "\n");
					ptr.printNormal(2, "\u001b|3C "
							+ "The Character is Printed by DoubleHigh Mode"
							+ "\n");
					ptr.printNormal(2, "DoubleW&H Test" + "\n");
					ptr.printNormal(2, "\u001b|4C "
							+ "The Character is Printed by DoubleW&H Mode"
							+ "\n");
					ptr.printNormal(2, "Scale horizontally Test" + "\n");
					ptr.printNormal(2, "\u001b|1hC "
							+ "The Character is Printed by onetime horizontal Mode" + "\n");
					ptr.printNormal(2, "Scale Virtically Test" + "\n");
					ptr.printNormal(2, "\u001b|1vC "
							+ "The Character is Printed by onetime Virtical Mode" + "\n");
					// The empty strings are separate printNormal calls placed around the subscript
					// caption. They carry no text of their own.
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "Print SubScript charactor" + "\n");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					// The position test sets alignment per line with its own prefix. The last line
					// uses another prefix under a caption about restoring normal characters.
					ptr.printNormal(2, "Print Position Test" + "\n");
					ptr.printNormal(2, "\u001b|cAPrint Charactor in the Center"
							+ "\n");
					ptr.printNormal(2, "\u001b|rAPrint Charactor in the Right"
							+ "\n");
					ptr.printNormal(2,
									"\u001b|NRestores  Printer Charactors to Normal Condition"
											+ "\n");

				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		printnormalButton.setBounds(10, 34, 98, 31);
		printnormalButton.setText("Printnormal");

		// Sends the same caption set through printImmediate, with an added shading line. It then
		// checks printImmediate against transaction and rotation modes on the same station.
		final Button printimmediateButton = new Button(printmethodGroup,
				SWT.NONE);
		printimmediateButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					ptr.printImmediate(2,
							"\u001b|4C\u001b|cAPrintImmediate Sample" + '\n');
					ptr.printImmediate(2, "Font Select Test " + "\n");
					ptr.printImmediate(2, "\u001b|0fT " + "FontSelect 0" + "\n");
					ptr.printImmediate(2, "\u001b|1fT " + "FontSelect 1" + "\n");
					ptr.printImmediate(2, "\u001b|2fT " + "FontSelect 2" + "\n");
					ptr.printImmediate(2, "UnderLine Test" + "\n");
					ptr.printImmediate(2, "\u001b|1uC "
							+ "The Character is underline by one dot" + "\n");
					ptr.printImmediate(2, "\u001b|2uC "
							+ "The Character is underline by two dot" + "\n");
					ptr.printImmediate(2, "Bold Test" + "\n");
					ptr.printImmediate(2, "\u001b|bC "
							+ "The Character is Printed by Bold MOde" + "\n");
					ptr.printImmediate(2, "Italic Test" + "\n");
					ptr.printImmediate(2, "\u001b|iC "
							+ "The Character is Printed by Italic Mode" + "\n");
					ptr.printImmediate(2, "Reverse Test" + "\n");
					ptr.printImmediate(2, "\u001b|rvC "
							+ "The Character is Printed by Reverse Mode" + "\n");
					ptr.printImmediate(2, "Shading Test" + "\n");
					ptr.printImmediate(2, "\u001b|1sC "
							+ "The Character is Printed by Shading Mode" + "\n");
					ptr.printImmediate(2, "Single High & Wide Test" + "\n");
					ptr.printImmediate(2, "\u001b|1C "
							+ "The Character is Printed by Single H&W Mode"
							+ "\n");
					ptr.printImmediate(2, "DoubleWide Test" + "\n");
					ptr.printImmediate(2, "\u001b|2C "
							+ "The Character is Printed by DoubleWide Mode"
							+ "\n");
					ptr.printImmediate(2, "DoubleHigh Test" + "\n");
					ptr.printImmediate(2, "\u001b|3C "
							+ "The Character is Printed by DoubleHigh Mode"
							+ "\n");
					ptr.printImmediate(2, "DoubleW&H Test" + "\n");
					ptr.printImmediate(2, "\u001b|4C "
							+ "The Character is Printed by DoubleW&H Mode"
							+ "\n");
					ptr.printImmediate(2, "Scale horizontally Test" + "\n");
					ptr.printImmediate(
							2,
							"\u001b|1hC "
									+ "The Character is Printed by onetime horizontal Mode"
									+ "\n");
					ptr.printImmediate(2, "Scale Virtically Test" + "\n");
					ptr
							.printImmediate(
									2,
									"\u001b|1vC "
											+ "The Character is Printed by onetime Virtical Mode"
											+ "\n");
					ptr.printImmediate(2, "Print SubScript charactor" + "\n");
					ptr.printImmediate(2, "");
					ptr.printImmediate(2, "");

					ptr.printImmediate(2, "Print Position Test" + "\n");
					ptr.printImmediate(2,
							"\u001b|cAPrint Charactor in the Center" + "\n");
					ptr.printImmediate(2,
							"\u001b|rAPrint Charactor in the Right" + "\n");
					ptr
							.printImmediate(
									2,
									"\u001b|NRestores  Printer Charactors to Normal Condition"
											+ "\n");
					// Transaction section: transactionPrint(2, 11) is called right after the
					// caption that announces transaction mode. One line is queued with printNormal
					// and one sent with printImmediate while the transaction is open, and
					// transactionPrint(2, 12) closes it before the rotations start.
					ptr
							.printNormal(2,
									"PrintImmediate is not used in the Trasanction Mode and Rotate 90 Mode"
											+ "\n");
					ptr.printNormal(2, "Now go into the Trasanction Mode" + "\n");
					ptr.transactionPrint(2, 11);
					ptr.printNormal(2, "0123456789" + "\n");
					ptr
							.printImmediate(2,
									"PrintImmediate can print evenif the mode is still in Trasanction"
											+ "\n");
					ptr.transactionPrint(2, 12);
					ptr.printNormal(2, "Now go into the RotatePrint Mode" + "\n");
					// Each rotation block sets a mode, prints one line with each method, and
					// resets with rotatePrint(2, 0x0001) before the next block. The captions pair
					// 0x0103 with Rotate180, 0x0102 with LEFT90 and 0x0101 with Right90.
					ptr.rotatePrint(2, 0x0103);
					ptr.printNormal(2, "PrintNormal Rotate180" + "\n");
					ptr.printImmediate(2, "PrinteImmediate Rotate180" + "\n");
					ptr.rotatePrint(2, 0x0001);
					ptr.rotatePrint(2, 0x0102);
					ptr.printNormal(2, "PrintNormal LEFT90" + "\n");
					ptr.printImmediate(2, "PrintImmediate LEFT90" + "\n");
					ptr.rotatePrint(2, 0x0001);
					ptr.rotatePrint(2, 0x0101);
					ptr.printNormal(2, "Printnormal Right90" + "\n");
					ptr.printImmediate(2, "PrintImmediate Right90 Print" + "\n");
					ptr.rotatePrint(2, 0x0001);
					ptr.printImmediate(2, "PrintImmediate test Complete!");
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		printimmediateButton.setBounds(10, 71, 98, 31);
		printimmediateButton.setText("PrintImmediate");

		// Prints bitmaps whose paths join a fixed folder literal with a file name. The image files
		// must exist in that folder on the machine running the test, and one try covers the whole
		// sequence.
		final Button printbitmapButton = new Button(printmethodGroup, SWT.NONE);
		printbitmapButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					String javaposPath = "E:\\TestJavaPOS\\BMP\\";
					ptr.printNormal(2, "\u001b|cA\u001b|4CBitmap print Sample");
					// setBitmap registers javapos.bmp under number 1 for station 2 before any
					// printing starts. It uses the same width and alignment pair, -11 and -1, as
					// the bitmap printed after the LeftPrint caption.
					ptr.setBitmap(1, 2, javaposPath + "javapos.bmp", -11, -1);
					ptr.printNormal(2, "");
					// Each printBitmap follows a caption naming its placement: -2 after
					// MiddlePrint, -1 after LeftPrint, and -3 after the right-aligned caption.
					ptr.printNormal(2, "\u001b|cAMiddlePrint" + "\n");
					ptr.printBitmap(2, javaposPath + "Logo.bmp", -11, -2);
					ptr.printNormal(2, "LeftPrint" + "\n");
					ptr.printBitmap(2, javaposPath + "javapos.bmp", -11, -1);
					ptr.printNormal(2, "\u001b|rARightPrint" + "\n");
					// These two calls differ only in width, which is taken from the receipt line
					// width. With a line width of 512, the first width is 512 / 4 = 128 and the
					// second is 512. The getRecLineWidth calls can throw too, inside the same try.
					ptr.printBitmap(2, javaposPath + "javapos.bmp",
							ptr.getRecLineWidth() / 4, -3);
					ptr.printBitmap(2, javaposPath + "javapos.bmp",
							ptr.getRecLineWidth(), -3);
					ptr.printNormal(2, "Rotate180 Print" + "\n");
					// The rotated bitmap blocks use 0x2103, 0x2102 and 0x2101, which are the text
					// rotation values 0x0103, 0x0102 and 0x0101 plus 0x2000. Each is reset with
					// rotatePrint(2, 1) after a single empty printNormal.
					ptr.rotatePrint(2, 0x2103);
					ptr.printNormal(2, "");
					ptr.rotatePrint(2, 1);
					ptr.printNormal(2, "Left 90 Print" + "\n");
					ptr.rotatePrint(2, 0x2102);
					ptr.printNormal(2, "");
					ptr.rotatePrint(2, 1);
					ptr.printNormal(2, "Right90 Print" + "\n");
					ptr.rotatePrint(2, 0x2101);
					ptr.printNormal(2, "");
					ptr.rotatePrint(2, 1);
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		printbitmapButton.setBounds(10, 108, 98, 31);
		printbitmapButton.setText("PrintBitmap");

		final Button printlogoButton = new Button(printmethodGroup, SWT.NONE);
		printlogoButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					ptr.printNormal(2, "\u001b|4C" + " PrintLogo TEST" + '\n');
					// setLogo assigns a text to logo slots 1 and 2. The handler then issues empty
					// printNormal calls, two in each of the normal, 0x0102, 0x0101 and 0x0103
					// rotation states, resetting each rotation with 0x0001, followed by eighteen
					// more empty calls.
					ptr.setLogo(1, "JAVAPOS LOGO TOP");
					ptr.setLogo(2, "JAVAPOS LOGO BUTTOM");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.rotatePrint(2, 0x0102);
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.rotatePrint(2, 0x0001);
					ptr.rotatePrint(2, 0x0101);
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.rotatePrint(2, 0x0001);
					ptr.rotatePrint(2, 0x0103);
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.rotatePrint(2, 0x0001);
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		printlogoButton.setBounds(10, 145, 98, 31);
		printlogoButton.setText("PrintLogo");

		// Every barcode here uses height = getRecLineHeight() * 2 and width = getRecLineWidth() /
		// 2. With a line height of 24 and a line width of 576, that gives 48 and 288. The captions
		// pair 108 with Code39, 109 with Code93, 110 with Code128, 107 with CodeBar and 201 with
		// PDF417. The first five symbologies have no caption.
		final Button printbarcodeButton = new Button(printmethodGroup,
				SWT.NONE);
		printbarcodeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					ptr.printNormal(2, "");
					ptr.printBarCode(2, "01234567891", 101, ptr
							.getRecLineHeight() * 2, ptr.getRecLineWidth() / 2,
							-2, -13);
					ptr.printNormal(2, "");
					ptr.printBarCode(2, "01234567891", 102, ptr
							.getRecLineHeight() * 2, ptr.getRecLineWidth() / 2,
							-2, -12);
					ptr.printNormal(2, "");
					ptr.printBarCode(2, "1234567", 103,
							ptr.getRecLineHeight() * 2,
							ptr.getRecLineWidth() / 2, -2, -11);
					ptr.printNormal(2, "");
					ptr.printBarCode(2, "012345678912", 104, ptr
							.getRecLineHeight() * 2, ptr.getRecLineWidth() / 2,
							-2, -13);
					ptr.printNormal(2, "");
					ptr.printBarCode(2, "2345", 106,
							ptr.getRecLineHeight() * 2,
							ptr.getRecLineWidth() / 2, -2, -13);
					ptr.printNormal(2, "Code39" + "\n");
					ptr.printBarCode(2, "123456", 108, ptr
							.getRecLineHeight() * 2, ptr.getRecLineWidth() / 2,
							-2, -13);
					ptr.printNormal(2, "Code93" + "\n");
					ptr.printBarCode(2, "123456", 109, ptr
							.getRecLineHeight() * 2, ptr.getRecLineWidth() / 2,
							-2, -13);
					ptr.printNormal(2, "Code128" + "\n");
					ptr.printBarCode(2, "123456", 110, ptr.getRecLineHeight() * 2,
							ptr.getRecLineWidth() / 2, -2, -13);
					ptr.printNormal(2, "CodeBar" + "\n");
					ptr.printBarCode(2, "123456", 107, ptr.getRecLineHeight() * 2,
							ptr.getRecLineWidth() / 2, -2, -13);
					ptr.printNormal(2, "PDF417" + "\n");
					ptr.printBarCode(2, "12345678912", 201, ptr
							.getRecLineHeight() * 2, ptr.getRecLineWidth() / 2,
							-2, -13);

					// The rotated barcodes reuse symbology 107 with 0x1102, 0x1101 and 0x1103,
					// which are the text rotation values plus 0x1000. Each is reset with 0x0001
					// before the next caption is printed.
					ptr.printNormal(2, "RotateLeft90Barcode Print");
					ptr.rotatePrint(2, 0x1102);
					ptr.printBarCode(2, "123456", 107,
							ptr.getRecLineHeight() * 2,
							ptr.getRecLineWidth() / 2, -2, -13);
					ptr.rotatePrint(2, 0x0001);

					ptr.printNormal(2, "RotateRight90Barcode Print");
					ptr.rotatePrint(2, 0x1101);
					ptr.printBarCode(2, "123456", 107,
							ptr.getRecLineHeight() * 2,
							ptr.getRecLineWidth() / 2, -2, -13);
					ptr.rotatePrint(2, 0x0001);

					ptr.printNormal(2, "Rotate180Barcode Print" + "\n");
					ptr.rotatePrint(2, 0x1103);
					ptr.printBarCode(2, "123456", 107,
							ptr.getRecLineHeight() * 2,
							ptr.getRecLineWidth() / 2, -2, -13);
					ptr.rotatePrint(2, 0x0001);
					// The handler ends by registering bitmap number 1 again, with the same file,
					// width and alignment as the bitmap test.
					String javaposPath = "E:\\TestJavaPOS\\BMP\\";
					ptr.setBitmap(1, 2, javaposPath + "javapos.bmp",
							-11, -1);
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		printbarcodeButton.setBounds(10, 182, 98, 31);
		printbarcodeButton.setText("PrintBarcode");

		// Opens a transaction with transactionPrint(2, 11), queues a sample receipt, sends one
		// printImmediate line, and calls clearOutput while the transaction is still open. The
		// Yes/No box that follows is outside the try, so it appears even if one of the printer
		// calls threw.
		final Button trasactionButton = new Button(printmethodGroup, SWT.NONE);
		trasactionButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {

					ptr.transactionPrint(2, 11);
					ptr.printNormal(2, "");
					ptr.printNormal(2, "\u001b|N123xxstreet,xxxcity,xxxxstate "
							+ "\n");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "apples                  $20.00" + "\n");
					ptr.printNormal(2, "grapes                  $30.00" + "\n");
					ptr.printNormal(2, "bananas                 $40.00" + "\n");
					ptr.printNormal(2, "lemons                  $50.00" + "\n");
					ptr.printNormal(2, "oranges                 $60.00"
							+ "\n\n");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "");
					ptr.printNormal(2, "Customer's payment     $250.00" + "\n");
					ptr.printNormal(2, "Change                  $40.00"
							+ "\n\n");
					// The printImmediate line's text states that it is not restricted by the open
					// transaction.
					ptr.printImmediate(2, "PrintImmediate 不受限制" + "\n");
					ptr.clearOutput();
					ptr.printNormal(2, "");

				} catch (JposException e) {
					e.printStackTrace();
				}

				MessageBox messagebox = new MessageBox(Byjpostest, SWT.YES
						| SWT.NO);
				messagebox
						.setMessage("if you want to continue the TransactionPrint ,please select YES");
				// A Yes answer closes the transaction with transactionPrint(2, 12) and shows a box
				// saying transaction mode was exited. Any other answer calls clearOutput again
				// instead.
				int re = messagebox.open();
				if (re == SWT.YES) {
					try {
						ptr.transactionPrint(2, 12);
						MessageBox messagebox1 = new MessageBox(Byjpostest,
								21);
						messagebox1.setMessage("Transaction 模式正确退出");
						messagebox1.open();
					} catch (JposException e) {
						e.printStackTrace();
					}
				} else {
					try {
						ptr.clearOutput();
					} catch (JposException e) {
						e.printStackTrace();
					}
				}
			}
		});
		trasactionButton.setBounds(10, 224, 98, 31);
		trasactionButton.setText("Transaction");

		// Turns async mode on for ptr and leaves it on, so later requests from every button run
		// asynchronously. Completed output is then reported through outputCompleteOccurred, which
		// shows one dialog per request ID.
		final Button asynprintButton = new Button(printmethodGroup, SWT.NONE);
		asynprintButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					ptr.setAsyncMode(true);
					ptr.printNormal(2, "Welcome come again" + "\n");
					ptr.printImmediate(2, "Welcome come again" + "\n");
					String javaposPath = "E:\\TestJavaPOS\\BMP\\";
					ptr.printBitmap(2, javaposPath + "javapos.bmp",
							ptr.getRecLineWidth() / 4, -3);
					ptr.printBarCode(2, "01234567891", 101, ptr
							.getRecLineHeight() * 2, ptr.getRecLineWidth() / 2,
							-2, -13);

				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		asynprintButton.setBounds(10, 266, 98, 31);
		asynprintButton.setText("AsynPrint");

		final Button directioButton = new Button(printmethodGroup, SWT.NONE);
		directioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				// Sends command 100 through directIO twice: first with the byte array d, then with
				// an empty array. The same one-element int array is passed as the data argument
				// both times.
				int pram2[] = new int[1];
				byte pram3[] = {};
				try {

					String s = "2010年01月03日 星期日 十一月十九 己丑年 丙子月 癸丑日 生肖冲羊 2010年01月05日 星期二 十一月廿一 己丑年 丙子月 乙卯日 生肖冲鸡 2010年01月06日 星期三 十一月廿二 己丑年 丙子月 丙辰日 生肖冲狗 2010年01月08日 星期五 十一月廿四 己丑年 丙子月 戊午日 生肖冲鼠 2010年01月17日 星期日 腊月初三 己丑年 丁丑月 丁卯日 生肖冲鸡 2010年01月19日 星期二 腊月初五 己丑年 丁丑月 己巳日 生肖冲猪 2010年01月20日 星期三 腊月初六 己丑年 丁丑月 庚午日 生肖冲鼠 2010年01月22日 星期五 腊月初八 己丑年 丁丑月 壬申日 生肖冲虎 2010年01月24日 星期日 腊月初十 己丑年 丁丑月 甲戌日 生肖冲龙 2010年01月25日 星期一 腊月十一 己丑年 丁丑月 乙亥日 生肖冲蛇 2010年01月29日 星期五 腊月十五 己丑年 丁丑月 己卯日 生肖冲鸡 2010年01月31日 星期日 腊月十七 己丑年 丁丑月 辛巳日 生肖冲猪";
					byte d[] = new byte[] { 27, 'r', 1, '0', '1', '2', '3', '4',
							10, 27, 'r', 0 }; // 发送命令
					ptr.directIO(100, pram2, d);
					ptr.directIO(100, pram2, pram3);

				} catch (Exception ex) {
					System.out.println("DirectIO error!");
				}
			}
		});
		directioButton.setBounds(10, 304, 98, 31);
		directioButton.setText("DirectIO");

		final Button freezeeventButton = new Button(printmethodGroup, SWT.NONE);
		freezeeventButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					// Sets FreezeEvents on ptr, which holds back delivery of the error and
					// output-complete events to the listeners registered in open() until
					// FreezeEvents is set to false again.
					ptr.setFreezeEvents(true);
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		freezeeventButton.setText("FreezeEvent");
		freezeeventButton.setBounds(10, 341, 98, 31);

		final Button checkhealthButton = new Button(printmethodGroup, SWT.NONE);
		checkhealthButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					// Runs checkHealth with level 1. Its result text can then be read with
					// GetProperty, which lists CheckHealthText first. A failure prints only a
					// fixed console line.
					ptr.checkHealth(1);
				} catch (JposException e1) {
					System.out.println("Checkhealth error!");
				}
			}
		});
		checkhealthButton.setBounds(120, 34, 98, 31);
		checkhealthButton.setText("CheckHealth");

		final Button clearoutputButton = new Button(printmethodGroup, SWT.NONE);
		clearoutputButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					// Async mode is set first so that the six numbered requests can still be
					// pending when clearOutput runs. Requests 7 to 10 are issued after it, so the
					// printout shows which of 1 to 6 got out before the clear.
					ptr.setAsyncMode(true);
					ptr.printNormal(2, "1" + "\n");
					ptr.printNormal(2, "2" + "\n");
					ptr.printNormal(2, "3" + "\n");
					ptr.printNormal(2, "4" + "\n");
					ptr.printNormal(2, "5" + "\n");
					ptr.printNormal(2, "6" + "\n");
					ptr.clearOutput();
					ptr.printNormal(2, "7" + "\n");
					ptr.printNormal(2, "8" + "\n");
					ptr.printNormal(2, "9" + "\n");
					ptr.printNormal(2, "10" + "\n");
				} catch (JposException e) {

					e.printStackTrace();
				}
			}
		});
		clearoutputButton.setBounds(120, 75, 98, 31);
		clearoutputButton.setText("ClearOutput");

		final Button pagemodeprintButton = new Button(printmethodGroup,
				SWT.NONE);
		pagemodeprintButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					String javaposPath = "E:\\TestJavaPOS\\BMP\\";
					// 1.首先设置打印站为PTR_S_RECEIPT.
					ptr.setMapMode(1);
					ptr.setPageModeStation(2);
					// 2.设置打印标识
					ptr.pageModePrint(1);
					// 3.设置打印区域
					ptr.setPageModePrintArea("");
					// 3.设置打印位置
					ptr.setPageModeHorizontalPosition(100);
					ptr.setPageModeVerticalPosition(100);
					// 4.设置打印方式
					ptr.setPageModePrintDirection(1);
					// 5.设置打印内容
					ptr.printNormal(2, "");
					// All the content calls sit between pageModePrint(1) and the final
					// pageModePrint(3). The rotation set with 0x2103 for the second bitmap is
					// reset with 0x0001 before that final call.
					ptr.printBarCode(2, "01234567891", 101, ptr
							.getRecLineHeight() * 2, ptr.getRecLineWidth() / 2,
							-2, -13);
					ptr.printBitmap(2, javaposPath + "javapos.bmp",
							 -11, -2);
					ptr.setBitmap(1, 2, javaposPath + "javapos.bmp",
							 -11, -1);
					ptr.printNormal(2, "");
					ptr.rotatePrint(2, 0x2103);
					ptr.printBitmap(2, javaposPath + "javapos.bmp",
							 -11, -2);
					ptr.rotatePrint(2, 0x0001);
					// 6.实现打印
					ptr.pageModePrint(3);
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		pagemodeprintButton.setBounds(120, 119, 98, 31);
		pagemodeprintButton.setText("PageModePrint");

		final Button retrievestaticsButton = new Button(printmethodGroup,
				SWT.NONE);
		retrievestaticsButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				// The text field content becomes the single element of the array passed to
				// retrieveStatistics. After the call, param[0] holds whatever the service left
				// there, and XmlDialog shows it modally. If the service leaves the element
				// unchanged, the dialog shows the request names.
				String str = retrieve.getText();
				String[] param = new String[] { str };
				try {
					ptr.retrieveStatistics(param);
					XmlDialog xmldlg = new XmlDialog(param[0]);
					xmldlg.setModal(true);
					xmldlg.pack();
					xmldlg.setVisible(true);
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});

		retrievestaticsButton.setBounds(120, 166, 108, 31);
		retrievestaticsButton.setText("RetrieveStatics");
		retrieve = new Text(printmethodGroup, SWT.BORDER);
		retrieve.setText("ModelName,HoursPoweredCount,ReceiptCharacterPrintedCount");
		retrieve.setBounds(120, 205, 95, 31);

		final Button updateButton = new Button(printmethodGroup, SWT.NONE);
		updateButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					// Sends a single name=value pair to updateStatistics. Its effect can be
					// checked through RetrieveStatics.
					ptr.updateStatistics("ManufacturerName=examplecorp");
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		updateButton.setText("Updatestatistics");
		updateButton.setBounds(120, 235, 108, 31);

		final Button resetstatisticsButton = new Button(printmethodGroup,
				SWT.NONE);
		resetstatisticsButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					ptr.resetStatistics("");
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		resetstatisticsButton.setText("ResetStatistics");
		resetstatisticsButton.setBounds(120, 270, 98, 31);

		final Button button = new Button(printmethodGroup, SWT.NONE);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					String javaposPath = "E:\\TestJavaPOS\\BMP\\";
					ptr.printNormal(2,"");
					// Prints two lines with different escape prefixes, captioned black and red,
					// between two empty printNormal calls.
					ptr.printNormal(2,"\u001b|0rC "+"black"+" "+"black"+" "+"black"+"\n");
					ptr.printNormal(2,"\u001b|1rC "+"red"+" red"+" red"+"\n");
					ptr.printNormal(2,"");
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		button.setText("button");
		button.setBounds(120, 308, 98, 31);

		final Group cashmethodGroup = new Group(composite_1, SWT.NONE);
		cashmethodGroup.setText("CashMethod");
		cashmethodGroup.setBounds(232, 10, 133, 395);

		final Button opencashButton = new Button(cashmethodGroup, SWT.NONE);
		opencashButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {

				try {
					// Runs the full drawer start-up in order: open under the logical name "cash",
					// claim with a 1000 ms timeout, turn on power notification, and enable the
					// device. One try covers all four steps, so a failed open skips the rest. The
					// claim and Enable buttons repeat the later steps one at a time.
					cash.open("cash");
					cash.claim(1000);
					cash.setPowerNotify(1);
					cash.setDeviceEnabled(true);
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		opencashButton.setText("opencash");
		opencashButton.setBounds(23, 34, 98, 33);

		final Button enableButton = new Button(cashmethodGroup, SWT.NONE);
		enableButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					// Claims the drawer with the same 1000 ms timeout as opencash. Opening the
					// drawer must come first.
					cash.claim(1000);
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		enableButton.setBounds(20, 80, 98, 33);
		enableButton.setText("claim");

		final Button enableButton_1 = new Button(cashmethodGroup, SWT.NONE);
		enableButton_1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					// Enables the claimed drawer. Only an enabled drawer can be opened and will
					// deliver the status events handled by statusUpdateOccurred.
					cash.setDeviceEnabled(true);
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		enableButton_1.setBounds(20, 130, 98, 33);
		enableButton_1.setText("Enable");

		final Button opendrawerButton = new Button(cashmethodGroup, SWT.NONE);
		opendrawerButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					// Opens the drawer. The resulting open and close status changes arrive at
					// statusUpdateOccurred through the listener added in open().
					cash.openDrawer();
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		opendrawerButton.setBounds(20, 170, 98, 33);
		opendrawerButton.setText("OpenDrawer");

		final Button waitingforclosingButton = new Button(cashmethodGroup,
				SWT.NONE);
		waitingforclosingButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {

				try {
					// Passes 2000, 100, 5000 and 2000 in the library's order of beep timeout,
					// frequency, duration and delay. The call runs on the UI thread, so the window
					// does not respond until it returns.
					cash.waitForDrawerClose(2000, 100, 5000, 2000);

				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		waitingforclosingButton.setBounds(20, 220, 108, 33);
		waitingforclosingButton.setText("Waitingforclosing");

		final Button disableButton = new Button(cashmethodGroup, SWT.NONE);
		disableButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				try {
					// Disable, Release and CloseCash undo start-up in reverse order. They are
					// separate buttons, so the user has to press them in that sequence.
					cash.setDeviceEnabled(false);
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		disableButton.setBounds(20, 265, 98, 33);
		disableButton.setText("Disable");

		final Button releaseButton = new Button(cashmethodGroup, SWT.NONE);
		releaseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {

				try {
					cash.release();
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		releaseButton.setBounds(20, 310, 98, 33);
		releaseButton.setText("Release");

		final Button closecashButton = new Button(cashmethodGroup, SWT.NONE);
		closecashButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {

				try {
					cash.close();
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		closecashButton.setText("CloseCash");
		closecashButton.setBounds(20, 355, 98, 33);

		final TabItem circleTabItem = new TabItem(tabFolder, SWT.NONE);
		circleTabItem.setText("Circle");

		final Composite composite_2 = new Composite(tabFolder, SWT.NONE);
		composite_2.setVisible(false);
		circleTabItem.setControl(composite_2);

		final Button startthreadButton = new Button(composite_2, SWT.NONE);
		startthreadButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				// A Thread can be started only once, so the handler returns unless thread1 is
				// still NEW, and clicks after the first start do nothing. Setting run1.bthread1
				// sends that instance into the first branch of run(), and bstart1 keeps its loop
				// going.
				if (thread1.getState() != Thread.State.NEW)
					return;
				run1.bthread1 = true;
				bstart1 = true;
				try {
					// ptr1 is opened, claimed and enabled here on the UI thread, each step in its
					// own try. The thread is started whatever the outcome of these steps.
					ptr1.open("epsonptr1");
				} catch (JposException e) {
					e.printStackTrace();
				}
				try {
					ptr1.claim(1000);
				} catch (JposException e) {
					e.printStackTrace();
				}
				try {
					ptr1.setDeviceEnabled(true);
				} catch (JposException e) {
					e.printStackTrace();
				}
				System.out.println("111111111");

				thread1.start();
			}
		});
		startthreadButton.setBounds(27, 27, 101, 35);
		startthreadButton.setText("StartThread1");

		final Button startthread2Button = new Button(composite_2, SWT.NONE);
		startthread2Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				if (thread2.getState() != Thread.State.NEW)
					return;
				run2.bthread2 = true;
				// Unlike StartThread1, threads 2 to 4 wrap open, claim and enable in one try, so a
				// failed open skips claim and enable but the thread still starts. No bstart flag
				// is set for these threads.
				try {
					ptr2.open("epsonptr2");
					ptr2.claim(1000);
					ptr2.setDeviceEnabled(true);
				} catch (JposException e) {
					e.printStackTrace();
				}
				System.out.println("222222");
				thread2.start();
			}
		});
		startthread2Button.setBounds(187, 27, 101, 35);
		startthread2Button.setText("StartThread2");

		final Button startthread3Button = new Button(composite_2, SWT.NONE);
		startthread3Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				if (thread3.getState() != Thread.State.NEW)
					return;
				// Same guard and start-up as StartThread2, applied to run3 and ptr3.
				run3.bthread3 = true;
				try {
					ptr3.open("epsonptr3");
					ptr3.claim(1000);
					ptr3.setDeviceEnabled(true);
				} catch (JposException e) {
					e.printStackTrace();
				}
				thread3.start();
			}
		});
		startthread3Button.setBounds(27, 99, 101, 35);
		startthread3Button.setText("StartThread3");

		final Button startthread4Button = new Button(composite_2, SWT.NONE);
		startthread4Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				if (thread4.getState() != Thread.State.NEW)
					return;
				// Same guard and start-up as StartThread2, applied to run4 and ptr4.
				run4.bthread4 = true;
				try {
					ptr4.open("epsonptr4");
					ptr4.claim(1000);
					ptr4.setDeviceEnabled(true);
				} catch (JposException e) {
					e.printStackTrace();
				}
				thread4.start();
			}
		});
		startthread4Button.setBounds(187, 99, 101, 35);
		startthread4Button.setText("StartThread4");

		combo = new Combo(Byjpostest, SWT.READ_ONLY);
		combo.setVisibleItemCount(6);
		combo.select(0);
		combo
				.setForeground(SWTResourceManager
						.getColor(255, 0, 255));
		combo.setFont(SWTResourceManager.getFont("", 10, SWT.NORMAL));
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				// Indexes 0 to 9 map to "ptr1" to "ptr10", in the same order as the items set
				// below. An index of -1 when nothing is selected, or any other index, falls back
				// to "ptr1". For example, choosing the fourth entry gives index 3 and sets
				// logicname to "ptr4".
				int item = combo.getSelectionIndex();
				switch (item) {
				case 0:
					logicname = "ptr1";
					break;
				case 1:
					logicname = "ptr2";
					break;
				case 2:
					logicname = "ptr3";
					break;
				case 3:
					logicname = "ptr4";
					break;
				case 4:
					logicname = "ptr5";
					break;
				case 5:
					logicname = "ptr6";
					break;
				case 6:
					logicname = "ptr7";
					break;
				case 7:
					logicname = "ptr8";
					break;
				case 8:
					logicname = "ptr9";
					break;
				case 9:
					logicname = "ptr10";
					break;
				default:
					logicname = "ptr1";
				}

			}
		});
		combo.setItems(new String[] { "ptr1", "ptr2", "ptr3", "ptr4", "ptr5",
				"ptr6", "ptr7", "ptr8", "ptr9", "ptr10" });
		combo.setBounds(100, 450, 59, 21);

		// Caption placed to the left of the logical-name combo.
		final Label logicdeviceLabel = new Label(Byjpostest, SWT.NONE);
		logicdeviceLabel.setForeground(SWTResourceManager
				.getColor(128, 0, 128));
		logicdeviceLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		logicdeviceLabel.setText("LogicDevice");
		logicdeviceLabel.setBounds(10, 455, 94, 13);

		final Button openButton = new Button(Byjpostest, SWT.NONE);
		openButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {

				// Opens ptr under logicname, claims it with a 1 ms timeout, turns on power
				// notification, and enables it. Each step has its own try, so later steps are
				// still attempted after an earlier one fails. If no combo entry was chosen,
				// logicname is still null when it is passed to open.
				try {
					ptr.open(logicname);
				} catch (jpos.JposException e) {
					e.printStackTrace();
				} catch (Exception e) {
					System.out.println("catch");
					e.printStackTrace();
				}
				try {
					ptr.claim(1);
				} catch (JposException e) {
					e.printStackTrace();
				}
				try {
					ptr.setPowerNotify(1);
				} catch (JposException e) {
					e.printStackTrace();
				}
				try {
					ptr.setDeviceEnabled(true);

				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		});
		openButton.setText("Open");
		openButton.setBounds(170, 440, 78, 32);

		final Button closeButton = new Button(Byjpostest, SWT.NONE);
		closeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					@SuppressWarnings("unused") final SelectionEvent arg0) {
				// Shuts ptr down in the reverse order of Open (disable, release, close), each step
				// in its own try so all three are attempted. It then ends the process with
				// System.exit, which also stops the background print threads.
				try {
					ptr.setDeviceEnabled(false);
				} catch (JposException e) {
					e.printStackTrace();
				}
				try {
					ptr.release();
				} catch (JposException e) {
					e.printStackTrace();
				}
				try {
					ptr.close();
				} catch (JposException e) {
					e.printStackTrace();
				}
				System.exit(0);
			}
		});
		closeButton.setText("Close");
		closeButton.setBounds(274, 441, 78, 32);

		Byjpostest.layout();

		// Standard SWT loop: dispatch pending events and sleep when none are waiting. Every button
		// handler above runs from here, on this thread.
		while (!Byjpostest.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Once the shell is disposed, the process exits at System.exit(0).
		if (Byjpostest.isDisposed()) {
			System.exit(0);
			try {
				ptr.release();
				ptr.setDeviceEnabled(false);
				ptr.close();
			} catch (JposException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Handles drawer status events from the window instance's cash. It first shows the raw status
	 * and the drawer control's state as numbers. It then shows a second dialog for status 0 or 1,
	 * which the code labels closed and opened; any other status gets only the first dialog.
	 */
	public void statusUpdateOccurred(final StatusUpdateEvent sue) {
		String stText = new Integer(sue.getStatus()).toString();

		String stateText = new Integer(cash.getState()).toString();

		JOptionPane.showMessageDialog(null,
				"DrawerStatusUpdateEvent = " + stText + "State = " + stateText,
				"", JOptionPane.INFORMATION_MESSAGE);
		switch (sue.getStatus()) {
		case 0:
			System.out.println("close");
			JOptionPane.showMessageDialog(null, "The CashDrawer is Closed!",
					"", JOptionPane.WARNING_MESSAGE);
			break;

		case 1:
			System.out.println("open");
			JOptionPane.showMessageDialog(null, "The CashDrawer is opened!",
					"", JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Shows a dialog with a label chosen by the error code, plus the code and the extended code as
	 * numbers. Codes 101 to 114 each have a case, and any other code shows nothing. For example,
	 * code 112 with extended code 0 shows E_TIMEOUT, ErrorCode = 112, ErrorCodeExtended = 0.
	 */
	public void errorOccurred(final ErrorEvent ee) {
		String stErrorCodeText = new Integer(ee.getErrorCode()).toString();

		String stErrorCodeExtended = new Integer(ee.getErrorCodeExtended())
				.toString();
		int errorcode = ee.getErrorCode();
		switch (errorcode) {
		case 101:
			JOptionPane.showMessageDialog(null, "E_Closed\n" + "ErrorCode = "
					+ stErrorCodeText + "\n" + "ErrorCodeExtended = "
					+ stErrorCodeExtended, "", JOptionPane.ERROR_MESSAGE);
			break;

		case 102:
			JOptionPane.showMessageDialog(null, "E_CLAIMED\n" + "ErrorCode = "
					+ stErrorCodeText + "\n" + "ErrorCodeExtended = "
					+ stErrorCodeExtended, "", JOptionPane.ERROR_MESSAGE);
			break;
		case 103:
			JOptionPane.showMessageDialog(null, "E_NOTCLAIMED\n"
					+ "ErrorCode = " + stErrorCodeText + "\n"
					+ "ErrorCodeExtended = " + stErrorCodeExtended, "",
					JOptionPane.ERROR_MESSAGE);
			break;
		case 104:
			JOptionPane.showMessageDialog(null, "E_NOSERVICE\n"
					+ "ErrorCode = " + stErrorCodeText + "\n"
					+ "ErrorCodeExtended = " + stErrorCodeExtended, "",
					JOptionPane.ERROR_MESSAGE);
			break;
		case 105:
			JOptionPane.showMessageDialog(null, "E_NOSERVICE\n"
					+ "ErrorCode = " + stErrorCodeText + "\n"
					+ "ErrorCodeExtended = " + stErrorCodeExtended, "",
					JOptionPane.ERROR_MESSAGE);
			break;
		case 106:
			JOptionPane.showMessageDialog(null, "E_ILLEGAL\n" + "ErrorCode = "
					+ stErrorCodeText + "\n" + "ErrorCodeExtended = "
					+ stErrorCodeExtended, "", JOptionPane.ERROR_MESSAGE);
			break;
		case 107:
			JOptionPane.showMessageDialog(null, "E_NOHARDWARE\n"
					+ "ErrorCode = " + stErrorCodeText + "\n"
					+ "ErrorCodeExtended = " + stErrorCodeExtended, "",
					JOptionPane.ERROR_MESSAGE);
			break;
		case 108:
			JOptionPane.showMessageDialog(null, "E_OFFLINE\n" + "ErrorCode = "
					+ stErrorCodeText + "\n" + "ErrorCodeExtended = "
					+ stErrorCodeExtended, "", JOptionPane.ERROR_MESSAGE);
			break;
		case 109:
			JOptionPane.showMessageDialog(null, "E_NOEXIST\n" + "ErrorCode = "
					+ stErrorCodeText + "\n" + "ErrorCodeExtended = "
					+ stErrorCodeExtended, "", JOptionPane.ERROR_MESSAGE);
			break;
		case 110:
			JOptionPane.showMessageDialog(null, "E_EXISTS\n" + "ErrorCode = "
					+ stErrorCodeText + "\n" + "ErrorCodeExtended = "
					+ stErrorCodeExtended, "", JOptionPane.ERROR_MESSAGE);
			break;
		case 111:
			JOptionPane.showMessageDialog(null, "E_FAILURE\n" + "ErrorCode = "
					+ stErrorCodeText + "\n" + "ErrorCodeExtended = "
					+ stErrorCodeExtended, "", JOptionPane.ERROR_MESSAGE);
			break;
		case 112:
			JOptionPane.showMessageDialog(null, "E_TIMEOUT\n" + "ErrorCode = "
					+ stErrorCodeText + "\n" + "ErrorCodeExtended = "
					+ stErrorCodeExtended, "", JOptionPane.ERROR_MESSAGE);
			break;
		case 113:
			JOptionPane.showMessageDialog(null, "E_BUSY\n" + "ErrorCode = "
					+ stErrorCodeText + "\n" + "ErrorCodeExtended = "
					+ stErrorCodeExtended, "", JOptionPane.ERROR_MESSAGE);
			break;
		case 114:
			JOptionPane.showMessageDialog(null, "E_EXTENDED\n"
					+ "ErrorCode = " + stErrorCodeText + "\n"
					+ "ErrorCodeExtended = " + stErrorCodeExtended, "",
					JOptionPane.ERROR_MESSAGE);
			break;
		default:
			break;
		}
	}

	/**
	 * Thread body for the four runnable instances. Each start button sets exactly one bthread flag
	 * on its instance, so each thread enters a single branch. Each branch builds a timestamp,
	 * prints a sample receipt inside a transaction on its own printer, logs a console line, and
	 * sleeps six seconds.
	 */
	public void run() {

		if (bthread1) {
			// Loops while the static bstart1 is true; StartThread1 sets it just before starting
			// the thread.
			while (bstart1) {
				// The timestamp joins the default-locale date from DateFormat with java.sql.Time's
				// toString, which gives the hh:mm:ss of the same moment. The result is the date
				// text, a space, a time such as 14:05:09, and a newline.
				DateFormat df = DateFormat.getDateInstance();
				Time t = new Time(System.currentTimeMillis());
				String time = df.format(Calendar.getInstance().getTime()) + " "
						+ t.toString() + "\n";
				try {
					// transactionPrint(2, 11) opens the transaction and transactionPrint(2, 12) at
					// the end closes it, matching the Transaction button. A JposException in
					// between skips the remaining lines, including the closing call, and the loop
					// carries on after printing the stack trace.
					ptr1.transactionPrint(2, 11);
					ptr1.printNormal(2, "Thread1 is working" + "\n");
					ptr1.printNormal(2, "");
					ptr1.printNormal(2, "\u001b|N123xxstreet,xxxcity,xxxxstate "
							+ "\n");
					ptr1.printNormal(2, "");
					ptr1.printNormal(2, "apples                  $20.00" + "\n");
					ptr1.printNormal(2, "grapes                  $30.00" + "\n");
					ptr1.printNormal(2, "bananas                 $40.00" + "\n");
					ptr1.printNormal(2, "lemons                  $50.00" + "\n");
					ptr1.printNormal(2, "oranges                 $60.00"
							+ "\n\n");
					ptr1.printNormal(2, "");
					ptr1.printNormal(2, "");
					ptr1.printNormal(2, "");
					ptr1.printNormal(2, "Customer's payment     $250.00" + "\n");
					ptr1.printNormal(2, "Change                 $40.00"
							+ "\n\n");
					ptr1.printNormal(2, "PrintTime:" + time); 
					ptr1.printNormal(2, "");
					ptr1.transactionPrint(2, 12);
				} catch (JposException e1) {
					e1.printStackTrace();
				}
				System.out.println("Thread1");
				try {
					// Six-second pause between receipts. An interrupt is only printed, and the
					// loop goes on.
					Thread.sleep(6000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

		if (bthread2) {
			System.out.println("in thread2");
			// Threads 2 to 4 loop with no exit condition. Each prints the same receipt, with its
			// own thread number, to its own printer every six seconds until the process exits.
			while (true) {
				DateFormat df = DateFormat.getDateInstance();
				Time t = new Time(System.currentTimeMillis());
				String time = df.format(Calendar.getInstance().getTime()) + " "
						+ t.toString() + "\n";
				try {
					ptr2.transactionPrint(2, 11);
					ptr2.printNormal(2, "Thread2 is working" + "\n");
					ptr2.printNormal(2, "");
					ptr2.printNormal(2, "\u001b|N123xxstreet,xxxcity,xxxxstate "
							+ "\n");
					ptr2.printNormal(2, "");
					ptr2.printNormal(2, "apples                  $20.00" + "\n");
					ptr2.printNormal(2, "grapes                  $30.00" + "\n");
					ptr2.printNormal(2, "bananas                 $40.00" + "\n");
					ptr2.printNormal(2, "lemons                  $50.00" + "\n");
					ptr2.printNormal(2, "oranges                 $60.00"
							+ "\n\n");
					ptr2.printNormal(2, "");
					ptr2.printNormal(2, "");
					ptr2.printNormal(2, "");
					ptr2.printNormal(2, "Customer's payment     $250.00" + "\n");
					ptr2.printNormal(2, "Change                 $40.00"
							+ "\n\n");
					ptr2.printNormal(2, "PrintTime:" + time);
					ptr2.printNormal(2, "");
					ptr2.transactionPrint(2, 12);
				} catch (JposException e1) {
					e1.printStackTrace();
				}
				System.out.println("thread2");
				try {
					Thread.sleep(6000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
		// Same receipt cycle as thread 2, printing to ptr3.
		if (bthread3) {

			while (true) {

				DateFormat df = DateFormat.getDateInstance();
				Time t = new Time(System.currentTimeMillis());
				String time = df.format(Calendar.getInstance().getTime()) + " "
						+ t.toString() + "\n";
				try {
					ptr3.transactionPrint(2, 11);
					ptr3.printNormal(2, "Thread3 is working" + "\n");
					ptr3.printNormal(2, "");
					ptr3.printNormal(2, "\u001b|N123xxstreet,xxxcity,xxxxstate "
							+ "\n");
					ptr3.printNormal(2, "");
					ptr3.printNormal(2, "apples                  $20.00" + "\n");
					ptr3.printNormal(2, "grapes                  $30.00" + "\n");
					ptr3.printNormal(2, "bananas                 $40.00" + "\n");
					ptr3.printNormal(2, "lemons                  $50.00" + "\n");
					ptr3.printNormal(2, "oranges                 $60.00"
							+ "\n\n");
					ptr3.printNormal(2, "");
					ptr3.printNormal(2, "");
					ptr3.printNormal(2, "");
					ptr3.printNormal(2, "Customer's payment     $250.00" + "\n");
					ptr3.printNormal(2, "Change                 $40.00"
							+ "\n\n");
					ptr3.printNormal(2, "PrintTime:" + time);
					ptr3.printNormal(2, "");
					ptr3.transactionPrint(2, 12);
				} catch (JposException e1) {

					e1.printStackTrace();
				}
				System.out.println("thread3");

				try {
					Thread.sleep(6000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}

		}
		// Same receipt cycle as thread 2, printing to ptr4.
		if (bthread4) {
			while (true) {
				DateFormat df = DateFormat.getDateInstance();
				Time t = new Time(System.currentTimeMillis());
				String time = df.format(Calendar.getInstance().getTime()) + " "
						+ t.toString() + "\n";
				try {
					ptr4.transactionPrint(2, 11);
					ptr4.printNormal(2, "Thread4 is working" + "\n");
					ptr4.printNormal(2, "");
					ptr4.printNormal(2, "\u001b|N123xxstreet,xxxcity,xxxxstate "
							+ "\n");
					ptr4.printNormal(2, "");
					ptr4.printNormal(2, "apples                  $20.00" + "\n");
					ptr4.printNormal(2, "grapes                  $30.00" + "\n");
					ptr4.printNormal(2, "bananas                 $40.00" + "\n");
					ptr4.printNormal(2, "lemons                  $50.00" + "\n");
					ptr4.printNormal(2, "oranges                 $60.00"
							+ "\n\n");
					ptr4.printNormal(2, "");
					ptr4.printNormal(2, "");
					ptr4.printNormal(2, "");
					ptr4.printNormal(2, "Customer's payment     $250.00" + "\n");
					ptr4.printNormal(2, "Change                 $40.00"
							+ "\n\n");
					ptr4.printNormal(2, "PrintTime:" + time);
					ptr4.printNormal(2, "");
					ptr4.transactionPrint(2, 12);
				} catch (JposException e1) {
					e1.printStackTrace();
				}
				System.out.println("thread4");
				try {
					Thread.sleep(6000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Called for output-complete events from ptr, which async requests such as those from the
	 * AsynPrint and ClearOutput buttons produce. It shows the output ID of the finished request in
	 * a plain dialog.
	 */
	public void outputCompleteOccurred(final OutputCompleteEvent outComE) {
		String stOutputCompleteEventText = new Integer(outComE.getOutputID())
				.toString();
		JOptionPane.showMessageDialog(null,
				"Complete printing : ID = " + stOutputCompleteEventText, "",
				JOptionPane.PLAIN_MESSAGE);
	}

}
