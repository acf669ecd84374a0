/*
 * Printer model subclass of By2002NP that overrides its line geometry, character set list,
 * capabilities and statistics identity. It also supplies its own byte sequences for
 * initialization, italics, mark feed, escape parsing and two-color selection. Fields set in
 * initObjStatistics, such as characterSet, and isFontB feed the byte builders. initPrinter sends a
 * fixed setup sequence over the given port.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ESC_2ST_Util;
import com.alratia.jpos.util.SET_2ST_Util;
import com.alratia.jpos192.PrintJobData;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

/**
 * @description: BK-T6112 打印机
 */
public class BkT6112 extends By2002NP {
    protected static final String CHARACTER_SET_LIST  = "437,850,852,858,860,863,865,866,1252,Katakana";

    /**
     * @param cashDrawer
     * @param drawerOpenedOnSignalLow
     */
    public BkT6112( boolean cashDrawer, boolean drawerOpenedOnSignalLow ) {
        super( cashDrawer, drawerOpenedOnSignalLow );
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#initObjStatistics()
     */
    @Override
    protected void initObjStatistics() {
        logger.methodBegin( null );
        // 纸宽和打印密度
        this.recLineWidth = 832;
        this.recLineSpacing = 34;
        this.recLineHeight = 24;
        // recLineChars first gets 832 / 12 = 69 and is then set to the font A count.
        // recLineCharsPtr must follow so it copies 69, and the list reads "69,92".
        this.recLineChars = this.recLineWidth / 12;
        this.recLineCharsFontA = 69;
        this.recLineCharsFontB = 92;
        this.recLineChars = this.recLineCharsFontA;
        this.recLineCharsPtr = this.recLineChars;
        this.recLineCharsList = this.recLineCharsFontA + "," + this.recLineCharsFontB;
        this.recLineWidthRotate90 = this.recLineWidth;
        this.recLineCharsRotate90 = 700;
        this.recDotsToPaperCut = 80;
        this.pageModeArea = "10400,105025";
        // 打印精度
        this.recDotHeight = 0.125;
        this.recDotWidth = 0.125;
        this.characterSetList = CHARACTER_SET_LIST;
        this.capRec2Color = true;
        this.CapRecMarkFeed = 8; // 0x0008
        // init statistics
        m_objStatistics = CommonStatistics.instance( "POSPrinter", "BK-T6112", "" );
        try {
            // A failing init is logged and printed but not rethrown, so setup continues.
            m_objStatistics.init( 10902, "Acme", "BK-T6112", "1.001", "2.02", "2012-4-21", 0 );
        } catch ( JposException e ) {
            logger.jposError( e );
            e.printStackTrace();
        }
    }
    
    /**
     * 方法功能说明： 找mark
     * @see com.alratia.jpos192.ptr.By2002NP#markFeed(int)
     */
	@Override
	public PrintJobData markFeed(int type) {
			// The init sequence is added before the mark feed command, so the job holds them in
			// that order.
			PrintJobData prnJobData = new PrintJobData(2);
			prnJobData.addData(recInitializeCommand());// 添加初始化命令
			prnJobData.addData(recMarkFeedCommand(type));
			return prnJobData;
	}
	
	/**
	 * 方法功能说明： 添加找Mark命令
	 */
	protected byte[] recMarkFeedCommand(int type) {
		// Every type value gives the same bytes.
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
        // The character table and font come from characterSet and isFontB at call time, so the
        // sequence follows the current settings. The other parts are fixed.
        byte[] result = ByCommandSetUtil.getCommandArray( ByCommandSetUtil.get_1B_74( this.characterSet ), ByCommandSetUtil.get_1B_21( 0, this.isFontB() ),
            ByCommandSet._1D_42_00, ByCommandSet._1B_61_00, // Align left
            ByCommandSet._1C_21_00, ByCommandSet._1B_72_00, // Normal color
            ByCommandSet._1B_49_00 );
        this.logger.methodEnd( result );
        return result;
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#recParseESC_E(int, int, java.lang.String)
     */
    protected byte[] recParseESC_E( int dataCount, int index, String data ) throws JposException {
        // Passes this printer along with index and data; dataCount is not passed on.
        return ESC_2ST_Util.parseESC_2ST( index, data, this );
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#initPrinter(com.alratia.jpos192.comm.ByCommPort)
     */
    public void initPrinter(ByCommPort commPort) throws BySharedPortException, JposException {
        // Port settings are applied first. The fixed sequence below is then written in one call,
        // with 2000 as its last argument.
        SET_2ST_Util.initPrinter( jposSettings, commPort );
        byte autoStatus[] = ByCommandSetUtil.getCommandArray( ByCommandSet._1B_3D_01, ByCommandSet._1B_40, ByCommandSet._1B_53, ByCommandSet._1D_61_FF );
        commPort.writeToPort( autoStatus, autoStatus.length, 2000 );
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#recAlternateColorCommand(int)
     */
    protected byte[] recAlternateColorCommand( int paraColor ) throws JposException {
        // Colors 1 and 2 each return two joined commands; any other value returns the six zero
        // bytes allocated here.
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
