/* Stand-in for STM32CubeMX: an IP's parameters by tab, kept until cleared. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IpParser {

	private final IP ip;

	private Map<String, List<Parameter>> tabs;

	IpParser(final IP ip) {
		this.ip = ip;
	}

	public Map<String, List<Parameter>> getTabs() {
		if (tabs == null) {
			tabs = new LinkedHashMap<>();
			for (Parameter param : ip.getParameters()) {
				tabs.computeIfAbsent(param.getTab(), tab -> new ArrayList<>()).add(param);
			}
		}
		return tabs;
	}

	public void clearCache() {
		tabs = null;
	}
}
