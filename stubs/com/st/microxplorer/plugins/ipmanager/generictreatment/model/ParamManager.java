/* Stand-in for STM32CubeMX: the parameter manager of an IP plug-in. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

public class ParamManager {

	private final IPUIPlugin plugin;

	private final IP ip;

	public ParamManager(final IPUIPlugin plugin, final IP ip) {
		this.plugin = plugin;
		this.ip = ip;
	}

	public IP getIp() {
		return ip;
	}

	public Mcu getMcu() {
		return plugin.getMcu();
	}
}
