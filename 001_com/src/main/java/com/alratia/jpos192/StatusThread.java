/*
 * Runs a background poll of a printer port and turns changes in the port's status flags into
 * numbered events on an EventThread. The constructor classifies the host from the os.name property
 * and the port from its runtime class, and these two codes pick one updateStatus handler on each
 * poll. Each handler reads into a 4-byte buffer, compares the port's current flags with
 * previous-value flags kept on the same port object, queues an event on each edge, updates
 * errorReported and the power flags, and passes the buffer to commonDevice. startServiceThread
 * must precede stopServiceThread, and the poll shares this object's monitor with the synchronized
 * getters and setters.
 */
package com.alratia.jpos192;

import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.ByCommPortEthernet;
import com.alratia.jpos192.comm.ByCommPortLinuxParallel;
import com.alratia.jpos192.comm.ByCommPortLinuxSerial;
import com.alratia.jpos192.comm.ByCommPortLinuxUSB;
import com.alratia.jpos192.comm.ByCommPortMacUSB;
import com.alratia.jpos192.comm.ByCommPortWindowsNibbleParallel;
import com.alratia.jpos192.comm.ByCommPortWindowsParallel;
import com.alratia.jpos192.comm.ByCommPortWindowsSerial;
import com.alratia.jpos192.comm.ByCommPortWindowsUSB;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.comm.PortInstanceHolder;
import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls the printer through pByCommPort on its own thread about once per status delay. When a condition
 * changes it queues status events on eventThreadInstance. Its getters answer from the port's
 * current flags.
 */
public class StatusThread implements Runnable {

	static JposLogger logger = (JposLogger) JposLogger
			.getLogger(StatusThread.class.getName());

	/**
	 * Carries over between polls. Each paper, cut, cover and drawer edge sets it: true when a
	 * condition appears, false when one clears. A drop of power status to 0 then reads it to
	 * choose between queuing 2004 and only clearing prePrintLine.
	 */
	private volatile boolean errorReported;
	/**
	 * Written only through setShutdownFlag and read only through getShutdownFlag, both
	 * synchronized on this object, so the run loop sees a stop request at its next check.
	 */
	private volatile boolean shutdownFlag;
	/**
	 * Assigned only in startServiceThread; stopServiceThread joins it and so must not be called
	 * before a start.
	 */
	private Thread statusThread;
	/**
	 * Starts at 0. Most power events (2001 and 2004) are queued only while it equals 1. The
	 * exception is the failed-read branch of the Ethernet handler and of each serial handler,
	 * which queues 2004 without checking it.
	 */
	private int powerNotify;
	/**
	 * After construction it is always 2, because os always holds one of the four OS codes and the
	 * last switch in the constructor assigns 2 for each of them; getPowerState treats 0 as a
	 * special case.
	 */
	protected int capPowerReporting;
	private int powerState;
	private DeviceStatusState deviceStatusState;
	private EventThread eventThreadInstance;
	private ByCommonDevice commonDevice;

	private PortInstanceHolder ByCommPortReferenceHolder1;
	private String portName;
	private String portSettings;
	/**
	 * Milliseconds between polls. setStatusTimeDelay can only lower it, and a value of 0 or below
	 * makes each wait last 200 ms.
	 */
	private long statusTimeDelay;
	private long statusTimeout;
	private boolean doWaitForFitStation;

	/**
	 * Keeps the int default 0, which equals OS_WINDOWS_NT5, when os.name matches none of the names
	 * tested in the constructor.
	 */
	private int os;
	/**
	 * Keeps the int default 0, which equals PORT_SERIAL, when the port is null or matches none of
	 * the classes tested in the constructor.
	 */
	private int portType;

	/**
	 * Besides the current status flags, the port object holds the previous-value flags
	 * (prePowerOn, prepaperEmpty, precoverStatus and the rest) that the handlers compare against.
	 * The edge history therefore lives on the port, not in this class.
	 */
	private ByCommPort pByCommPort;

	// OS constants
	private static final int OS_WINDOWS_NT5 = 0;
	private static final int OS_WINDOWS_NT4 = 1;
	private static final int OS_WINDOWS_9X = 2;
	private static final int OS_LINUX = 3;

	// port constants
	private static final int PORT_SERIAL = 0;
	private static final int PORT_PARALLEL = 1;
	private static final int PORT_USB = 2;
	private static final int PORT_ETHERNET = 3;

