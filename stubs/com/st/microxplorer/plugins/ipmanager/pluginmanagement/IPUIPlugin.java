/* Stand-in for STM32CubeMX: the base of an IP's UI plug-in. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;

import java.awt.Component;

public abstract class IPUIPlugin {

	protected IP ip;

	protected Mcu mcu;

	protected String mState = "";

	private boolean enabled;

	public Mcu getMcu() {
		return mcu;
	}

	public abstract Component getUI();

	public void onEnable() {
		enabled = true;
	}

	public void onDisable() {
		enabled = false;
	}

	public void setConfigurationState() {
		mState = enabled ? "Enabled" : "Disabled";
	}

	public String getConfigurationState() {
		return mState;
	}
}
