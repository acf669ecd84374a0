/*
 * Makes log4j create JposLogger objects, so loggers fetched through JposLogger.getLogger can be
 * cast to it.
 */
package com.alratia.jpos192.logger;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * @description:工厂实现类
 */
public class JposLoggerFactory implements LoggerFactory {
    public Logger makeNewLoggerInstance(String name) {
        return new JposLogger( name );
    }
}
