/* Stand-in for STM32CubeMX: the property sheet of a tab of an IP's parameters. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

public abstract class IpParametersView extends PropertySheetPanel {

	protected ParamManager paramManager;

	protected List<ParameterProperty> properties = new ArrayList<>();

	private String tabName = "";

	protected IpParametersView(final ParamManager paramManager) {
		this.paramManager = paramManager;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(final String tabName) {
		this.tabName = tabName;
	}

	@Override
	public abstract IpParametersView clone();

	public void rebuild() {
		properties = new ArrayList<>();
		for (Parameter param : paramManager.getIp().parser.getTabs().get(tabName)) {
			properties.add(new ParameterProperty(param));
		}
		doSpecificStaffOnPropertiesBeforePopulating(properties);
		setProperties(properties.toArray(new Property[0]));
	}

	protected void doSpecificStaffOnPropertiesBeforePopulating(final List<ParameterProperty> collection) {
	}

	public void verifyFieldAction(final ParameterProperty paramProperty) {
		paramManager.getMcu().setIPParameter(paramManager.getIp(), paramProperty.getName(),
				(String) paramProperty.getValue());
	}
}
