package com.alratia.jpos192;

import com.alratia.jpos192.bmp.BMPImageProcessor;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.comm.PortInstanceHolder;
import com.alratia.jpos192.comm.StaticPortSharedHolder;
import com.alratia.jpos192.logger.JposLogger;

import java.awt.Image;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.loader.JposServiceInstance;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;
import jpos.services.POSPrinterService19;

/**
 * POSPrinter / CashDrawer service object.
 */
@Deprecated
public class BasePrinterService implements POSPrinterService19, POSPrinterConst, JposConst, JposServiceInstance, BaseService {

    static JposLogger logger = (JposLogger) JposLogger.getLogger(BasePrinterService.class.getName());

    /**
     * ByCommPort interface.
     */
    private ByCommPort pByCommPort;

    /**
     * 存储JposSettings的引用。
     */
    private JposSettings jposSettings;

    /**
     * POSPrinter设备抽象引用。
     */
    private ByCommonDevice commonDevice;

    /**
     * 发送超时
     */
    private long timeout;

    /**
     * 对错误响应超时。
     */
    private long errorResponseTimeout;

    /**
     * 输出线程引用。
     */
    private OutputThread outputThreadInstance;

    /**
     * EventThread引用。
     */
    private EventThread eventThreadInstance;

    /**
     * EventCallback接口。
     */
    private EventCallbacks eventCallbacks;

    /**
     * 状态查询的时间间隔。
     */
    private long statusTimeDelay;
    /**
     * This is copied from the settings in the constructor and passed to the status thread,
     * together with statusTimeDelay, at claim.
     */
    private long statusTimeout;

    /**
     * StatusThread引用。
     */
    private StatusThreadNew statusThreadInstance;

    /**
     * 打印机端口名。
     */
    private String portName;

    /**
     * 打印机端口设置。
     */
    private String portSettings;

    /**
     * 共享端口实例的引用。
     */
    private PortInstanceHolder ByCommPortReferenceHolder1;

    /**
     * Flag, indicating will a CashDrawer be connected.
     */
    protected boolean cashDrawerServiceProvider;

    /**
     * CashDrawer connected to printer CashDrawer1
     */
    protected boolean cashDrawer1;

    /**
     * 当引脚2为低有效时钱箱开启
     */
    protected boolean drawerOpenedOnSignalLow;

    /**
     * Flag, indicating whether printing waits for the fit station.
     */
    private boolean doWaitForFitStation;

    /**
     * 逻辑设备名
     */
    private String logicalDeviceName;


    /**
     * 构造函数
     *
     * @param jposSettings_ JposSettings 引用 打印机
     */
    public BasePrinterService(JposSettings jposSettings_) {
        // The single-argument form always builds a printer service, never a cash drawer service.
        this(jposSettings_, false);

        logger.info("register printer service ok");

    }


    public BasePrinterService(JposSettings jposSettings_, boolean cashDrawerServiceProvider_) {

        // Both branches copy the settings values once. Later changes to the JposSettings object
        // are not seen, except that claim() reads the port name and port settings again.
        List<Object> method = new ArrayList<Object>();
        method.add(jposSettings_);
        method.add(cashDrawerServiceProvider_);
        logger.methodBegin(method);

        if (!cashDrawerServiceProvider_) {

            this.cashDrawerServiceProvider = false;
            this.commonDevice = null;
            this.ByCommPortReferenceHolder1 = null;

            this.jposSettings = jposSettings_;
            // JposSettings的复制值
            this.logicalDeviceName = this.jposSettings.getLogicalDeviceName();
            this.physicalDeviceDescription = this.jposSettings.getPhysicalDeviceDescription();
            this.physicalDeviceName = this.jposSettings.getPhysicalDeviceName();
            this.portName = this.jposSettings.getPortName();
            this.portSettings = this.jposSettings.getPortSettings();
            this.statusTimeDelay = this.jposSettings.getStatusTimeDelay();
            this.statusTimeout = this.jposSettings.getStatusTimeout();

            this.timeout = this.jposSettings.getTimeout();
            this.errorResponseTimeout = this.jposSettings.getErrorResponseTimeout();

            this.cashDrawerServiceProvider = cashDrawerServiceProvider_;
            this.cashDrawer1 = this.jposSettings.getCashDrawer1();
            this.drawerOpenedOnSignalLow = this.jposSettings.getDrawerOpenedOnSignalLow();
            this.doWaitForFitStation = this.jposSettings.getDoWaitForFitStation();
        } else {    // cashDrawerServiceProvider==真

            // The cash drawer service uses a fixed physical device description and sets
            // PowerNotify, AsyncMode and FlagWhenIdle explicitly. The printer branch leaves them
            // at the Java defaults of 0 and false.
            this.cashDrawerServiceProvider = true;
            this.commonDevice = null;
            this.ByCommPortReferenceHolder1 = null;

            this.jposSettings = jposSettings_;
            // JposSettings的复制值
            this.logicalDeviceName = this.jposSettings.getLogicalDeviceName();
            this.physicalDeviceDescription = "JavaPOS ADK For PosPrinter";
            this.physicalDeviceName = this.jposSettings.getPhysicalDeviceName();
            this.portName = this.jposSettings.getPortName();
            this.portSettings = this.jposSettings.getPortSettings();
            this.statusTimeDelay = this.jposSettings.getStatusTimeDelay();
            this.statusTimeout = this.jposSettings.getStatusTimeout();

            this.timeout = this.jposSettings.getTimeout();
            this.errorResponseTimeout = this.jposSettings.getErrorResponseTimeout();

            this.cashDrawerServiceProvider = cashDrawerServiceProvider_;
            this.cashDrawer1 = this.jposSettings.getCashDrawer1();
            this.drawerOpenedOnSignalLow = this.jposSettings.getDrawerOpenedOnSignalLow();
            this.doWaitForFitStation = this.jposSettings.getDoWaitForFitStation();
            this.powerNotify = JposConst.JPOS_PN_DISABLED;
            this.AsyncModet = false;
            this.FlagWhenIdlet = false;
        }
        logger.methodEnd();
    }


    //--------------------------------------------------
    // BaseJposControl part.
    //--------------------------------------------------

    //--- deleteInstance()
    /**
     * The application calls this method to destroy an instance that was created with the createInstance
     * method on the BaseJposControl object used to control creation.
     *
     * @throws JposException if an unknown, unexpected,
     *                       or JposException occurs while attempting to perform the requested operation.
     */
    public void deleteInstance() throws JposException {

        logger.methodBegin(null);
        logger.methodEnd();
    }
    //--- deleteInstance()


    //--------------------------------------------------
    // BaseService Interface part.
    //--------------------------------------------------