	public StatusThread(EventThread eventThreadInstance_,
			ByCommonDevice deviceClass_,
			PortInstanceHolder ByCommPortReferenceHolder_, String portName_,
			String portSettings_, long statusTimeDelay_, long statusTimeout_,
			boolean doWaitForFitStation_, ByCommPort _ByCommPort) {
		// The arguments are collected only so logger.methodBegin can record them; the long and
		// boolean values are autoboxed into the list.
		List<Object> list = new ArrayList<Object>();
		list.add(eventThreadInstance_);
		list.add(deviceClass_);
		list.add(ByCommPortReferenceHolder_);
		list.add(portName_);
		list.add(portSettings_);
		list.add(statusTimeDelay_);
		list.add(statusTimeout_);
		list.add(doWaitForFitStation_);
		list.add(_ByCommPort);
		logger.methodBegin(list);

		eventThreadInstance = eventThreadInstance_;
		commonDevice = deviceClass_;
		ByCommPortReferenceHolder1 = ByCommPortReferenceHolder_;
		portName = portName_;
		portSettings = portSettings_;
		statusTimeDelay = statusTimeDelay_;
		statusTimeout = statusTimeout_;
		doWaitForFitStation = doWaitForFitStation_;
		powerNotify = 0;

		// Only exact string matches count. A value such as "Windows 10" or "Windows 7" matches
		// none of these, leaves os at 0, and the host is then treated as OS_WINDOWS_NT5 both for
		// capPowerReporting and for handler choice.
		String osName = System.getProperty("os.name");
		if (osName.equals("Windows XP") || osName.equals("Windows 2000")) {
			os = OS_WINDOWS_NT5;
		} else if (osName.equals("Windows NT")) {
			os = OS_WINDOWS_NT4;
		} else if (osName.equals("Windows Me") || osName.equals("Windows 98")
				|| osName.equals("Windows 95")) {
			os = OS_WINDOWS_9X;
		} else if (osName.equals("Linux")) {
			os = OS_LINUX;
		}
		pByCommPort = null;
		pByCommPort = _ByCommPort;

		// The port's runtime class picks the handler family. For example, ByCommPortMacUSB becomes
		// PORT_USB, and a Mac host name matches no OS test, so such a port is polled by
		// updateStatusWindowsNT5USB. A null port fails every instanceof test and stays
		// PORT_SERIAL.
		if (pByCommPort instanceof ByCommPortEthernet) {
			portType = PORT_ETHERNET;
		} else if (pByCommPort instanceof ByCommPortMacUSB) {
			portType = PORT_USB;
		} else if (pByCommPort instanceof ByCommPortWindowsUSB) {
			portType = PORT_USB;
		} else if (pByCommPort instanceof ByCommPortWindowsSerial) {
			portType = PORT_SERIAL;
		} else if (pByCommPort instanceof ByCommPortWindowsParallel) {
			portType = PORT_PARALLEL;
		} else if (pByCommPort instanceof ByCommPortWindowsNibbleParallel) {
			portType = PORT_PARALLEL;
		} else if (pByCommPort instanceof ByCommPortLinuxUSB) {
			portType = PORT_USB;
		} else if (pByCommPort instanceof ByCommPortLinuxSerial) {
			portType = PORT_SERIAL;
		} else if (pByCommPort instanceof ByCommPortLinuxParallel) {
			portType = PORT_PARALLEL;
		}

		// Case labels without break fall through into default, which only exits the inner switch.
		// Each covered os and portType pairing therefore assigns 2 here.
		switch (os) {
		case OS_WINDOWS_NT5: // Windows 2000, Windows XP
			switch (portType) {
			case PORT_SERIAL:
			case PORT_PARALLEL:
			case PORT_USB:
			case PORT_ETHERNET:
				capPowerReporting = 2;
			default:
				break;
			}
			break;
		// The first inner switch leaves USB out. The unconditional assignment after it, and the
		// second inner switch, still give NT4 with USB the value 2.
		case OS_WINDOWS_NT4: // Windows NT
			switch (portType) {
			case PORT_SERIAL:
			case PORT_PARALLEL:
			case PORT_ETHERNET:
				capPowerReporting = 2;
			default:
				break;
			}
			capPowerReporting = 2;
			switch (portType) {
			case PORT_USB:
			case PORT_SERIAL:
			case PORT_PARALLEL:
			case PORT_ETHERNET:
				capPowerReporting = 2;
			default:
				break;
			}
			break;
		case OS_WINDOWS_9X:
			switch (portType) {
			case PORT_SERIAL:
			case PORT_PARALLEL:
			case PORT_USB:
			case PORT_ETHERNET:
				capPowerReporting = 2;
			default:
				break;
			}
			break;
		case OS_LINUX: // Linux
			switch (portType) {
			case PORT_USB:
			case PORT_SERIAL:
			case PORT_PARALLEL:
			case PORT_ETHERNET:
				capPowerReporting = 2;
			default:
				break;
			}
			break;

		}

		// Repeats the same assignment with the port type as the outer key. Since os is always
		// between 0 and 3 here, each inner switch reaches its assignment.
		switch (portType) {
		case PORT_SERIAL:
			switch (os) {
			case OS_WINDOWS_NT5:
			case OS_WINDOWS_NT4:
			case OS_WINDOWS_9X:
			case OS_LINUX:
				capPowerReporting = 2;
			default:
				break;
			}
			break;
		case PORT_PARALLEL:
			switch (os) {
			case OS_WINDOWS_NT5:
			case OS_WINDOWS_NT4:
			case OS_WINDOWS_9X:
			case OS_LINUX:
				capPowerReporting = 2;
			default:
				break;
			}
			break;
		case PORT_USB:
			switch (os) {
			case OS_WINDOWS_NT5:
			case OS_WINDOWS_NT4:
			case OS_WINDOWS_9X:
			case OS_LINUX:
				capPowerReporting = 2;
			default:
				break;
			}
			break;
		case PORT_ETHERNET:
			switch (os) {
			case OS_WINDOWS_NT5:
			case OS_WINDOWS_NT4:
			case OS_WINDOWS_9X:
			case OS_LINUX:
				capPowerReporting = 2;
			default:
				break;
			}
			break;
		}

		// This switch alone settles the value. os is always 0 to 3, so capPowerReporting ends at 2
		// for Linux with Ethernet, for an unrecognised OS with a null port, and for every other
		// combination.
		switch (os) {
		case OS_WINDOWS_NT5:
		case OS_WINDOWS_NT4:
		case OS_WINDOWS_9X:
		case OS_LINUX:
			capPowerReporting = 2;
		default:
			break;
		}

		deviceStatusState = new DeviceStatusState(true, false, false, false,
				false, false, false, false, false, false);
		// Both flags start false. startServiceThread clears shutdownFlag again before each start,
		// and errorReported is changed only by the poll handlers.
		shutdownFlag = false;
		errorReported = false;

		logger.methodEnd();

	}

