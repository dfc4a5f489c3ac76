/* Stand-in for STM32CubeMX: an IP parameter. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

public class Parameter {

	private final String name;

	private final String tab;

	private String value;

	public Parameter(final String name, final String tab, final String value) {
		this.name = name;
		this.tab = tab;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getTab() {
		return tab;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
