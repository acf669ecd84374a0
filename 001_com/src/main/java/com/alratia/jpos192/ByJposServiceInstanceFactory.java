/*
 * Creates JavaPOS service instances for the loader. It first sets up logging from the given entry,
 * then passes the logical name and entry unchanged to ServiceInstanceFactory and returns its
 * result.
 */
package com.alratia.jpos192;

import com.alratia.jpos192.logger.JposLoggerConfigure;

import javax.swing.JOptionPane;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

public class ByJposServiceInstanceFactory implements JposServiceInstanceFactory {
	public ByJposServiceInstanceFactory() {
	}

	public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException {
		registerJposLogger(entry);

		return new ServiceInstanceFactory().createInstance(logicalName,
				entry);
	}

	/**
	 * 根据jposEntry配置jposLogger
	 */
	private void registerJposLogger(JposEntry entry) {
		// A null entry only skips the logger setup, after a blocking message dialog;
		// createInstance still forwards it.
		if(entry == null){
			JOptionPane.showMessageDialog(null, "The Document(jpos.xml) Must Be Configure");
			return;
		}

		JposLoggerConfigure.configureByJposLog(entry);
	}
}
