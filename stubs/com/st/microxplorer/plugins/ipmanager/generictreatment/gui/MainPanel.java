/* Stand-in for STM32CubeMX: the panel of an IP plug-in, a tab a tab name. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MainPanel extends JPanel implements PropertyChangeListener {

	protected final List<IpParametersView> ipParametersTabs = new ArrayList<>();

	public MainPanel(final IPUIPlugin plugin, final ParamManager paramManager, final IpParametersView view) {
		super(new BorderLayout());
		JTabbedPane tabs = new JTabbedPane();
		for (String tabName : paramManager.getIp().parser.getTabs().keySet()) {
			IpParametersView tab = ipParametersTabs.isEmpty() ? view : view.clone();
			tab.setTabName(tabName);
			tab.addPropertySheetChangeListener(this);
			ipParametersTabs.add(tab);
			tabs.addTab(tabName, tab);
		}
		add(tabs);
		rebuild();
	}

	public void rebuild() {
		for (IpParametersView tab : ipParametersTabs) {
			tab.rebuild();
		}
	}

	public void update() {
		rebuild();
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		for (IpParametersView tab : ipParametersTabs) {
			if (tab.properties.contains(evt.getSource())) {
				tab.verifyFieldAction((ParameterProperty) evt.getSource());
			}
		}
	}
}
