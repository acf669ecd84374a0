/*
 * Adds no behavior: passes the settings up the constructor chain and exposes the inherited service
 * as POSPrinterService111.
 */
package com.alratia.jpos.baseprinterservice;

import com.alratia.jpos192.JposSettings;

import jpos.services.POSPrinterService111;

public class BasePrinterService111 extends BasePrinterService110 implements POSPrinterService111 {

    public BasePrinterService111(JposSettings jposSettings) {
        super(jposSettings);
    }

}