	/**
	 * Synchronized so the read pairs with the synchronized write in setShutdownFlag across
	 * threads.
	 */
	private synchronized boolean getShutdownFlag() {
		return shutdownFlag;
	}

	/**
	 * notifyAll wakes a thread already waiting in sleepForStatusInterval, so a stop does not sit
	 * out the rest of the interval.
	 */
	private synchronized void setShutdownFlag(boolean shutdownFlag_) {
		List<Object> list = new ArrayList<Object>();
		list.add(shutdownFlag_);
		logger.methodBegin(list);

		shutdownFlag = shutdownFlag_;
		notifyAll();

		logger.methodEnd();
	}

	/**
	 * Clears the stop flag first, so a thread started after an earlier stop does not exit at its
	 * first check. Each call creates a new Thread running this object's run loop and stores it in
	 * statusThread.
	 */
	protected synchronized void startServiceThread() {
		logger.methodBegin(null);

		setShutdownFlag(false);
		statusThread = new Thread(this);
		statusThread.start();

		logger.methodEnd();
	}

	/**
	 * Not synchronized. The polling thread must take this monitor again to return from wait and to
	 * enter updateStatus, so joining while holding the monitor would leave both threads waiting.
	 * Precondition: startServiceThread has run, because statusThread is null until then.
	 */
	protected void stopServiceThread() {
		logger.methodBegin(null);

		setShutdownFlag(true);
		try {
			statusThread.join();
		} catch (InterruptedException e) {
			logger.error("InterruptedException: " + e);
		}

		logger.methodEnd();
	}

	/**
	 * Waits for the given status delay, or 200 ms when it is not positive. wait releases the
	 * monitor, so getters and setters can run between polls. notifyAll from setShutdownFlag or
	 * setStatusTimeDelay ends the wait early.
	 */
	private synchronized void sleepForStatusInterval(long statusTimeDelay) {
		try {
			// wait counts milliseconds. A statusTimeDelay of 0 or -5 gives wait(200), and 1500
			// gives wait(1500).
			wait(statusTimeDelay > 0 ? statusTimeDelay : 200);
		} catch (Exception e) {
			logger.error(e);
		}
	}

	@Override
	public void run() {
		logger.methodBegin(null);
		// The flag is read through the synchronized getter, so a value set by another thread is
		// seen on the next pass. If the stop comes during updateStatus, the notify happens before
		// the wait starts, and the stop can take one poll plus one interval.
		while (!getShutdownFlag()) {
			// This goes through the synchronized updateStatus, so each synchronized getter called
			// during a poll waits until the poll has finished.
			updateStatus();
			// The field is read on each pass, so a delay lowered by setStatusTimeDelay applies
			// from the next wait.
			sleepForStatusInterval(statusTimeDelay);
		}
		logger.methodEnd();
	}

	/**
	 * Synchronized because it writes the delay that the poller reads, and because notifyAll needs
	 * the monitor; calling it without the monitor throws IllegalMonitorStateException.
	 */
	public synchronized void setStatusTimeDelay(long statusTimeDelay_) {
		List<Object> list = new ArrayList<Object>();
		list.add(statusTimeDelay_);
		logger.methodBegin(list);

		// Keeps the smaller of the stored and given values. With 1000 stored, passing 300 stores
		// 300, while passing 2000 keeps 1000.
		statusTimeDelay = Math.min(statusTimeDelay, statusTimeDelay_);
		// Ends a wait in progress, so the next poll runs at once and the stored delay governs the
		// wait after it.
		notifyAll();

		logger.methodEnd();
	}

