/*
 * JavaPOS 1.11 cash drawer service built on the shared printer base service. It logs each call
 * through JposLogger and hands lifecycle, enable and event work to the superclass. Drawer actions
 * go to inherited worker objects: opening goes to the output thread, drawer state and close waits
 * go to the status thread, and the status capability comes from commonDevice. Most calls need the
 * device opened or enabled first. Firmware, statistics and directIO are unsupported, throw
 * JPOS_E_ILLEGAL, and have capability getters that report false.
 */
package com.alratia.jpos192.cash;

import com.alratia.jpos.baseprinterservice.BasePrinterService;
import com.alratia.jpos192.CheckHealthDialog;
import com.alratia.jpos192.JposSettings;
import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.CashDrawerService111;
import jpos.services.EventCallbacks;

public class BaseCashDrawerService extends BasePrinterService implements
		CashDrawerService111 {

	static JposLogger logger = (JposLogger) JposLogger
			.getLogger(BaseCashDrawerService.class.getName());
	private String deviceServiceDescription = "JavaPOS CashDrawer Service Object1.11";
	/**
	 * Follows the JavaPOS version form major*1000000 + minor*1000 + build, so 1011000 is 1.11.0.
	 */
	private int deviceServiceVersion = 1011000;
	/**
	 * Field initializers run after the superclass constructor returns, so they read jposSettings
	 * as that constructor left it.
	 */
	private String physicalDeviceDescription = jposSettings
			.getPhysicalDeviceDescription();
	private String physicalDeviceName;
	private String logicalName;
	private boolean cashDrawer1 = jposSettings.getCashDrawer1();

	/**
	 * Power notification starts disabled, and three superclass flags are overridden after
	 * super(...) so the base constructor cannot reset them.
	 */
	public BaseCashDrawerService(JposSettings jposSettings_) {
		super(jposSettings_,true);

		this.powerNotify = JposConst.JPOS_PN_DISABLED;
		super.AsyncModet = false;
		super.FlagWhenIdlet = false;
		super.flagDeviceType = 1;
		logger.info("register cashDrawer service ok");
	}

	@Override
	public String getCheckHealthText() throws JposException {
		logger.methodBegin(null);
		String checkHealthText = super.getCheckHealthText();
		logger.methodEnd(checkHealthText);
		return checkHealthText;
	}

	@Override
	public synchronized boolean getClaimed() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(this.claimed);
		return this.claimed;
	}

	@Override
	public synchronized boolean getDeviceEnabled() throws JposException {
		logger.methodEnd(this.deviceEnabled);
		return this.deviceEnabled;

	}

	@Override
	public synchronized void setDeviceEnabled(boolean deviceEnabled)
			throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(deviceEnabled);
		logger.methodBegin(methodParam);
		// The superclass is called only when the enabled state actually changes. Enabling an
		// enabled device, or disabling a disabled one, does nothing.
		if (deviceEnabled) {
			if (!super.getDeviceEnabled())
				super.setDeviceEnabled(true);
		} else {
			if (super.getDeviceEnabled())
				super.setDeviceEnabled(false);
		}
		logger.methodEnd();
	}

	@Override
	public String getDeviceServiceDescription() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(this.deviceServiceDescription);
		return this.deviceServiceDescription;
	}

	@Override
	public int getDeviceServiceVersion() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(this.deviceServiceVersion);
		return deviceServiceVersion;
	}

	@Override
	public synchronized boolean getFreezeEvents() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(super.getFreezeEvents());
		return super.getFreezeEvents();
	}

	@Override
	public synchronized void setFreezeEvents(boolean freezeEvents_)
			throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(freezeEvents_);
		logger.methodBegin(methodParam);
		super.setFreezeEvents(freezeEvents_);
		logger.methodEnd();
	}

	@Override
	public String getPhysicalDeviceDescription() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(this.physicalDeviceDescription);
		return this.physicalDeviceDescription;
	}

	@Override
	public String getPhysicalDeviceName() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(this.physicalDeviceName);
		return physicalDeviceName;
	}

	@Override
	public synchronized int getState() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(super.getState());
		return super.getState();
	}

	/**
	 * A claim already held on this instance is resolved before delegating. A timeout of 0 fails at
	 * once, JPOS_FOREVER waits until the claim ends, and any other value waits up to that many
	 * milliseconds. An interrupted wait, or a claim still held when time runs out, throws
	 * JPOS_E_CLAIMED.
	 */
	@Override
	public synchronized void claim(int timeout_) throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(timeout_);
		logger.methodBegin(methodParam);
		if (claimed && timeout_ == 0) {
			logger.jposError(
					"JposConst.JPOS_E_CLAIMED");
			throw new JposException(JposConst.JPOS_E_CLAIMED);
		} else if (claimed && timeout_ == JposConst.JPOS_FOREVER) {
			// Loops because wait() can return while the claim is still held; only an unclaimed
			// state ends the loop.
			while (claimed) {
				try {
					this.wait();
				} catch (Exception e) {
					logger.jposError(
							"JposConst.JPOS_E_CLAIMED");
					throw new JposException(JposConst.JPOS_E_CLAIMED);
				}
			}
		} else if (claimed) {
			long BytTime = System.currentTimeMillis();
			long longTimeout = timeout_;
			// wait() gives up the monitor held by this synchronized method, so release() can run
			// meanwhile. After each wake-up the remaining time shrinks by the time elapsed: with a
			// timeout of 1000, a wake-up after 300 ms while still claimed leaves 700. A negative
			// timeout other than JPOS_FOREVER skips the loop and fails at the check below.
			while (claimed && longTimeout > 0) {
				try {
					this.wait(longTimeout);
				} catch (Exception e) {
					logger.jposError(
							"JposConst.JPOS_E_CLAIMED");
					throw new JposException(JposConst.JPOS_E_CLAIMED);
				}
				longTimeout -= System.currentTimeMillis() - BytTime;
				BytTime = System.currentTimeMillis();
			}
			if (claimed) {
				logger.jposError(
						"JposConst.JPOS_E_CLAIMED");
				throw new JposException(JposConst.JPOS_E_CLAIMED);
			}
		}
		// Reached when no claim was held or it was given up in time.
		super.claim(timeout_);
		logger.methodEnd();
	}

	@Override
	public synchronized void close() throws JposException {
		logger.methodBegin(null);
		super.close();
		logger.methodEnd();
	}

	// Not synchronized: the interactive dialog's button sets FreezeEvents on the event dispatch
	// thread while this call waits for the dialog.
	@Override
	public void checkHealth(int level) throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(level);
		logger.methodBegin(methodParam);
		// A new dialog is built for each call, given this service and the requested level, and the
		// call returns only when its checkHealth returns.
		new CheckHealthDialog(this, level).checkHealth();
		logger.methodEnd();
	}

	/**
	 * No direct I/O commands are supported; every call is logged and rejected with JPOS_E_ILLEGAL.
	 */
	@Override
	public void directIO(int command, int[] data, Object obj)
			throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(command);
		methodParam.add(data);
		methodParam.add(obj);
		logger.methodBegin(methodParam);
		logger.jposError(
				"JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	/**
	 * Keeps the logical name locally, then the superclass opens the device with the given
	 * callbacks.
	 */
	@Override
	public synchronized void open(String logicalName_, EventCallbacks cb_)
			throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(logicalName_);
		methodParam.add(cb_);
		logger.methodBegin(methodParam);
		logicalName = logicalName_;
		jposSettings.getPortName();
		super.open(logicalName_, cb_);
		logger.methodEnd();
	}

	@Override
	public synchronized void release() throws JposException {
		logger.methodBegin(null);
		// Disables, returns the port and wakes any threads blocked in claim().
		super.release();
		logger.methodEnd();
	}

	/**
	 * Needs only an opened device, not a claim or an enabled device. The answer is the device's
	 * drawer-status capability.
	 */
	@Override
	public boolean getCapStatus() throws JposException {
		logger.methodBegin(null);
		if (!opened) {
			logger.jposError(
					"JposConst.JPOS_E_CLOSED");
			throw new JposException(JposConst.JPOS_E_CLOSED);
		}
		boolean result = commonDevice.isCapDrawerStatus();
		logger.methodEnd(result);
		return result;
	}

	/**
	 * Requires an enabled device. The state comes from the status thread, read once for the log
	 * and again for the return value.
	 */
	@Override
	public synchronized boolean getDrawerOpened() throws JposException {
		logger.methodBegin(null);
		checkDeviceEnable();
		logger.methodEnd(this.statusThreadInstance.getDrawerOpened());
		return this.statusThreadInstance.getDrawerOpened();
	}

	/**
	 * Requires an enabled device; the open command is handed to the output thread.
	 */
	@Override
	public synchronized void openDrawer() throws JposException {
		checkDeviceEnable();
		outputThreadInstance.openDrawer();
		logger.methodEnd();
	}

	@Override
	public synchronized void waitForDrawerClose(int beepTimeout_,
			int beepFrequency_, int beepDuration_, int beepDelay_)
			throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(beepTimeout_);
		methodParam.add(beepFrequency_);
		methodParam.add(beepDuration_);
		methodParam.add(beepDelay_);
		logger.methodBegin(methodParam);
		checkDeviceEnable();
		// Without drawer-status capability the call returns at once, with no waiting or beeping.
		if (!commonDevice.isCapDrawerStatus()) {
			logger.methodEnd();
			return;
		}
		// The beep timeout, frequency, duration and delay are passed through unchanged, and the
		// status thread does the waiting.
		this.statusThreadInstance.waitForDrawerClose(beepTimeout_,
				beepFrequency_, beepDuration_, beepDelay_);
		logger.methodEnd();
	}

	/**
	 * Always reports JPOS_PR_STANDARD once checkOpen passes.
	 */
	@Override
	public int getCapPowerReporting() throws JposException {
		checkOpen();
		logger.methodEnd(JposConst.JPOS_PR_STANDARD);
		return JposConst.JPOS_PR_STANDARD;
	}

	/**
	 * A closed device throws JPOS_E_ILLEGAL here, not the JPOS_E_CLOSED used by the capability
	 * getters.
	 */
	@Override
	public synchronized int getPowerNotify() throws JposException {
		if (!opened) {
			logger.jposError(
					"JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		logger.methodEnd(powerNotify);
		return powerNotify;
	}

	@Override
	public synchronized void setPowerNotify(int powerNotify_)
			throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(powerNotify_);
		logger.methodBegin(methodParam);
		if (!opened) {
			logger.jposError(
					"JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		// Only JPOS_PN_ENABLED and JPOS_PN_DISABLED are accepted; any other value throws
		// JPOS_E_ILLEGAL.
		if (powerNotify_ != JposConst.JPOS_PN_ENABLED
				&& powerNotify_ != JposConst.JPOS_PN_DISABLED) {
			logger.jposError(
					"JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		// Enabling also needs a power-reporting capability other than JPOS_PR_NONE, as reported by
		// getCapPowerReporting above.
		if (powerNotify_ == JposConst.JPOS_PN_ENABLED
				&& getCapPowerReporting() == JposConst.JPOS_PR_NONE) {
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		// 如果是有效值
		if (powerNotify_ == JposConst.JPOS_PN_DISABLED
				|| powerNotify_ == JposConst.JPOS_PN_ENABLED)
			powerNotify = powerNotify_;
		logger.methodEnd();
	}

	/**
	 * Returns JPOS_PS_UNKNOWN unless the device is open and claimed and the status thread reports
	 * both a power-reporting capability and enabled notification; only then is its power state
	 * returned. These checks read the status thread, not the powerNotify field set by
	 * setPowerNotify.
	 */
	@Override
	public synchronized int getPowerState() throws JposException {
		if (!opened) {
			logger.jposError(
					"JPOS_E_ILLEGAL");
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		if (!claimed) {
			logger.methodEnd(JposConst.JPOS_PS_UNKNOWN);
			return JposConst.JPOS_PS_UNKNOWN;
		}
		if (statusThreadInstance.getCapPowerReporting() == JposConst.JPOS_PR_NONE) {
			logger.methodEnd(JposConst.JPOS_PS_UNKNOWN);
			return JposConst.JPOS_PS_UNKNOWN;
		}
		if (statusThreadInstance.getPowerNotify() == JposConst.JPOS_PN_DISABLED) {
			logger.methodEnd(JposConst.JPOS_PS_UNKNOWN);
			return JposConst.JPOS_PS_UNKNOWN;
		}
		logger.methodEnd(statusThreadInstance.getPowerState());
		return statusThreadInstance.getPowerState();
	}

	/**
	 * Firmware comparison and update are unsupported. Both throw JPOS_E_ILLEGAL, matching the
	 * capability getters that return false.
	 */
	@Override
	public void compareFirmwareVersion(String firmwareFileName,
			int[] versionResult) throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(firmwareFileName);
		methodParam.add(versionResult);
		logger.methodBegin(methodParam);
		logger.jposError(
				"JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);

	}

	@Override
	public boolean getCapCompareFirmwareVersion() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(false);
		return false;
	}

	@Override
	public boolean getCapUpdateFirmware() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(false);
		return false;
	}

	@Override
	public void updateFirmware(String firmwareFileName) throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(firmwareFileName);
		logger.methodBegin(methodParam);
		logger.jposError(
				"JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);

	}

	@Override
	public boolean getCapStatisticsReporting() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(false);
		return false;
	}

	@Override
	public boolean getCapUpdateStatistics() throws JposException {
		logger.methodBegin(null);
		logger.methodEnd(false);
		return false;
	}

	/**
	 * Like the firmware calls, statistics reset, retrieval and update are all rejected with
	 * JPOS_E_ILLEGAL.
	 */
	@Override
	public void resetStatistics(String statsBuffer) throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(statsBuffer);
		logger.methodBegin(methodParam);
		logger.jposError(
				"JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);

	}

	@Override
	public void retrieveStatistics(String[] statsBuffer) throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(statsBuffer);
		logger.methodBegin(methodParam);
		logger.jposError(
				"JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);
	}

	@Override
	public void updateStatistics(String statsBuffer) throws JposException {
		List<Object> methodParam = new ArrayList<Object>();
		methodParam.add(statsBuffer);
		logger.methodBegin(methodParam);
		logger.jposError(
				"JposConst.JPOS_E_ILLEGAL");
		throw new JposException(JposConst.JPOS_E_ILLEGAL);

	}

	/**
	 * Requires an opened device and then always reports false.
	 */
	@Override
	public boolean getCapStatusMultiDrawerDetect() throws JposException {
		logger.methodBegin(null);
		if (!opened) {
			logger.jposError(
					"JposConst.JPOS_E_CLOSED");
			throw new JposException(JposConst.JPOS_E_CLOSED);
		}
		logger.methodEnd(false);
		return false;
	}

}
