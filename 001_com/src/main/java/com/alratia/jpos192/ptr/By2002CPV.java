/*
 * Two-color model subclass of By2002NP that sets only the character set list, the two-color
 * capability and the statistics identity. It also replaces the init and color byte sequences and
 * logs through its own static logger.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

/**
 * @description: 彩色款式 BTP-2002CPV
 */
public class By2002CPV extends By2002NP {
    protected static final String CHARACTER_SET_LIST   = "437,850,852,858,860,863,865,866,1252,Katakana";
    
    /**
     * This static field hides the inherited logger, so code in this class, this.logger included,
     * logs under this class's name.
     */
    protected static JposLogger logger = (JposLogger) JposLogger.getLogger(By2002CPV.class.getName());

    /**
     * @param cashDrawer
     * @param drawerOpenedOnSignalLow
     */
    public By2002CPV( boolean cashDrawer, boolean drawerOpenedOnSignalLow ) {
        super( cashDrawer, drawerOpenedOnSignalLow );
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#initObjStatistics()
     */
    protected void initObjStatistics() {
        logger.methodBegin( null );
        // No super call is made and no line geometry is assigned in this override.
        this.characterSetList = CHARACTER_SET_LIST;
        this.capRec2Color = true;
        m_objStatistics = CommonStatistics.instance( "POSPrinter", "BTP-2002CPV", "" );
        try {
            // A failure here is logged and printed, not rethrown.
            m_objStatistics.init( 10902, ByJavaPOSConst.VENDOR_NAME, "BTP-2002CPV", "1.001", "2.13", "2014-03-03",
                0 );
        } catch ( JposException e ) {
            logger.jposError( e );
            e.printStackTrace();
        }
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#recInitializeCommand()
     */
    protected byte[] recInitializeCommand() {
        // Unlike the other models' init sequences in this package, this one ends after the color
        // part with no italic setting.
        byte[] result = ByCommandSetUtil.getCommandArray( ByCommandSetUtil.get_1B_74( this.characterSet ), ByCommandSetUtil
            .get_1B_21( 0, this.isFontB() ), ByCommandSet._1D_42_00, ByCommandSet._1B_61_00, // Align left
            ByCommandSet._1C_21_00, ByCommandSet._1B_72_00 ); // Normal color
        this.logger.methodEnd( result );
        return result;
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#recAlternateColorCommand(int)
     */
    protected byte[] recAlternateColorCommand( int paraColor ) throws JposException {
        // Colors 1 and 2 each return a joined command pair; any other value leaves the six zero
        // bytes.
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
