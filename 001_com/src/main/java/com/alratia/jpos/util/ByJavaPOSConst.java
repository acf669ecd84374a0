/*
 * Descriptions, version numbers, model names and service class names for the printer and cash
 * drawer services, plus values read from configuration through ConfigureUtil.
 */
package com.alratia.jpos.util;

import org.w3c.dom.NodeList;

public interface ByJavaPOSConst {
    String VERSION = "1.11";
    String DEVICE_SERVICE_DESCRIPTION_POSPRINTER = "JavaPOS POSPrinter Service Object" + VERSION;//设备描述（打印机）
    String DEVICE_SERVICE_DESCRIPTION_CASHDRAWER = "JavaPOS CashDrawer Service Object" + VERSION;//设备描述（钱箱）
    String PHYSICAL_DEVICE_DESCRIPTION_POSPRINTER = "JavaPOS ADK For PosPrinter";//设备描述属性
    /**
     * Encodes 1.11.0 as major × 1000000 + minor × 1000 + build = 1011000, matching VERSION.
     */
    int DEVICE_SERVICE_VERSION = (1000 * 1000 + 11 * 1000 + 0);//设备版本
    String DEVICE_PATH = "com.alratia.jpos192.ptr.";
    String DEVICE_BTP_2002NP = "BTP-2002NP";
    String DEVICE_BTP_R990 = "BTP-R990";
    String DEVICE_BK_T680 = "BK-T680";
    String DEVICE_BK_T6112 = "BK-T6112";
    String CHECK_HEALTH_STRING = "JavaPOS CheckHealth\n BYJavaPOS v1.11\n";
    /**
     * Holding class names as strings means naming them here does not load those classes.
     */
    String FACTORY_CLASS    =
            "com.alratia.jpos192.ByJposServiceInstanceFactory";
    String SERVICE_CLASS_PRINTER =
            "com.alratia.jpos.baseprinterservice.BasePrinterService111";
    String SERVICE_CLASS_CASHDRAWER =
            "com.alratia.jpos192.cash.BaseCashDrawerService";
    int DEVICE_TYPE_PRINTER = 0;
    int DEVICE_TYPE_CASHDRAWER = 1;

    /**
     * These are not compile-time constants, so the first read of one runs the ConfigureUtil calls
     * in textual order; manufacturer nodes are set before the four fields reading them, and a
     * thrown exception surfaces as ExceptionInInitializerError.
     */
    NodeList nodeList = ConfigureUtil.getNodeList();
    NodeList nodeListManufacturers = ConfigureUtil.getNodeListManufacturers();
    String VENDOR_NAME = ConfigureUtil.getVendorName(nodeListManufacturers);
    String FULL_NAME = ConfigureUtil.getFullName(nodeListManufacturers);
    String VERSION_INFO = ConfigureUtil.getVersionInfo(nodeListManufacturers);
    String URL = ConfigureUtil.geturl(nodeListManufacturers);
    String[] DEVICE_MODALS = ConfigureUtil.getDeviceModels(nodeList);
}
