/*
 * Sends print jobs to a receipt printer port and keeps the output state that is reported to the
 * application. The processCommand methods look at curPrintState and curTransState and then do one
 * of two things: add data to an open transaction, rotate job or page job, or pass a finished job
 * to doPrintJob. In non-async mode doPrintJob sends the job on the caller's thread. In async mode
 * it stamps an output ID, queues the job in asyncBuffer and wakes the worker thread that
 * startServiceThread created. The worker's run loop takes one job at a time and hands it to
 * doAsyncOutput, which checks printer status, queues error or output-complete events through the
 * event thread and retries until the job is sent or stopping is requested. When the queue drains,
 * the idle state is restored and any pending idle event is sent.
 */
package com.alratia.jpos192;

import com.alratia.jpos.method.DirectIO;
import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.FirmwareUtil;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.comm.PortInstanceHolder;
import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jpos.JposException;

/**
 * The class extends Thread, but startServiceThread wraps this object in a new Thread, so run
 * executes on that separate worker and not through this object's own start.
 */
public class OutputThread
extends Thread
{
	/**
	 * One logger is shared by every instance; most methods wrap their body in methodBegin and
	 * methodEnd, passing their arguments and their result.
	 */
	static JposLogger logger = (JposLogger)JposLogger.getLogger(OutputThread.class.getName());

	/**
	 * Receipt transaction state: processCommand_tP sets it to 11 or 12, and while it is 11 print
	 * commands add to transJobData instead of sending. It starts at 0 because neither the
	 * constructor nor resetState assigns it.
	 */
	private int curTransState;

	/**
	 * Holds one constant, 256, the value curPrintState takes when processCommand_rP leaves
	 * rotation.
	 */
	protected class OutputThreadPrintState
	{
		protected final static int STATE_RP_NORMAL = 256;
	}

	/**
	 * Decides where each processCommand call puts its data: 11 inside a transaction, 257 or 258
	 * while a rotate job is open, 259 after rotation 259, 1 while a page job is open, and 3, 12 or
	 * 256 for direct output. resetState does not touch it; processCommand_cO returns it to 12.
	 */
	private int curPrintState = 12;
	private int curPrintMode;
	/**
	 * 1 while a page job is open, 3 otherwise; processCommand_pM checks it before closing a page.
	 */
	private int curPageMode;
	private Vector mergePrintJob;
	/**
	 * Set by processCommand_cO and read and cleared by the worker; it is volatile because
	 * doAsyncOutput reads it without holding this object's lock.
	 */
	private volatile boolean clearOutPutFlag;

	/**
	 * Collects the jobs of an open transaction; processCommand_tP sends it as one job when the
	 * transaction ends.
	 */
	private PrintJobData transJobData;
	/**
	 * Open rotate job created by recInitRotateCmd; closing adds the page size data and the exit
	 * command.
	 */
	private PrintJobData rotateJobData;
	/**
	 * Open page job created by recInitPageCmd; null when no page is open.
	 */
	private PrintJobData pageJobData;
	private PrintJobData pageJobDataLink;
	private StatusThreadNew statusThreadInstance;
	private EventThread eventThreadInstance;
	private ByCommonDevice commonDevice;
	private PortInstanceHolder ByCommPortReferenceHolder;
	private ByCommPort pByCommPort;
	/**
	 * Created anew by each startServiceThread; stopServiceThread joins it for up to 5 seconds.
	 */
	private Thread asyncOutputThread;
	/**
	 * Written only through setShutdownFlag, which also wakes a worker waiting for jobs.
	 */
	private volatile boolean shutdownFlag;
	/**
	 * FIFO of async jobs: doPrintJob appends at the end and the worker removes index 0. In
	 * non-async mode, a non-empty queue makes most print commands throw 113.
	 */
	private Vector asyncBuffer;
	private boolean asyncMode;
	private boolean flagWhenIdle;
	/**
	 * doPrintJob increments this before stamping, so the first job after resetState gets output ID
	 * 1.
	 */
	private int outputID;
	private int lastStationOutputtedTo;
	private long timeout;
	private long errorResponseTimeout;
	private final static int NO_ERROR = -1;
	/**
	 * Device state returned by getDeviceState: 2 after the queue drains or an error of level 1 is
	 * set, 3 while doAsyncOutput sends, 4 after an error of level 2 or 3, 1 after
	 * stopServiceThread.
	 */
	private int state;
	private int errorLevel;
	private int errorStation;
	private String errorString;
	private boolean deviceRecoverReq;
	private boolean deviceRecovered;

	private int jrnRotationMode;
	/**
	 * Changed only by processCommand_rP and processCommand_cO; getRotationMode returns it for
	 * station 2.
	 */
	private int recRotationMode;
	/**
	 * Set to 1 by resetState; getRotationMode returns it for every station other than 2.
	 */
	private int slpRotationMode;
	/**
	 * Ends the retry loops in doAsyncOutput; stopServiceThread sets it and startServiceThread
	 * clears it.
	 */
	private boolean flagStopThread = false;
	/**
	 * 11 after construction and start, 12 after stop. After a failed send in doAsyncOutput it
	 * holds the application's answer, and the final send loop repeats only while it is 11.
	 */
	private int errorResponse;
	/** The last ErrorEvent queued; the next pass waits for its answer. */
	private EventThread.ByJPOSErrorEvent errorEvent;

	/**
	 * Logs all seven arguments, stores them and calls resetState; the worker thread does not start
	 * until startServiceThread is called.
	 */
	public OutputThread(StatusThreadNew statusThreadInstance_, EventThread eventThreadInstance_, ByCommonDevice deviceClass_, PortInstanceHolder ByCommPortReferenceHolder_, long timeout_, long errorResponseTimeout_, ByCommPort pByCommPort_)
	{
		List list = new ArrayList();
		list.add(statusThreadInstance_);
		list.add(eventThreadInstance_);
		list.add(deviceClass_);
		list.add(ByCommPortReferenceHolder_);
		list.add(Long.valueOf(timeout_));
		list.add(Long.valueOf(errorResponseTimeout_));
		list.add(pByCommPort_);
		logger.methodBegin(list);
		this.statusThreadInstance = statusThreadInstance_;
		this.eventThreadInstance = eventThreadInstance_;
		this.commonDevice = deviceClass_;
		this.ByCommPortReferenceHolder = ByCommPortReferenceHolder_;
		this.timeout = timeout_;
		this.errorResponseTimeout = errorResponseTimeout_;
		this.pByCommPort = pByCommPort_;
		this.errorResponse = 11;
		resetState();
		logger.methodEnd();
	}

	/**
	 * Returns the queue, modes, output ID, error fields and rotation modes to their start values.
	 * It replaces asyncBuffer with a new empty Vector instead of clearing the old one. The print,
	 * transaction and job fields are left alone.
	 */
	protected synchronized void resetState()
	{
		logger.methodBegin(null);
		this.asyncBuffer = new Vector();
		this.asyncMode = false;
		this.flagWhenIdle = false;
		this.outputID = 0;
		this.lastStationOutputtedTo = -1;
		this.state = 2;
		this.errorLevel = 1;
		this.errorStation = 0;
		this.errorString = "";
		this.deviceRecoverReq = false;
		this.deviceRecovered = false;
		this.recRotationMode = 1;
		this.slpRotationMode = 1;
		this.shutdownFlag = false;
		this.curPageMode = 3;
		this.clearOutPutFlag = false;
		logger.methodEnd();
	}

	public synchronized int getDeviceState()
	{
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(this.state));
		return this.state;
	}

	public synchronized int getErrorLevel()
	{
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(this.errorLevel));
		return this.errorLevel;
	}

	public synchronized int getErrorStation()
	{
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(this.errorStation));
		return this.errorStation;
	}

	public synchronized String getErrorString()
	{
		logger.methodBegin(null);
		logger.methodEnd(this.errorString);
		return this.errorString;
	}

	/**
	 * Sets state explicitly together with the error fields, unlike
	 * setErrorLevelErrorStationErrorString, which derives state from the level.
	 */
	protected synchronized void setErrorState(int state_, int errorLevel_, int errorStation_, String errorString_)
	{
		List list = new ArrayList();
		list.add(Integer.valueOf(state_));
		list.add(Integer.valueOf(errorLevel_));
		list.add(Integer.valueOf(errorStation_));
		list.add(errorString_);
		logger.methodBegin(list);
		this.state = state_;
		this.errorLevel = errorLevel_;
		this.errorStation = errorStation_;
		this.errorString = errorString_;
		logger.methodEnd();
	}

	protected synchronized boolean getDeviceRecoverReq()
	{
		logger.methodBegin(null);
		logger.methodEnd(Boolean.valueOf(this.deviceRecoverReq));
		return this.deviceRecoverReq;
	}


	public synchronized int getOutputID()
	{
		logger.methodBegin(null);
		logger.methodEnd(Integer.valueOf(this.outputID));
		return this.outputID;
	}

	/**
	 * doPrintJob increments outputID itself and does not call this method.
	 */
	protected synchronized void incrementOutputID()
	{
		logger.methodBegin(null);
		this.outputID += 1;
		logger.methodEnd();
	}

	private synchronized boolean getShutdownFlag() {
		logger.methodBegin(null);
		logger.methodEnd(Boolean.valueOf(this.shutdownFlag));
		return this.shutdownFlag;
	}

	/**
	 * notifyAll needs the monitor this synchronized method holds; it wakes a worker blocked in
	 * waitForAsyncJobUntilDead so that the worker sees the flag and leaves run.
	 */
	private synchronized void setShutdownFlag(boolean shutdownFlag_) {
		List list = new ArrayList();
		list.add(Boolean.valueOf(shutdownFlag_));
		logger.methodBegin(list);
		this.shutdownFlag = shutdownFlag_;
		notifyAll();
		logger.methodEnd();
	}

	/**
	 * Each call makes a new Thread around this object, so it should follow a stopServiceThread
	 * whose worker has finished.
	 */
	public synchronized void startServiceThread()
	{
		logger.methodBegin(null);
		setShutdownFlag(false);
		// An earlier stopServiceThread left these at stop, clear and closed.
		this.flagStopThread = false;
		this.errorResponse = 11;
		this.state = 2;
		this.asyncOutputThread = new Thread(this);
		this.asyncOutputThread.start();
		logger.methodEnd();
	}

	/**
	 * If the queue is empty, this requests shutdown and waits up to 5000 ms for the worker. If
	 * jobs remain, the worker keeps running, and flagStopThread makes doAsyncOutput leave its
	 * retry loop at the next check and send its current job once. state becomes 1 in both cases.
	 */
	public void stopServiceThread()
	{
		logger.methodBegin(null);
		this.flagStopThread = true;
		this.errorResponse = 12;
		if (this.asyncBuffer.isEmpty())
		{
			setShutdownFlag(true);
			try
			{
				this.asyncOutputThread.join(5000L);
			}
			catch (InterruptedException e)
			{
				logger.error("InterruptedException: " + e);
			}

		}
		this.state = 1;
		logger.methodEnd();
	}

	/**
	 * Drops queued jobs only; unlike processCommand_cO it leaves the open jobs, the events and
	 * clearOutPutFlag unchanged.
	 */
	public void clearAsyncBuffer()
	{
		this.asyncBuffer.clear();
	}

	/**
	 * Blocks on this object's monitor until a job is queued or shutdown is requested. Shutdown
	 * takes priority even when jobs are queued, and the method then returns false. Otherwise it
	 * moves the oldest job into slot 0 of the one-element array, which is how the job gets back to
	 * run next to the boolean. An interrupt is logged and the wait resumes.
	 */
	private synchronized boolean waitForAsyncJobUntilDead(PrintJobData[] nextAsyncJob) {
		List list = new ArrayList();
		list.add(nextAsyncJob);
		logger.methodBegin(list);
		while ((this.asyncBuffer.isEmpty()) && (!getShutdownFlag())) {
			try {
				wait();
			} catch (InterruptedException e) {
				logger.error("InterruptedException: " + e);
			}
		}
		if (getShutdownFlag()) {
			logger.methodEnd(Boolean.valueOf(false));
			return false;
		}
		// Removing the job makes the queue empty when it held a single job, so busy checks in
		// non-async mode pass while this job is still being sent.
		nextAsyncJob[0] = ((PrintJobData)this.asyncBuffer.remove(0));
		// A clear that came while no job was out is for no job: it must not drop this new one.
		this.clearOutPutFlag = false;
		logger.methodEnd(Boolean.valueOf(true));
		return true;
	}

	/**
	 * Runs on the worker thread and ends only when waitForAsyncJobUntilDead returns false. Each
	 * job is sent, its slot is cleared, and then the idle check runs.
	 */
	@Override
	public void run()
	{
		logger.methodBegin(null);
		PrintJobData[] nextAsyncJob = new PrintJobData[1];
		while (true)
		{
			if (!waitForAsyncJobUntilDead(nextAsyncJob)) {
				break;
			}
			doAsyncOutput(nextAsyncJob[0]);
			nextAsyncJob[0] =null;
			dispatchIdleEventIfReq();
		}
		logger.methodEnd();
	}

	public synchronized boolean getFlagWhenIdle()
	{
		logger.methodBegin(null);
		logger.methodEnd(Boolean.valueOf(this.flagWhenIdle));
		return this.flagWhenIdle;
	}

	/**
	 * If the flag is set while state is 2, event 1001 is dispatched at once and the flag cleared.
	 * Otherwise the flag waits until dispatchIdleEventIfReq finds an empty queue.
	 */
	public synchronized void setFlagWhenIdle(boolean flagWhenIdle_)
	{
		List list = new ArrayList();
		list.add(Boolean.valueOf(flagWhenIdle_));
		logger.methodBegin(list);
		this.flagWhenIdle = flagWhenIdle_;
		if ((flagWhenIdle_) && (this.state == 2)) {
			this.flagWhenIdle = false;

			int[] idleEventCode = new int[1];
			idleEventCode[0] = 1001;
			this.eventThreadInstance.dispatchStatusUpdateEvents(idleEventCode);
		}
		logger.methodEnd();
	}

	/**
	 * Called by the worker after each job; it does nothing until the queue is empty, so a run of
	 * queued jobs yields one idle event at the end.
	 */
	protected synchronized void dispatchIdleEventIfReq()
	{
		logger.methodBegin(null);
		if (this.asyncBuffer.isEmpty()) {
			this.state = 2;
			if (this.flagWhenIdle) {
				this.flagWhenIdle = false;
				int[] idleEventCode = new int[1];
				idleEventCode[0] = 1001;
				this.eventThreadInstance.dispatchStatusUpdateEvents(idleEventCode);
			}
		}
		logger.methodEnd();
	}

	public synchronized boolean getAsyncMode()
	{
		logger.methodBegin(null);
		logger.methodEnd(Boolean.valueOf(this.asyncMode));
		return this.asyncMode;
	}

	/**
	 * Station 2 gets recRotationMode; every other station number gets slpRotationMode.
	 */
	public synchronized int getRotationMode(int station_)
	{
		List list = new ArrayList();
		list.add(Integer.valueOf(station_));
		logger.methodBegin(list);
		int rotationMode = 1;
		switch (station_) {
		case 2:
			rotationMode = this.recRotationMode;
			break;
		default:
			rotationMode = this.slpRotationMode;
		}
		logger.methodEnd(Integer.valueOf(rotationMode));
		return rotationMode;
	}

	/**
	 * Changes receipt rotation for station 2 only; other stations throw 106. In non-async mode
	 * with queued jobs it throws 113 before changing anything. recRotationMode takes the new value
	 * before the early return for an unchanged mode, and print_ false closes a rotate job without
	 * sending it.
	 */
	public synchronized void processCommand_rP(int station_, int rotation_, boolean print_)
	throws JposException
	{
		List list = new ArrayList();
		list.add(Integer.valueOf(station_));
		list.add(Integer.valueOf(rotation_));
		list.add(Boolean.valueOf(print_));
		logger.methodBegin(list);
		int trRotation_ = 0;

		int previousRotationMode = 1;
		switch (station_) {
		case 2:
			if ((!this.asyncMode) && (!this.asyncBuffer.isEmpty())) {
				logger.jposError("JPOS_E_BUSY, Not allowed while busy.");
				throw new JposException(113, "Not allowed while busy.");
			}
			previousRotationMode = this.recRotationMode;
			this.recRotationMode = rotation_;
			// Maps the rotation to the code passed to recInitRotateCmd: 258 gives 1, 257 gives 3,
			// and any other value leaves 0.
			switch (rotation_)
			{

			case 258:
				trRotation_ = 1;
				break;
			case 257:
				trRotation_ = 3;
			}
			break;

		default:
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(106);
		}

		if (previousRotationMode == rotation_) {
			logger.methodEnd();
			return;
		}

		switch (rotation_)
		{
		case 1:
			this.commonDevice.recRotateBc = 0;
			this.commonDevice.recRotateBm = 0;
			this.commonDevice.recRotateMode = 1;
			// fall through: leaving rotation also closes the rotate job
		case 12:
			// Rotation 259 opened no rotate job, so leaving it only sets curPrintState to 256.
			if (curPrintState == 259) {
				this.curPrintState = 256;
				logger.methodEnd();
				return;
			}

			// Inside a transaction the closed rotate job is attached to transJobData and released.
			// Outside one, it is sent only when print_ is true and the reference stays set, which
			// lets processCommand_tP attach it after a print_ false call.
			if (this.curTransState == 11) {
				this.rotateJobData.insertData(7, this.commonDevice.recPageSizeData());
				this.rotateJobData.attachPrintJobToDataQue(this.commonDevice.recRotateExitCommand(previousRotationMode));
				this.transJobData.attachPrintJobToDataQue(this.rotateJobData);
				this.rotateJobData = null;
				this.curPrintState = 256;
			}
			else
			{
				// With no carriage return pending, a dot feed for the current column is inserted
				// at m_iPageInsert, and the column goes back to 0.
				if (!this.commonDevice.getHasCR()) {
					this.rotateJobData.insertData(this.commonDevice.m_iPageInsert, this.commonDevice.recDotsFeedCommand(this.commonDevice.getCurColPos()));
					this.commonDevice.m_iCurColPos = 0;
				}
				if (this.rotateJobData != null) {
					this.rotateJobData.insertData(7, this.commonDevice.recPageSizeData());
					this.rotateJobData.attachPrintJobToDataQue(this.commonDevice.recRotateExitCommand(previousRotationMode));
					this.curPrintState = 256;
					if (print_)
						doPrintJob(this.rotateJobData);
				}
			}
			break;
		// Coming straight from 258, the old rotate job is first closed, with page size data
		// inserted at index 7 and the exit command appended, and sent if print_ is true. Only then
		// is a new one started.
		case 257:
			this.commonDevice.recRotateMode = 257;
			if (previousRotationMode == 258) {
				this.rotateJobData.insertData(7, this.commonDevice.recPageSizeData());
				this.rotateJobData.attachPrintJobToDataQue(this.commonDevice.recRotateExitCommand(previousRotationMode));
				if (print_)
					doPrintJob(this.rotateJobData);
				this.rotateJobData = null;
			}
			this.rotateJobData = this.commonDevice.recInitRotateCmd(trRotation_);
			this.curPrintState = 257;

			break;
		case 258:
			this.commonDevice.recRotateMode = 258;
			if (previousRotationMode == 257) {
				this.rotateJobData.insertData(7, this.commonDevice.recPageSizeData());
				this.rotateJobData.attachPrintJobToDataQue(this.commonDevice.recRotateExitCommand(previousRotationMode));

				if (print_) {
					doPrintJob(this.rotateJobData);
				}
				this.rotateJobData = null;
			}
			this.rotateJobData = this.commonDevice.recInitRotateCmd(trRotation_);
			this.curPrintState = 258;

			break;
		// Opens no rotate job; only the modes change, so plain print commands still send directly
		// in state 259.
		case 259:
			this.commonDevice.recRotateMode = 259;
			this.curPrintState = 259;
			break;
		}

		logger.methodEnd();
	}

	/**
	 * Only switches the mode; jobs already queued stay queued and are still sent by the worker.
	 */
	public synchronized void processCommand_aM(boolean asyncMode_)
			throws JposException
	{
		List list = new ArrayList();
		list.add(Boolean.valueOf(asyncMode_));
		logger.methodBegin(list);
		this.asyncMode = asyncMode_;
		logger.methodEnd();
	}

	/**
	 * Page mode control. Requesting the current state returns at once, and any open rotation state
	 * (257, 258, 259) throws 106. printState 1 opens a page; 2 prints it and keeps it open; 3
	 * prints and closes it; 4 discards it; 3000 discards it and opens a fresh one. Other values
	 * change nothing.
	 */
	public synchronized void processCommand_pM(int station_, int printState, int newPosition) throws JposException {
		List list = new ArrayList();
		list.add(Integer.valueOf(station_));
		list.add(Integer.valueOf(printState));
		list.add(Integer.valueOf(newPosition));
		logger.methodBegin(list);

		if (printState == this.curPrintState) {
			logger.methodEnd();
			return;
		}
		switch (this.curPrintState) {
		case 257:
		case 258:
		case 259:
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(106);
		}
		switch (printState) {
		case 1:
			this.pageJobData = this.commonDevice.recInitPageCmd();
			this.curPrintState = 1;
			this.curPageMode = 1;
			this.commonDevice.recPageMode = 1;
			this.commonDevice.changePageModeDescriptor(true);
			break;
		case 3:
			this.commonDevice.changePageModeDescriptor(false);
			// fall through: leaving page mode prints the page first
		case 2:
			// Closing requires an open page, otherwise 106 is thrown; for printState 3 the
			// descriptor has already been switched off by then.
			if (this.curPageMode != 1) {
				logger.jposError("JPOS_E_ILLEGAL");
				throw new JposException(106);
			}
			this.pageJobData.addData(this.commonDevice.recEndPageCmd().getFinalPrintData());
			// Inside a transaction the page joins transJobData and page mode ends even for
			// printState 2; outside one, printState 2 sends the page and curPrintState stays 1.
			if (this.curTransState == 11) {
				this.transJobData.attachPrintJobToDataQue(this.pageJobData);
				this.curPageMode = 3;
				this.curPrintState = 3;
			}
			else {
				doPrintJob(this.pageJobData);
			}
			if (printState != 2) {
				this.pageJobData = null;
				this.curPageMode = 3;
				this.curPrintState = 3;
				this.commonDevice.recPageMode = 0;
			}
			break;
		// Discards the page data without printing anything.
		case 4:
			this.pageJobData = null;
			this.curPageMode = 3;
			this.curPrintState = 3;
			this.commonDevice.recPageMode = 0;
			this.commonDevice.changePageModeDescriptor(false);
			break;
		// Unlike case 1, this does not call changePageModeDescriptor, so the descriptor keeps its
		// current setting.
		case 3000:
			this.pageJobData = null;
			this.pageJobData = this.commonDevice.recInitPageCmd();
			this.curPrintState = 1;
			this.curPageMode = 1;
			this.commonDevice.recPageMode = 1;
			break;
		}

		logger.methodEnd();
	}

	/**
	 * Begins (11) or ends (12) a receipt transaction. Only station 2 with one of these two values
	 * is accepted; anything else throws 106. The busy check throws 113, and asking for the current
	 * state returns early. Ending closes any open rotation or page into the transaction, appends a
	 * trailer chosen by the settings, and sends everything with doPrintJob.
	 */
	public synchronized void processCommand_tP(int station_, int transaction_, JposSettings jposSettings)
	throws JposException
	{
		List list = new ArrayList();
		list.add(Integer.valueOf(station_));
		list.add(Integer.valueOf(transaction_));
		logger.methodBegin(list);

		switch (station_) {
		case 2:
			if ((transaction_ != 12) && (transaction_ != 11))
			{
				logger.jposError("JPOS_E_ILLEGAL");
				throw new JposException(106);
			}
			if ((!this.asyncMode) && (!this.asyncBuffer.isEmpty())) {
				logger.jposError("JPOS_E_BUSY:Not allowed while busy.");
				throw new JposException(113, "Not allowed while busy.");
			}

			if (this.curTransState == transaction_) {
				logger.methodEnd();
				return;
			}
			this.curTransState = transaction_;
			// curTransState already holds the new value here, so the nested rP calls below take
			// their non-transaction branches. The page is closed with the transaction state
			// restored for the call, so pM appends it to the transaction instead of printing it.
			switch (transaction_) {
			case 11:
				this.transJobData = new PrintJobData(2);
				// Cleared at the start so that the check at the end of the transaction decides
				// whether a trailer is added.
				this.commonDevice.setHavePrintedCharWithTPrint(false);
				// keep rotation and page mode states
				if ((this.curPrintState != 258) && (this.curPrintState != 257) && (this.curPrintState != 1))
					this.curPrintState = 11;
				break;
			case 12:
				// Trace for state 258: rP(2, 12, false) closes the rotate job without sending it
				// and leaves curPrintState at 256. The job is attached, and the state is set back
				// to 258. rP(2, 258, true) then sees a previous mode of 12, opens a fresh rotate
				// job and ends with curPrintState 258, so rotation carries on after the
				// transaction.
				if (this.curPrintState == 258) {
					processCommand_rP(2, 12, false);
					this.transJobData.attachPrintJobToDataQue(this.rotateJobData);
					this.curPrintState = 258;
					processCommand_rP(station_, 258, true);
				}
				else if (this.curPrintState == 257) {
					processCommand_rP(2, 12, false);
					this.transJobData.attachPrintJobToDataQue(this.rotateJobData);
					this.curPrintState = 257;
					processCommand_rP(station_, 257, true);
				}
				else if (this.curPrintState == 1) {
					this.curTransState = 11;
					processCommand_pM(2, 3, 0);
					this.curTransState = 12;
					this.curPrintState = 12;
				}
				else {
					this.curPrintState = 12;
				}

				if (this.commonDevice.isHavePrintedCharWithTPrint()) {
					// For side modes 1 or 3, a trailer job is attached, holding a cut command
					// chosen by device class name when TSTEndTransactionAutoKnife is 1. Otherwise
					// the attached job has no data added. Side mode 2 attaches a different
					// command.
					if ((jposSettings.getTST2SideMode() == 1) || (jposSettings.getTST2SideMode() == 3)) {
						PrintJobData data = new PrintJobData(station_);
						if (jposSettings.getTSTEndTransactionAutoKnife() == 1) {
							if (this.commonDevice.getDeviceClassName().equals("BTP-R990")) {
								data.addData(ByCommandSet._1D_56_42_00);
							}
							else if (this.commonDevice.getDeviceClassName().equals("BK-T680")) {
								data.addData(ByCommandSet._1D_56_00);
							}
							else if (this.commonDevice.getDeviceClassName().equals("BK-T6112")) {
								data.addData(ByCommandSet._1D_56_00);
							}
						}

						this.transJobData.attachPrintJobToDataQue(data);
					}
					else if (jposSettings.getTST2SideMode() == 2) {
						PrintJobData data = new PrintJobData(station_);
						data.addData(ByCommandSet._1F_62);
						this.transJobData.attachPrintJobToDataQue(data);
					}
				}
				// In async mode the whole transaction is queued as one job with one output ID.
				doPrintJob(this.transJobData);
			}
			break;

		default:
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(106);
		}
		logger.methodEnd();
	}

	/**
	 * Empties the queue and pending output events, drops all open jobs and returns to normal
	 * states. recPageMode is reset to 0 (normal), and receipt rotation to normal (1).
	 */
	public synchronized void processCommand_cO() throws JposException {
		logger.methodBegin(null);

		this.asyncBuffer.clear();
		// Set first: the output thread woken by a dropped ErrorEvent must see it.
		clearOutPutFlag = true;
		// Pending output events are dropped together with the queue, so no OutputComplete arrives
		// for the discarded jobs.
		this.eventThreadInstance.clearOutputEvents();
		this.transJobData = null;
		// A dropped rotate job is closed as leaving rotation closes it, so its open line does not
		// carry into the next rotate job.
		if (this.rotateJobData != null)
			this.commonDevice.recRotateExitCommand(this.recRotationMode);
		this.rotateJobData = null;
		this.pageJobData = null;
		// Both states go back to 12, so the next print commands send directly.
		this.curPrintState = 12;
		this.curTransState = 12;
		this.curPageMode = 3;
		this.recRotationMode = 1;
		this.commonDevice.recRotateMode = 1;
		if (this.commonDevice.recPageMode != 0)
			this.commonDevice.recPageMode = 0;
		logger.methodEnd();
	}

	/**
	 * Sends in states 3, 12, 256 and 259 and attaches to the transaction in state 11. In page or
	 * rotation states (1, 257, 258) the job is neither sent nor stored.
	 */
	public synchronized void processCommand_cP(PrintJobData PrintJobData_) throws JposException {
		List list = new ArrayList();
		list.add(PrintJobData_);
		logger.methodBegin(list);
		if ((!this.asyncMode) && (!this.asyncBuffer.isEmpty())) {
			logger.jposError("JPOS_E_BUSY, Not allowed while busy.");
			throw new JposException(113, "Not allowed while busy.");
		}
		switch (this.curPrintState) {
		case 3:
		case 12:
		case 256:
		case 259:
			doPrintJob(PrintJobData_);
			break;
		case 11:
			this.transJobData.attachPrintJobToDataQue(PrintJobData_);
		}

		logger.methodEnd();
	}

	/**
	 * Same routing as processCommand_cP: direct in the plain states, attached in state 11,
	 * otherwise neither.
	 */
	public synchronized void processCommand_markFeed(PrintJobData PrintJobData_) throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData_);
		logger.methodBegin(list);
		if ((!this.asyncMode) && (!this.asyncBuffer.isEmpty())) {
			logger.jposError("JPOS_E_BUSY, Not allowed while busy.");
			throw new JposException(113, "Not allowed while busy.");
		}
		switch (this.curPrintState) {
		case 3:
		case 12:
		case 256:
		case 259:
			doPrintJob(PrintJobData_);
			break;
		case 11:
			this.transJobData.attachPrintJobToDataQue(PrintJobData_);
		}

		logger.methodEnd();
	}

	/**
	 * The plain states still check curTransState, because a transaction can be open while
	 * curPrintState is 256 or 3. For example, leaving rotation inside a transaction sets 256, and
	 * this call then attaches the job instead of printing it.
	 */
	public synchronized void processCommand_pN(PrintJobData PrintJobData_) throws JposException {
		List list = new ArrayList();
		list.add(PrintJobData_);
		logger.methodBegin(list);
		if ((!this.asyncMode) && (!this.asyncBuffer.isEmpty())) {
			logger.jposError("JPOS_E_BUSY, Not allowed while busy.");
			throw new JposException(113, "Not allowed while busy.");
		}

		switch (this.curPrintState) {
		case 3:
		case 12:
		case 256:
		case 259:
			if (this.curTransState == 11) {
				this.transJobData.attachPrintJobToDataQue(PrintJobData_);
				break;
			}
			doPrintJob(PrintJobData_);
			break;
		case 11:
			this.transJobData.attachPrintJobToDataQue(PrintJobData_);
			break;
		// In page state the job's own data is not added; only a dot feed is inserted into the page
		// job when no carriage return is pending.
		case 1:
			if (!this.commonDevice.getHasCR()) {
				this.pageJobData.insertData(this.commonDevice.m_iPageInsert, this.commonDevice.recDotsFeedCommand(this.commonDevice.getCurColPos()));
				this.commonDevice.m_iCurColPos = 0;
			}
			break;
		}

		logger.methodEnd();
	}

	/**
	 * After the busy check every curPrintState reaches the default case and throws 106; the two
	 * jobs are only logged.
	 */
	public synchronized void processCommand_pT(PrintJobData PrintJobData, PrintJobData PrintJobData1)
	throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData);
		list.add(PrintJobData1);
		logger.methodBegin(list);
		if ((!this.asyncMode) && (!this.asyncBuffer.isEmpty())) {
			logger.jposError("JPOS_E_BUSY, Not allowed while busy.");
			throw new JposException(113, "Not allowed while busy.");
		}
		switch (this.curPrintState) {
		default:
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(106);
		}
	}

	/**
	 * Sends at once through DirectIO, bypassing doPrintJob, the queue and the state check, so no
	 * output ID or OutputComplete event is produced.
	 */
	public synchronized void processCommand_pI(PrintJobData PrintJobData_)
	throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData_);
		logger.methodBegin(list);
		DirectIO.doPrint(this.pByCommPort, PrintJobData_);
		PrintJobData_ = null;
		logger.methodEnd();
	}

	/**
	 * In page state only the job's final bytes are appended to the page. In rotation states,
	 * recRotateBc 0 prints directly. Otherwise a dot feed is inserted if no carriage return is
	 * pending, hasCR is set to true, and the bytes join the rotate job.
	 */
	public synchronized void processCommand_pBc(PrintJobData PrintJobData_)
	throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData_);
		logger.methodBegin(list);
		if ((!this.asyncMode) && (!this.asyncBuffer.isEmpty())) {
			logger.jposError("JPOS_E_BUSY, Not allowed while busy.");
			throw new JposException(113, "Not allowed while busy.");
		}

		switch (this.curPrintState) {
		case 1:
			this.pageJobData.addData(PrintJobData_.getFinalPrintData());
			break;
		case 3:
		case 12:
		case 256:
		case 259:
			doPrintJob(PrintJobData_);
			break;
		case 11:
			this.transJobData.attachPrintJobToDataQue(PrintJobData_);
			break;
		case 257:
		case 258:
			if (this.commonDevice.recRotateBc == 0) {
				DirectIO.doPrint(this.pByCommPort, PrintJobData_);
			}
			else {
				if (!this.commonDevice.hasCR) {
					this.rotateJobData.insertData(this.commonDevice.m_iPageInsert, this.commonDevice.recDotsFeedCommand(this.commonDevice.m_iCurColPos));
					this.commonDevice.m_iCurColPos = 0;
					this.commonDevice.hasCR = true;
				}
				this.rotateJobData.addData(PrintJobData_.getFinalPrintData());
			}
			break;
		}

		logger.methodEnd();
	}

	/**
	 * The station switch has only a default branch, so every station takes the same curPrintState
	 * routing. In page state the data is added only if a page job exists.
	 */
	public synchronized void processCommand_pBm(PrintJobData PrintJobData_)
	throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData_);
		logger.methodBegin(list);

		if ((!this.asyncMode) && (!this.asyncBuffer.isEmpty())) {
			logger.jposError("JPOS_E_BUSY, Not allowed while busy.");
			throw new JposException(113, "Not allowed while busy.");
		}

		switch (PrintJobData_.getStation()) {
		default:
			switch (this.curPrintState) {
			case 3:
			case 12:
			case 256:
			case 259:
				doPrintJob(PrintJobData_);
				break;
			case 11:
				this.transJobData.attachPrintJobToDataQue(PrintJobData_);
				break;
			case 257:
				if (this.commonDevice.recRotateBm == 0) {
					DirectIO.doPrint(this.pByCommPort, PrintJobData_);
				}
				else
				{
					if (!this.commonDevice.hasCR) {
						this.rotateJobData.insertData(this.commonDevice.m_iPageInsert, this.commonDevice.recDotsFeedCommand(this.commonDevice.m_iCurColPos));
						this.commonDevice.m_iCurColPos = 0;
						this.commonDevice.hasCR = true;
					}
					this.rotateJobData.addData(PrintJobData_.getFinalPrintData());
				}
				break;
			case 258:
				if (this.commonDevice.recRotateBm == 0) {
					DirectIO.doPrint(this.pByCommPort, PrintJobData_);
				}
				else
				{
					if (!this.commonDevice.hasCR) {
						this.rotateJobData.insertData(this.commonDevice.m_iPageInsert, this.commonDevice.recDotsFeedCommand(this.commonDevice.m_iCurColPos));
						this.commonDevice.m_iCurColPos = 0;

					}

					this.rotateJobData.addData(PrintJobData_.getFinalPrintData());
				}
				break;
			case 1:
				if (this.pageJobData != null)
					this.pageJobData.addData(PrintJobData_.getFinalPrintData());
			}
		}

		logger.methodEnd();
	}

	/**
	 * Hands the port, event thread, device and this object to FirmwareUtil; there is no busy or
	 * state check before it.
	 */
	public synchronized void processCommand_updateFirmware(String fileName)
	throws JposException
	{
		List list = new ArrayList();
		list.add(fileName);

		logger.methodBegin(list);

		FirmwareUtil.updateFirmware(fileName, this.pByCommPort, this.eventThreadInstance, this.commonDevice, this);
	}

	/**
	 * Routes by the job's station (1, 2 or 4) to a per-station sender, passing printState 0 to
	 * each; any other station sends nothing.
	 */
	protected synchronized void doMeragePrintJob(PrintJobData PrintJobData_, int printState)
	throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData_);
		list.add(Integer.valueOf(printState));
		logger.methodBegin(list);

		if ((!this.asyncMode) && (!this.asyncBuffer.isEmpty())) {
			logger.jposError("JPOS_E_BUSY, Not allowed while busy.");
			throw new JposException(113, "Not allowed while busy.");
		}

		switch (PrintJobData_.getStation()) {
		case 1:
			doMeragePrintJobJrn(PrintJobData_, 0);
			break;
		case 2:
			doMeragePrintJobRec(PrintJobData_, 0);
			break;
		case 4:
			doMeragePrintJobSlp(PrintJobData_, 0);
		}

		logger.methodEnd();
	}

	/**
	 * Sends directly; a JposException from DirectIO is thrown again as a new JposException with
	 * code 106.
	 */
	protected void doMeragePrintJobJrn(PrintJobData PrintJobData_, int printState)
	throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData_);
		list.add(Integer.valueOf(printState));
		logger.methodBegin(list);
		try {
			DirectIO.doPrint(this.pByCommPort, PrintJobData_);
		} catch (JposException jposException) {
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(106);
		}
		logger.methodEnd();
	}

	/**
	 * The switch has only a default branch, so the job is sent for every curPrintState.
	 */
	protected void doMeragePrintJobRec(PrintJobData PrintJobData_, int printState)
	throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData_);
		list.add(Integer.valueOf(printState));
		logger.methodBegin(list);

		switch (this.curPrintState) {
		default:
			try {
				DirectIO.doPrint(this.pByCommPort, PrintJobData_);
			} catch (JposException jposException) {
				logger.jposError("JPOS_E_ILLEGAL");
				throw new JposException(106);
			}
			logger.methodEnd();
			return;
		}
	}

	protected void doMeragePrintJobSlp(PrintJobData PrintJobData_, int printState)
	throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData_);
		list.add(Integer.valueOf(printState));
		logger.methodBegin(list);

		try {
			DirectIO.doPrint(this.pByCommPort, PrintJobData_);
		} catch (JposException jposException) {
			logger.jposError("JPOS_E_ILLEGAL");
			throw new JposException(106);
		}
		logger.methodEnd();
	}

	/**
	 * Sends the drawer command at once through DirectIO, bypassing doPrintJob, so it is not queued
	 * even in async mode.
	 */
	public void openDrawer()
	throws JposException
	{
		logger.methodBegin(null);
		DirectIO.doPrint(this.pByCommPort, this.commonDevice.openDrawerCommand());
		logger.methodEnd();
	}

	/**
	 * Callers must hold this object's lock, because notifyAll needs the monitor; every shown
	 * caller is synchronized or runs inside a synchronized caller. In async mode the job is
	 * stamped and queued, and the worker is woken. Otherwise 113 is thrown unless state is 2, and
	 * the job is sent on the caller's thread.
	 */
	protected void doPrintJob(PrintJobData PrintJobData_) throws JposException
	{
		List list = new ArrayList();
		list.add(PrintJobData_);
		logger.methodBegin(list);
		if (this.asyncMode) {
			this.outputID += 1;
			PrintJobData_.setOutputID(this.outputID);
			this.asyncBuffer.add(PrintJobData_);
			notifyAll();
		} else {
			if (this.state != 2) {
				throw new JposException(113);
			}

			DirectIO.doPrint(this.pByCommPort, PrintJobData_);
		}
		PrintJobData_ = null;
		logger.methodEnd();
	}

	/**
	 * Level 1 sets state 2 and levels 2 or 3 set state 4; any other level leaves state unchanged.
	 */
	private void setErrorLevelErrorStationErrorString(int level, int station, String eString)
	{
		if (level == 1) {
			this.state = 2;
		}
		else if ((level == 2) || (level == 3)) {
			this.state = 4;
		}

		this.errorLevel = level;
		this.errorStation = station;
		this.errorString = eString;
	}

	/**
	 * Runs on the worker for one dequeued job. Each pass waits for the answer to the previous
	 * ErrorEvent, resets the error to level 1 and drops the job if processCommand_cO asked for
	 * that. It then tests the status flags in order, and the first blocking one queues an error
	 * event and restarts the pass after 1 s. With none blocking, it sends the job, restores state
	 * 2 and queues OutputComplete unless the output ID is -1.
	 */
	protected void doAsyncOutput(PrintJobData PrintJobData1){
		List list = new ArrayList();
		list.add(PrintJobData1);
		logger.methodBegin(list);
		// Retry until the printer reports no error, then send the job.
		do {
			try{
				// Cleared after the answer, so each stored ErrorEvent is awaited only once.
				if (errorEvent != null) {
					errorEvent.getSynchronizedErrorResponse();
					errorEvent = null;
				}
				this.setErrorLevelErrorStationErrorString(1, 0, "");

				// Read after the wait for the answer, so a clear made during that wait drops this
				// job with no send and no OutputComplete.
				if(this.clearOutPutFlag){
					this.clearOutPutFlag = false;
					PrintJobData1 = null;
					logger.methodEnd();
					return;  
				}
				try {
					// This power check does not restart the pass; after its 1 s sleep, control
					// goes on to the cover check. A BySharedPortException from the read is logged
					// and the checks continue.
					if (!pByCommPort.readFromPort() && !pByCommPort.getPowerOn()) {
						int extError = 5009;
						eventThreadInstance.setErrorEventQueue(108, extError, 1, 11);
						errorString = "Error Power Status ::Power Off";
						setErrorLevelErrorStationErrorString(2, 2, errorString);
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							logger.error("InterruptedException: " + e);
						}
					}
				} catch (BySharedPortException e) {
					logger.error("BySharedPortException: " + e);
				}

				// Each blocking condition queues an error event, sets a recoverable error state
				// for the receipt station, waits 1 second and starts the pass again, which first
				// waits for the application's answer.
				if(!pByCommPort.isCoverStatus()){
					eventThreadInstance.setErrorEventQueue(114, 201, 1, 11);
					errorString = "Error Cover Status ::Cover on";
					setErrorLevelErrorStationErrorString(2, 2, errorString);
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}

				if(pByCommPort.isPaperEmpty()){
					eventThreadInstance.setErrorEventQueue(114, 203, 1, 11);
					errorString = "Error Paper Status ::Paper empty";
					setErrorLevelErrorStationErrorString(2, 2, errorString);
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}

				// Near-empty paper blocks the job only when isPaperNearEndStopPrintStatus is also
				// true; otherwise the job is sent.
				if(pByCommPort.isPaperNearEmpty()){
					if(pByCommPort.isPaperNearEndStopPrintStatus())
					{
						eventThreadInstance.setErrorEventQueue(114, 203, 1, 11);
						errorString = "Error Paper Status ::Paper near empty";
						setErrorLevelErrorStationErrorString(2, 2, errorString);
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							logger.error("InterruptedException: " + e);
						}
						continue;
					}
				}

				if(pByCommPort.isCutError()){
					int extError = 5002;
					eventThreadInstance.setErrorEventQueue(114, extError, 1, 11);
					errorString = "Error Cut Status ::Cut error";
					setErrorLevelErrorStationErrorString(2, 2, errorString);
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}

				if (this.pByCommPort.isHasAutoRenewError()) {
					int extError = 5004;
					this.eventThreadInstance.setErrorEventQueue(114, extError, 1, 11);
					this.errorString = "Error Status ::Auto renew error";
					setErrorLevelErrorStationErrorString(2, 2, this.errorString);
					try {
						sleep(1000L);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}
				if (this.pByCommPort.isHasRenewError()) {
					int extError = 5003;
					this.eventThreadInstance.setErrorEventQueue(114, extError, 1, 11);
					this.errorString = "Error Status ::Renew error";
					setErrorLevelErrorStationErrorString(2, 2, this.errorString);
					try {
						sleep(1000L);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}
				this.pByCommPort.isLocoMotiveError();
				this.pByCommPort.isMarkError();
				this.pByCommPort.isPressFeed();
				if (this.pByCommPort.isJamPaperError()) {
					int extError = 50015;
					this.eventThreadInstance.setErrorEventQueue(114, extError, 1, 11);
					this.errorString = "Error Status ::Jam paper error";
					setErrorLevelErrorStationErrorString(2, 2, this.errorString);
					try {
						sleep(1000L);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}
				if (this.pByCommPort.isVoltageInvalid()) {
					int extError = 50016;
					this.eventThreadInstance.setErrorEventQueue(114, extError, 1, 11);
					this.errorString = "Error Status ::Voltage invalid";
					setErrorLevelErrorStationErrorString(2, 2, this.errorString);
					try {
						sleep(1000L);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}
				if (this.pByCommPort.isPaperStationJam()) {
					int extError = 50017;
					this.eventThreadInstance.setErrorEventQueue(114, extError, 1, 11);
					this.errorString = "Error Status ::Paper station jam";
					setErrorLevelErrorStationErrorString(2, 2, this.errorString);
					try {
						sleep(1000L);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}
				if (this.pByCommPort.ispRSTJam()) {
					int extError = 50018;
					this.eventThreadInstance.setErrorEventQueue(114, extError, 1, 11);
					this.errorString = "Error Status ::Rst jam";
					setErrorLevelErrorStationErrorString(2, 2, this.errorString);
					try {
						sleep(1000L);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}
				if (this.pByCommPort.isAutoPaperOn()) {
					int extError = 50019;
					this.eventThreadInstance.setErrorEventQueue(114, extError, 1, 11);
					this.errorString = "Error Status ::Auto paper on";
					setErrorLevelErrorStationErrorString(2, 2, this.errorString);
					try {
						sleep(1000L);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}
				if (this.pByCommPort.getPowerStatus() == 0) {
					int extError = 5009;
					this.eventThreadInstance.setErrorEventQueue(108, extError, 1, 11);
					this.errorString = "Error Power Status ::Power off";
					setErrorLevelErrorStationErrorString(2, 2, this.errorString);
					try {
						sleep(1000L);
					} catch (InterruptedException e) {
						logger.error("InterruptedException: " + e);
					}
					continue;
				}
				// state is 3 only while doDirectIO runs, and returns to 2 after a successful send.
				this.state = 3;
				DirectIO.doDirectIO(this.pByCommPort, PrintJobData1);
				this.state = 2;
				if(PrintJobData1.getOutputID()!=-1)
				{
					this.eventThreadInstance.setOutputCompleteEventQueue(PrintJobData1.getOutputID());
				}
				logger.methodEnd();
				return;
			}catch (JposException jposException) {
			
				logger.jposError("JPOS_S_ERROR, Async output failed");
				this.setErrorState(4, 2, PrintJobData1.getStation(), "Async output failed");

				int byjposerrorcode = jposException.getErrorCode();
				int byjposerrorcodeExtended = 0;
				if(jposException.getErrorCode()==114)
				{
					byjposerrorcodeExtended = jposException.getErrorCodeExtended();
				}
				this.errorResponse = 12;
				EventThread.ByJPOSErrorEvent byJPOSErrorEvent = this.eventThreadInstance.setErrorEventQueue(byjposerrorcode, byjposerrorcodeExtended, 1, this.errorResponse);
				this.errorResponse =  byJPOSErrorEvent.getSynchronizedErrorResponse();
			} catch (BySharedPortException e) {
				logger.jposError("JPOS_S_ERROR, Async output failed");
				e.printStackTrace();
			}


		}while(!flagStopThread);
	
		// Reached only after flagStopThread ends the first loop, since a successful send returns
		// earlier. The job is sent, and OutputComplete is queued after the try whether or not
		// doDirectIO threw. Because flagStopThread is already true on arrival, the body normally
		// runs once.
		do 
		{
			try {
				this.state = 3;
				DirectIO.doDirectIO(this.pByCommPort, PrintJobData1);
				this.state = 2;
			} catch (JposException e) {
				e.printStackTrace();
			}
			if(PrintJobData1.getOutputID()!=-1)
			{
				this.eventThreadInstance.setOutputCompleteEventQueue(PrintJobData1.getOutputID());
			}
			if(this.errorResponse!=11)
			{
				break;
			}

		}
		while (!flagStopThread);
	}

	/**
	 * Returns the open rotate job itself, or null when none is open, without taking the lock.
	 */
	public PrintJobData accessRotateJob() {
		logger.methodBegin(null);
		logger.methodEnd(this.rotateJobData);
		return this.rotateJobData;
	}

	/**
	 * Returns the open page job itself, or null when no page is open.
	 */
	public PrintJobData accessPageJob() {
		logger.methodBegin(null);
		logger.methodEnd(this.pageJobData);
		return this.pageJobData;
	}
	public int getErrorResponse() {
		return errorResponse;
	}

	public void setErrorResponse(int errorResponse) {
		this.errorResponse = errorResponse;
	}

	/**
	 * The next doAsyncOutput pass blocks on this event's response before it checks printer status
	 * again.
	 */
	public void setErrorEvent(EventThread.ByJPOSErrorEvent errorEvent) {
		this.errorEvent = errorEvent;
	}

	/**
	 * Unsynchronized read; it returns 0 until processCommand_tP has set a transaction state.
	 */
	public int getCurTransState() {
		return this.curTransState;
	}

}
