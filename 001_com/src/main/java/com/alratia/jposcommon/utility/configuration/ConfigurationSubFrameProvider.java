package com.alratia.jposcommon.utility.configuration;

import com.alratia.jpos192.JposSettings;

public interface ConfigurationSubFrameProvider {

	/**
	 * Interface fields are implicitly static and final, so this is always null; implementers hold
	 * their own settings.
	 */
	public final JposSettings jposSettings = null;
	
	/**
	 * @param jposSettings the jposSettings to set
	 */
	public void setJposSettings(final JposSettings jposSettings);
	
	/**
	 * @return the jposSettings
	 */
	public JposSettings getJposSettings();
	
}
