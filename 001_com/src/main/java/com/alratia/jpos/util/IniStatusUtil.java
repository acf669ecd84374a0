/*
 * Picks a fixed status byte array by device class name: eight bytes for the two names tested, and
 * four bytes for any other name; a null name throws NullPointerException.
 */
package com.alratia.jpos.util;

public class IniStatusUtil {
    public static byte[] getIniStatus(String deviceClassName) {
        if (deviceClassName.equals("BK-T680")) {
            byte[] result = { 0, 1, 32, -14, 0, 0, 0, -12 };
            return result;
        } else if (deviceClassName.equals("BK-T6112")) {
            byte[] result = { 0, 1, 32, -14, 0, 0, 0, -12 };
            return result;
        }
        byte[] result = { 20, 0, 0, 15 };
        return result;
    }
}
