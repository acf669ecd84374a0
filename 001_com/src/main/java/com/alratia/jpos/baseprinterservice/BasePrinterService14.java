/*
 * Adds no behavior: passes the settings up the constructor chain and exposes the inherited service
 * as POSPrinterService14.
 */
package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos192.JposSettings;

import jpos.services.POSPrinterService14;

public class BasePrinterService14 extends BasePrinterService13 implements POSPrinterService14 {

    public BasePrinterService14(JposSettings jposSettings) {
        super(jposSettings);
    }

}
