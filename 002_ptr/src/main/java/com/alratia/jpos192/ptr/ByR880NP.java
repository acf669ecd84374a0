/*
 * Printer service that keeps its parent's behaviour and overrides only how the statistics object
 * is obtained and initialised with this model's values.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;

import jpos.JposException;

public class ByR880NP extends By98NP {


    /**
     * Logger keyed to this class's name, used by the statistics setup below.
     */
    protected static JposLogger logger = (JposLogger) JposLogger
            .getLogger(ByR880NP.class.getName());


    /**
     * Constructor
     */
    public ByR880NP(boolean _bSingleDrawerCapable, boolean _bEnableLow) {
        super(_bSingleDrawerCapable, _bEnableLow);
    }


    @Override
    protected void initObjStatistics() {
        logger.methodBegin(null);
        // Fetches the statistics instance for the printer category and this model; init then fills
        // in its identifying values.
        m_objStatistics = CommonStatistics.instance("POSPrinter",
                "BTP-R880NP", "");

        try {
            m_objStatistics.init(10902, "EXAMPLEVENDOR",
                    "BTP-R880NP",
                    "1.001",
                    "2.02",
                    "2010-07-16", 0);
        } catch (JposException e) {
            // A failed init is logged and not rethrown, so callers carry on even without
            // initialised statistics.
            logger.jposError(e);
            e.printStackTrace();
        }
    }
}
