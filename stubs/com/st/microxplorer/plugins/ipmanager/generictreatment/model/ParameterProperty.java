/* Stand-in for STM32CubeMX: the property of an IP parameter. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.l2fprod.common.propertysheet.DefaultProperty;

public class ParameterProperty extends DefaultProperty {

	private final Parameter parameter;

	public ParameterProperty(final Parameter parameter) {
		this.parameter = parameter;
		setName(parameter.getName());
		setDisplayName(parameter.getName());
		setType(String.class);
		setValue(parameter.getValue());
	}

	public Parameter getCorrespondingParameter() {
		return parameter;
	}
}
