package com.alratia.jpos192;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

/**
 * <p>
 * Asynchronous event thread
 * 异步事件线程
 */
public class EventThread implements JposConst,
        POSPrinterConst, CashDrawerConst, Runnable {
    /**
     * Shared by all instances of this class.
     */
    static JposLogger logger = (JposLogger) JposLogger.getLogger(EventThread.class.getName());
    /**
     * Service
     * 提供服务的对象
     */
    private Object eventSource;
    /**
     * EventCallbacks
     * 提供服务的对象所绑定的callback
     */
    private EventCallbacks eventCallbacks;
    /**
     * Service
     * 现金抽屉功能
     */
    private boolean cashDrawerServiceProvider;
    /**
     * EventBuffer
     * 事件暂存器
     */
    private Vector eventBuffer;
    /**
     * Thread running asynchronously on its own
     * 独立异步运行的线程
     */
    private Thread asyncEventThread;
    /**
     * ShutdownFlag
     */
    private volatile boolean shutdownFlag;
    /**
     * FreezeEvents
     */
    private boolean freezeEvents;
    /**
     * ErrorResponseTimeout
     */
    private long errorResponseTimeout;

    /**
     * OutputThread
     */
    private OutputThread outputThreadInstance;


    /**
     * Extends error event for synchronization with user
     * 用户同步扩展错误事件
     */
    protected class ByJPOSErrorEvent extends ErrorEvent {

        static final long serialVersionUID = 0L;
        JposLogger loggerByJPOSErrorEvent = (JposLogger) JposLogger.getLogger(ByJPOSErrorEvent.class.getName());
        private boolean errorResponseSet;
        /**
         * ErrorResponseTimeout
         */
        private long errorResponseTimeout;

        /**
         * The error response is waited for the operator's input
         *
         * @return error response
         */
        protected synchronized int getSynchronizedErrorResponse() {
            loggerByJPOSErrorEvent.methodBegin(null);

            try {
                if (!errorResponseSet) {
                    // A timeout of 0 waits until setErrorResponse notifies. There is only one
                    // wait, so a timeout or an interrupt returns whatever response is stored at
                    // that moment.
                    this.wait(errorResponseTimeout);
                }

            } catch (InterruptedException ex) {
                loggerByJPOSErrorEvent.error("InterruptedException: " + ex);

            }

            loggerByJPOSErrorEvent.methodEnd(this.errorResponse);
            return errorResponse;
        }

        /**
         * Set the error response
         *
         * @param errorResponse_ error response
         */
        public synchronized void setErrorResponse(int errorResponse_) {
            List  args = new ArrayList();
            args.add(errorResponse_);

            loggerByJPOSErrorEvent.methodBegin(args);
            // Acts once: on the application's answer in its listener, else on the default that run
            // sets when the listeners return.
            if (errorResponseSet) {
                loggerByJPOSErrorEvent.methodEnd();
                return;
            }
            this.errorResponse = errorResponse_;

            // On CLEAR, the output thread first runs its clear command, then receives the
            // response, then queued input events are dropped. RETRY only forwards the response.
            // Any other value is only stored.
            if (errorResponse == JPOS_ER_CLEAR) {

                try {
                    if (outputThreadInstance!=null){
                        outputThreadInstance.processCommand_cO();
                    }
                } catch (JposException ex) {
                    // A failed clear is printed and not rethrown, so the response is still
                    // recorded and the waiter is still woken.
                    ex.printStackTrace();
                }

                if (outputThreadInstance != null) {
                    outputThreadInstance.setErrorResponse(errorResponse_);

                }

                // This takes the enclosing EventThread's monitor while this event's monitor is
                // held.
                clearInputEvents();
            } else if (errorResponse == JPOS_ER_RETRY) {

                if (outputThreadInstance != null) {
                    outputThreadInstance.setErrorResponse(errorResponse_);


                }

            }

            errorResponseSet = true;
            // Wakes the thread blocked in getSynchronizedErrorResponse.
            notify();
            loggerByJPOSErrorEvent.methodEnd();
        }

        /**
         * Wakes the waiting output thread without acting, for an event dropped before delivery
         */
        protected synchronized void drop() {
            errorResponseSet = true;
            notify();
        }

        /**
         * @param eventSource_          Event source
         * @param errorCode_            Error code
         * @param errorCodeExtended_    Error code extended
         * @param errorLocus_           Error locus
         * @param errorResponse_        Error response
         * @param errorResponseTimeout_ Error response timeout
         */
        public ByJPOSErrorEvent(Object eventSource_, int errorCode_,
                                int errorCodeExtended_, int errorLocus_,
                                int errorResponse_, long errorResponseTimeout_) {
            super(eventSource_, errorCode_, errorCodeExtended_, errorLocus_,
                    (int) errorResponse_);
            List args = new ArrayList();
            args.add(eventSource_);
            args.add(errorCode_);
            args.add(errorCodeExtended_);
            args.add(errorLocus_);
            args.add(errorResponse_);
            args.add(errorResponseTimeout_);

            loggerByJPOSErrorEvent.methodBegin(args);
            // This writes the eventSource field of the enclosing EventThread. The event's own
            // source comes from the super call.
            eventSource = eventSource_;
            this.errorResponseTimeout = errorResponseTimeout_;
            // The default response is only stored (by super) until the application has answered.
            this.errorResponseSet = false;
            loggerByJPOSErrorEvent.methodEnd();
        }
    }


    /**
     * Constructor
     *
     * @param eventSource_                Event source
     * @param eventCallbacks_             Event callbacks
     * @param errorResponseTimeout_       Error response timeout
     * @param cashDrawerServiceProvider_  CashDrawer service provider
     */
    public EventThread(Object eventSource_, EventCallbacks eventCallbacks_,
                       long errorResponseTimeout_, boolean cashDrawerServiceProvider_) {
        List args = new ArrayList();
        args.add(eventSource_);
        args.add(eventCallbacks_);
        args.add(errorResponseTimeout_);
        args.add(cashDrawerServiceProvider_);

        logger.methodBegin(args);
        this.eventSource = eventSource_;
        this.eventCallbacks = eventCallbacks_;
        this.errorResponseTimeout = errorResponseTimeout_;
        this.cashDrawerServiceProvider = cashDrawerServiceProvider_;
        this.shutdownFlag = false;
        this.freezeEvents = false;
        this.eventBuffer = new Vector();

        logger.methodEnd();

    }

    /**
     * Start the EventThread instance
     */
    public synchronized void startServiceThread() {
        logger.methodBegin(null);
        // The flag is reset so an instance that was stopped can be started again. Each call starts
        // a new thread.
        setShutdownFlag(false);
        asyncEventThread = new Thread(this);
        asyncEventThread.start();

        logger.methodEnd();
    }

    /**
     * Stop the EventThread instance
     */
    public void stopServiceThread() {
        logger.methodBegin(null);
        // The notify inside setShutdownFlag wakes run from its wait for events.
        setShutdownFlag(true);

        try {
            // Waits at most 5000 ms. If the thread is still inside a listener, this returns while
            // it is still alive.
            asyncEventThread.join(5000);

        } catch (InterruptedException ex) {
            logger.error("InterruptedException: " + ex);
        }
        logger.methodEnd();
    }

    /**
     * Clear the eventBuffer
     */
    public synchronized void clearEventBuffer() {
        for (Object event : eventBuffer) {
            if (event instanceof ByJPOSErrorEvent) {
                ((ByJPOSErrorEvent) event).drop();
            }
        }
        eventBuffer.clear();
    }

    /**
     * Return shutdownFlag
     *
     * @return shutdownFlag
     */
    private synchronized boolean getShutdownFlag() {
        return this.shutdownFlag;
    }

    /**
     * Set shutdownFlag
     *
     * @param shutdownFlag_ shutdownFlag
     */
    private synchronized void setShutdownFlag(boolean shutdownFlag_) {
        List args = new ArrayList();
        args.add(shutdownFlag_);

        logger.methodBegin(args);
        this.shutdownFlag = shutdownFlag_;
        // Wakes waitForEventUntilDeath so it checks the flag again.
        this.notifyAll();
        logger.methodEnd();
    }

    /**
     * Wait while events are frozen, then until an event is queued or shutdown is requested
     */
    private synchronized void waitForEventUntilDeath() {

        // The thread stays here until events are unfrozen or shutdown is requested; the notify
        // in setShutdownFlag wakes it.
        while (getFreezeEvents() && !getShutdownFlag()) {

            try {
                wait();

            } catch (Exception e) {logger.error(e);}
        }

        // This returns on a queued event or on shutdown. run checks both again because either can
        // change once the monitor is released.
        while (this.eventBuffer.isEmpty() && !getShutdownFlag()) {

            try {
                wait();
            } catch (Exception e) {logger.error(e);
            }

        }
    }

    /**
     * Run EventThread
     */
    public void run() {
        // Events are sent one at a time, oldest first. Listeners are called without holding this
        // object's monitor, so other threads can keep queuing while a listener runs.
        logger.methodBegin(null);

        while (true) {

            if (getShutdownFlag()) {
                break;
            }

            this.waitForEventUntilDeath();

            if (getShutdownFlag()) {
                break;
            }

            // Events may have been frozen again after the wait returned. In that case nothing is
            // taken and the loop goes back to waiting.
            if (!getFreezeEvents()) {

                JposEvent jposEvent = takeEvent();
                if (jposEvent != null) {

                    // Any other event type is removed and dropped without a callback.
                    if (jposEvent instanceof DataEvent) {
                        this.eventCallbacks.fireDataEvent((DataEvent) jposEvent);

                    } else if (jposEvent instanceof DirectIOEvent) {

                        this.eventCallbacks.fireDirectIOEvent((DirectIOEvent) jposEvent);

                    } else if (jposEvent instanceof ErrorEvent) {

                        this.eventCallbacks.fireErrorEvent((ErrorEvent) jposEvent);
                        // The default response, if the application set none
                        ((ErrorEvent) jposEvent).setErrorResponse(((ErrorEvent) jposEvent).getErrorResponse());

                    } else if (jposEvent instanceof OutputCompleteEvent) {

                        this.eventCallbacks.fireOutputCompleteEvent((OutputCompleteEvent) jposEvent);

                    } else if (jposEvent instanceof StatusUpdateEvent) {

                        this.eventCallbacks.fireStatusUpdateEvent((StatusUpdateEvent) jposEvent);

                    }

                    jposEvent = null;
                }
            }
        }

        logger.methodEnd();
    }

    /**
     * Remove and return the oldest queued event, or null if none is queued
     *
     * @return oldest event or null
     */
    private synchronized JposEvent takeEvent() {
        if (this.eventBuffer.isEmpty()) {
            return null;
        }
        return (JposEvent) this.eventBuffer.remove(0);
    }

    /**
     * Return freezeEvents
     *
     * @return freezeEvents
     */
    public synchronized boolean getFreezeEvents() {
        return this.freezeEvents;
    }

    /**
     * Set freezeEvents
     *
     * @param freezeEvents_ freezeEvents
     */
    public synchronized void setFreezeEvents(boolean freezeEvents_) {
        List  args = new ArrayList();
        args.add(freezeEvents_);
        logger.methodBegin(args);
        this.freezeEvents = freezeEvents_;
        // Wakes the event thread, so unfreezing resumes delivery of events queued while frozen.
        this.notifyAll();
        logger.methodEnd();
    }

    /**
     * Set event
     *
     * @param event Event
     */
    protected synchronized void setEvent(JposEvent event) {
        List  args = new ArrayList();
        args.add(event);
        logger.methodBegin(args);
        // Appended at the end, and run takes from the front, so delivery keeps queuing order.
        this.eventBuffer.addElement(event);
        this.notifyAll();
        logger.methodEnd();
    }

    /**
     * Set status update events
     *
     * @param statusUpdateEventCodes statusUpdateEvent codes
     */
    protected synchronized void dispatchStatusUpdateEvents(int statusUpdateEventCodes[]) {
        List  args = new ArrayList();
        args.add(statusUpdateEventCodes);
        logger.methodBegin(args);
        StatusUpdateEvent statusUpdateEvent = null;

        // Example: for the codes {CASH_SUE_DRAWEROPEN, JPOS_SUE_POWER_ONLINE}, a non-drawer
        // service queues only the power event, while a drawer service queues both. An empty array
        // queues nothing.
        for (int i = 0; i < statusUpdateEventCodes.length; i++) {

            // Drawer codes are dropped for non-drawer services; a drawer service only passes drawer and power codes
            if (!cashDrawerServiceProvider) {

                if (statusUpdateEventCodes[i] == CashDrawerConst.CASH_SUE_DRAWEROPEN
                        || statusUpdateEventCodes[i] == CashDrawerConst.CASH_SUE_DRAWERCLOSED) {
                    continue;
                }

            } else {

                if (statusUpdateEventCodes[i] != CashDrawerConst.CASH_SUE_DRAWEROPEN
                        && statusUpdateEventCodes[i] != CashDrawerConst.CASH_SUE_DRAWERCLOSED
                        && statusUpdateEventCodes[i] != JPOS_SUE_POWER_ONLINE
                        && statusUpdateEventCodes[i] != JPOS_SUE_POWER_OFF
                        && statusUpdateEventCodes[i] != JPOS_SUE_POWER_OFFLINE
                        && statusUpdateEventCodes[i] != JPOS_SUE_POWER_OFF_OFFLINE) {
                    continue;
                }
            }


            statusUpdateEvent = new StatusUpdateEvent(this.eventSource,
                    statusUpdateEventCodes[i]);
            this.eventBuffer.addElement(statusUpdateEvent);
        }
        // One wake-up covers the whole batch.
        this.notifyAll();
        logger.methodEnd();
    }


    /**
     * Clear OutputEvent
     */
    protected synchronized void clearOutputEvents() {
        logger.methodBegin(null);
        // Only ErrorEvents with locus JPOS_EL_OUTPUT are dropped. OutputCompleteEvents and all
        // other events keep their order. The field is replaced with a new Vector rather than
        // edited in place.
        Vector newEventBuffer = new Vector();
        JposEvent currentEvent = null;
        for (int i = 0; i < eventBuffer.size(); i++) {
            currentEvent = (JposEvent) eventBuffer.elementAt(i);

            if (currentEvent instanceof ErrorEvent) {

                if (((ErrorEvent) currentEvent).getErrorLocus() == JPOS_EL_OUTPUT) {
                    ((ByJPOSErrorEvent) currentEvent).drop();
                    continue;
                }
            }

            newEventBuffer.add(currentEvent);
        }

        eventBuffer = newEventBuffer;
        logger.methodEnd();
    }

    /**
     * Clear InputEvent
     */
    protected synchronized void clearInputEvents() {
        logger.methodBegin(null);
        // Drops every DataEvent and every ErrorEvent with locus JPOS_EL_INPUT. Errors with any
        // other locus stay queued.
        Vector newEventBuffer = new Vector();
        JposEvent currentEvent = null;

        for (int i = 0; i < eventBuffer.size(); i++) {
            currentEvent = (JposEvent) eventBuffer.elementAt(i);

            if (currentEvent instanceof ErrorEvent) {

                if (((ErrorEvent) currentEvent).getErrorLocus() == JPOS_EL_INPUT) {
                    if (currentEvent instanceof ByJPOSErrorEvent) {
                        ((ByJPOSErrorEvent) currentEvent).drop();
                    }
                    continue;
                }
            } else if (currentEvent instanceof DataEvent) {
                continue;
            }

            newEventBuffer.add(currentEvent);
        }

        eventBuffer = newEventBuffer;
        logger.methodEnd();
    }

    /**
     * Set direct IO event
     *
     * @param data Data
     */
    protected synchronized void setDirectIOEventQueue(int data) {
        List args = new ArrayList();
        args.add(data);
        logger.methodBegin(args);
        // Uses event number 0 and a null object.
        DirectIOEvent directIOEvent = new DirectIOEvent(this.eventSource, 0, data, null);
        this.setEvent(directIOEvent);
        logger.methodEnd();
    }

    /**
     * Set direct IO event
     *
     * @param eventNumber Event number
     * @param data        Data
     * @param object      Object
     */
    protected synchronized void setDirectIOEventQueue(int eventNumber,
                                                      int data, Object object) {
        List args = new ArrayList();
        args.add(eventNumber);
        args.add(data);
        args.add(object);
        logger.methodBegin(args);
        DirectIOEvent directIOEvent = new DirectIOEvent(this.eventSource, eventNumber, data, object);
        this.setEvent(directIOEvent);
        logger.methodEnd();
    }

    /**
     * Set error event; the output thread waits for the application's answer before its next try
     *
     * @param errorCode         Error code
     * @param errorCodeExtended Error code extended
     * @param errorLocus        Error locus
     * @param errorResponse     Error response
     * @return ByJPOSErrorEvent Instance
     */
    protected synchronized ByJPOSErrorEvent setErrorEventQueue(int errorCode,
                                                               int errorCodeExtended,
                                                               int errorLocus,
                                                               int errorResponse) {
        List args = new ArrayList();
        args.add(errorCode);
        args.add(errorCodeExtended);
        args.add(errorLocus);
        args.add(errorResponse);
        logger.methodBegin(args);
        ByJPOSErrorEvent errorEvent = new ByJPOSErrorEvent(this.eventSource,
                errorCode, errorCodeExtended, errorLocus, errorResponse,
                errorResponseTimeout);
        // The event is queued before the output thread is told anything.
        this.setEvent(errorEvent);

        // The output thread is told RETRY whatever errorResponse was passed, and given the event
        // to wait on.
        if (outputThreadInstance != null) {
            outputThreadInstance.setErrorResponse(JPOS_ER_RETRY);
            outputThreadInstance.setErrorEvent(errorEvent);
        }

        logger.methodEnd(errorEvent);
        return errorEvent;
    }

    /**
     * Set output complete event
     *
     * @param outputID ID to specify the output data
     */
    protected synchronized void setOutputCompleteEventQueue(int outputID) {
        List args = new ArrayList();
        args.add(outputID);
        logger.methodBegin(args);
        OutputCompleteEvent outputCompleteEvent = new OutputCompleteEvent(
               eventSource, outputID);
        this.setEvent(outputCompleteEvent);
        logger.methodEnd();
    }

    /**
     * Set status update event, through the printer / cash drawer filter
     *
     * @param status Status
     */
    public synchronized void setStatusUpdateEventQueue(int status) {
        List args = new ArrayList();
        args.add( status);
        logger.methodBegin(args);
        dispatchStatusUpdateEvents(new int[] { status });
        logger.methodEnd();
    }

    /**
     * Set OutputThread instance
     *
     * @param outputThreadInstance_ OutputThread instance
     */
    public void setOutputThreadInstance(OutputThread outputThreadInstance_) {
        // May be null. Every use of this field in this class checks for null first.
        this.outputThreadInstance = outputThreadInstance_;

    }
}