	/*
	 * Wait for drawer to be closed before processing the next command
	 */
	public void waitForDrawerClose(int beepTimeout_, int beepFrequency_,
			int beepDuration_, int beepDelay_) {
		List<Object> list = new ArrayList<Object>();
		list.add(beepTimeout_);
		list.add(beepFrequency_);
		list.add(beepDuration_);
		list.add(beepDelay_);
		logger.methodBegin(list);

		// A fixed 300 ms pause comes before the first check, then the port is polled every 100 ms.
		// The loop ends once drawer status is false or power is off, so with power off it returns
		// after the pause. An interrupt ends the wait and stays set on the thread.
		try {
			Thread.sleep(300);
		} catch (InterruptedException e1) {
			logger.error("InterruptedException: " + e1);
			e1.printStackTrace();
			// Once the interrupt flag is restored, the first Thread.sleep inside the loop throws
			// at once and breaks. An interrupt during the 300 ms pause therefore also skips the
			// polling.
			Thread.currentThread().interrupt();
		}
		// isCashDrawStatus true is the open side, as in getDrawerOpened. No time limit applies:
		// while the drawer reads open and power reads on, the loop keeps sleeping. This method is
		// not synchronized, so the polling thread can run updateStatus during those sleeps.
		while ((pByCommPort.isCashDrawStatus()) && pByCommPort.getPowerOn()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				logger.error("InterruptedException: " + e);
				e.printStackTrace();
				Thread.currentThread().interrupt();
				break;
			}

		}

