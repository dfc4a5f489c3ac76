/* Stand-in for STM32CubeMX: the MCU read from an MCU file; it fires the host's events. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Mcu {

	private String name = "";

	private boolean trustZoneAvailable;

	private boolean trustZoneEnable;

	private final Map<String, IP> ips = new LinkedHashMap<>();

	private final Map<String, Signal> signals = new HashMap<>();

	public static Mcu load(final InputStream input) throws IOException {
		Mcu mcu = new Mcu();
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			String[] fields = line.replaceFirst("#.*", "").trim().split(";", -1);
			switch (fields[0]) {
			case "mcu":
				mcu.name = fields[1];
				mcu.trustZoneAvailable = "1".equals(fields[2]);
				mcu.trustZoneEnable = "1".equals(fields[3]);
				break;
			case "ip":
				mcu.ips.put(fields[1], new IP(fields[1], fields[2]));
				break;
			case "pin":
				mcu.getSignal(fields[2]).getAlternatePins().add(new Pin());
				break;
			case "param":
				mcu.getIP(fields[1]).getParameters().add(new Parameter(fields[3], fields[2], fields[4]));
				break;
			default:
				break;
			}
		}
		return mcu;
	}

	public String getName() {
		return name;
	}

	public boolean getTrustZoneAvailable() {
		return trustZoneAvailable;
	}

	public boolean getTrustZoneEnable() {
		return trustZoneEnable;
	}

	public List<IP> getListOfIP() {
		return List.copyOf(ips.values());
	}

	public IP getIP(final String instanceName) {
		return ips.get(instanceName);
	}

	public Signal getSignal(final String signalName) {
		return signals.computeIfAbsent(signalName, signal -> new Signal());
	}

	public void setContext(final IP ip, final String context) {
		ip.context = context;
		fire("EventMcuContextChange", ip, context);
	}

	public void setMode(final IP ip, final String paramName, final String value) {
		ip.getParameter(paramName).setValue(value);
		fire("EventMcuChangeMode", ip, value);
	}

	public void setIPParameter(final IP ip, final String paramName, final String value) {
		ip.getParameter(paramName).setValue(value);
		fire("EventMcuSetIPParameter", ip, value);
	}

	private void fire(final String event, final IP ip, final String value) {
		MxSystem.getMxSystem().firePropertyChange(new PropertyChangeEvent(this, event, ip.getInstanceName(), value));
	}
}
