/*
 * Holds a fixed set of printer and cash-drawer status flags, set only by the constructors and read
 * through synchronized getters that log each call's begin and end. getStatus and getPowerOffline
 * copy several flags at once into the first slot of caller-supplied arrays under one lock, so the
 * values form a consistent snapshot. waitForDrawerClose blocks on this object's monitor while the
 * power is on and the drawer is open.
 */
package com.alratia.jpos192;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the status flags of a printer.
 */
@Deprecated
public class DeviceStatusState {
	static JposLogger logger = (JposLogger) JposLogger
			.getLogger(DeviceStatusState.class.getName());

	private boolean power;

	private boolean offline;

	private boolean coverOpen;

	// Journal / receipt / slip empty / near_end states
	private boolean jrnEmpty;

	private boolean jrnNearEnd;

	private boolean recEmpty;

	private boolean recNearEnd;

	private boolean slpEmpty;

	private boolean slpNearEnd;

	// true if the drawer is opened
	private boolean drawerOpened;

	/**
	 * True only when the eleven-argument constructor supplied bufferEmpty; tells callers whether
	 * bufferEmpty holds a reported value or just the default false.
	 */
	private boolean useBufferEmpty;

	private boolean bufferEmpty;

	/**
	 * Constructor which sets only the power status of the printer.
	 * @param power initial power status
	 */
	public DeviceStatusState(boolean power) {
		List<Object> list = new ArrayList<Object>();
		list.add(Boolean.valueOf(power));

		logger.methodBegin(list);

		this.power = power;

		logger.methodEnd();
	}

	// This constructor sets power, offline and all other status values.
	public DeviceStatusState(boolean power, boolean offline, boolean coverOpen,
			boolean jrnEmpty, boolean jrnNearEnd, boolean recEmpty,
			boolean recNearEnd, boolean slpEmpty, boolean slpNearEnd,
			boolean drawerOpened, boolean bufferEmpty) {
		// The ten-argument constructor sets the other flags without logging; only the buffer
		// fields are added here.
		this(power, offline, coverOpen, jrnEmpty, jrnNearEnd, recEmpty,
				recNearEnd, slpEmpty, slpNearEnd, drawerOpened);
		this.useBufferEmpty = true;
		this.bufferEmpty = bufferEmpty;
	}

	// This constructor sets power, offline and all other status values.
	public DeviceStatusState(boolean power, boolean offline, boolean coverOpen,
			boolean jrnEmpty, boolean jrnNearEnd, boolean recEmpty,
			boolean recNearEnd, boolean slpEmpty, boolean slpNearEnd,
			boolean drawerOpened) {
		// useBufferEmpty and bufferEmpty stay false unless the eleven-argument constructor follows
		// up.
		this.power = power;
		this.offline = offline;
		this.coverOpen = coverOpen;
		this.jrnEmpty = jrnEmpty;
		this.jrnNearEnd = jrnNearEnd;
		this.recEmpty = recEmpty;
		this.recNearEnd = recNearEnd;
		this.slpEmpty = slpEmpty;
		this.slpNearEnd = slpNearEnd;
		this.drawerOpened = drawerOpened;
	}

	// This constructor sets states other than power and offline status.
	public DeviceStatusState(boolean coverOpen, boolean jrnEmpty,
			boolean jrnNearEnd, boolean recEmpty, boolean recNearEnd,
			boolean slpEmpty, boolean slpNearEnd, boolean drawerOpened) {
		this.power = true;// power will be initially true
		this.offline = false;// offline will be initially false

		this.coverOpen = coverOpen;
		this.jrnEmpty = jrnEmpty;
		this.jrnNearEnd = jrnNearEnd;
		this.recEmpty = recEmpty;
		this.recNearEnd = recNearEnd;
		this.slpEmpty = slpEmpty;
		this.slpNearEnd = slpNearEnd;
		this.drawerOpened = drawerOpened;
	}