    //--- getCapPowerReporting()
    /**
     * This method indicates if the power state can be queried and/or if power events will be generated.
     *
     * @throws JposException if an unknown, unexpected,
     *                       or JposException occurs while attempting to perform the requested operation.
     */
    public int getCapPowerReporting() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(JposConst.JPOS_PR_STANDARD);
        return JposConst.JPOS_PR_STANDARD;    // We support power reporting.
    }
    // getCapPowerReporting()


    //--------------------------------------------------
    // JposConst Interface.
    //--------------------------------------------------

    //--- setCheckHealthText()
    /*
     * This method sets the CheckHealthText property.
     */
    public void setCheckHealthText(String checkHealthText_) {
        List<Object> method = new ArrayList<Object>();
        method.add(checkHealthText_);
        logger.methodBegin(method);

        this.checkHealthText = checkHealthText_;
        logger.methodEnd();
    }
    // setCheckHealthText()


    //--- getCheckHealthText()
    /**
     * The CheckHealthText property contains a string that describes the result of the
     * last checkHealth() method call.
     */
    public synchronized String getCheckHealthText()
            throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(this.checkHealthText);
        return this.checkHealthText;
    }
    // getCheckHealthText()


    //--- getClaimed()
    /**
     * <P>The Claimed property indicates whether or not exclusive-use privilege for the Control has
     * been called and successfully completed.
     */
    public synchronized boolean getClaimed()
            throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(this.claimed);
        return this.claimed;
    }
    //--- getClaimed()


    //--- getDeviceServiceVersion()
    /**
     * This property returns the version of the device Service object.
     */
    public int getDeviceServiceVersion()
            throws JposException {
        logger.methodBegin(null);
        // JavaPOS encodes versions as major * 1000000 + minor * 1000 + build, so 1009002 means
        // 1.9.2.
        logger.methodEnd(1009002);
        return 1009002;
    }


    //--- getDeviceEnabled()
    /**
     * <p>This property indicates whether the device is enabled (powered-on and operational) or disabled.
     *
     */
    public synchronized boolean getDeviceEnabled()
            throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(this.deviceEnabled);
        return this.deviceEnabled;
    }
    // --- getDeviceEnabled()


    //--- setDeviceEnabled()
    /**
     * <p>This property indicates whether the device is enabled (powered-on and operational,
     * allowed to perform its normal function) or disabled (allowed to perform only a limited set of functions).
     * Enabling starts the event, status and output threads; disabling stops them.
     *
     * @param deviceEnabled_
     */
    public synchronized void setDeviceEnabled( boolean deviceEnabled_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( deviceEnabled_ );
        logger.methodBegin(method);

        // Claim is checked first because the output, status and event threads are created only by
        // claim().
        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        // Enabling and disabling are refused unless the output thread reports idle, so the threads
        // are stopped only when no output is in progress.
        if (this.outputThreadInstance.getDeviceState() != JposConst.JPOS_S_IDLE)
        {
            logger.jposError("JPOS_E_BUSY");
            throw new JposException( JposConst.JPOS_E_BUSY );
        }

        // deviceEnabled_设置为true，表示打开设备，并设置电源状态
        if( deviceEnabled_ )
        {
            // PowerNotify reaches the status thread only here, and only when enabling.
            // setPowerNotify is refused while enabled, so the value stays fixed for the whole
            // enabled period.
            if( JposConst.JPOS_PN_ENABLED == this.powerNotify )
                this.statusThreadInstance.setPowerNotify( this.powerNotify );

            //启动EventThread
            this.eventThreadInstance.startServiceThread();
            //启动StatusThread
            this.statusThreadInstance.startServiceThread();
            //启动OutputThread
            this.outputThreadInstance.startServiceThread();

            // This runs after all three threads have started and before deviceEnabled is set, so
            // the synchronized status getters never see an enabled device that has not had a first
            // update.
            this.statusThreadInstance.updateStatus();

            this.deviceEnabled = true;
        }
        else
        {
            // 停止OutputThread
            this.outputThreadInstance.stopServiceThread();
            // 停止StatusThread
            this.statusThreadInstance.stopServiceThread();
            // 停止EventThread
            this.eventThreadInstance.stopServiceThread();

            // The threads are stopped in the reverse order of starting: output first, event last.
            this.deviceEnabled = false;
        }

        logger.info("deviceEnabled: " + this.deviceEnabled);
        logger.methodEnd();
    }
    // setDeviceEnabled()


    //--- getDeviceServiceDescription()
    /**
     * This read-only property is a text description of the Control/service.
     */
    public String getDeviceServiceDescription()
            throws JposException {
        logger.methodBegin(null);

        if (!this.cashDrawerServiceProvider) {
            this.deviceServiceDescription = this.physicalDeviceName + " " + "JavaPOS POSPrinter" + " " + "Service Object1.9";
        } else {
            this.deviceServiceDescription = this.physicalDeviceName + " " + "JavaPOS CashDrawer" + " " + "Service Object1.9";
        }

        logger.methodEnd(this.deviceServiceDescription);
        return this.deviceServiceDescription;
    }
    // getDeviceServiceDescription()


    //--- getFreezeEvents()
    /**
     * <p>The FreezeEvents property indicates whether event callbacks are enabled or disabled.
     */
    public synchronized boolean getFreezeEvents()
            throws JposException {
        logger.methodBegin(null);

        if (!this.claimed) {
            logger.methodEnd(false);
            // while this.eventThreadInstance is null
            return false;
        }

        logger.methodEnd(this.eventThreadInstance.getFreezeEvents());
        return this.eventThreadInstance.getFreezeEvents();
    }
    // getFreezeEvents()


    //--- setFreezeEvents()
    /*
     * Set method for the FreezeEvents property.
     */
    public synchronized void setFreezeEvents( boolean freezeEvents_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( freezeEvents_ );
        logger.methodBegin(method);

        // Enabled implies claimed and an existing event thread. A disabled device fails with
        // JPOS_E_ILLEGAL here, not JPOS_E_DISABLED.
        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.eventThreadInstance.setFreezeEvents( freezeEvents_ );
        logger.methodEnd();
    }
    // setFreezeEvents()


    //--- getOutputID()
    /**
     * <p>The OutputID property returns the ID of the asynchronous output
     * that is currently in progress or was just completed.
     */
    public synchronized int getOutputID()
            throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(this.outputThreadInstance.getOutputID());
        return this.outputThreadInstance.getOutputID();
    }
    // getOutputID()

    //--- getPowerNotify()
    /**
     * This property indicates whether the application requests notification of power reporting state changes.
     *
     * @throws JposException if an unknown, unexpected,
     *                       or JposException occurs while attempting to perform the requested operation.
     */
    public synchronized int getPowerNotify()
            throws JposException {
        logger.methodBegin(null);

        logger.methodEnd(this.powerNotify);
        return this.powerNotify;
    }
    // getPowerNotify()


    //--- setPowerNotify()
    /**
     * <p>This property indicates whether the application requests notification of power
     * reporting state changes. PowerNotify is one of the following values:
     * <ul><li>JPOS_PN_DISABLED(0): Does not generate power state change events. (Default)</li>
     * <li>JPOS_PN_ENABLED (1): Generates power state change events.</li></ul>
     */
    public synchronized void setPowerNotify( int powerNotify_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( powerNotify_ );
        logger.methodBegin(method);

        // The value can change only while disabled, because enabling is the moment it is handed to
        // the status thread.
        if( this.deviceEnabled )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }
        else if( powerNotify_ != JposConst.JPOS_PN_ENABLED && powerNotify_ != JposConst.JPOS_PN_DISABLED )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }
        else if( powerNotify_ == JposConst.JPOS_PN_ENABLED )
        {
            // This class always reports JPOS_PR_STANDARD, so this branch can fire only in a
            // subclass that overrides getCapPowerReporting.
            if( this.getCapPowerReporting() == JposConst.JPOS_PR_NONE )
            {
                throw new JposException( JposConst.JPOS_E_ILLEGAL );
            }
        }

        if( powerNotify_ == JposConst.JPOS_PN_DISABLED || powerNotify_ == JposConst.JPOS_PN_ENABLED )
        {
            this.powerNotify = powerNotify_;
        }

        logger.methodEnd();
        return;
    }
    // setPowerNotify()


    //--- getPowerState()
    /**
     * <p>This property indicates the power state of the Service.
     *
     * @throws JposException if an unknown, unexpected,
     *                       or JposException occurs while attempting to perform the requested operation.
     */
    public synchronized int getPowerState()
            throws JposException {

        logger.methodBegin(null);

        // JPOS_PS_UNKNOWN is returned when the device is disabled, when the status thread reports
        // no power capability, or when its notification is off. The status thread's values decide,
        // not this object's fields.
        if( !this.deviceEnabled )
        {
            logger.methodEnd(JposConst.JPOS_PS_UNKNOWN);
            return JposConst.JPOS_PS_UNKNOWN;
        }

        if( this.statusThreadInstance.getCapPowerReporting() == JposConst.JPOS_PR_NONE )
        {
            logger.methodEnd(JposConst.JPOS_PS_UNKNOWN);
            return JposConst.JPOS_PS_UNKNOWN;
        }

        if( this.statusThreadInstance.getPowerNotify() == JposConst.JPOS_PN_DISABLED )
        {
            logger.methodEnd(JposConst.JPOS_PS_UNKNOWN);
            return JposConst.JPOS_PS_UNKNOWN;
        }

        logger.methodEnd( this.statusThreadInstance.getPowerState() );
        return this.statusThreadInstance.getPowerState();
    }
    // getPowerState()


    //--- getPhysicalDeviceDescription()
    /**
     * This read-only property is a text description of the actual hardware device associated with the Control/service.
     */
    public String getPhysicalDeviceDescription()
            throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(this.physicalDeviceDescription);
        return this.physicalDeviceDescription;
    }
    // getPhysicalDeviceDescription()


    //--- getPhysicalDeviceName()
    /**
     * This read-only property is the name of the actual hardware device associated with the Control/service.
     */
    public String getPhysicalDeviceName()
            throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(this.physicalDeviceName);
        return this.physicalDeviceName;
    }
    // getPhysicalDeviceName()


    //--- getState()
    /**
     * 返回设备的当前状态；未声明时返回JPOS_S_IDLE。
     *
     */
    public synchronized int getState()
            throws JposException {

        logger.methodBegin(null);

        // Before claim there is no output thread, so idle is reported.
        if( !this.claimed )
        {
            logger.methodEnd(JposConst.JPOS_S_IDLE);
            return JposConst.JPOS_S_IDLE;
        }

        logger.methodEnd(this.outputThreadInstance.getDeviceState());
        return this.outputThreadInstance.getDeviceState();
    }
    // getState()


    //--- checkHealth()
    /**
     * <p>This method causes the Service to perform diagnostic tests on the POS device.
     * This method is available if the DeviceEnabled property is set to true.
     * If not, the method will fail with JPOS_E_DISABLED.
     *
     * @param level_ 要验证的健康级别。
     */
    public synchronized void checkHealth( int level_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( level_ );
        logger.methodBegin(method);

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        logger.methodEnd();
    }
    // checkHealth()


    //--- claim()
    /**
     * <P>This method requests exclusive-use of the device.
     * If it is still claimed after the timeout, JPOS_E_CLAIMED is thrown.
     */
    public synchronized void claim( int timeout_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( timeout_ );
        logger.methodBegin(method);

        long sTime; // For usage of the timeout_ parameter.
        long leaveTimeout;

        // If the device is already claimed and the timeout is 0, the call fails at once instead of
        // waiting.
        if( this.claimed && timeout_ == 0 )
        {
            logger.jposError("JPOS_E_CLAIMED");
            throw new JposException( JposConst.JPOS_E_CLAIMED );
        }
        else if( this.claimed && timeout_ == JposConst.JPOS_FOREVER )
        {
            // This waits on this object's monitor. release() clears claimed and then calls
            // notifyAll, which wakes this loop. An interrupt or other exception during the wait is
            // reported as JPOS_E_CLAIMED.
            while( this.claimed )
            {
                try
                {
                    this.wait();
                }
                catch( Exception e )
                {
                    logger.jposError("JPOS_E_CLAIMED" + e);
                    throw new JposException( JposConst.JPOS_E_CLAIMED );
                }
            }
        }
        else if( this.claimed)
        {
            // The time left shrinks by the real time each wait used, so repeated wake-ups do not
            // stretch the total. With a timeout of 500, a wake-up after 200 ms leaves 300. A
            // negative timeout other than JPOS_FOREVER skips the loop and fails straight away if
            // the device is still claimed.
            sTime = System.currentTimeMillis();
            leaveTimeout = timeout_;

            while( this.claimed && leaveTimeout > 0 )
            {
                try
                {
                    this.wait( leaveTimeout );
                }
                catch( Exception e )
                {
                    logger.jposError("JPOS_E_CLAIMED");
                    throw new JposException( JposConst.JPOS_E_CLAIMED );
                }
                leaveTimeout = leaveTimeout - ( System.currentTimeMillis() - sTime );
                sTime = System.currentTimeMillis();
            }
            // timeout ended.
            if( this.claimed )
            {
                logger.jposError("JPOS_E_CLAIMED");
                throw new JposException( JposConst.JPOS_E_CLAIMED );
            }
        }

        this.pByCommPort = null;
        try {
            // The port holder is looked up with the name and settings read from jposSettings now.
            // The threads below get the copies taken in the constructor instead.
            this.ByCommPortReferenceHolder1 = StaticPortSharedHolder.getInstance().getPortInstanceHolder(jposSettings.getPortName(), jposSettings.getPortSettings());
            this.pByCommPort = this.ByCommPortReferenceHolder1.checkOut(this.commonDevice);
            // The query and the initialisation bytes go out before any thread exists, so nothing
            // else is using the port yet.
            getFirmwareVersion();
            // All 20 bytes are written, including the first ten, which keep Java's default value
            // of zero.
            byte[] initPr=new byte[20];
            initPr[10]=27;
            initPr[11]='=';
            initPr[12]=1;
            initPr[13]=27;
            initPr[14]='@';
            initPr[15]=27;
            initPr[16]='S';
            initPr[17]=29;
            initPr[18]='a';
            initPr[19]=(byte)0xFF;
            pByCommPort.writeToPort(initPr,initPr.length,1000);
        } catch (BySharedPortException e) {
            // When the port fails, it is checked in and the holder released, so a later claim
            // starts with no port. claimed stays false, and JPOS_E_NOHARDWARE carries the cause.
            this.ByCommPortReferenceHolder1.checkIn(this.pByCommPort);
            this.pByCommPort = null;
            StaticPortSharedHolder.getInstance().releasePortInstanceHolder(this.ByCommPortReferenceHolder1);
            this.ByCommPortReferenceHolder1 = null;

            logger.jposError("JPOS_E_NOHARDWARE, Can not open the communications port. " + e);
            throw new JposException( JposConst.JPOS_E_NOHARDWARE, "Can not open the communications port.", e );
        }

        // The threads are built in dependency order: the status thread takes the event thread, and
        // the output thread takes both.
        this.eventThreadInstance = new EventThread( this, this.eventCallbacks, this.errorResponseTimeout, this.cashDrawerServiceProvider);
        this.statusThreadInstance = new StatusThreadNew( this.eventThreadInstance,
                this.commonDevice, this.ByCommPortReferenceHolder1, this.portName, this.portSettings, this.statusTimeDelay, this.statusTimeout, this.doWaitForFitStation,this.pByCommPort );
        this.outputThreadInstance = new OutputThread( this.statusThreadInstance, this.eventThreadInstance,
                this.commonDevice,this.ByCommPortReferenceHolder1, this.timeout, this.errorResponseTimeout,this.pByCommPort );

        // claimed is set only after all three threads exist, because every method guarded by
        // claimed dereferences them.
        this.claimed = true;

        // Apply the flags set before claim to the OutputThread.
        if( this.AsyncModet )
            this.outputThreadInstance.processCommand_aM( this.AsyncModet );
        // FlagWhenIdle is always pushed to the output thread, but AsyncMode only when it is true.
        // A cached false leaves the output thread's initial mode in place.
        this.outputThreadInstance.setFlagWhenIdle( this.FlagWhenIdlet );

        logger.methodEnd();
    }
    // claim()

    // Sends the firmware version query and prints the reply to stdout.
    private void getFirmwareVersion() throws BySharedPortException {

        // Sends a seven-byte query and reads back up to 25 bytes. A false result from the write or
        // the read ends the method quietly, and claim goes on. Only a BySharedPortException stops
        // claim.
        byte[] command = new byte[7];
        command[0]=29;
        command[1]=(byte)0x99;
        command[2]='B';
        command[3]='E';
        command[4]=(byte)0x92;
        command[5]=(byte)0x9A;
        command[6]='5';

        boolean re = pByCommPort.writeToPort(command, command.length, 1000);
        if(re) {
            byte[] returndata = new byte[25];
            re = pByCommPort.readFromPort2(returndata, 25);
            if(re) {
                // The reply goes to standard output, not to the logger.
                System.out.println(new String(returndata));
                System.out.println(returndata[0] + "|" + returndata[1] + "|" + returndata[2]);
            }
        }

    }
    // getFirmwareVersion()


    //--- clearOutput()
    /**
     * <p>This method terminates the asynchronous output in progress and deletes all output data in all of the queues.
     *
     */
    public synchronized void clearOutput()
            throws JposException {
        logger.methodBegin(null);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        this.outputThreadInstance.processCommand_cO();
        logger.methodEnd();
    }
    // clearOutput()


    //--- close()
    /**
     * <p>This method terminates use of the Service and frees any associated resources.
     * It disables and releases the device if necessary.
     */
    public synchronized void close()
            throws JposException
    {
        logger.methodBegin(null);

        // Disabling comes before release, and release before the thread references are dropped,
        // because both steps use the threads.
        if( this.deviceEnabled )
            this.setDeviceEnabled( false );

        if( this.claimed )
            this.release();

        // After close the thread fields are null, so methods that reach the threads need a new
        // claim first.
        this.outputThreadInstance = null;
        this.eventThreadInstance = null;
        this.statusThreadInstance = null;

        // reset all properties used.
        this.resetState();
        this.opened = false;

        logger.methodEnd();
        return;
    }
    // close()


    //--- directIO()
    /**
     * <p>This method allows the application to send a direct command to the Control.
     * Only command 100 with a byte[] object is supported; the bytes are sent untouched.
     *
     */
    public synchronized void directIO( int command_, int[] data_, Object object_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( command_ );
        method.add( data_ );
        method.add( object_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        // 其他命令:没有定义！
        if( command_ != 100 )
        {
            logger.jposError("JPOS_E_ILLEGAL, By_DIO_PRINT_NORMAL parameter mismatch");
            throw new JposException( JposConst.JPOS_E_ILLEGAL, "By_DIO_PRINT_NORMAL parameter mismatch" );
        }

        // Obj 必须是byte[]类型
        if( !( object_ instanceof byte[] ) )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        // The bytes go out unparsed through processCommand_pI, the same path printImmediate uses.
        // data_ is ignored.
        byte[] byteData = ( byte[] )object_;
        PrintJobData directIOJob = new PrintJobData( 2 );
        directIOJob.addData( byteData );
        // Send to its destination...
        this.outputThreadInstance.processCommand_pI( directIOJob );

        logger.methodEnd();
    }
    // directIO()


    //---open()
    /**
     * <p>This method binds the device to this service instance and instantiates
     * the device class configured in the settings, but does not enable the device.
     *
     */
    public synchronized void open( String logicalDeviceName_, EventCallbacks eventCallbacks_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( logicalDeviceName_ );
        method.add( eventCallbacks_ );
        logger.methodBegin(method);


        // This runs without checking opened or claimed, so a second open replaces the device
        // object and the event callbacks.
        this.logicalDeviceName = logicalDeviceName_;
        this.eventCallbacks = eventCallbacks_;

        String deviceClassName = this.jposSettings.getDeviceClassName();
        try
        {
            String tmpDeviceName;
            // The cash drawer service always uses By2002NP. The printer uses the class named by
            // DeviceClassName in package com.alratia.jpos192.ptr.
            if ( this.cashDrawerServiceProvider )
            {
                tmpDeviceName = "com.alratia.jpos192.ptr.By2002NP";
            } else
            {
                tmpDeviceName = "com.alratia.jpos192.ptr." + deviceClassName;
            }
            Class dynamicDeviceClass = Class.forName(tmpDeviceName);

            // The device class needs a public (boolean, boolean) constructor, which receives
            // cashDrawer1 and drawerOpenedOnSignalLow. A missing class or constructor, a
            // constructor failure, or a class that is not a ByCommonDevice all end as
            // JPOS_E_NOSERVICE.
            Class[] constructorSignature = new Class[2];
            constructorSignature[0] = boolean.class;
            constructorSignature[1] = boolean.class;
            Constructor constructor = dynamicDeviceClass.getConstructor(constructorSignature);

            Object[] constructorParameters = {new Boolean(this.cashDrawer1), new Boolean(this.drawerOpenedOnSignalLow)};

            this.commonDevice = (ByCommonDevice) constructor.newInstance(constructorParameters);
        } catch (Exception e) {
            logger.jposError("JPOS_E_NOSERVICE" + "Can not instantiate device class. " + e);
            throw new JposException( JposConst.JPOS_E_NOSERVICE, "Can not instantiate device class.", e );
        }

        // A holder left from an earlier claim is released here, so this instance holds no port
        // until its next claim.
        if( this.ByCommPortReferenceHolder1 != null ) {
            // Release the reference from last claim.
            StaticPortSharedHolder.getInstance().releasePortInstanceHolder( this.ByCommPortReferenceHolder1 );
            this.ByCommPortReferenceHolder1 = null;
        }


        this.opened = true;

        logger.methodEnd();
    }
    // open()


    //--- resetState()
    /**
     * <p>This protected method resets the properties to their initial state.
     *
     */
    protected synchronized void resetState() {
        logger.methodBegin(null);

        // Only these fields are reset. Cached AsyncMode, FlagWhenIdle, PowerNotify, the device
        // object and the settings copies all survive close and release.
        this.checkHealthText = "";
        this.claimed = false;
        this.deviceEnabled = false;
        if (!this.cashDrawerServiceProvider) {
            // getDeviceServiceDescription rebuilds this field on every call without the "By "
            // prefix, so this form lasts only until the next call to that getter.
            this.deviceServiceDescription = "By " + this.physicalDeviceName + " " + "JavaPOS POSPrinter" + " " + "Service Object1.9";
        } else {
            this.deviceServiceDescription = "By " + this.physicalDeviceName + " " + "JavaPOS CashDrawer" + " " + "Service Object1.9";
        }

        logger.attributeValue("deviceServiceDescription: " + this.deviceServiceDescription);
        logger.methodEnd();
        return;
    }
    // resetState()


    //--- release()
    /**
     * <p>This method releases a device for system-wide use.
     * This allows other instances to claim the device.
     */
    public synchronized void release()
            throws JposException
    {
        logger.methodBegin(null);

        // Releasing an unclaimed device fails. A release while enabled first disables the device
        // through the normal path, including its busy check.
        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        // Set device disabled.
        if( this.deviceEnabled )
        {
            this.setDeviceEnabled( false );
        }

        // The port goes back to the holder only after the threads have been stopped by the disable
        // above.
        this.ByCommPortReferenceHolder1.checkIn(this.pByCommPort);
        StaticPortSharedHolder.getInstance().releasePortInstanceHolder( this.ByCommPortReferenceHolder1 );
        this.ByCommPortReferenceHolder1 = null;

        this.claimed = false;

        // reset all properties used.
        this.resetState();

        // Wakes any claim() blocked in wait() on this object. It must come after claimed is
        // cleared, because the waiters loop while claimed is true.
        this.notifyAll();

        logger.methodEnd();
        return;
    }
    // release()


    //--- getAsyncMode()
    /**
     * <p>This property indicates whether output requests are queued and performed
     * asynchronously or whether each output request does not return to the application until the output
     * request has been completed.
     */
    public synchronized boolean getAsyncMode()
            throws JposException {
        logger.methodBegin( null );

        if( !this.claimed ) {
            logger.methodEnd( this.AsyncModet );
            return this.AsyncModet;
        }

        logger.methodEnd( this.outputThreadInstance.getAsyncMode() );
        return this.outputThreadInstance.getAsyncMode();
    }
    // getAsyncMode()


    //--- setAsyncMode()
    /*
     * 设置AsyncMode属性
     */
    public synchronized void setAsyncMode( boolean asyncMode_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( asyncMode_ );
        logger.methodBegin(method);

        if( !this.claimed ) // 声明前只保存属性值
        {
            this.AsyncModet = asyncMode_;
            logger.methodEnd();
            return;
        }

        // Once claimed, the output thread holds the value and AsyncModet is not updated. After
        // release, getAsyncMode returns the value cached before claim.
        this.outputThreadInstance.processCommand_aM( asyncMode_ );
        logger.methodEnd();
        return;
    }
    // setAsyncMode()


    //--- getCapCharacterSet()
    /**
     * This property indicates all possible character sets this printer reports supporting.
     *
     */
    public int getCapCharacterSet()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.getCapCharacterSet();

        logger.methodEnd( result );
        return result;
    }
    // getCapCharacterSet()


    //--- getCapConcurrentJrnRec()
    /**
     * This property indicates if the printer supports performing concurrent output operations to the journal and receipt stations.
     *
     */
    public boolean getCapConcurrentJrnRec()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capConcurrentJrnRec;

        logger.methodEnd( result );
        return result;
    }
    // getCapConcurrentJrnRec()


    //--- getCapConcurrentJrnSlp()
    /**
     * This property indicates whether or not the printer supports using the journal station and the slip station simultaneously.
     *
     */
    public boolean getCapConcurrentJrnSlp()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capConcurrentJrnSlp;

        logger.methodEnd( result );
        return result;
    }
    // getCapConcurrentJrnSlp()


    //--- getCapConcurrentRecSlp()
    /**
     * <p>This property indicates whether or not the printer supports using the receipt station and the slip station simultaneously.
     */
    public boolean getCapConcurrentRecSlp()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capConcurrentRecSlp;

        logger.methodEnd( result );
        return result;
    }
    // getCapConcurrentRecSlp()


    //--- getCapCoverSensor()
    /**
     * <p>This property indicates whether this printer can report if any printer covers are open.
     *
     */
    public boolean getCapCoverSensor()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capCoverSensor;

        logger.methodEnd( result );
        return result;
    }
    // getCapCoverSensor()


    //--- getCapJrn2Color()
    /**
     * This property is set to true if the journal station is two color.
     *
     */
    public boolean getCapJrn2Color()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrn2Color;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrn2Color()


    //--- getCapJrnBold()
    /**
     * <p>This property indicates whether or not the journal station is capable of printing bold characters.
     */
    public boolean getCapJrnBold()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrnBold;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrnBold()


    //--- getCapJrnDhigh()
    /**
     * <p>This property indicates whether or not the journal station is capable of double-high characters.
     */
    public boolean getCapJrnDhigh()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrnDhigh;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrnDhigh()


    //--- getCapJrnDwide()
    /**
     * <p>This property indicates whether or not the journal station is capable of double-wide characters.
     */
    public boolean getCapJrnDwide()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrnDwide;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrnDwide()


    //--- getCapJrnDwideDhigh()
    /**
     * <p>This property indicates whether or not the journal station is capable of double-wide double-high
     * characters.
     */
    public boolean getCapJrnDwideDhigh()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrnDwideDhigh;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrnDwideDhigh()


    //--- getCapJrnEmptySensor()
    /**
     * <p>Returns a property value indicating support for detecting paper-out in the
     * journal station.
     */
    public boolean getCapJrnEmptySensor()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrnEmptySensor;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrnEmptySensor()


    //--- getCapJrnItalic()
    /**
     * <p>This property indicates whether or not the journal station is capable italic characters.
     */
    public boolean getCapJrnItalic()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrnItalic;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrnItalic()


    //--- getCapJrnNearEndSensor()
    /**
     * <p>Returns a property value indicating support for detecting paper near-end in the
     * journal station.
     */
    public boolean getCapJrnNearEndSensor()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrnNearEndSensor;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrnNearEndSensor()


    //--- getCapJrnPresent()
    /**
     * This property is set to true if the journal station is supported by the printer.
     *
     */
    public boolean getCapJrnPresent()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrnPresent;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrnPresent()


    //--- getCapJrnUnderline()
    /**
     * <p>This property indicates whether or not the journal station is capable of underline characters.
     */
    public boolean getCapJrnUnderline()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capJrnUnderline;

        logger.methodEnd( result );
        return result;
    }
    // getCapJrnUnderline()


    //--- getCapRec2Color()
    /**
     * This property is set to true if the receipt station is two color (black and red).
     *
     */
    public boolean getCapRec2Color()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRec2Color;

        logger.methodEnd( result );
        return result;
    }
    // getCapRec2Color()


    //--- getCapRecBarCode()
    /**
     * <p>This property indicates whether or not the receipt station is capable of printing bar codes.
     */
    public boolean getCapRecBarCode()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecBarCode;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecBarCode()


    //---- getCapRecBitmap()
    /**
     * This property indicates whether or not the receipt station is capable of printing bitmaps.
     */
    public boolean getCapRecBitmap()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecBitmap;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecBitmap()

    //--- getCapRecBold()
    /**
     * <p>This property indicates whether or not the receipt station is capable of printing bold characters.
     */
    public boolean getCapRecBold()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecBold;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecBold()


    //--- getCapRecDhigh()
    /**
     * <p>This property indicates whether or not the receipt station is capable of printing double-high characters.
     */
    public boolean getCapRecDhigh()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecDhigh;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecDhigh()


    //--- getCapRecDwide()
    /**
     * <p>This property indicates whether or not the receipt station is capable of printing double-wide characters.
     */
    public boolean getCapRecDwide()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecDwide;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecDwide()


    //--- getCapRecDwideDhigh()
    /**
     * <p>This property indicates whether or not the receipt station is capable of double-wide double-high characters.
     */
    public boolean getCapRecDwideDhigh()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecDwideDhigh;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecDwideDhigh()


    //--- getCapRecEmptySensor()
    /**
     * <p>Returns a property value indicating support for detecting paper-out in the
     * receipt station.
     */
    public boolean getCapRecEmptySensor()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecEmptySensor;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecEmptySensor()


    //--- getCapRecItalic()
    /**
     * <p>This property indicates whether or not the receipt station is capable italic characters.
     */
    public boolean getCapRecItalic()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecItalic;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecItalic()


    //--- getCapRecLeft90()
    /**
     * <p>This property indicates whether or not the receipt station is capable of printing characters rotated 90 degrees to the left.
     */
    public boolean getCapRecLeft90()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecLeft90;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecLeft90


    //--- getCapRecNearEndSensor()
    /**
     * <p>Returns a property value indicating support for detecting paper near end in the
     * receipt station.
     */
    public boolean getCapRecNearEndSensor()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecNearEndSensor;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecNearEndSensor()


    //--- getCapRecPapercut()
    /**
     * This property indicates whether or not the receipt station is capable
     * of automatically cutting the paper.
     */
    public boolean getCapRecPapercut()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecPapercut;

        logger.methodEnd( result );
        return result;
    }
    //---  getCapRecPapercut()


    //--- getCapRecPresent()
    /**
     * This property is set to true if the receipt station is supported by the printer.
     *
     */
    public boolean getCapRecPresent()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecPresent;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecPresent()


    //--- getCapRecRight90()
    /**
     * <p>This property indicates whether or not the receipt station is capable of printing characters rotated 90 degrees to the right.
     */
    public boolean getCapRecRight90()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecRight90;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecRight90()


    //--- getCapRecRotate180()
    /**
     * <p>This property indicates whether or not the receipt station is capable of printing characters rotated 180 degrees.
     */
    public boolean getCapRecRotate180()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecRotate180;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecRotate180()


    //--- getCapRecStamp()
    /**
     * This property indicates whether or not the receipt station has a
     * stamping capability.
     */
    public boolean getCapRecStamp()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecStamp;

        logger.methodEnd( result );
        return result;
    }
    //--- getCapRecStamp()


    //--- getCapRecUnderline()
    /**
     * <p>This property indicates whether or not the receipt station is capable of printing underlined characters.
     */
    public boolean getCapRecUnderline()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capRecUnderline;

        logger.methodEnd( result );
        return result;
    }
    // getCapRecUnderline()


    //--- getCapSlp2Color()
    /**
     * This property is set to true if the slip station is two color.
     *
     */
    public boolean getCapSlp2Color()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlp2Color;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlp2Color()


    //--- getCapSlpBarCode()
    /**
     * <p>This property indicates whether or not the slip station is capable of printing bar codes.
     */
    public boolean getCapSlpBarCode()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpBarCode;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpBarCode()


    //--- getCapSlpBitmap()
    /**
     * This property indicates whether or not the slip station is capable of printing bitmaps.
     */
    public boolean getCapSlpBitmap()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpBitmap;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpBitmap()


    //--- getCapSlpBold()
    /**
     * <p>This property indicates whether or not the slip station is capable of printing bold characters.
     */
    public boolean getCapSlpBold()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpBold;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpBold()


    //--- getCapSlpDhigh()
    /**
     * <p>This property indicates whether or not the slip station is capable of printing double-high characters.
     *
     */
    public boolean getCapSlpDhigh()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpDhigh;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpDhigh()


    //--- getCapSlpDwide()
    /**
     * <p>This property indicates whether or not the slip station is capable of printing double-wide characters.
     *
     */
    public boolean getCapSlpDwide()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpDwide;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpDwide()


    //--- getCapSlpDwideDhigh()
    /**
     * <p>This property indicates whether or not the slip station is capable of double-wide double-high characters.
     *
     */
    public boolean getCapSlpDwideDhigh()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpDwideDhigh;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpDwideDhigh()


    //--- getCapSlpEmptySensor()
    /**
     * <p>Returns a property value indicating support for detecting paper-out in the
     * slip station.
     */
    public boolean getCapSlpEmptySensor()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpEmptySensor;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpEmptySensor()


    //--- getCapSlpFullslip()
    /**
     * This property indicates if the slip station is capable to print a full sized slip.
     *
     */
    public boolean getCapSlpFullslip()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpFullslip;
        logger.methodEnd( result );
        return result;
    }
    // getCapSlpFullslip()


    //--- getCapSlpItalic()
    /**
     * <p>This property indicates whether or not the slip station is capable italic characters.
     *
     */
    public boolean getCapSlpItalic()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpItalic;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpItalic()


    //--- getCapSlpLeft90()
    /**
     * <p>This property indicates whether or not the slip station is capable of printing characters rotated 90 degrees to the left.
     *
     */
    public boolean getCapSlpLeft90()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpLeft90;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpLeft90()


    //--- getCapSlpNearEndSensor()
    /**
     * Returns a property value indicating support for detecting paper near end in the
     * slip station.
     */
    public boolean getCapSlpNearEndSensor()
            throws JposException {

        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpNearEndSensor;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpNearEndSensor()


    //--- getCapSlpPresent()
    /**
     * This property indicates if the slip printer station is supported.
     *
     */
    public boolean getCapSlpPresent()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpPresent;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpPresent()


    //--- getCapSlpRight90()
    /**
     * <p>This property indicates whether or not the slip station is capable of printing characters rotated 90 degrees to the right.
     *
     */
    public boolean getCapSlpRight90()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpRight90;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpRight90()


    //--- getCapSlpRotate180()
    /**
     * <p>This property indicates whether or not the slip station is capable of printing characters rotated 180 degrees.
     *
     */
    public boolean getCapSlpRotate180()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpRotate180;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpRotate180()


    //--- getCapSlpUnderline()
    /**
     * <p>This property indicates whether or not the slip station is capable of printing underlined characters.
     *
     */
    public boolean getCapSlpUnderline()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.capSlpUnderline;

        logger.methodEnd( result );
        return result;
    }
    // getCapSlpUnderline()


    //--- getCapTransaction()
    /**
     * This property indicates whether or not the given printer supports
     * transaction control (transactionPrint() method). Always true.
     *
     */
    public boolean getCapTransaction()
            throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( true );
        return true;
    }
    // getCapTransaction()


    //--- getCharacterSet()
    /**
     * This property indicates the character set set in the printer currently.
     *
     */
    public synchronized int getCharacterSet()
            throws JposException {

        logger.methodBegin( null );

        int result = this.commonDevice.getCharacterSet();
        logger.methodEnd( result );
        return result;
    }
    // getCharacterSet()


    //--- setCharacterSet()
    /**
     * Sets the value of the CharacterSet property for a POSPrinter.
     *
     */
    public synchronized void setCharacterSet( int characterSet_ )
            throws JposException
    {

        List<Object> method = new ArrayList<Object>();
        method.add( characterSet_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        this.commonDevice.setCharacterSet( characterSet_ );
        logger.methodEnd();
    }
    // setCharacterSet()


    //--- getCharacterSetList()
    /**
     * Returns a list of strings of the character sets supported by the printer,
     * returned in a comma delimited string.
     *
     */
    public String getCharacterSetList()
            throws JposException {

        logger.methodBegin( null );

        String result = this.commonDevice.getCharacterSetList();

        logger.methodEnd( result );
        return( result );
    }
    // getCharacterSetList()


    //--- getCoverOpen()
    /**
     * <p>This property indicates the condition of the printer covers, as reported by the status thread.
     *
     */
    synchronized
    public boolean getCoverOpen()
            throws JposException {
        logger.methodBegin( null );

        if( !this.deviceEnabled )
        {
            logger.methodEnd( false );
            return false;
        }

        if( this.statusThreadInstance.getCoverOpen() )
        {
            logger.methodEnd( true );
            return true;
        }

        logger.methodEnd( false );
        return false;
    }
    // getCoverOpen()


    //--- getErrorLevel()
    /**
     * This property indicates the level of printer error.
     *
     */
    public synchronized int getErrorLevel()
            throws JposException {

        logger.methodBegin( null );

        // Before claim there is no output thread, so 0 is returned.
        if( !this.claimed )
        {
            logger.methodEnd( 0 );
            return 0;
        }

        int result = this.outputThreadInstance.getErrorLevel();

        logger.methodEnd( result );
        return result;
    }
    // getErrorLevel()


    //--- getErrorStation()
    /**
     * This property indicates the station where the printer error occurred.
     *
     */
    public synchronized int getErrorStation()
            throws JposException {
        logger.methodBegin( null );

        if( !this.claimed )
        {
            logger.methodEnd( 0 );
            return 0;
        }

        int result = this.outputThreadInstance.getErrorStation();

        logger.methodEnd( result );
        return result;
    }
    // getErrorStation()


    //--- getErrorString()
    /**
     * This string contains human-readable error text.
     *
     */
    public synchronized String getErrorString()
            throws JposException {
        logger.methodBegin( null );

        // Before claim, a fixed text is returned instead of the output thread's error string.
        if( !this.claimed )
        {
            logger.methodEnd( "Error Receipt" );
            return new String( "Error Receipt" );
        }

        String result = this.outputThreadInstance.getErrorString();

        logger.methodEnd( result );
        return result;
    }
    // getErrorString()


    //--- getFlagWhenIdle()
    /**
     * This property indicates whether an idle status event is fired when the output queues become empty.
     *
     */
    public synchronized boolean getFlagWhenIdle()
            throws JposException {
        logger.methodBegin( null );

        if( !this.claimed )
        {
            logger.methodEnd( this.FlagWhenIdlet );
            return this.FlagWhenIdlet;
        }

        boolean result = this.outputThreadInstance.getFlagWhenIdle();

        logger.methodEnd( result );
        return result;
    }
    // getFlagWhenIdle()


    //--- setFlagWhenIdle()
    /*
     * 设置FlagWhenIdle属性
     */
    public synchronized void setFlagWhenIdle( boolean flagWhenIdle_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( flagWhenIdle_ );
        logger.methodBegin(method);

        if( !this.claimed ) // 声明前只保存属性值
        {
            this.FlagWhenIdlet = flagWhenIdle_;
        }
        else
        {
            // As with AsyncMode, FlagWhenIdlet keeps the pre-claim value, and that is what
            // getFlagWhenIdle reports after release.
            this.outputThreadInstance.setFlagWhenIdle( flagWhenIdle_ );
        }
        logger.methodEnd();
        return;
    }
    // setFlagWhenIdle()


    //--- getFontTypefaceList()
    /**
     * This property is a comma-delimited list of the names of the fonts which can be used as a character font.
     *
     */
    public String getFontTypefaceList()
            throws JposException {
        logger.methodBegin( null );

        String result = this.commonDevice.fontTypefaceList;

        logger.methodEnd( result );
        return result;
    }
    // getFontTypefaceList()


    //--- getJrnEmpty()
    /**
     * Status query for the journal station paper state.
     *
     */
    synchronized
    public boolean getJrnEmpty()
            throws JposException {
        logger.methodBegin( null );

        if( !this.deviceEnabled )
        {
            logger.methodEnd( false );
            return false;
        }

        logger.methodEnd( this.statusThreadInstance.getJrnEmpty() );
        return this.statusThreadInstance.getJrnEmpty();
    }
    // getJrnEmpty()


    //--- getJrnLetterQuality()
    /**
    * This property indicates whether or not the journal station provides letter quality print.
    */
    public synchronized boolean getJrnLetterQuality()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.jrnLetterQuality;

        logger.methodEnd( result );
        return result;
    }
    // getJrnLetterQuality()


    //--- setJrnLetterQuality()
    /**
     * Sets the JrnLetterQuality property in the journal station for a POSPrinter.
     *
     */
    public synchronized void setJrnLetterQuality( boolean jrnLetterQuality_ )
            throws JposException
    {

        List<Object> method = new ArrayList<Object>();
        method.add( jrnLetterQuality_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capJrnPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.jrnLetterQuality = jrnLetterQuality_;
        logger.methodEnd();
    }
    // setJrnLetterQuality()


    //--- getJrnLineChars()
    /**
     * This property indicates the number of characters per line for the journal station.
     *
     */
    public synchronized int getJrnLineChars()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.jrnLineChars;

        logger.methodEnd( result );
        return result;
    }
    // getJrnLineChars()


    //--- setJrnLineChars()
    /*
     * 设置日志站每行字符数。
     */
    public synchronized void setJrnLineChars( int jrnLineChars_ )
            throws JposException
    {

        List<Object> method = new ArrayList<Object>();
        method.add( jrnLineChars_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capJrnPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.setJrnLineChars( jrnLineChars_ );
        logger.methodEnd();
    }
    // setJrnLineChars()


    //--- getJrnLineCharsList()
    /**
     * This property is a comma-delimited list of the allowed number of characters per line for the journal station.
     *
     */
    public String getJrnLineCharsList()
            throws JposException {
        logger.methodBegin( null );

        String result = this.commonDevice.getJrnLineCharsList();

        logger.methodEnd( result );
        return result;
    }
    // getJrnLineCharsList()


    //--- getJrnLineHeight()
    /**
     * This property indicates the height of a line in the journal station in current <b>MapMode</b> units.
     *
     */
    public synchronized int getJrnLineHeight()
            throws JposException {
        logger.methodBegin( null );

        // Returns height in MapMode units
        int result = dotsToMapMode( this.commonDevice.getJrnLineHeight(), this.commonDevice.jrnDotHeight );

        logger.methodEnd( result );
        return result;
    }
    // getJrnLineHeight()


    //--- setJrnLineHeight()
    /*
     * Checks the preconditions only; the value itself is not applied.
     */
    public synchronized void setJrnLineHeight( int jrnLineHeight_ )
            throws JposException
    {

        List<Object> method = new ArrayList<Object>();
        method.add( jrnLineHeight_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capJrnPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        logger.methodEnd();
    }
    // setJrnLineHeight()


    //--- getJrnLineSpacing()
    /**
     * This property indicates the current spacing between lines in the journal station,
     * in current MapMode units.
     *
     */
    public synchronized int getJrnLineSpacing()
            throws JposException
    {
        logger.methodBegin( null );
        int result = dotsToMapMode( this.commonDevice.getJrnLineSpacing(), this.commonDevice.jrnDotHeight );
        logger.methodEnd( result );
        return result;
    }
    // getJrnLineSpacing()


    //--- setJrnLineSpacing()
    /**
     *
     * Sets the spacing between lines in the journal station, given in MapMode units.
     *
     */
    public synchronized void setJrnLineSpacing( int jrnLineSpacing_ )
            throws JposException
    {

        List<Object> method = new ArrayList<Object>();
        method.add( jrnLineSpacing_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capJrnPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        // Given in MapMode units and stored in dots using the journal dot height.
        // getJrnLineSpacing converts back, so a round trip can lose a unit to truncation.
        this.commonDevice.setJrnLineSpacing( mapModeToDots( jrnLineSpacing_, this.commonDevice.jrnDotHeight ) );
        logger.methodEnd();
    }
    // setJrnLineSpacing()



    //--- getJrnLineWidth()
    /**
     * This property indicates the width of the printed line, in <b>MapMode</b> units,
     * for the journal station.
     *
     */
    public synchronized int getJrnLineWidth()
            throws JposException {
        logger.methodBegin( null );

        // Returns width in MapMode units
        int result = dotsToMapMode( this.commonDevice.jrnLineWidth, this.commonDevice.jrnDotWidth );

        logger.methodEnd( result );
        return result;
    }
    // getJrnLineWidth()



    //--- getJrnNearEnd()
    /**
     * This property indicates the near-end state of the journal station paper.
     *
     */
    synchronized
    public boolean getJrnNearEnd()
            throws JposException {
        logger.methodBegin( null );

        if( !this.deviceEnabled )
        {
            logger.methodEnd( false );
            return false;
        }

        logger.methodEnd( this.statusThreadInstance.getJrnNearEnd() );
        return this.statusThreadInstance.getJrnNearEnd();
    }
    // getJrnNearEnd()


    //--- getMapMode()
    /**
     * This property 指示正在使用的MapMode单位
     *
     */
    public synchronized int getMapMode()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.mapMode;

        logger.methodEnd( result );
        return result;
    }
    // getMapMode()


    //---setMapMode()
    /**
     * Sets one of the four supported mapping modes.
     *
     */
    public synchronized void setMapMode( int mapMode_ )
            throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( mapMode_ );
        logger.methodBegin(method);

        // No claim or enable is needed. Only the mode is stored, so values already held in dots
        // keep their size, and getters then report them in the new units.
        if( mapMode_ != POSPrinterConst.PTR_MM_DOTS &&
                mapMode_ != POSPrinterConst.PTR_MM_TWIPS &&
                mapMode_ != POSPrinterConst.PTR_MM_ENGLISH &&
                mapMode_ != POSPrinterConst.PTR_MM_METRIC )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.mapMode = mapMode_;

        logger.methodEnd();
    }
    // setMapMode()


    //--- getRecBarCodeRotationList()
    /**
     * This property is a comma-delimited list of the supported rotations
     * that can be passed to the printBarCode() method for the receipt station.
     *
     */
    public String getRecBarCodeRotationList()
            throws JposException {
        logger.methodBegin( null );

        String result = this.commonDevice.getRecBarCodeRotationList();
        logger.methodEnd( result );
        return result;
    }
    // getRecBarCodeRotationList()


    //---getRecEmpty()
    /**
     * Returns the paper-out status of the receipt station.
     *
     */
    synchronized
    public boolean getRecEmpty()
            throws JposException {
        logger.methodBegin( null );

        if( !this.deviceEnabled )
        {
            logger.methodEnd( false );
            return false;
        }

        logger.methodEnd( this.statusThreadInstance.getRecEmpty() );
        return this.statusThreadInstance.getRecEmpty();
    }
    // getRecEmpty()


    //--- getRecLetterQuality()
    /**
     * This property indicates whether the receipt station provides letter quality print.
     *
     */
    public synchronized boolean getRecLetterQuality()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.recLetterQuality;

        logger.methodEnd( result );
        return result;
    }
    // getRecLetterQuality()


    //---  setRecLetterQuality()
    /**
    * Setter method of the RecLetterQuality property; not supported.
    */
    public synchronized void setRecLetterQuality( boolean recLetterQuality_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( recLetterQuality_ );
        logger.methodBegin(method);

        // Always fails, whatever the state or argument.
        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }
    // setRecLetterQuality()


    //--- getRecLineChars()
    /**
     * The number of characters per line for the receipt station.
     *
     */
    public synchronized int getRecLineChars()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.getRecLineChars();

        logger.methodEnd( result );
        return result;
    }
    // getRecLineChars()


    //--- setRecLineChars()
    /*
     * Sets the number of characters per line for the receipt station.
     */
    public synchronized void setRecLineChars( int recLineChars_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( recLineChars_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capRecPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        // set actual CPL
        this.commonDevice.setRecLineChars( recLineChars_ );

        logger.methodEnd();
    }
    // setRecLineChars()


    //---getRecLineCharsList()
    /**
     * This read-only property is a comma-delimited list of the allowed number of characters per line
     * for the receipt station.
     *
     */
    public String getRecLineCharsList()
            throws JposException {
        logger.methodBegin( null );

        String result = this.commonDevice.getRecLineCharsList();

        logger.methodEnd( result );
        return result;
    }
    // getRecLineCharsList()


    //--- getRecLineHeight()
    /**
     * The height of the print line for the receipt station, in current MapMode units.
     *
     */
    public synchronized int getRecLineHeight()
            throws JposException {
        logger.methodBegin( null );

        // Returns height in MapMode units
        int result = dotsToMapMode( this.commonDevice.getRecLineHeight(), this.commonDevice.recDotHeight );

        logger.methodEnd( result );
        return result;
    }
    // getRecLineHeight


    //--- setRecLineHeight()
    /*
     * Not supported: always throws JPOS_E_ILLEGAL.
     */
    public synchronized void setRecLineHeight( int recLineHeight_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( recLineHeight_ );
        logger.methodBegin(method);

        logger.methodEnd( "JposConst.JPOS_E_ILLEGAL" );
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }
    // setRecLineHeight()


    //--- getRecLineSpacing()
    /**
     * This property indicates the current spacing between lines
     * for the receipt station. The value is returned in
     * current MapMode.
     */
    public synchronized int getRecLineSpacing()
            throws JposException
    {
        logger.methodBegin( null );

        int result = dotsToMapMode( this.commonDevice.getRecLineSpacing(), this.commonDevice.recDotHeight );

        logger.methodEnd( result );
        return result;
    }
    // getRecLineSpacing()

    //--- setRecLineSpacing()
    /*
     * Sets the value of the RecLineSpacing property for the receipt station, in MapMode units.
     */
    public synchronized void setRecLineSpacing( int recLineSpacing_ )
            throws JposException
    {

        List<Object> method = new ArrayList<Object>();
        method.add( recLineSpacing_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capRecPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        // Spacing is vertical, so the dot height is used, not the width.
        this.commonDevice.setRecLineSpacing( mapModeToDots( recLineSpacing_, this.commonDevice.recDotHeight ) );
        logger.methodEnd();
    }
    // setRecLineSpacing()


    //--- getRecLinesToPaperCut()
    /**
     * The number of lines between the print head and the paper cutter
     * (or the tear bar if there is no cutter) for the receipt station.
     *
     */
    public synchronized int getRecLinesToPaperCut()
            throws JposException {
        logger.methodBegin( null );
        int result;
        // Without a cutter, the distance to the tear bar is reported instead.
        if ( getCapRecPapercut() ) {
            result = this.commonDevice.getRecLinesToPaperCut();
        } else {
            result = this.commonDevice.getRecLinesToTearBar();
        }
        logger.methodEnd( result );
        return result;
    }
    // getRecLinesToPaperCut()


    //--- getRecLineWidth()
    /*
     * Returns the receipt line width in MapMode units.
     */
    public synchronized int getRecLineWidth()
            throws JposException
    {
        logger.methodBegin( null );

        // Widths convert with the dot width. Heights and spacings convert with the dot height.
        int result = dotsToMapMode( this.commonDevice.recLineWidth, this.commonDevice.recDotWidth );

        logger.methodEnd( result );
        return result;
    }



    //--- getRecNearEnd()
    /**
     * This property indicates the near-end state of the receipt station paper.
     *
     */
    synchronized
    public boolean getRecNearEnd()
            throws JposException {
        logger.methodBegin( null );

        if( !this.deviceEnabled )
        {
            logger.methodEnd( false );
            return false;
        }

        logger.methodEnd( this.statusThreadInstance.getRecNearEnd() );
        return this.statusThreadInstance.getRecNearEnd();
    }
    // getRecNearEnd()


    //--- getRecSidewaysMaxChars()
    /**
     * This property allows an application to find the maximum number of
     * characters for a 90 degree rotated line for the receipt station.
     *
     */
    public int getRecSidewaysMaxChars()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.recLineCharsRotate90;

        logger.methodEnd( result );
        return result;
    }
    // getRecSidewaysMaxChars()


    //--- getRecSidewaysMaxLines()
    /**
     * This property allows an application to find the maximum number of lines
     * printable for a 90 degree rotation for the receipt station.
     *
     */
    public int getRecSidewaysMaxLines()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.getRecLinesRotate90();

        logger.methodEnd( result );
        return result;
    }
    // getRecSidewaysMaxLines()


    //--- getRotateSpecial()
    public int getRotateSpecial()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.rotateSpecial;

        logger.methodEnd( result );
        return result;
    }
    // getRotateSpecial()

    //--- setRotateSpecial()
    public void setRotateSpecial( int rotateSpecial_ )
            throws JposException {
        logger.methodBegin( null );

        this.commonDevice.setRotateSpecial( rotateSpecial_ );
        logger.methodEnd();
    }
    //--- setRotateSpecial()

    //--- getSlpBarCodeRotationList()
    /**
     * This property is a comma-delimited list of the supported rotations that can be passed to
     * the printBarCode() method for the slip station.
     *
     */
    public String getSlpBarCodeRotationList()
            throws JposException {
        logger.methodBegin( null );

        String result = this.commonDevice.getSlpBarCodeRotationList();

        logger.methodEnd( result );
        return result;
    }
    // getSlpBarCodeRotationList()


    //--- getSlpEmpty()
    /**
     * Returns the paper-out status of the slip station
     */
    synchronized
    public boolean getSlpEmpty()
            throws JposException {
        logger.methodBegin( null );

        if( !this.deviceEnabled )
        {
            logger.methodEnd( false );
            return false;
        }

        logger.methodEnd( this.statusThreadInstance.getSlpEmpty() );
        return this.statusThreadInstance.getSlpEmpty();
    }
    // getSlpEmpty()


    //--- getSlpLetterQuality()
    /**
     * This property indicates whether the slip station provides letter quality print.
     *
     */
    public synchronized boolean getSlpLetterQuality()
            throws JposException {
        logger.methodBegin( null );

        boolean result = this.commonDevice.slpLetterQuality;

        logger.methodEnd( result );
        return result;
    }
    // getSlpLetterQuality()


    //--- setSlpLetterQuality()
    /**
     * Setter method for the SlpLetterQuality property.
     *
     */
    public synchronized void setSlpLetterQuality( boolean slpLetterQuality_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( slpLetterQuality_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capSlpPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.slpLetterQuality = slpLetterQuality_;

        logger.methodEnd();
    }
    // setSlpLetterQuality()


    //--- getSlpLineChars()
    /**
     * Returns the number of characters per line for the slip station.
     *
     */
    public synchronized int getSlpLineChars()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.getSlpLineChars();

        logger.methodEnd( result );
        return result;
    }
    // getSlpLineChars()


    //--- setSlpLineChars()
    /*
     * Sets the number of characters per line for the slip station.
     */
    public synchronized void setSlpLineChars( int slpLineChars )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( slpLineChars );
        logger.methodBegin(method);

        if(!this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capSlpPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.setSlpLineChars( slpLineChars );
        logger.methodEnd();
    }
    // setSlpLineChars()


    //--- getSlpLineCharsList()
    /**
     * This read-only property is a comma-delimited list of the allowed number of
     * characters per line for the slip station.
     *
     */
    public String getSlpLineCharsList()
            throws JposException {
        logger.methodBegin( null );

        String result = this.commonDevice.getSlpLineCharsList();

        logger.methodEnd( result );
        return result;
    }
    // getSlpLineCharsList()


    //--- getSlpLineHeight()
    /**
     * The height of the print line for the slip station.
     * The value is returned in current MapMode.
     *
     */
    public synchronized int getSlpLineHeight()
            throws JposException {
        logger.methodBegin( null );

        // 以MapMode单位返回。
        int result = dotsToMapMode( this.commonDevice.getSlpLineHeight(), this.commonDevice.slpDotHeight );

        logger.methodEnd( result );
        return result;
    }
    // getSlpLineHeight()


    //--- setSlpLineHeight()
    /*
     * Stores the slip line height as given.
     */
    public synchronized void setSlpLineHeight( int slpLineHeight )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( slpLineHeight );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capSlpPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        // Stored as given, without the MapMode conversion that setSlpLineSpacing applies.
        this.commonDevice.slpLineHeight = slpLineHeight;
        logger.methodEnd();
    }
    // setSlpLineHeight()


    //--- getSlpLinesNearEndToEnd()
    /**
     * Returns the number of lines that may be printed after a slip near end has been detected.
     *
     */
    public int getSlpLinesNearEndToEnd()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.slpLinesNearEndToEnd;

        logger.methodEnd( result );
        return result;
    }
    // getSlpLinesNearEndToEnd


    //--- getSlpLineSpacing()
    /**
     * This property indicates the current spacing between lines
     * for the slip station.
     * The value is returned in current MapMode.
     *
     */
    public synchronized int getSlpLineSpacing()
            throws JposException
    {
        logger.methodBegin( null );

        int result = dotsToMapMode( this.commonDevice.getSlpLineSpacing(), this.commonDevice.slpDotHeight );

        logger.methodEnd( result );
        return result;
    }
    // getSlpLineSpacing()


    //--- setSlpLineSpacing()
    /*
     * Sets the slip line spacing, given in MapMode units.
     */
    public synchronized void setSlpLineSpacing( int slpLineSpacing_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( slpLineSpacing_ );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capSlpPresent )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.setSlpLineSpacing( mapModeToDots( slpLineSpacing_, this.commonDevice.slpDotHeight ) );
        logger.methodEnd();
    }
    // setSlpLineSpacing()


    //--- getSlpLineWidth()
    public synchronized int getSlpLineWidth()
            throws JposException {
        logger.methodBegin( null );

        int result = dotsToMapMode( this.commonDevice.slpLineWidth, this.commonDevice.slpDotWidth );

        logger.methodEnd( result );
        return result;
    }


    //--- getSlpMaxLines()
    /**
     * This property returns the maximum number of lines that can be printed on a slip.
     *
     */
    public synchronized int getSlpMaxLines()
            throws JposException {
        logger.methodBegin( null );

        // This is truncating integer division: 1000 / 30 gives 33. A slip line spacing of 0 throws
        // ArithmeticException.
        int result = this.commonDevice.slpMaxDots / this.commonDevice.slpLineSpacing;

        logger.methodEnd( result );
        return result;
    }
    // getSlpMaxLines()


    //--- getSlpNearEnd()
    /**
     * Returns the near-end status of the slip station.
     *
     */
    synchronized
    public boolean getSlpNearEnd()
            throws JposException {
        logger.methodBegin( null );

        if( !this.deviceEnabled )
        {
            logger.methodEnd( false );
            return false;
        }

        logger.methodEnd( this.statusThreadInstance.getSlpNearEnd() );
        return this.statusThreadInstance.getSlpNearEnd();
    }
    // getSlpNearEnd()


    //--- getSlpSidewaysMaxChars()
    /**
     * This property allows an application to find the maximum number of characters
     * for a 90 degree rotated line.
     *
     */
    public synchronized int getSlpSidewaysMaxChars()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.slpLineCharsRotate90;

        logger.methodEnd( result );
        return( result );
    }
    // getSlpSidewaysMaxChars()


    //--- getSlpSidewaysMaxLines()
    public synchronized int getSlpSidewaysMaxLines()
            throws JposException {
        logger.methodBegin( null );

        int result = this.commonDevice.getSlpLinesRotate90();

        logger.methodEnd( result );
        return result;
    }


    //--- beginInsertion()
    /**
     * Slip insertion is not supported: after the checks this always throws JPOS_E_ILLEGAL.
     *
     */
    public synchronized void beginInsertion( int timeout )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( timeout );
        logger.methodBegin(method);

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !getCapSlpPresent() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        if( !getCapSlpEmptySensor() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        logger.jposError("JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }
    // beginInsertion()


    //--- beginRemoval()
    /**
     * Slip removal is not supported: after the checks this always throws JPOS_E_ILLEGAL.
     *
     */
    public synchronized void beginRemoval( int timeout )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( timeout );
        logger.methodBegin( method );

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !getCapSlpPresent() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        if( !getCapSlpEmptySensor() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        logger.jposError("JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }
    // beginRemoval()


    //---cutPaper()
    /**
     * This method causes the paper to be cut.
     *
     */
    public synchronized void cutPaper( int percentage )
            throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( percentage );
        logger.methodBegin(method);

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !getCapRecPresent() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        if( !getCapRecPapercut() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        // Accepts 1 to 100 inclusive, so 0 and 101 fail.
        if( percentage < 1 || percentage > 100 )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        String data = new String();
        PrintJobData PrintJobData_;

        // build the ESC|nP escape sequence
        data += (char)27;
        data += "|";
        // The percentage is appended in decimal, so 50 yields ESC "|50P" and 100 yields ESC
        // "|100P". The device then parses the result like normal print data.
        data += percentage;
        data += "P";

        PrintJobData_ = this.commonDevice.ByParsePrintingString( data );

        // Send to its destination...
        this.outputThreadInstance.processCommand_cP( PrintJobData_ );

        logger.methodEnd();
    }
    // cutPaper()

    //--- endInsertion()
    /**
     * Slip insertion is not supported: after the checks this always throws JPOS_E_ILLEGAL.
     *
     */
    public synchronized void endInsertion()
            throws JposException {
        logger.methodBegin( null );

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !getCapSlpPresent() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        if( !getCapSlpEmptySensor() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }
        logger.jposError("JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }
    // endInsertion()


    //---endRemoval()
    /**
     * Slip removal is not supported: after the checks this always throws JPOS_E_ILLEGAL.
     *
     */
    public synchronized void endRemoval()
            throws JposException {
        logger.methodBegin( null );

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !getCapSlpPresent() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        if( !getCapSlpEmptySensor() )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        logger.jposError("JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }
    // endRemoval()


    //---printBarCode()
    public synchronized void printBarCode( int station, String data, int symbology, int height, int width, int alignment, int textPosition )
            throws JposException
    {

        List<Object> method = new ArrayList<Object>();
        method.add( station );
        method.add( data );
        method.add( symbology );
        method.add( height );
        method.add( width );
        method.add( alignment );
        method.add( textPosition );

        logger.methodBegin(method);

        byte[] barCodeData = null;

        PrintJobData prnJobData;

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        // The busy check applies only in synchronous mode. In asynchronous mode the job is queued
        // behind the output in progress.
        if( !getAsyncMode() && getState() != JposConst.JPOS_S_IDLE )
        {
            logger.jposError("JPOS_E_BUSY");
            throw new JposException( JposConst.JPOS_E_BUSY );
        }

        // textPosition is checked before the station, so a bad value fails even for an unsupported
        // station.
        if( textPosition != POSPrinterConst.PTR_BC_TEXT_BELOW &&
                textPosition != POSPrinterConst.PTR_BC_TEXT_ABOVE &&
                textPosition != POSPrinterConst.PTR_BC_TEXT_NONE )
        {
            logger.jposError("JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        switch( station )
        {
            case POSPrinterConst.PTR_S_RECEIPT:
                if( !getCapRecPresent() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }

                if( !getCapRecBarCode() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }

                // 高度、宽度和对齐转换成点
                height = mapModeToDots( height, this.commonDevice.recDotHeight );
                width = mapModeToDots( width, this.commonDevice.recDotWidth );
                // The three alignment constants pass through unchanged. Any other value is taken
                // as a distance in MapMode units and converted to dots with the dot width.
                if( alignment != POSPrinterConst.PTR_BC_LEFT &&
                        alignment != POSPrinterConst.PTR_BC_CENTER &&
                        alignment != POSPrinterConst.PTR_BC_RIGHT )
                    alignment = mapModeToDots( alignment, this.commonDevice.recDotWidth );

                // getBytes uses the platform default charset here and in the slip branch.
                barCodeData = data.getBytes();

                prnJobData = this.commonDevice.recBarCodeCommand( barCodeData, symbology, height, width, alignment, textPosition );

                break;

            case POSPrinterConst.PTR_S_SLIP:
                if( !getCapSlpPresent() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }

                if( !getCapSlpBarCode() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }

                // 高度、宽度和对齐转换成点
                height = mapModeToDots( height, this.commonDevice.slpDotHeight );
                width = mapModeToDots( width, this.commonDevice.slpDotWidth );
                if( alignment != POSPrinterConst.PTR_BC_LEFT &&
                        alignment != POSPrinterConst.PTR_BC_CENTER &&
                        alignment != POSPrinterConst.PTR_BC_RIGHT )
                    alignment = mapModeToDots( alignment, this.commonDevice.slpDotWidth );

                barCodeData = data.getBytes();

                prnJobData = this.commonDevice.slpBarCodeCommand( barCodeData, symbology, height, width, alignment, textPosition, this.outputThreadInstance.getRotationMode( POSPrinterConst.PTR_S_SLIP ) );

                break;

            default:
                logger.jposError("JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );

        }

        this.outputThreadInstance.processCommand_pBc( prnJobData );

        logger.methodEnd();
    }
    // printBarCode()


    public synchronized void printBitmap( int station_, String fileName_, int width_, int alignment_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( station_ );
        method.add( fileName_ );
        method.add( width_ );
        method.add( alignment_ );
        logger.methodBegin( method );

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        // Only the receipt station is accepted. width_ goes to the device as given, without
        // MapMode conversion.
        switch( station_ )
        {
            case POSPrinterConst.PTR_S_RECEIPT:

                PrintJobData prnJobData_ = new PrintJobData( 2 );

                prnJobData_.addData( this.commonDevice.recPrintBitmap( POSPrinterConst.PTR_S_RECEIPT, fileName_, width_, alignment_ ) );
                this.outputThreadInstance.processCommand_pBm( prnJobData_ );
                logger.methodEnd();
                return;

            default:
                logger.jposError("JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }
    }
    // printBitmap()


    //--- printImmediate()
    /**
     * This method sends data to the given printer station immediately.
     *
     */
    public synchronized void printImmediate( int station, String data )
            throws JposException {
        List<Object> method = new ArrayList<Object>();
        method.add( station );
        method.add( data );
        logger.methodBegin(method);

        PrintJobData prnJobData;

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        switch( station )
        {
            case POSPrinterConst.PTR_S_JOURNAL:
                if( !getCapJrnPresent() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                prnJobData = this.commonDevice.ByParsePrintingString( data );
                break;

            case POSPrinterConst.PTR_S_RECEIPT:
                if( !getCapRecPresent() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                prnJobData = this.commonDevice.ByParsePrintingString( data );
                break;

            case POSPrinterConst.PTR_S_SLIP:
                if( !getCapSlpPresent() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                prnJobData = this.commonDevice.ByParsePrintingString( data );
                break;

            default:
                logger.jposError("JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }
        // and now on go to a Thread for data transmission.
        this.outputThreadInstance.processCommand_pI( prnJobData );

        logger.methodEnd();
    }
    // printImmediate()


    //--- printNormal()
    /**
     * This method prints data on the given station. On the receipt station the data goes to the
     * rotation job or the page mode job when one of these modes is active.
     */
    public synchronized void printNormal( int station, String data )
            throws JposException {
        List<Object> method = new ArrayList<Object>();
        method.add( station );
        method.add( data );
        logger.methodBegin(method);

        PrintJobData prnJobData = null;

        if( !this.claimed )
        {
            logger.jposError("JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        switch( station )
        {
            case POSPrinterConst.PTR_S_JOURNAL:
                if( !getCapJrnPresent() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                prnJobData = this.commonDevice.ByParsePrintingString( data );
                break;

            case POSPrinterConst.PTR_S_RECEIPT:
                if( !getCapRecPresent() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                // In left or right 90-degree rotation, or while page mode is active, the data is
                // appended to the output thread's pending rotation or page job and prnJobData
                // stays null. That null is what processCommand_pN receives. Rotation takes
                // precedence over page mode.
                if( this.commonDevice.recRotateMode == POSPrinterConst.PTR_RP_RIGHT90 ||
                        this.commonDevice.recRotateMode == POSPrinterConst.PTR_RP_LEFT90 )
                    this.commonDevice.ByParseRotationString( this.outputThreadInstance.accessRotateJob(), data );
                else if (this.commonDevice.recPageMode != 0)
                {
                    this.commonDevice.ByParsePageModeString( this.outputThreadInstance.accessPageJob(), data );  // data for PAGE MODE Buffer
                } else
                {
                    prnJobData = this.commonDevice.ByParsePrintingString( data );
                }
                break;

            case POSPrinterConst.PTR_S_SLIP:
                if( !getCapSlpPresent() )
                {
                    logger.jposError("JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                prnJobData = this.commonDevice.ByParsePrintingString( data );
                break;

            default:
                logger.jposError("ByExtendedConst.JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }
        this.outputThreadInstance.processCommand_pN( prnJobData );
        logger.methodEnd();
    }
    // printNormal()


    /**
     * This method sends separate print data to the two printer stations specified.
     *
     */
    public synchronized void printTwoNormal(int stations_, String data1_, String data2_)
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( stations_ );
        method.add( data1_ );
        method.add( data2_ );
        logger.methodBegin( method );

        PrintJobData prnJobData1,prnJobData2;

        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        switch (stations_)
        {
            // Each two-station code needs its matching concurrency capability: 32771 needs
            // CapConcurrentJrnRec, 32773 needs CapConcurrentJrnSlp, and 32774 needs
            // CapConcurrentRecSlp. Any other code fails. Both strings are parsed the same way
            // whichever station they go to.
            case 32771:
                if (!getCapConcurrentJrnRec())
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL);
                }
                prnJobData1 = this.commonDevice.ByParsePrintingString(data1_);
                prnJobData2 = this.commonDevice.ByParsePrintingString(data2_);
                break;

            case 32773:
                if( !getCapConcurrentJrnSlp() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                prnJobData1 = this.commonDevice.ByParsePrintingString( data1_ );
                prnJobData2 = this.commonDevice.ByParsePrintingString( data2_ );
                break;

            case 32774:
                if( !getCapConcurrentRecSlp() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                prnJobData1 = this.commonDevice.ByParsePrintingString( data1_ );
                prnJobData2 = this.commonDevice.ByParsePrintingString( data2_ );
                break;

            default:
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }
        this.outputThreadInstance.processCommand_pT( prnJobData1, prnJobData2 );
        logger.methodEnd();
    }
// printTwoNormal()


    //--- rotatePrint()
    /**
     * This method enters or exits rotated print mode for the given station.
     * On the receipt station the barcode (0x1000) and bitmap (0x2000) flags are stripped
     * from the rotation before it is checked.
     *
     */
    public synchronized void rotatePrint( int station_, int rotation_ )
            throws JposException {
        List<Object> method = new ArrayList<Object>();
        method.add( station_ );
        method.add( rotation_ );
        logger.methodBegin( method );

        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        // The barcode flag 0x1000 (4096) and the bitmap flag 0x2000 (8192) are removed from
        // rotation. For example, 0x3000 plus a rotation leaves that rotation and sets both device
        // flags. The flags are stored before the station is checked, even when the call then
        // fails, and nothing here clears them.
        int rotation = rotation_;

        // 识别barcode和bitmap旋转标志
        if( ( rotation_ & 0x1000 ) == 4096 )		{ this.commonDevice.recRotateBc = 4096; rotation -= 4096; }
        if( ( rotation_ & 0x2000 ) == 8192 )		{ this.commonDevice.recRotateBm = 8192; rotation -= 8192; }

        switch( station_ )
        {
            case POSPrinterConst.PTR_S_RECEIPT:

                if( !getCapRecPresent() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }

                switch( rotation )
                {
                    case POSPrinterConst.PTR_RP_NORMAL:
                        // valid;
                        break;

                    case POSPrinterConst.PTR_RP_RIGHT90:
                        if( !getCapRecRight90() )
                        {
                            logger.jposError("JposConst.JPOS_E_ILLEGAL");
                            throw new JposException( JposConst.JPOS_E_ILLEGAL );
                        }
                        break;

                    case POSPrinterConst.PTR_RP_LEFT90:
                        if( !getCapRecLeft90() )
                        {
                            logger.jposError("JposConst.JPOS_E_ILLEGAL");
                            throw new JposException( JposConst.JPOS_E_ILLEGAL );
                        }
                        break;

                    case POSPrinterConst.PTR_RP_ROTATE180:
                        if( !getCapRecRotate180() )
                        {
                            logger.jposError("JposConst.JPOS_E_ILLEGAL");
                            throw new JposException( JposConst.JPOS_E_ILLEGAL );
                        }
                        break;

                    default:
                        logger.jposError("JposConst.JPOS_E_ILLEGAL");
                        throw new JposException( JposConst.JPOS_E_ILLEGAL );

                }
                // The receipt branch passes the rotation with the flags removed.
                this.outputThreadInstance.processCommand_rP( POSPrinterConst.PTR_S_RECEIPT, rotation, true );
                break;

            case POSPrinterConst.PTR_S_SLIP:
                if( !getCapSlpPresent() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }

                // The slip branch switches on the original rotation_, so a slip rotation that
                // carries either flag falls to the default case and fails.
                switch( rotation_ )
                {
                    case POSPrinterConst.PTR_RP_NORMAL:
                        // valid;
                        break;

                    case POSPrinterConst.PTR_RP_RIGHT90:
                        if( !getCapSlpRight90() )
                        {
                            logger.jposError("JposConst.JPOS_E_ILLEGAL");
                            throw new JposException( JposConst.JPOS_E_ILLEGAL );
                        }
                        break;

                    case POSPrinterConst.PTR_RP_LEFT90:
                        if( !getCapSlpLeft90() )
                        {
                            logger.jposError("JposConst.JPOS_E_ILLEGAL");
                            throw new JposException( JposConst.JPOS_E_ILLEGAL );
                        }
                        break;

                    case POSPrinterConst.PTR_RP_ROTATE180:
                        if( !getCapSlpRotate180() )
                        {
                            logger.jposError("JposConst.JPOS_E_ILLEGAL");
                            throw new JposException( JposConst.JPOS_E_ILLEGAL );
                        }
                        break;

                    default:
                        logger.jposError("JposConst.JPOS_E_ILLEGAL");
                        throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }

                this.outputThreadInstance.processCommand_rP( POSPrinterConst.PTR_S_SLIP, rotation_, true );
                break;

            default:
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        logger.methodEnd();
    }
    // rotatePrint()


    public synchronized void setBitmap( int bitmapNumber_, int station_, String fileName_, int width_, int alignment_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( bitmapNumber_ );
        method.add( station_ );
        method.add( fileName_ );
        method.add( width_ );
        method.add( alignment_ );
        logger.methodBegin( method );

        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        switch( station_ )
        {
            case POSPrinterConst.PTR_S_RECEIPT:
                if( !getCapRecPresent() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }

                if( !getCapRecBitmap() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }

                // PTR_BM_ASIS passes through. Any other width is converted from MapMode units to
                // dots with the receipt dot width.
                if ( width_ != POSPrinterConst.PTR_BM_ASIS )
                    width_ = mapModeToDots( width_, this.commonDevice.recDotWidth );
                this.commonDevice.recSetBitmap( bitmapNumber_, station_, fileName_, width_, alignment_ );

                break;

            default:
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        logger.methodEnd();
    }
    // setBitmap()


    //--- setLogo()
    /**
     * Stores the top (1) or bottom (2) logo data.
     */
    public synchronized void setLogo( int location_, String logoData_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( location_ );
        method.add( logoData_ );
        logger.methodBegin( method );

        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        switch( location_ )
        {
            case 1:
                this.commonDevice.m_tLogo = logoData_;
                break;

            case 2:
                this.commonDevice.m_bLogo = logoData_;
                break;

            default:
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        logger.methodEnd();
    }
    // setLogo()


    //---transactionPrint()
    public synchronized void transactionPrint( int station_, int control_)
            throws JposException {


        List<Object> method = new ArrayList<Object>();
        method.add( station_ );
        method.add( control_ );
        logger.methodBegin( method );

        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        // control_ is checked before the station, so a bad control value fails even for an
        // unsupported station.
        if( control_ != POSPrinterConst.PTR_TP_TRANSACTION && control_ != POSPrinterConst.PTR_TP_NORMAL )
        {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        switch( station_ )
        {
            case POSPrinterConst.PTR_S_JOURNAL:
                if( !getCapJrnPresent() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                this.outputThreadInstance.processCommand_tP( POSPrinterConst.PTR_S_JOURNAL, control_, this.jposSettings );
                break;

            case POSPrinterConst.PTR_S_RECEIPT:
                if( !getCapRecPresent() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                this.outputThreadInstance.processCommand_tP( POSPrinterConst.PTR_S_RECEIPT, control_, this.jposSettings );
                break;

            case POSPrinterConst.PTR_S_SLIP:
                if( !getCapSlpPresent() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                this.outputThreadInstance.processCommand_tP( POSPrinterConst.PTR_S_SLIP, control_, this.jposSettings );
                break;

            default:
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        if( control_ == POSPrinterConst.PTR_TP_TRANSACTION )
        {
            logger.debug( "transactionPrint: POSPrinterConst.PTR_TP_TRANSACTION" );
        } else
        {
            if ( control_ == POSPrinterConst.PTR_TP_NORMAL )
            {
                logger.debug( "transactionPrint: POSPrinterConst.PTR_TP_NORMAL" );
            }
        }

        logger.methodEnd();
    }
    // transactionPrint()


    //--- validateData()
    /*
     * Parses the data for the given station without printing it.
     */
    public synchronized void validateData( int station_, String data_ )
            throws JposException
    {
        List<Object> method = new ArrayList<Object>();
        method.add( station_ );
        method.add( data_ );
        logger.methodBegin( method );

        // A device that is not open fails with JPOS_E_DISABLED, the same code used when it is not
        // enabled.
        if( !this.opened )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        // The parsed job is discarded, and nothing is queued.
        switch( station_ )
        {
            case POSPrinterConst.PTR_S_JOURNAL:
                if( !getCapJrnPresent() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                this.commonDevice.ByParsePrintingString( data_ );
                break;

            case POSPrinterConst.PTR_S_RECEIPT:
                if( !getCapRecPresent() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                this.commonDevice.ByParsePrintingString( data_ );
                break;

            case POSPrinterConst.PTR_S_SLIP:
                if( !getCapSlpPresent() )
                {
                    logger.jposError("JposConst.JPOS_E_ILLEGAL");
                    throw new JposException( JposConst.JPOS_E_ILLEGAL );
                }
                // let this one only parse strings rather than print...
                this.commonDevice.ByParsePrintingString( data_ );
                break;

            default:
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );

        }
        logger.methodEnd();
    }
    // validateData()

    //--- mapModeToDots()
    /*
     * Switching from logical (MapMode) units to printer dots; dot dimensions are in mm.
     */
    private int mapModeToDots( int map_, double dotDimension_ ) {

        // The int cast truncates toward zero, so small distances can become 0 dots. A
        // dotDimension_ of 0 yields infinity or NaN, which the cast turns into Integer.MAX_VALUE,
        // Integer.MIN_VALUE or 0.
        List<Object> method = new ArrayList<Object>();
        method.add( map_ );
        method.add( dotDimension_ );
        logger.methodBegin( method );

        int rtn = 0;

        switch( this.commonDevice.mapMode )
        {
            case POSPrinterConst.PTR_MM_TWIPS:
                // Converts MapMode units to dots with dotDimension_ in millimetres. A twip is
                // 1/1440 inch, or 0.0176389 mm, so 1440 twips at a 0.125 mm dot give 25.4 / 0.125
                // = 203.2, which truncates to 203 dots.
                rtn = (int)( (double)map_ * 0.017638888888888888 / dotDimension_ );
                break;

            case POSPrinterConst.PTR_MM_ENGLISH:
                // English units are thousandths of an inch, 0.0254 mm each. So 1000 units at a
                // 0.125 mm dot give 203.2, which truncates to 203 dots.
                rtn = (int)( (double)map_ * 0.0254 / dotDimension_ );
                break;

            case POSPrinterConst.PTR_MM_METRIC:
                // Metric units are hundredths of a millimetre. So 300 units at a 0.125 mm dot give
                // 3.00 / 0.125 = 24 dots.
                rtn = (int)( (double)( (double)map_ / (double)100 ) / dotDimension_ );
                break;

            default:
                // PTR_MM_DOTS, and any mode value not listed, passes the number through unchanged.
                rtn = map_;
                break;
        }

        logger.methodEnd( rtn );
        return rtn;
    }
    // mapModeToDots()


    /**
     * Utility method used to convert dots to the current map mode.
     * This simply returns dots if MapMode is dots.
     */
    private int dotsToMapMode( int dots_, double dotDimension_ ) {

        List<Object> method = new ArrayList<Object>();
        method.add( dots_ );
        method.add( dotDimension_ );
        logger.methodBegin( method );

        int rtn = 0;

        switch( this.commonDevice.mapMode )
        {
            case POSPrinterConst.PTR_MM_TWIPS:
                // This reverses mapModeToDots: dots times millimetres per dot, times 56.69 twips
                // per millimetre. For example, 24 dots of 0.125 mm are 3 mm, which gives 170
                // twips.
                rtn = (int)( (double)( dots_ * dotDimension_ ) * 56.69291338582678 );
                break;

            case POSPrinterConst.PTR_MM_ENGLISH:
                // There are 39.37 thousandths of an inch per millimetre. 203 dots of 0.125 mm are
                // 25.375 mm, which gives 999, so a round trip through mapModeToDots can lose one
                // unit.
                rtn = (int)( (double)( dots_ * dotDimension_ ) * 39.37007874015748 );
                break;

            case POSPrinterConst.PTR_MM_METRIC:
                // There are 100 hundredths per millimetre, so 24 dots of 0.125 mm give 300.
                rtn = (int)( (double)( dots_ * dotDimension_ ) * 100.0 );
                break;

            default:
                rtn = dots_;
                break;
        }
        logger.methodEnd( rtn );
        return rtn;
    }
    // dotsToMapMode()


    public boolean getCapStatus() throws JposException {

        logger.methodBegin( null );

        boolean result = this.commonDevice.capDrawerStatus;

        logger.methodEnd( result );
        return result;
    }
    // getCapStatus()


    synchronized
    public boolean getDrawerOpened() throws JposException {

        logger.methodBegin( null );

        // Open is required, and the status thread must exist. The reading comes from the status
        // thread, which exists only from claim until close.
        if( !this.opened || this.statusThreadInstance == null )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if( !this.commonDevice.capDrawerStatus )
        {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        // 从状态线程获取钱箱的状态
        logger.methodEnd( this.statusThreadInstance.getDrawerOpened() );
        return this.statusThreadInstance.getDrawerOpened();
    }
    // getDrawerOpened()


    public synchronized void openDrawer() throws JposException {

        logger.methodBegin(null);

        // Enabled implies claimed, so the output thread exists.
        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }
        this.outputThreadInstance.openDrawer();

        logger.methodEnd();
    }
    // openDrawer()



    public synchronized void waitForDrawerClose(int beepTimeout_, int beepFrequency_, int beepDuration_, int beepDelay_) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( beepTimeout_ );
        method.add( beepFrequency_ );
        method.add( beepDuration_ );
        method.add( beepDelay_ );
        logger.methodBegin( method );

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        // Without drawer status capability this returns at once, with no wait and no beep.
        if( !this.commonDevice.capDrawerStatus )
        {
            logger.methodEnd();
            return;
        }

        this.statusThreadInstance.waitForDrawerClose( beepTimeout_, beepFrequency_, beepDuration_, beepDelay_ );
        logger.methodEnd();
    }
    // waitForDrawerClose()


    //--- getImageFromFile()
    /**
     * Loads an image from a file; BMP files are decoded by BMPImageProcessor.
     * @param fileName_ 图片文件的名称和路径。
     */
    @Deprecated
    private synchronized Image getImageFromFile( String fileName_ ) throws JposException {

        Image image = null;
        try
        {
            // The extension test ignores case, so "LOGO.BMP" also goes to BMPImageProcessor. Other
            // formats load through Swing's ImageIcon.
            if ( ( fileName_.toLowerCase() ).endsWith( ".bmp" ) )
            {
                image = BMPImageProcessor.getImageFromBMPFile( fileName_ );
            }
            else
            {
                image = ( new ImageIcon( fileName_ ) ).getImage();
            }
        }
        catch( Exception e )
        {
            // Any exception while loading becomes JPOS_E_NOEXIST, and the cause is not kept.
            throw new JposException( JposConst.JPOS_E_NOEXIST );
        }

        // Image.getWidth returns -1 while the width is unknown, so an image that ImageIcon could
        // not load is rejected here.
        if( image.getWidth( null ) <= 0 )
            throw new JposException( JposConst.JPOS_E_NOEXIST );
        return image;

    }
    // getImageFromFile()

    public void clearPrintArea() throws JposException {

        logger.methodBegin( null );

        int tmpintValue=0;

        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if (!this.deviceEnabled)
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }
        // Uses the same output-thread page mode command as pageModePrint, with a control value
        // outside the 1 to 4 that pageModePrint accepts.
        this.outputThreadInstance.processCommand_pM(POSPrinterConst.PTR_S_RECEIPT,3000,tmpintValue);
        logger.methodEnd();
    }

    public void compareFirmwareVersion(String arg0, int[] arg1)
            throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        method.add( arg1 );
        logger.methodBegin( method );

        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if (!this.commonDevice.isCapCompareFirmwareVersion())
        {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }
        this.commonDevice.compareFirmwareVersion(arg0, arg1);
    }

    public boolean getCapCompareFirmwareVersion() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.isCapCompareFirmwareVersion() );

        return this.commonDevice.isCapCompareFirmwareVersion();
    }

    public boolean getCapConcurrentPageMode() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.isCapConcurrentPageMode() );

        return this.commonDevice.isCapConcurrentPageMode();
    }

    public boolean getCapRecPageMode() throws JposException {

        logger.methodBegin( null );


        if (!this.commonDevice.CapRecPageMode)
        {
            logger.methodEnd( false );
            return false;
        }
        else
        {
            logger.methodEnd( true );
            return true;
        }

    }

    public boolean getCapSlpPageMode() throws JposException {

        logger.methodBegin( null );


        if (!this.commonDevice.CapSlpPageMode)
        {
            logger.methodEnd( false );
            return false;
        }
        else
        {
            logger.methodEnd( true );
            return true;
        }

    }

    public boolean getCapUpdateFirmware() throws JposException {

        logger.methodBegin( null );


        if (!this.commonDevice.CapUpdateFirmware)
        {
            logger.methodEnd( false );
            return false;
        }
        else
        {
            logger.methodEnd( true );
            return true;
        }


    }

    public String getPageModeArea() throws JposException {

        logger.methodBegin( null );

        String result = this.commonDevice.getPageModeArea();
        logger.methodEnd( result );
        return( result );
    }

    public int getPageModeDescriptor() throws JposException {

        logger.methodBegin( null );

        logger.methodEnd( this.commonDevice.getPageModeDescriptor());

        return this.commonDevice.getPageModeDescriptor();
    }

    public int getPageModeHorizontalPosition() throws JposException {

        logger.methodBegin( null );

        logger.methodEnd( this.commonDevice.getPageModeHorizontalPosition());

        return this.commonDevice.getPageModeHorizontalPosition();
    }

    public String getPageModePrintArea() throws JposException {

        logger.methodBegin( null );

        logger.methodEnd( this.commonDevice.getPageModePrintArea());

        return this.commonDevice.getPageModePrintArea();
    }

    public int getPageModePrintDirection() throws JposException {

        logger.methodBegin( null );

        logger.methodEnd( this.commonDevice.getPageModePrintDirection());

        return this.commonDevice.getPageModePrintDirection();
    }

    public int getPageModeStation() throws JposException {

        logger.methodBegin( null );

        logger.methodEnd( this.commonDevice.getPageModeStation());

        return this.commonDevice.getPageModeStation();
    }

    public int getPageModeVerticalPosition() throws JposException {

        logger.methodBegin( null );

        logger.methodEnd( this.commonDevice.getPageModeVerticalPosition());

        return this.commonDevice.getPageModeVerticalPosition();
    }

    public void pageModePrint(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        int tmpintValue=0;

        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        // The page mode station must be the receipt, and the receipt must support page mode. Only
        // control values 1 to 4 are accepted.
        if (this.commonDevice.getPageModeStation() != POSPrinterConst.PTR_S_RECEIPT)
        {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }
        if (!this.commonDevice.CapRecPageMode)
        {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        switch (arg0)
        {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );

        }



        this.outputThreadInstance.processCommand_pM(POSPrinterConst.PTR_S_RECEIPT,arg0,tmpintValue);
        logger.methodEnd();

    }

    public void setPageModePrintArea(String arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        // The page mode setters need only open, not claim or enable.
        if( !this.opened )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if (this.commonDevice.getPageModeStation() != POSPrinterConst.PTR_S_RECEIPT)
        {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.setPageModePrintArea(arg0);

        logger.methodEnd();

    }

    public void setPageModePrintDirection(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );


        if( !this.opened )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        switch ( arg0 )
        {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                logger.jposError("JposConst.JPOS_E_ILLEGAL");
                throw new JposException( JposConst.JPOS_E_ILLEGAL );

        }

        this.commonDevice.setPageModePrintDirection(arg0);
        logger.methodEnd();
    }

    public void setPageModeStation(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );


        if( !this.opened )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }


        // Only the receipt station is accepted.
        if (arg0 != POSPrinterConst.PTR_S_RECEIPT)
        {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.setPageModeStation(arg0);

        logger.methodEnd();

    }

    public void setPageModeVerticalPosition(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        if( !this.opened )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if (this.commonDevice.getPageModeStation() != POSPrinterConst.PTR_S_RECEIPT)
        {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.setPageModeVerticalPosition(arg0);

        logger.methodEnd();

    }

    public void setPageModeHorizontalPosition(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        if( !this.opened )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        if (this.commonDevice.getPageModeStation() != POSPrinterConst.PTR_S_RECEIPT)
        {
            logger.jposError("JposConst.JPOS_E_ILLEGAL");
            throw new JposException( JposConst.JPOS_E_ILLEGAL );
        }

        this.commonDevice.setPageModeHorizontalPosition(arg0);

        logger.methodEnd();
    }

    public void updateFirmware(String arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );


        if( !this.claimed )
        {
            logger.jposError("JposConst.JPOS_E_NOTCLAIMED");
            throw new JposException( JposConst.JPOS_E_NOTCLAIMED );
        }

        if( !this.deviceEnabled )
        {
            logger.jposError("JposConst.JPOS_E_DISABLED");
            throw new JposException( JposConst.JPOS_E_DISABLED );
        }

        this.outputThreadInstance.processCommand_updateFirmware(arg0);


        logger.methodEnd();

    }

    public boolean getCapStatisticsReporting() throws JposException {

        logger.methodBegin( null );

        boolean result = this.commonDevice.isCapStatisticsReporting();

        logger.methodEnd( result );
        return result;

    }

    public boolean getCapUpdateStatistics() throws JposException {

        logger.methodBegin( null );

        boolean result = this.commonDevice.isCapUpdateStatistics();

        logger.methodEnd( result );
        return result;
    }

    public void resetStatistics(String arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        // Always fails with JPOS_E_ILLEGAL, whatever the state or argument.
        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }

    public void retrieveStatistics(String[] arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }

    public void updateStatistics(String arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }

    public boolean getCapMapCharacterSet() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.isCapMapCharacterSet() );
        return this.commonDevice.isCapMapCharacterSet();
    }

    public boolean getMapCharacterSet() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getMapCharacterSet() );
        return this.commonDevice.getMapCharacterSet();
    }

    public String getRecBitmapRotationList() throws JposException {

        logger.methodBegin( null );
        String result = this.commonDevice.getRecBitmapRotationList();

        logger.methodEnd( result );
        return result;
    }

    public String getSlpBitmapRotationList() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getSlpBitmapRotationList() );
        return this.commonDevice.getSlpBitmapRotationList();
    }

    public void setMapCharacterSet(boolean arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        logger.methodEnd();
    }


    /**
     * Not supported: always throws JPOS_E_ILLEGAL.
     */
    public void changePrintSide(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }

    public int getCapJrnCartridgeSensor() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getCapJrnCartridgeSensor() );
        return this.commonDevice.getCapJrnCartridgeSensor();
    }

    public int getCapJrnColor() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getCapJrnColor() );
        return this.commonDevice.getCapJrnColor();
    }

    public int getCapRecCartridgeSensor() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getCapRecCartridgeSensor() );
        return this.commonDevice.getCapRecCartridgeSensor();
    }

    public int getCapRecColor() throws JposException {

        logger.methodBegin( null );

        logger.methodEnd( this.commonDevice.getCapRecColor() );
        return this.commonDevice.getCapRecColor();

    }

    public int getCapRecMarkFeed() throws JposException {

        logger.methodBegin( null );


        logger.methodEnd( this.commonDevice.getCapRecMarkFeed() );
        return this.commonDevice.getCapRecMarkFeed();
    }

    public boolean getCapSlpBothSidesPrint() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.isCapSlpBothSidesPrint() );
        return this.commonDevice.isCapSlpBothSidesPrint();
    }

    public int getCapSlpCartridgeSensor() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getCapSlpCartridgeSensor() );
        return this.commonDevice.getCapSlpCartridgeSensor();
    }

    public int getCapSlpColor() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getCapSlpColor() );
        return this.commonDevice.getCapSlpColor();
    }

    public int getCartridgeNotify() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getCartridgeNotify() );
        return this.commonDevice.getCartridgeNotify();
    }

    public int getJrnCartridgeState() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getJrnCartridgeState() );
        return this.commonDevice.getJrnCartridgeState();
    }

    public int getJrnCurrentCartridge() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getJrnCurrentCartridge() );
        return this.commonDevice.getJrnCurrentCartridge();
    }

    public int getRecCartridgeState() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getRecCartridgeState() );
        return this.commonDevice.getRecCartridgeState();
    }

    public int getRecCurrentCartridge() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getRecCurrentCartridge() );
        return this.commonDevice.getRecCurrentCartridge();
    }

    public int getSlpCartridgeState() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getSlpCartridgeState() );
        return this.commonDevice.getSlpCartridgeState();
    }

    public int getSlpCurrentCartridge() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getSlpCurrentCartridge() );
        return this.commonDevice.getSlpCurrentCartridge();
    }

    public int getSlpPrintSide() throws JposException {

        logger.methodBegin( null );
        logger.methodEnd( this.commonDevice.getSlpPrintSide() );
        return this.commonDevice.getSlpPrintSide();
    }

    /**
     * Not supported: always throws JPOS_E_ILLEGAL.
     */
    public void markFeed(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }

    public void setCartridgeNotify(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        this.commonDevice.setCartridgeNotify(arg0);

        logger.methodEnd();
    }

    public void setJrnCurrentCartridge(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        logger.methodEnd();

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }

    public void setRecCurrentCartridge(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }

    public void setSlpCurrentCartridge(int arg0) throws JposException {

        List<Object> method = new ArrayList<Object>();
        method.add( arg0 );
        logger.methodBegin( method );

        logger.methodEnd();

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException( JposConst.JPOS_E_ILLEGAL );
    }


    public ByCommPort getByCommPort() {

        // Returns whatever claim left in pByCommPort. It is null before the first claim.
        logger.methodBegin(null );
        logger.methodEnd( this.pByCommPort );
        return this.pByCommPort;
    }
    // getByCommPort()


    /*************************
     * Fields.
     */

    /**
     * The CheckHealthText property contains a string that describes the result of the last check-health command.
     */
    private String checkHealthText = "";

    /** Flag, indicating the device is opened or not. */
    private boolean opened;

    /**
     * The Claimed property indicates whether or not exclusive-use privilege for the Service has been obtained.
     */
    private boolean claimed;

    /**
     * The DeviceEnabled property indicates whether the device is enabled (powered-on and operational)
     * or disabled.
     */
    private boolean deviceEnabled;

    /**
     * This read-only property is a text description of the Control/service.
     */
    private String deviceServiceDescription;

    /** All other Properties of PrinterService */
    private String physicalDeviceDescription;

    private String physicalDeviceName;


// Values of PowerNotify, AsyncMode and FlagWhenIdle kept while the device is not claimed.
    private int powerNotify;

    private boolean AsyncModet;

    private boolean FlagWhenIdlet;

} // BasePrinterService
