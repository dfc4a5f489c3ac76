/*
 * Holds the GTZC plugin's parameter tabs (the inherited ipParametersTabs) and lets callers rebuild
 * all of them, or rebuild or look up one tab by its exact tab name. The plugin uses the name
 * lookup with the secure peripherals tab and rebuilds that tab after context or mode
 * synchronisation.
 */
package com.st.microxplorer.plugins.ip.gtzc.gui;

import com.st.microxplorer.plugins.ip.gtzc.Gtzc;
import com.st.microxplorer.plugins.ip.gtzc.model.GtzcParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;

import java.beans.PropertyChangeListener;

import org.apache.log4j.Logger;

public class GtzcPanel extends MainPanel implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;
	static final Logger gtzcPanelLog = Logger.getLogger(GtzcPanel.class.getName());

	/**
	 * Constructor GtzcPanel
	 *
	 * @param gtzc
	 *            the GTZC plugin
	 * @param gtzcParamManager
	 *            the GTZC parameter manager
	 * @param gtzcParamView
	 *            the GTZC parameters view
	 */
	public GtzcPanel(final Gtzc gtzc, final GtzcParamManager gtzcParamManager,
			final GtzcParametersView gtzcParamView) {
		super(gtzc, gtzcParamManager, gtzcParamView);
	}

	/**
	 * Rebuilds every tab whose name equals the given one; an unknown name rebuilds nothing.
	 */
	public void rebuild(final String name) {
		for (final IpParametersView pv : ipParametersTabs) {
			/* rebuild the tab name */
			if (pv.getTabName().equals(name)) {
				pv.rebuild();
			}
		}
	}

	@Override
	public void rebuild() {
		for (final IpParametersView pv : ipParametersTabs) {
			pv.rebuild();
		}
	}

	/**
	 * Returns the first tab with a matching name, or null if none matches, which callers check.
	 * The cast throws ClassCastException if that tab is not a GtzcParametersView.
	 */
	public GtzcParametersView getGtzcParametersView(final String name) {
		GtzcParametersView gtzcParamView = null;
		for (final IpParametersView pv : ipParametersTabs) {
			if (pv.getTabName().equals(name)) {
				gtzcParamView = (GtzcParametersView) pv;
				break;
			}
		}
		return gtzcParamView;
	}

}
