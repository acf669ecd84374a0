/*
 * Model subclass of By2002NP that replaces only the statistics identity and uses its own logger.
 * All other behavior is inherited.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

/**
 * @description: BTP-98NP 打印机
 */
public class By98NP extends By2002NP {
    
    /**
     * Hides the inherited logger, so entries from this class carry its name.
     */
    protected static JposLogger logger = (JposLogger) JposLogger.getLogger(By98NP.class.getName());

    /**
     * @param cashDrawer
     * @param drawerOpenedOnSignalLow
     */
    public By98NP( boolean cashDrawer, boolean drawerOpenedOnSignalLow ) {
        super( cashDrawer, drawerOpenedOnSignalLow );
    }

    /**
     * @see com.alratia.jpos192.ptr.By2002NP#initObjStatistics()
     */
    protected void initObjStatistics() {
        logger.methodBegin( null );
        m_objStatistics = CommonStatistics.instance( "POSPrinter", "BTP-98NP", "" );
        try {
            // A failing init is logged and printed, not rethrown.
            m_objStatistics.init( 10902, ByJavaPOSConst.VENDOR_NAME,
                "BTP-98NP", "1.001", "2.02", "2009-12-4", 0 );
        } catch ( JposException e ) {
            logger.jposError( e );
            e.printStackTrace();
        }
    }
}
