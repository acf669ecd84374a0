package com.alratia.jpos192.logger;

import org.apache.log4j.Level;

/**
 * The TRACE level that JposLogger.trace logs at, below DEBUG.
 */
public class XLevel extends Level {

    public static final XLevel TRACE = new XLevel(Level.TRACE_INT, "TRACE", 7);

    protected XLevel(int level, String levelStr, int syslogEquivalent) {
        super(level, levelStr, syslogEquivalent);
    }
}