		logger.methodEnd();
	}

	/**
	 * Open is the negation of isCoverStatus. It is the same flag whose change to true makes the
	 * handlers queue 12 and whose change to false makes them queue 11.
	 */
	public synchronized boolean getCoverOpen() {
		logger.methodBegin(null);

		logger.methodEnd(!pByCommPort.isCoverStatus());
		return (!pByCommPort.isCoverStatus());
	}

	/**
	 * Answers false without consulting the port. Being synchronized, it only waits for any poll in
	 * progress to finish.
	 */
	public synchronized boolean getJrnEmpty() {
		logger.methodBegin(null);

		logger.methodEnd(false);
		return false;
	}

	/**
	 * Constant false, like getJrnEmpty, and no port flag is read.
	 */
	public synchronized boolean getJrnNearEnd() {
		logger.methodBegin(null);

		logger.methodEnd(false);
		return false;
	}

	/**
	 * Reads the port's current flag at call time, not prepaperEmpty, which is the copy the
	 * handlers last acted on.
	 */
	public synchronized boolean getRecEmpty() {
		logger.methodBegin(null);

		logger.methodEnd(pByCommPort.isPaperEmpty());
		return pByCommPort.isPaperEmpty();
	}

	/**
	 * Also read at call time. Near-end edges are what drive events 25 and 26 in the handlers.
	 */
	public synchronized boolean getRecNearEnd() {
		logger.methodBegin(null);

		logger.methodEnd(pByCommPort.isPaperNearEmpty());
		return pByCommPort.isPaperNearEmpty();
	}

	/**
	 * Constant false; the port is not asked.
	 */
	public synchronized boolean getSlpEmpty() {
		logger.methodBegin(null);

		logger.methodEnd(false);
		return false;
	}

	/**
	 * Constant false, as for getSlpEmpty.
	 */
	public synchronized boolean getSlpNearEnd() {
		logger.methodBegin(null);

		logger.methodEnd(false);
		return false;
	}

	/**
	 * This is the flag waitForDrawerClose loops on; true means open.
	 */
	public synchronized boolean getDrawerOpened() {
		logger.methodBegin(null);

		logger.methodEnd(pByCommPort.isCashDrawStatus());
		return pByCommPort.isCashDrawStatus();
	}

	public synchronized int getPowerNotify() {
		logger.methodBegin(null);

		logger.methodEnd(powerNotify);
		return powerNotify;
	}

	/**
	 * The new value counts from the next poll's power checks, and only 1 enables the gated 2001
	 * and 2004 events. Being synchronized, it cannot land in the middle of a poll.
	 */
	public synchronized void setPowerNotify(int powerNotify_) {
		List<Object> list = new ArrayList<Object>();
		list.add(powerNotify_);
		logger.methodBegin(list);

		powerNotify = powerNotify_;

		logger.methodEnd();
	}

	/**
	 * Unlike the other getters, this one is not synchronized. The field stays at the constructor's
	 * value 2 unless code with protected access changes it.
	 */
	public int getCapPowerReporting() {
		logger.methodBegin(null);

		logger.methodEnd(capPowerReporting);
		return capPowerReporting;
	}

	public synchronized int getPowerState() {
		logger.methodBegin(null);

		int powerState_;
		// Reached only if capPowerReporting has been set to 0 after construction, since the
		// constructor always leaves 2.
		if (capPowerReporting == 0) {
			logger.methodEnd(2000);
			return 2000;
		}

		boolean[] power = new boolean[1];
		boolean[] offline = new boolean[1];
		// There are two outcomes here: getPowerOn true gives 2001 and false gives 2003. The
		// handlers' own power-loss event uses 2004 instead.
		if (pByCommPort.getPowerOn()) {
			powerState_ = 2001;
		} else {
			powerState_ = 2003;
		}
		logger.methodEnd(powerState_);
		return powerState_;
	}

	public synchronized DeviceStatusState updateStatus() {
		// Synchronized, so the whole poll runs under this object's monitor, including each event
		// queued and each flag changed; getters and setters wait for it to finish.
		DeviceStatusState result;

		// an unmatched port type falls through to the next OS case
		switch (os) {
		case OS_WINDOWS_NT5:
			switch (portType) {
			case PORT_SERIAL:
				result = updateStatusWindowsNT5Serial();
				return result;
			case PORT_PARALLEL:
				result = updateStatusWindowsNT5Parallel();
				return result;
			case PORT_USB:
				result = updateStatusWindowsNT5USB();
				return result;
			case PORT_ETHERNET:
				result = updateStatusEthernet();
				return result;
			}
		// NT4 has no USB case. NT4 with a USB port therefore falls into the 9x block and is polled
		// by updateStatusWindows9xUSB.
		case OS_WINDOWS_NT4:
			switch (portType) {
			case PORT_SERIAL:
				result = updateStatusWindowsNT4Serial();
				return result;
			case PORT_PARALLEL:
				result = updateStatusWindowsNT4Parallel();
				return result;
			case PORT_ETHERNET:
				result = updateStatusEthernet();
				return result;
			}
		case OS_WINDOWS_9X:
			switch (portType) {
			case PORT_SERIAL:
				result = updateStatusWindows9xSerial();
				return result;
			case PORT_PARALLEL:
				result = updateStatusWindows9xParallel();
				return result;
			case PORT_USB:
				result = updateStatusWindows9xUSB();
				return result;
			case PORT_ETHERNET:
				result = updateStatusEthernet();
				return result;
			}
		case OS_LINUX:
			switch (portType) {
			case PORT_SERIAL:
				result = updateStatusLinuxSerial();
				return result;
			case PORT_PARALLEL:
				result = updateStatusLinuxParallel();
				return result;
			case PORT_USB:
				result = updateStatusLinuxUSB();
				return result;
			case PORT_ETHERNET:
				result = updateStatusEthernet();
				return result;
			}
			break;
		}
		// Reached only for an os or portType outside 0 to 3. The constructor never leaves such a
		// value and the fields are private.
		return null;

	}

	/**
	 * Ethernet poll. Unlike the other handlers, it writes nothing to the printer on the power-on
	 * edge.
	 */
	private DeviceStatusState updateStatusEthernet() {
		DeviceStatusState newDeviceStatusState = null;
		// The same array goes to processStatusGenerateDeviceStatusState on each exit, whether or
		// not readFromPort returned true.
		byte[] buffer = new byte[4];
		try {
			// A false return skips every condition check for this poll. The only change made on
			// this path is the power-loss edge just below.
			if (!pByCommPort.readFromPort(buffer, 4)) {
				// Power status 0 while prePowerOn is still set is treated as a single power-loss
				// edge. Clearing prePowerOn keeps later failed reads from queuing 2004 again. In
				// this handler the event is queued whatever powerNotify holds.
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;
					eventThreadInstance
							.setStatusUpdateEventQueue(2004);
				}

				newDeviceStatusState = commonDevice
						.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			// First pass: conditions that have cleared since the last poll. Each one queues its
			// event, updates the previous-value flag on the port, and sets errorReported false.
			// Both paper flags queue 26 when they clear.
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			// isCoverStatus true is the closed side, since getCoverOpen negates it. A return to
			// true queues 12.
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			// This flag's edges queue no event; they only move preisHasAutoRenewError and
			// errorReported.
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}
			// isCashDrawStatus turning false is the drawer closing, and it is queued as 0.
			if (pByCommPort.isCashDrawStatus() == false
					&& pByCommPort.precashDrawStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(0);
				pByCommPort.precashDrawStatus = false;
				errorReported = false;
			}

			// Second pass: new conditions, each queuing its event and setting errorReported true.
			// Because this pass runs after the first, a poll that sees one condition clear and
			// another appear ends with errorReported true. For example, paper restored (26) and
			// cover opened (11) in the same read.
			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			// The cover leaving the closed side queues 11.
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			// The drawer opening queues 1. waitForDrawerClose waits on this same flag dropping
			// back.
			if (pByCommPort.isCashDrawStatus() == true
					&& pByCommPort.precashDrawStatus == false) {
				eventThreadInstance.setStatusUpdateEventQueue(1);
				pByCommPort.precashDrawStatus = true;
				errorReported = true;
			}
			// While power status is above 0, prePrintLine is set on each poll. On the rising edge
			// of prePowerOn, 2001 is queued when powerNotify is 1.
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			// Power status 0 after power was on. If errorReported is true, only prePrintLine is
			// cleared, and prePowerOn stays true, so neither 2004 now nor 2001 when power returns
			// is queued. If errorReported is false, prePowerOn is cleared and 2004 is queued when
			// powerNotify is 1. A negative power status matches neither this block nor the one
			// above.
			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					// Example with powerNotify 1 and no conditions: poll one sees status 1 and
					// queues 2001; poll two sees status 0 with prePrintLine true and errorReported
					// false, so it queues 2004.
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			// A BySharedPortException from any port call in the try ends this poll's checks where
			// it was thrown. Flags already updated keep their new values, and the buffer still
			// goes to commonDevice below.
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		// The returned state is built by commonDevice from the buffer; this method adds nothing to
		// it.
		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;
	}

	/**
	 * USB poll on NT5 hosts. Its condition edges match the Ethernet handler event for event. It
	 * differs in two ways: the failed-read power-loss event depends on powerNotify, and a command
	 * is written on the power-on edge.
	 */
	private DeviceStatusState updateStatusWindowsNT5USB() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4]; 

		try {
			// On this path 2004 is queued only when powerNotify is 1, although prePowerOn is
			// cleared either way. Power loss during powerNotify 0 is therefore never reported
			// later.
			if (!pByCommPort.readFromPort(buffer, 4)) {
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			// Cleared conditions come first and new ones second, so errorReported reflects the
			// last new condition seen in this read.
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}
			if (pByCommPort.isCashDrawStatus() == false
					&& pByCommPort.precashDrawStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(0);
				pByCommPort.precashDrawStatus = false;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.isCashDrawStatus() == true
					&& pByCommPort.precashDrawStatus == false) {
				eventThreadInstance.setStatusUpdateEventQueue(1);
				pByCommPort.precashDrawStatus = true;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					// A fixed three-byte command is written, with 1000 as the last argument,
					// before 2001 is queued. If writeToPort throws BySharedPortException,
					// prePowerOn stays false and no 2001 is queued. The write is then tried again
					// on the next poll with power.
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			// Same power-loss rules as the Ethernet handler. An errorReported left true by an
			// earlier poll suppresses 2004.
			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;
	}

	/**
	 * Parallel poll on NT5 hosts. Like each parallel handler, it has no cash drawer checks.
	 */
	private DeviceStatusState updateStatusWindowsNT5Parallel() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4]; 
		

		try {
			if (!pByCommPort.readFromPort(buffer, 4)) {
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			// Without drawer checks, precashDrawStatus is not updated here and no 0 or 1 events
			// come from a parallel port. getDrawerOpened still reads the port flag directly.
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					// Power-on command as in the USB handler. A thrown exception leaves prePowerOn
					// false, so the command is retried on the next poll.
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;

	}

	/**
	 * Serial poll on NT5 hosts. It has drawer checks and the power-on command.
	 */
	private DeviceStatusState updateStatusWindowsNT5Serial() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4]; 

		try {
			if (!pByCommPort.readFromPort(buffer, 4)) {
				// Serial handlers queue 2004 on the failed-read path without checking powerNotify,
				// as the Ethernet handler does.
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;

					eventThreadInstance
							.setStatusUpdateEventQueue(2004);

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}
			if (pByCommPort.isCashDrawStatus() == false
					&& pByCommPort.precashDrawStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(0);
				pByCommPort.precashDrawStatus = false;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.isCashDrawStatus() == true
					&& pByCommPort.precashDrawStatus == false) {
				eventThreadInstance.setStatusUpdateEventQueue(1);
				pByCommPort.precashDrawStatus = true;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					// The command is written only on the poll where prePowerOn goes from false to
					// true, not on every poll with power.
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			// With errorReported true, the 0 status only clears prePrintLine. The 2004 event then
			// waits until power status rises and falls again with no condition reported in
			// between.
			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;

	}

	/**
	 * Serial poll on NT4 hosts. Its steps and events match updateStatusWindowsNT5Serial.
	 */
	private DeviceStatusState updateStatusWindowsNT4Serial() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4]; 

		try {
			// A false read still checks power loss, here without a powerNotify check, and returns
			// the buffer's state at once.
			if (!pByCommPort.readFromPort(buffer, 4)) {
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;

					eventThreadInstance
							.setStatusUpdateEventQueue(2004);

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}
			if (pByCommPort.isCashDrawStatus() == false
					&& pByCommPort.precashDrawStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(0);
				pByCommPort.precashDrawStatus = false;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.isCashDrawStatus() == true
					&& pByCommPort.precashDrawStatus == false) {
				eventThreadInstance.setStatusUpdateEventQueue(1);
				pByCommPort.precashDrawStatus = true;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					// Written before 2001 is queued; if the write throws, the 2001 event waits for
					// the next poll.
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;

	}

	/**
	 * Parallel poll on NT4 hosts. It has no drawer checks, and power loss on a failed read is
	 * gated by powerNotify.
	 */
	private DeviceStatusState updateStatusWindowsNT4Parallel() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4]; 

		try {
			if (!pByCommPort.readFromPort(buffer, 4)) {
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			// Paper, cut, cover and auto-renew edges follow the same two passes as the other
			// handlers: clears first, then new conditions.
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			// A power status of 0 leads to either clearing prePrintLine or queuing 2004, chosen by
			// errorReported as in the other handlers.
			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;
	}

	/**
	 * USB poll for 9x hosts, and also for NT4 hosts with a USB port, which reach it through the
	 * fall-through in updateStatus.
	 */
	private DeviceStatusState updateStatusWindows9xUSB() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4];

		try {
			// Power loss on a failed read is queued only when powerNotify is 1.
			if (!pByCommPort.readFromPort(buffer, 4)) {
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}
			if (pByCommPort.isCashDrawStatus() == false
					&& pByCommPort.precashDrawStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(0);
				pByCommPort.precashDrawStatus = false;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.isCashDrawStatus() == true
					&& pByCommPort.precashDrawStatus == false) {
				eventThreadInstance.setStatusUpdateEventQueue(1);
				pByCommPort.precashDrawStatus = true;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					// Power-on command, retried on the next poll if the write throws, as in the
					// other handlers that write one.
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;

	}

	/**
	 * Parallel poll on 9x hosts. It has no drawer checks, so drawer events never come from here.
	 */
	private DeviceStatusState updateStatusWindows9xParallel() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4]; 

		try {
			if (!pByCommPort.readFromPort(buffer, 4)) {
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}

			// New conditions are checked after cleared ones, so errorReported ends true if any
			// condition appeared in this read.
			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;

	}

	/**
	 * Serial poll on 9x hosts. It has drawer checks and unconditional 2004 on the failed-read
	 * path.
	 */
	private DeviceStatusState updateStatusWindows9xSerial() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4]; 

		try {
			// The 2004 here ignores powerNotify, as in the other serial handlers.
			if (!pByCommPort.readFromPort(buffer, 4)) {
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;
					eventThreadInstance
							.setStatusUpdateEventQueue(2004);

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}
			if (pByCommPort.isCashDrawStatus() == false
					&& pByCommPort.precashDrawStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(0);
				pByCommPort.precashDrawStatus = false;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.isCashDrawStatus() == true
					&& pByCommPort.precashDrawStatus == false) {
				eventThreadInstance.setStatusUpdateEventQueue(1);
				pByCommPort.precashDrawStatus = true;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			// prePrintLine is set again only by a poll with power status above 0. A cleared
			// prePrintLine therefore blocks 2004 until power returns.
			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;

	}

	/**
	 * USB poll on Linux hosts. It has drawer checks, and its failed-read 2004 is gated by
	 * powerNotify.
	 */
	private DeviceStatusState updateStatusLinuxUSB() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4]; 

		try {
			// A false read skips the condition passes, so a condition that changes while reads
			// keep failing is only seen on the first read that succeeds.
			if (!pByCommPort.readFromPort(buffer, 4)) {
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}
			if (pByCommPort.isCashDrawStatus() == false
					&& pByCommPort.precashDrawStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(0);
				pByCommPort.precashDrawStatus = false;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.isCashDrawStatus() == true
					&& pByCommPort.precashDrawStatus == false) {
				eventThreadInstance.setStatusUpdateEventQueue(1);
				pByCommPort.precashDrawStatus = true;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			// Power loss follows the same errorReported rule as every handler: a reported
			// condition suppresses 2004 for this drop.
			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;

	}

	/**
	 * Parallel poll on Linux hosts. Like the other parallel handlers, it has no drawer checks.
	 */
	private DeviceStatusState updateStatusLinuxParallel() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4];

		try {
			if (!pByCommPort.readFromPort(buffer, 4)) {
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}

				}
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			// The clear and set passes update the previous-value flags on the port object, so the
			// next poll compares against them.
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				// Power-on edge: the command is written, then 2001 is queued if powerNotify is 1,
				// then prePowerOn is set.
				if (pByCommPort.prePowerOn == false) {
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;
	}

	/**
	 * Serial poll on Linux hosts. It has drawer checks, unconditional failed-read 2004, and
	 * logging of the power-on write.
	 */
	private DeviceStatusState updateStatusLinuxSerial() {
		
		DeviceStatusState newDeviceStatusState = null;
		byte[] buffer = new byte[4];

		try {
			if (!pByCommPort.readFromPort(buffer, 4)) {
				// As in the other serial handlers, powerNotify is not consulted on this path.
				if (pByCommPort.getPowerStatus() == 0 && pByCommPort.prePowerOn) {
					pByCommPort.prePowerOn = false;

					eventThreadInstance
							.setStatusUpdateEventQueue(2004);

				}
				
				newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
				return newDeviceStatusState;
			}
			if (pByCommPort.isPaperEmpty() == false
					&& pByCommPort.prepaperEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isPaperNearEmpty() == false
					&& pByCommPort.prepaperNearEmpty == true) {
				eventThreadInstance.setStatusUpdateEventQueue(26);
				pByCommPort.prepaperNearEmpty = false;
				errorReported = false;
			}
			if (pByCommPort.isCutError() == false
					&& pByCommPort.precutError == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10012);
				pByCommPort.precutError = false;
				errorReported = false;
			}
			if (pByCommPort.isCoverStatus() == true
					&& pByCommPort.precoverStatus == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(12);
				pByCommPort.precoverStatus = true;
				errorReported = false;
			}
			if (pByCommPort.isHasAutoRenewError() == true
					&& pByCommPort.preisHasAutoRenewError == false) {
				pByCommPort.preisHasAutoRenewError = true;
				errorReported = false;
			}
			if (pByCommPort.isCashDrawStatus() == false
					&& pByCommPort.precashDrawStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(0);
				pByCommPort.precashDrawStatus = false;
				errorReported = false;
			}

			if (pByCommPort.isPaperEmpty() && pByCommPort.prepaperEmpty == false) {
				eventThreadInstance.setStatusUpdateEventQueue(24);
				pByCommPort.prepaperEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isPaperNearEmpty()
					&& pByCommPort.prepaperNearEmpty == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(25);
				pByCommPort.prepaperNearEmpty = true;
				errorReported = true;
			}
			if (pByCommPort.isCutError() && pByCommPort.precutError == false) {
				eventThreadInstance
						.setStatusUpdateEventQueue(10011);
				pByCommPort.precutError = true;
				errorReported = true;
			}
			if (pByCommPort.isCoverStatus() == false
					&& pByCommPort.precoverStatus == true) {
				eventThreadInstance
						.setStatusUpdateEventQueue(11);
				pByCommPort.precoverStatus = false;
				errorReported = true;
			}
			if (pByCommPort.isHasAutoRenewError() == false
					&& pByCommPort.preisHasAutoRenewError == true) {
				pByCommPort.preisHasAutoRenewError = false;
				errorReported = true;
			}
			if (pByCommPort.isCashDrawStatus() == true
					&& pByCommPort.precashDrawStatus == false) {
				eventThreadInstance.setStatusUpdateEventQueue(1);
				pByCommPort.precashDrawStatus = true;
				errorReported = true;
			}
			if (pByCommPort.getPowerStatus() > 0) {
				if (pByCommPort.prePrintLine == false) {
					pByCommPort.prePrintLine = true;

				}
				if (pByCommPort.prePowerOn == false) {
					byte[] PassdataTAtatus = { 0x1d, 0x61, (byte) 0xff };
					pByCommPort.writeToPort(PassdataTAtatus,
							PassdataTAtatus.length, 1000);
					// This is the only handler that logs the power-on write and also prints it to
					// standard output. Both happen only after writeToPort returns without
					// throwing.
					logger.info("Write Auto Status Req To Printer");
					System.out
							.println("Write Auto Status Req To Printer");
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2001);
					}
					pByCommPort.prePowerOn = true;
				}

			}

			// Power status 0 is handled here as in the other handlers, with errorReported deciding
			// between clearing prePrintLine and queuing 2004.
			if (pByCommPort.getPowerStatus() == 0) {
				if (pByCommPort.prePrintLine == true && errorReported == true) {
					if (pByCommPort.prePowerOn == true) {
						pByCommPort.prePrintLine = false;
					}
				} else if ((pByCommPort.prePowerOn)
						&& (errorReported == false)
						&& (pByCommPort.prePrintLine == true)) {
					pByCommPort.prePowerOn = false;
					if (powerNotify == 1) {
						eventThreadInstance
								.setStatusUpdateEventQueue(2004);
					}
				}

			}

		} catch (BySharedPortException ex) {
			logger.error("BySharedPortException: " + ex);
			ex.printStackTrace();
		}

		newDeviceStatusState = commonDevice.processStatusGenerateDeviceStatusState(buffer);
		return newDeviceStatusState;

	}

	/**
	 * Only logs the state it receives; it changes no field, including deviceStatusState.
	 */
	private void setUpdatedStatus(DeviceStatusState newDeviceStatusState) {
		List<Object> list = new ArrayList<Object>();
		list.add(newDeviceStatusState);
		logger.methodBegin(list);
		logger.methodEnd();
	}

}