	/**
	 * Every getter takes the object's lock, the same monitor that waitForDrawerClose waits on.
	 */
	public synchronized boolean getPower() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(power));

		return power;
	}

	public synchronized boolean getOffline() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(offline));

		return offline;
	}

	/**
	 * Retrieves power and offline status.
	 */
	public synchronized void getPowerOffline(boolean power[], boolean offline[]) {

		List<Object> list = new ArrayList<Object>();
		list.add(power);
		list.add(offline);

		logger.methodBegin(list);

		// Each array needs at least one element: only index 0 is written, and a null or empty
		// array throws NullPointerException or ArrayIndexOutOfBoundsException.
		power[0] = this.power;
		offline[0] = this.offline;

		logger.methodEnd();
	}

	public synchronized boolean getCoverOpen() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(coverOpen));

		return coverOpen;
	}

	public synchronized boolean getJrnEmpty() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(jrnEmpty));

		return jrnEmpty;
	}

	public synchronized boolean getJrnNearEnd() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(jrnNearEnd));

		return jrnNearEnd;
	}

	public synchronized boolean getRecEmpty() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(recEmpty));

		return recEmpty;
	}

	public synchronized boolean getRecNearEnd() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(recNearEnd));

		return recNearEnd;
	}

	public synchronized boolean getSlpEmpty() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(slpEmpty));

		return slpEmpty;
	}

	public synchronized boolean getSlpNearEnd() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(slpNearEnd));

		return slpNearEnd;
	}

	public synchronized boolean getDrawerOpened() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(drawerOpened));

		return drawerOpened;
	}

	public synchronized boolean getUseBufferEmpty() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(useBufferEmpty));

		return useBufferEmpty;
	}

	public synchronized boolean getBufferEmpty() {
		logger.methodBegin(null);

		logger.methodEnd(Boolean.valueOf(bufferEmpty));

		return bufferEmpty;
	}

	public synchronized void getStatus(boolean[] argPower, boolean[] argOffline,
			boolean[] argCoverOpen, boolean[] argJrnEmpty, boolean[] argJrnNearEnd,
			boolean[] argRecEmpty, boolean[] argRecNearEnd, boolean[] argSlpEmpty,
			boolean[] argSlpNearEnd, boolean[] argDrawerOpened) {
		List<Object> list = new ArrayList<Object>();
		list.add(argPower);
		list.add(argOffline);
		list.add(argCoverOpen);
		list.add(argJrnEmpty);
		list.add(argJrnNearEnd);
		list.add(argRecEmpty);
		list.add(argRecNearEnd);
		list.add(argSlpEmpty);
		list.add(argSlpNearEnd);
		list.add(argDrawerOpened);

		logger.methodBegin(list);

		// Writes go in argument order, so if a later array is null or empty the earlier ones are
		// already filled when the exception is thrown; bufferEmpty is not reported here.
		argPower[0] = this.power;
		argOffline[0] = this.offline;
		argCoverOpen[0] = this.coverOpen;
		argJrnEmpty[0] = this.jrnEmpty;
		argJrnNearEnd[0] = this.jrnNearEnd;
		argRecEmpty[0] = this.recEmpty;
		argRecNearEnd[0] = this.recNearEnd;
		argSlpEmpty[0] = this.slpEmpty;
		argSlpNearEnd[0] = this.slpNearEnd;
		argDrawerOpened[0] = this.drawerOpened;

		// Logs one line such as "power:true//offline:false//coverOpen:false//..." ending with
		// drawerOpened.
		logger.info(new StringBuilder().append("power:").append(this.power).append(
				"//offline:").append(this.offline).append("//coverOpen:").append(
				this.coverOpen).append("//jrnEmpty:").append(this.jrnEmpty).append(
				"//jrnNearEnd:").append(this.jrnNearEnd).append("//recEmpty:").append(
				this.recEmpty).append("//recNearEnd:").append(this.recNearEnd).append(
				"//slpEmpty:").append(this.slpEmpty).append("//slpNearEnd:").append(
				this.slpNearEnd).append("//drawerOpened:").append(this.drawerOpened).toString());

		logger.methodEnd();
	}

	// Blocks while the power is on and the drawer is opened.
	public synchronized void waitForDrawerClose() {
		logger.methodBegin(null);

		// Re-checks both flags after each wakeup; returns at once if the power is off or the
		// drawer is closed.
		while (power && drawerOpened) {
			try {
				// wait releases this object's lock, so the synchronized getters stay callable
				// while a thread is blocked here; it wakes on notify or notifyAll on this object,
				// an interrupt, or spuriously.
				wait();
			} catch (InterruptedException e) {
				logger.error(new StringBuilder().append("InterruptedException: ")
						.append(e).toString());
				// Catching the exception clears the interrupt flag, so it is set again for the
				// caller; the method then returns even though the drawer may still be open.
				Thread.currentThread().interrupt();
				break;
			}
		}
		logger.methodEnd();
	}

}
