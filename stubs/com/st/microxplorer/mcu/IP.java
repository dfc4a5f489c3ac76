/* Stand-in for STM32CubeMX: an IP instance, its context, parameters and modes. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IP {

	public final IpParser parser = new IpParser(this);

	private final String instanceName;

	String context;

	private final List<Parameter> parameters = new ArrayList<>();

	private final Map<String, Mode> modes = new HashMap<>();

	IP(final String instanceName, final String context) {
		this.instanceName = instanceName;
		this.context = context;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public String getContext() {
		return context;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}

	public Parameter getParameter(final String name) {
		return parameters.stream().filter(param -> param.getName().equals(name)).findFirst().orElse(null);
	}

	public Mode getMode(final String name) {
		return modes.computeIfAbsent(name, mode -> new Mode());
	}
}
