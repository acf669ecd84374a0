/*
 * Keeps one lazily created JposPrinterServiceInstance in a static field. getInstance creates it
 * when the field is null, and deleteInstance clears the field so the next getInstance builds a new
 * object.
 */
package com.alratia.jpos.baseprinterservice;

import jpos.JposException;
import jpos.loader.JposServiceInstance;

public class JposPrinterServiceInstance implements JposServiceInstance {

    private static JposPrinterServiceInstance instance = null;

    public static JposPrinterServiceInstance getInstance() {
        if (instance == null) {
            instance = new JposPrinterServiceInstance();
        }
        return instance;
    }

    @Override
    public void deleteInstance() throws JposException {
        instance = null;
    }
}
