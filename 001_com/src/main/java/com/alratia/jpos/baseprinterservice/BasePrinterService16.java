/*
 * Implements POSPrinterService16 entirely through inheritance, adding only a constructor that
 * passes the settings to BasePrinterService15.
 */
package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos192.JposSettings;

import jpos.services.POSPrinterService16;

public class BasePrinterService16 extends BasePrinterService15 implements POSPrinterService16 {
    public BasePrinterService16(JposSettings jposSettings) {
        super(jposSettings);
    }


}
