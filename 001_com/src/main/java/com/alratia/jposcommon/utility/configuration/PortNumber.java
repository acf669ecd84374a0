/*
 * A modal SWT dialog that lets the user pick how many COM ports (up to 40) and LPT ports (up to 4)
 * to allow, and saves the choice to num.xml. Each check reloads the JavaPOS XML registry through
 * the shared populator and scans every entry's portName. It finds the highest COM or LPT number in
 * use, reading Windows names such as "COM7" or Linux names such as "/dev/ttyS3". The two Default
 * buttons and OK refuse a limit below that number. Only OK, after all its checks pass, updates
 * comNumber and lptNumber and writes the file.
 */
package com.alratia.jposcommon.utility.configuration;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PortNumber extends Dialog {

	protected Object result;
	protected Shell shlPortRangeSetting;

	/**
	 * Initial COM limit shown in the first spinner, and the value kept after a successful OK. It
	 * is read when createContents runs, so setComNumber only takes effect if called before open().
	 */
	int comNumber = 4;

	/**
	 * Initial LPT limit for the second spinner. Like comNumber, it is read once when the contents
	 * are built and overwritten only by a successful OK.
	 */
	int lptNumber = 2;

	/**
	 * One populator serves every handler. Each handler calls load() right before getEntries(), so
	 * each click sees the registry's current contents rather than a cached list.
	 */
	SimpleXmlRegPopulator srp = new SimpleXmlRegPopulator();

	public int getComNumber() {
		return comNumber;
	}

	public int getLptNumber() {
		return lptNumber;
	}

	/**
	 * True only when portName is non-null and its whole text is one of the four prefixes followed
	 * by digits. For example, "COM7" and "/dev/ttyS0" pass, while "COM" and "COM7A" fail. Callers
	 * rely on this so the substring they pass to parseInt is all digits.
	 */
	private static boolean hasPortNumber(JposEntry entry) {
		Object portName = entry.getPropertyValue("portName");
		return portName != null
				&& portName.toString().matches("(COM|LPT|/dev/ttyS|/dev/lp)\\d+");
	}

	/**
	 * Create the dialog.
	 */

	public PortNumber(Shell parent, int style) {
		super(parent, style);
		setText("SWT Dialog");
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */

	public Object open() {
		// createContents must run first because it builds the shell that is measured and
		// positioned below.
		createContents();
		// 得到所在显示器
		Monitor primary = shlPortRangeSetting.getMonitor();
		// 得到显示器宽高
		Rectangle bounds = primary.getBounds();
		// 得到自身的 宽 高
		Rectangle rect = shlPortRangeSetting.getBounds();
		// 计算自适应的位置
		int x = bounds.x + (bounds.width - rect.width) / 2;
		// Centers the shell on its own monitor. For example, a monitor at x=0 that is 1920 wide
		// and this 320-wide shell give x = (1920 - 320) / 2 = 800.
		int y = bounds.y + (bounds.height - rect.height) / 2;
		// A shell larger than the monitor would get a negative offset, so both coordinates are
		// clamped to 0.
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;
		// 放置位置
		shlPortRangeSetting.setLocation(x, y);
		// 执行open()，进入等待
		shlPortRangeSetting.open();
		shlPortRangeSetting.layout();

		// Runs the event loop until OK, Cancel or the close box disposes the shell. After that,
		// callers read the outcome through getComNumber() and getLptNumber().
		Display display = getParent().getDisplay();
		while (!shlPortRangeSetting.isDisposed()) {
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
		shlPortRangeSetting = new Shell(this.getParent(),
				SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shlPortRangeSetting.setSize(320, 200);
		shlPortRangeSetting.setText("Port Range Setting");
		GridLayout gl_shlPortRangeSetting = new GridLayout(2, false);
		gl_shlPortRangeSetting.marginBottom = 10;
		gl_shlPortRangeSetting.marginRight = 10;
		gl_shlPortRangeSetting.marginTop = 10;
		gl_shlPortRangeSetting.marginLeft = 10;
		shlPortRangeSetting.setLayout(gl_shlPortRangeSetting);
		
		Label lblMaximumComPorts = new Label(shlPortRangeSetting, SWT.NONE);
		lblMaximumComPorts.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER,
				false, false, 2, 1));
		lblMaximumComPorts.setText("Maximum COM Ports");

		// Not READ_ONLY: on GTK that also disables the arrows. The minimum stays at SWT's default of
		// 0, so the modify listener and the OK handler both reject a value of 0 instead.
		final Spinner spinner = new Spinner(shlPortRangeSetting, SWT.BORDER);
		GridData gd_spinner = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_spinner.widthHint = 50;
		spinner.setLayoutData(gd_spinner);
		// Fires on every text change, including the typed or arrowed value. It only warns when the
		// text is exactly "0" and leaves the value as it is.
		spinner.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent arg0) {
				if (spinner.getText().equals("0")) {

					// 消息提示框

					MessageBox messageBox = new MessageBox(
							shlPortRangeSetting, SWT.OK | SWT.ICON_WARNING);

					messageBox.setMessage("Please enter a integer between 1 and 40");

					messageBox.open();

					return;

				}

			}

		});
		// The selection is set while the spinner still has SWT's default maximum, and the cap of
		// 40 is applied afterwards.
		spinner.setSelection(comNumber);
		spinner.setMaximum(40);

		final Button btnComDefault = new Button(shlPortRangeSetting, SWT.NONE);
		btnComDefault.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		btnComDefault.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// 得到现在存在的串口最大值
				int maxComNum = 1;

				// Starts from 1, so with no matching entries, or on an OS that is neither Windows
				// nor Linux, the in-use maximum stays 1.
				srp.load();

				// The OS is detected from the os.name system property, upper-cased, so "Windows
				// 10" and "windows" both match.
				if (System.getProperty("os.name").toUpperCase()
						.contains("WINDOWS")) {

					final Enumeration entries = srp.getEntries();

					while (entries.hasMoreElements()) {
						final JposEntry entry = (JposEntry) entries
								.nextElement();
						if (!hasPortNumber(entry))
							continue;

						// Windows port names look like "COM7". substring(3) gives "7", and the
						// largest such number is kept. Entries without a portName, or whose name
						// has a non-digit suffix, are skipped so parseInt cannot throw.
						if (entry.getPropertyValue("portName").toString()
								.startsWith("COM")
								&& Integer.parseInt(entry
										.getPropertyValue("portName")
										.toString().substring(
												3,
												entry.getPropertyValue(
														"portName").toString()
														.length())) > maxComNum) {

							maxComNum = Integer.parseInt(entry
									.getPropertyValue("portName").toString()
									.substring(
											3,
											entry.getPropertyValue("portName")
													.toString().length()));
						}
					}

				}

				if (System.getProperty("os.name").toUpperCase()
						.contains("LINUX")) {

					final Enumeration entries = srp.getEntries();

					while (entries.hasMoreElements()) {

						final JposEntry entry = (JposEntry) entries
								.nextElement();
						if (!hasPortNumber(entry))
							continue;

						// Linux serial devices are numbered from 0, so one is added to turn the
						// index into a port count. For example, "/dev/ttyS3" gives 3 + 1 = 4. The
						// substring(9) skips the 9 characters of "/dev/ttyS".
						if (entry.getPropertyValue("portName").toString()
								.startsWith("/dev/ttyS")
								&& Integer.parseInt(entry
										.getPropertyValue("portName")
										.toString().substring(9)) + 1 > maxComNum) {

							maxComNum = Integer
									.parseInt(entry.getPropertyValue("portName")
											.toString().substring(9)) + 1;
						}
					}

				}

				// The COM default is 4. If the registry already uses a higher port, such as "COM6"
				// (6 > 4), the reset is refused and the spinner keeps its current value.
				if (maxComNum > 4) {

					MessageBox messageBox = new MessageBox(
							shlPortRangeSetting, SWT.OK | SWT.ICON_WARNING);

					messageBox.setMessage("Currently using a COM port that is higher than the specified maxinum value can not set COM port maxinum");

					messageBox.open();

					return;
				}
				
				// Reached only when every COM port in use fits within 4.
				spinner.setSelection(4);

			}

		});
		btnComDefault.setText("COM Default");

		final Label lblMaximumLptPorts = new Label(shlPortRangeSetting, SWT.NONE);
		lblMaximumLptPorts.setText("Maximum LPT Ports");

		new Label(shlPortRangeSetting, SWT.NONE);

		final Spinner spinner_1 = new Spinner(shlPortRangeSetting, SWT.BORDER);
		GridData gd_spinner_1 = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_spinner_1.widthHint = 50;
		spinner_1.setLayoutData(gd_spinner_1);
		spinner_1.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent arg0) {

				if (spinner_1.getText().equals("0")) {

					// 消息提示框

					MessageBox messageBox = new MessageBox(
							shlPortRangeSetting, SWT.OK | SWT.ICON_WARNING);

					messageBox.setMessage("Please enter a integer between 1 and 4");

					messageBox.open();

					return;

				}

			}

		});
		spinner_1.setSelection(lptNumber);
		spinner_1.setMaximum(4);

		final Button btnLptDefault = new Button(shlPortRangeSetting, SWT.NONE);
		btnLptDefault.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		btnLptDefault.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int maxLptNum = 1;

				// Same scan as the COM Default button, but it matches LPT names and compares
				// against the LPT default of 2.
				srp.load();

				if (System.getProperty("os.name").toUpperCase()
						.contains("WINDOWS")) {

					final Enumeration entries = srp.getEntries();

					while (entries.hasMoreElements()) {
						final JposEntry entry = (JposEntry) entries
								.nextElement();
						if (!hasPortNumber(entry))
							continue;

						if (entry.getPropertyValue("portName").toString()
								.startsWith("LPT")
								&& Integer.parseInt(entry
										.getPropertyValue("portName")
										.toString().substring(
												3,
												entry.getPropertyValue(
														"portName").toString()
														.length())) > maxLptNum) {

							maxLptNum = Integer.parseInt(entry
									.getPropertyValue("portName").toString()
									.substring(
											3,
											entry.getPropertyValue("portName")
													.toString().length()));
						}
					}

				}

				if (System.getProperty("os.name").toUpperCase()
						.contains("LINUX")) {

					final Enumeration entries = srp.getEntries();

					while (entries.hasMoreElements()) {

						final JposEntry entry = (JposEntry) entries
								.nextElement();
						if (!hasPortNumber(entry))
							continue;

						// Linux printer devices are also numbered from 0: "/dev/lp1" gives 1 + 1 =
						// 2. The substring(7) skips the 7 characters of "/dev/lp".
						if (entry.getPropertyValue("portName").toString()
								.startsWith("/dev/lp")
								&& Integer.parseInt(entry
										.getPropertyValue("portName")
										.toString().substring(7)) + 1 > maxLptNum) {

							maxLptNum = Integer
									.parseInt(entry.getPropertyValue("portName")
											.toString().substring(7)) + 1;
						}
					}

				}

				// With a port in use above the LPT default of 2, for example "LPT3", the spinner
				// is left unchanged.
				if (maxLptNum > 2) {

					MessageBox messageBox = new MessageBox(
							shlPortRangeSetting, SWT.OK | SWT.ICON_WARNING);

					messageBox.setMessage("Currently using a COM port that is higher than the specified maxinum value can not set COM port maxinum");

					messageBox.open();

					return;
				}
				
				spinner_1.setSelection(2);
			}
		});
		btnLptDefault.setText("LPT Default");

		// 确认按钮
		final Button btnok = new Button(shlPortRangeSetting, SWT.NONE);
		GridData gd_btnok = new GridData(SWT.CENTER, SWT.DOWN, false, true, 1, 1);
		gd_btnok.verticalIndent = 10;
		gd_btnok.widthHint = 100;
		btnok.setLayoutData(gd_btnok);
		btnok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// 得到现在存在的COM串口最大值，首先与COM串口比对
				int maxComNum = 1;

				// The OK checks run in a fixed order: the COM in-use limit, the LPT in-use limit,
				// then the two zero-value checks. The first failure shows its message and returns,
				// leaving the fields and the file untouched and the dialog open.
				srp.load();

				// 得到用户配置文件中的设备列表
				final Enumeration comEntries = srp.getEntries();

				// Unlike the Default buttons, this loop tests the OS once per entry. Either way,
				// an entry adds to the maximum only when its name matches the current platform's
				// prefix.
				while (comEntries.hasMoreElements()) {
					final JposEntry entry = (JposEntry) comEntries
							.nextElement();
					if (!hasPortNumber(entry))
						continue;

					// Windows下的比对方式
					if (System.getProperty("os.name").toUpperCase()
							.contains("WINDOWS")) {

						if (entry.getPropertyValue("portName").toString()
								.startsWith("COM")
								&& Integer.parseInt(entry
										.getPropertyValue("portName")
										.toString().substring(
												3,
												entry.getPropertyValue(
														"portName").toString()
														.length())) > maxComNum) {

							maxComNum = Integer.parseInt(entry
									.getPropertyValue("portName").toString()
									.substring(
											3,
											entry.getPropertyValue("portName")
													.toString().length()));
						}
					}

					// Linux下的比对方式
					if (System.getProperty("os.name").toUpperCase()
							.contains("LINUX")) {
						if (entry.getPropertyValue("portName").toString()
								.startsWith("/dev/ttyS")) {
							if (Integer.parseInt(entry
									.getPropertyValue("portName").toString()
									.substring(9)) + 1 > maxComNum) {
								maxComNum = Integer.parseInt(entry
										.getPropertyValue("portName")
										.toString().substring(9)) + 1;
							}
						}
					}

				}

				// 判断比对结果，若大于用户输入值，则提示错误
				if (maxComNum > spinner.getSelection()) {

					// 消息提示框

					MessageBox messageBox = new MessageBox(
							shlPortRangeSetting, SWT.OK | SWT.ICON_WARNING);
					// For example, with "COM6" registered and the spinner at 4, the maximum found
					// is 6 > 4, so the save stops here.
					messageBox.setMessage("Currently using a COM port that is higher than the specified maxinum value can not set COM port maxinum");
					messageBox.open();

					return;

				}

				// 继续比对LPT串口
				// 得到现在存在的LPT串口最大值，首先与LPT串口比对
				int maxLptNum = 1;

				// The registry is loaded again and enumerated afresh for the LPT pass, because the
				// COM enumeration above has been consumed.
				srp.load();

				// 得到用户配置文件中的设备列表
				final Enumeration lptEntries = srp.getEntries();

				while (lptEntries.hasMoreElements()) {
					final JposEntry entry = (JposEntry) lptEntries
							.nextElement();
					if (!hasPortNumber(entry))
						continue;

					// Windows下的比对方式
					if (System.getProperty("os.name").toUpperCase()
							.contains("WINDOWS")) {

						if (entry.getPropertyValue("portName").toString()
								.startsWith("LPT")
								&& Integer.parseInt(entry
										.getPropertyValue("portName")
										.toString().substring(
												3,
												entry.getPropertyValue(
														"portName").toString()
														.length())) > maxLptNum) {

							maxLptNum = Integer.parseInt(entry
									.getPropertyValue("portName").toString()
									.substring(
											3,
											entry.getPropertyValue("portName")
													.toString().length()));
						}
					}

					// Linux下的比对方式
					if (System.getProperty("os.name").toUpperCase()
							.contains("LINUX")) {
						if (entry.getPropertyValue("portName").toString()
								.startsWith("/dev/lp")
								&& Integer.parseInt(entry
										.getPropertyValue("portName").toString()
										.substring(7)) + 1 > maxLptNum) {
							maxLptNum = Integer.parseInt(entry
									.getPropertyValue("portName").toString()
									.substring(7)) + 1;
						}
					}

				}

				// 判断比对结果，若大于用户输入值，则提示错误
				if (maxLptNum > spinner_1.getSelection()) {

					// 消息提示框
					MessageBox messageBox = new MessageBox(shlPortRangeSetting, SWT.OK | SWT.ICON_WARNING);
					messageBox.setMessage("Currently using a COM port that is higher than the specified maxinum value can not set COM port maxinum");
					messageBox.open();

					return;

				}

				// These checks read the spinner text rather than the selection, matching what the
				// modify listeners compare against.
				if (spinner.getText().equals("0")) {

					// 消息提示框

					MessageBox messageBox = new MessageBox(
							shlPortRangeSetting, SWT.OK | SWT.ICON_WARNING);

					messageBox.setMessage("Please enter a integer between 1 and 40");

					messageBox.open();

					return;

				}

				if (spinner_1.getText().equals("0")) {

					// 消息提示框

					MessageBox messageBox = new MessageBox(
							shlPortRangeSetting, SWT.OK | SWT.ICON_WARNING);

					messageBox.setMessage("Please enter a integer between 1 and 4");

					messageBox.open();

					return;
				}

				// The fields change only after every check has passed. Cancel, closing the window
				// or an early return keeps the earlier values.
				comNumber = spinner.getSelection();
				lptNumber = spinner_1.getSelection();

				// 写XML文件，并保存在默认文件夹下，文件名为num.xml

				String comNumberXml = Integer.toString(comNumber);
				String lptNumberXml = Integer.toString(lptNumber);
				// A relative name, so Java resolves it against the process's working directory.
				// Any existing file there is replaced.
				String filename = "num.xml";

				try {
					// 建立XML文档
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document document = builder.newDocument();
					Element rRoot = document
							.createElement("PortNumber");

					// The single root element holds both limits as string attributes, for example
					// COMNumber="4" and LPTNumber="2".
					rRoot.setAttribute("COMNumber", comNumberXml);
					rRoot.setAttribute("LPTNumber", lptNumberXml);

					document.appendChild(rRoot);

					// 将文档输出到文件
					TransformerFactory tf = TransformerFactory.newInstance();
					Transformer transformer = tf.newTransformer();
					DOMSource source = new DOMSource(document);
					PrintWriter pw = new PrintWriter(new FileOutputStream(
							filename));
					StreamResult result = new StreamResult(pw);
					// The finally block closes the writer whether or not the transform throws, so
					// the file handle is released before the error dialog appears.
					try {
						transformer.transform(source, result);
					} finally {
						pw.close();
					}
				} catch (Exception ex) {
					// Any XML or I/O error is printed and shown, and the dialog still closes below.
					ex.printStackTrace();
					MessageBox failed = new MessageBox(shlPortRangeSetting, SWT.ICON_ERROR | SWT.OK);
					failed.setMessage("Failed to save the port numbers: " + ex);
					failed.open();
				}

				// Disposing the shell ends the loop in open(), which then returns to the caller.
				shlPortRangeSetting.dispose();

			}

		});
		btnok.setText("&OK");

		// 取消按钮
		final Button btncancel = new Button(shlPortRangeSetting, SWT.NONE);
		GridData gd_btncancel = new GridData(SWT.CENTER, SWT.DOWN, false, true, 1, 1);
		gd_btncancel.verticalIndent = 10;
		gd_btncancel.widthHint = 100;
		btncancel.setLayoutData(gd_btncancel);
		btncancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Closes the dialog without touching comNumber, lptNumber or the file.
				shlPortRangeSetting.dispose();
			}
		});
		btncancel.setText("&Cancel");

	}

	/**
	 * This affects only the spinner's starting value, and only if called before open() builds the
	 * contents.
	 */
	public void setComNumber(int comNumber) {
		this.comNumber = comNumber;
	}

	public void setLptNumber(int lptNumber) {
		this.lptNumber = lptNumber;
	}

}
