/*
 * Creates the printer device object by reflection. The configured device class name is mapped to a
 * class in package com.alratia.jpos192.ptr, and that class's constructor taking two booleans is
 * called. The new object then receives the configured name and settings.
 */
package com.alratia.jpos.util;

import com.alratia.jpos192.ByCommonDevice;
import com.alratia.jpos192.JposSettings;
import com.alratia.jpos192.logger.JposLogger;

import java.lang.reflect.Constructor;

import jpos.JposException;

public class PrinterLoadUtil {
    
    private static JposLogger logger = (JposLogger) JposLogger
            .getLogger(PrinterLoadUtil.class.getName());
    
    /**
     * Maps a name prefix to a class-name prefix: "BTP" drops four characters and "BK", "RP" or
     * "PT" drop three, before "By", "Bk", "Rp" or "Pt" is added, so "RP-X1" becomes "RpX1". Other
     * names pass unchanged, and null gives an empty string, which leaves only the package prefix
     * and makes the class lookup fail.
     */
    private static String printerNameConversion_BTP_to_By(String btpname) {
        String byname = "";
        
        if (btpname == null) {
            return "";
        }
        
        if (btpname.startsWith("BTP")){
            String s = btpname.substring(4);
            byname = "By" + s;
        } else if (btpname.startsWith("BK")) {
            String s = btpname.substring(3);
            byname = "Bk" + s;
        } else if (btpname.startsWith("RP")) {
            String s = btpname.substring(3);
            byname = "Rp" + s;
        } else if (btpname.startsWith("PT")) {
            String s = btpname.substring(3);
            byname = "Pt" + s;
        } else {
            byname = btpname;
        }
        
        return byname;
    }
    
    public static ByCommonDevice createByCommonDeviceInstance(JposSettings jposSettings, boolean cashDrawerServiceProvider, boolean cashDrawer1, boolean drawerOpenedOnSignalLow) throws JposException {
        try {
            Constructor constructor;
            String tmpDeviceName;
            // In cash drawer service mode a fixed model name chooses the class, but the device
            // still records the configured name.
            if(cashDrawerServiceProvider){
                tmpDeviceName = "com.alratia.jpos192.ptr." + printerNameConversion_BTP_to_By("BTP-2002NP");
            }
            else{
                tmpDeviceName = "com.alratia.jpos192.ptr." + printerNameConversion_BTP_to_By(jposSettings.getDeviceClassName());
            }
            Class dynamicDeviceClass = Class.forName(tmpDeviceName);
            constructor = dynamicDeviceClass.getConstructor(new Class[] {boolean.class, boolean.class});
            ByCommonDevice commonDevice = (ByCommonDevice)constructor.newInstance(new Object[] {new Boolean(cashDrawer1), new Boolean(drawerOpenedOnSignalLow)});
            commonDevice.setDeviceClassName(jposSettings.getDeviceClassName());
            commonDevice.setJposSettings(jposSettings);
            return commonDevice;
        } catch (Exception e) {
            // Any reflection failure, such as a missing class, a missing constructor or a wrong
            // type, becomes JposException 104 with the cause attached.
            logger.jposError("JPOS_E_NOSERVICE"
                + "Can not instantiate device class. " + e);
            throw new JposException(104,
                "Can not instantiate device class.", e);
        }
    }
}
