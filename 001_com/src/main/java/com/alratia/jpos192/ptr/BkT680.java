/*
 * Printer model subclass of By2002NP with a narrower line than the wide model in this package and
 * italic support. It overrides the character set list, capabilities and statistics identity. It
 * supplies its own init, italic, mark feed, escape parsing and two-color byte sequences. The
 * current characterSet and isFontB feed the init sequence, and initPrinter writes a fixed setup
 * sequence to the port.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos.util.ESC_2ST_Util;
import com.alratia.jpos.util.SET_2ST_Util;
import com.alratia.jpos192.PrintJobData;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

/**
 * @description: 可彩色打印设备BK-T680
 */
public class BkT680 extends By2002NP {
    protected static final String CHARACTER_SET_LIST  = "437,850,852,858,860,863,865,866,1252,Katakana";

    /**
     * @param cashDrawer
     * @param drawerOpenedOnSignalLow
     */
    public BkT680( boolean cashDrawer, boolean drawerOpenedOnSignalLow ) {
        super( cashDrawer, drawerOpenedOnSignalLow );
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#initObjStatistics()
     */
    protected void initObjStatistics() {
        logger.methodBegin( null );
        // 纸宽和打印密度
        this.recLineCharsFontA = 50;
        this.recLineCharsFontB = 67;
        // recLineCharsPtr must be set after recLineChars so it copies 50, and the list reads
        // "50,67".
        this.recLineChars = this.recLineCharsFontA;
        this.recLineCharsPtr = this.recLineChars;
        this.recLineCharsList = this.recLineCharsFontA + "," + this.recLineCharsFontB;
        this.recLineCharsRotate90 = 67;
        this.recLineWidthRotate90 = 608;
        this.recLineHeight = 24;
        this.recLineSpacing = 30;
        this.recLineWidth = 608;
        // 打印精度
        this.recDotHeight = 0.125;
        this.characterSetList = CHARACTER_SET_LIST;
        this.capRec2Color = true;
        // This override also sets the italic capability, which matches the italic command below.
        this.capRecItalic = true;
        this.CapRecMarkFeed = 8; // 0x0008
        // init statistics
        m_objStatistics = CommonStatistics.instance( "POSPrinter", "BK-T680", "" );
        try {
            // A JposException from init is logged and printed, not rethrown, so setup goes on.
            m_objStatistics.init( 10902, ByJavaPOSConst.VENDOR_NAME, "BK-T680", "1.001", "2.02", "2011-8-9", 0 );
        } catch ( JposException e ) {
            logger.jposError( e );
            e.printStackTrace();
        }
    }

    /**
     * 方法功能说明： 找mark
     */
    @Override
    public PrintJobData markFeed(int type) {
        // The init bytes come first and the mark feed bytes second in the job.
        PrintJobData prnJobData = new PrintJobData(2);
        prnJobData.addData(recInitializeCommand());// 添加初始化命令
        prnJobData.addData(recMarkFeedCommand(type));
        return prnJobData;
    }

    /**
     * 方法功能说明： 添加找Mark命令
     */
    protected byte[] recMarkFeedCommand(int type) {
        // The same bytes are returned whatever type is passed.
        return ByCommandSet._1D_0C;
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#recItalicCommand()
     */
    protected byte[] recItalicCommand() throws JposException {
        return ByCommandSet._1B_49_01;
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#recInitializeCommand()
     */
    protected byte[] recInitializeCommand() {
        // Only the character table and font part vary, read from characterSet and isFontB when
        // called.
        byte[] result = ByCommandSetUtil.getCommandArray( ByCommandSetUtil.get_1B_74( this.characterSet ), ByCommandSetUtil.get_1B_21( 0, this.isFontB() ),
            ByCommandSet._1D_42_00, ByCommandSet._1B_61_00, // Align left
            ByCommandSet._1C_21_00, ByCommandSet._1B_72_00, // Normal color
            ByCommandSet._1B_49_00 ); // Italic off
        this.logger.methodEnd( result );
        return result;
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#recParseESC_E(int, int, java.lang.String)
     */
    protected byte[] recParseESC_E( int dataCount, int index, String data ) throws JposException {
        // index, data and this printer go to the shared parser; dataCount is not used.
        return ESC_2ST_Util.parseESC_2ST( index, data, this );
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#initPrinter(com.alratia.jpos192.comm.ByCommPort)
     */
    public void initPrinter( ByCommPort commPort ) throws BySharedPortException, JposException {
        // Port settings go first, then the four joined commands are written in a single call.
        SET_2ST_Util.initPrinter( jposSettings, commPort );
        byte autoStatus[] = ByCommandSetUtil.getCommandArray( ByCommandSet._1B_3D_01, ByCommandSet._1B_40,
            ByCommandSet._1B_53,
            ByCommandSet._1D_61_FF );
        commPort.writeToPort( autoStatus, autoStatus.length, 2000 );
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#recAlternateColorCommand(int)
     */
    protected byte[] recAlternateColorCommand( int paraColor ) throws JposException {
        // Values other than 1 and 2 return the six zero bytes allocated here.
        byte[] cmdData = new byte[6];
        if ( paraColor == 1 ) {
            cmdData = ByCommandSetUtil.getCommandArray( ByCommandSet._1B_72_01, ByCommandSet._1B_43_01 );
        } else if ( paraColor == 2 ) {
            cmdData = ByCommandSetUtil.getCommandArray( ByCommandSet._1B_72_01, ByCommandSet._1B_43_00 );
        }
        logger.methodEnd( cmdData );
        return cmdData;
    }

}
