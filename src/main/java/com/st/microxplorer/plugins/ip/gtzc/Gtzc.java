package com.st.microxplorer.plugins.ip.gtzc;

import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.gtzc.gui.GtzcConstants;
import com.st.microxplorer.plugins.ip.gtzc.gui.GtzcPanel;
import com.st.microxplorer.plugins.ip.gtzc.gui.GtzcParametersView;
import com.st.microxplorer.plugins.ip.gtzc.model.GtzcParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.log4j.Logger;

/**
 * UI plugin of the GTZC IP.
 */
public class Gtzc extends IPUIPlugin implements PropertyChangeListener {

	static final Logger gtzcLog = Logger.getLogger(Gtzc.class.getName());

	/**
	 * The Panel of GTZC Tab
	 */
	private GtzcPanel gtzcPanel = null;

	/**
	 * The GTZC IP Parameter Manager.
	 */
	private GtzcParamManager gtzcParamManager = null;

	/**
	 * The GTZC IP Parameter Views.
	 */
	private GtzcParametersView gtzcParametersView = null;

	/**
	 * Cleared by the first getUI call, so initMPCBB runs only once through getUI. onEnable still
	 * calls initMPCBB each time it runs.
	 */
	private boolean firstStart = true;

	/* Getters and Setters for Panel, Manager, View */

	/**
	 * @return the GtzcPanel
	 */
	public GtzcPanel getGtzcPanel() {
		if (gtzcPanel == null) {
			// The manager and the view are both built before the panel, because the panel's
			// constructor needs them.
			setGtzcPanel(new GtzcPanel(this, getGtzcParamManager(), getGtzcParametersView()));
		} else {
			// As pins might have been reassigned
			// by the user, we need to update the panel
			gtzcPanel.update();
		}

		return gtzcPanel;
	}

	/**
	 * @param gtzcPanel
	 *            the new gtzcPanel
	 */
	public void setGtzcPanel(final GtzcPanel gtzcPanel) {
		this.gtzcPanel = gtzcPanel;
	}

	/**
	 * @return the GtzcParamManager
	 */
	public GtzcParamManager getGtzcParamManager() {
		if (gtzcParamManager == null) {
			setGtzcParamManager(new GtzcParamManager(this, ip));
		}

		return gtzcParamManager;
	}

	/**
	 * @param gtzcParamManager
	 *            the new gtzcParamManager
	 */
	public void setGtzcParamManager(final GtzcParamManager gtzcParamManager) {
		this.gtzcParamManager = gtzcParamManager;
	}

	/**
	 * @return the GtzcParametersView
	 */
	public GtzcParametersView getGtzcParametersView() {
		if (gtzcParametersView == null) {
			setGtzcParametersView(new GtzcParametersView(getGtzcParamManager()));
		} else {

			// On every call after the first, this runs before the rebuild.
			getGtzcParamManager().saveParameterToBeThenRestored();

			// As pins might have been reassigned
			// by the user, we need to update the view
			gtzcParametersView.rebuild();
		}

		return gtzcParametersView;
	}

	/**
	 * @param gtzcParametersView
	 *            the new gtzcParametersView
	 */
	public void setGtzcParametersView(final GtzcParametersView gtzcParametersView) {
		this.gtzcParametersView = gtzcParametersView;
	}

	@Override
	public Component getUI() {
		// Runs only on the first call. Later calls just return the panel, which getGtzcPanel
		// updates.
		if (firstStart) {
			firstStart = false;
			getGtzcParamManager().initMPCBB();
		}
		return getGtzcPanel();
	}

	@Override
	public void onDisable() {
		// These event names must match the ones added in onEnable, or the listener stays
		// registered.
		MxSystem.getMxSystem().removePropertyChangeListener("EventMcuSetIPParameter", this);
		MxSystem.getMxSystem().removePropertyChangeListener("EventMcuChangeMode", this);
		MxSystem.getMxSystem().removePropertyChangeListener("EventMcuContextChange", this);

		// when TZ is disable, the mode is multiple choice in order to allow all pins to be
		// disabled
		// when TZ is enable, hide the disable choice and remove all pins
		Mode mode_GTZC = ip.getMode("GTZC_Enable");
		// The mode is changed only when TrustZone is available. Otherwise it is left as it is.
		if (mcu.getTrustZoneAvailable()) {
			if (!mcu.getTrustZoneEnable()) {
				gtzcLog.debug("TZEN=0 : change propose multiple choice with disable");
				mode_GTZC.setSubModeLogicOperator("XOR");
				mode_GTZC.setRemoveDisable(false);
			} else {
				gtzcLog.debug("TZEN=1 : unique choice without disable");
				mode_GTZC.setSubModeLogicOperator("XORRADIO");
				mode_GTZC.setRemoveDisable(true);

				// Each alternate pin of the enable signal gets it assigned without firing.
				for (Pin pin_GTZC_Enable : mcu.getSignal("GTZC_VS_GTZC_Enable").getAlternatePins()) {
					pin_GTZC_Enable.setSignalNoFire("GTZC_VS_GTZC_Enable");
				}

			}
		}

		super.onDisable();
	}

	@Override
	public void onEnable() {
		MxSystem.getMxSystem().addPropertyChangeListener("EventMcuSetIPParameter", this);
		MxSystem.getMxSystem().addPropertyChangeListener("EventMcuChangeMode", this);
		MxSystem.getMxSystem().addPropertyChangeListener("EventMcuContextChange", this);

		// Build the panel
		getGtzcPanel();
		getGtzcParamManager().updateIpParameters();
		getGtzcParamManager().initMPCBB();

		// When the secure choice is changing, no per-IP sync or tab rebuild happens here.
		if (!getGtzcParamManager().isSecureChoiceChange()) {
			GtzcParametersView secureParametersView = getGtzcPanel()
					.getGtzcParametersView(GtzcConstants.TZSC_SECURE_TAB_NAME);
			if (secureParametersView != null) {
				// This local ip hides the plugin's ip field inside the loop.
				for (final IP ip : getMcu().getListOfIP()) {
					final String ipName = ip.getInstanceName();
					/* apply the synchro XXX_secure = 1 for not secure context */
					if (getGtzcParamManager().isIpSynchronizedWithContext(ipName)) {
						getGtzcParamManager().applyContextChange(ipName);
					}
					/* apply the synchro XXX_secure = 1 for mode secure */
					if (secureParametersView != null && getGtzcParamManager().isIpSynchronizedWithMode(ipName)) {
						getGtzcParamManager().applySynchronizedModeChange(ipName);
					}
				}

				getGtzcPanel().rebuild(GtzcConstants.TZSC_SECURE_TAB_NAME);
			}
		}
		super.onEnable();
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		/*
		 * on context change, synchronize the secure parameter of the IP with its context.
		 */
		if (evt.getPropertyName().equals("EventMcuContextChange")
				&& !getGtzcParamManager().isSecureChoiceChange()) {

			// The result is unused. The call is made for its effect: it creates the view, or saves
			// parameters and rebuilds the existing one.
			getGtzcParametersView();
			GtzcParametersView secureParametersView = getGtzcPanel()
					.getGtzcParametersView(GtzcConstants.TZSC_SECURE_TAB_NAME);
			/* apply the synchro XXX_secure = 1 for not secure context */
			if (secureParametersView != null && getGtzcParamManager().isIpSynchronizedWithContext((String) evt.getOldValue())) {
				getGtzcParamManager().applyContextChange((String) evt.getOldValue());
				getGtzcPanel().rebuild(GtzcConstants.TZSC_SECURE_TAB_NAME);
			}
		}
		// Only parameter events from this MCU whose old value is the plugin name, and only while
		// modifications are pending, cause a rebuild of all tabs.
		if (evt.getSource().equals(mcu)
				&& evt.getOldValue().equals(GtzcConstants.PLUGIN)
				&& evt.getPropertyName().equals("EventMcuSetIPParameter")
				&& getGtzcParamManager().hasModifiedParameters()) {
			/* Synchronize the modified parameters and refresh all tabs */
			getGtzcParamManager().applyChangeParameters();
			getGtzcPanel().rebuild();
		}

		/* on change mode SECURE = 1 */
		if(evt.getPropertyName().equals("EventMcuChangeMode")) {
			// As at the context change, this is called only to refresh the view before the secure
			// tab lookup.
			getGtzcParametersView();
			GtzcParametersView secureParametersView = getGtzcPanel()
					.getGtzcParametersView(GtzcConstants.TZSC_SECURE_TAB_NAME);
			/* apply the synchro XXX_secure = 1 for mode secure */
			if (secureParametersView != null && getGtzcParamManager().isIpSynchronizedWithMode((String) evt.getOldValue())) {
				getGtzcParamManager().applySynchronizedModeChange((String) evt.getOldValue());
				getGtzcPanel().rebuild(GtzcConstants.TZSC_SECURE_TAB_NAME);
			}
		}
	}

	@Override
	public void setConfigurationState() {
		String state;
		// Any invalid value gives "Error", and the parent state is then not computed.
		if (!getGtzcParamManager().hasOnlyValidValues()) {
			state = "Error";
		} else {
			// The parent state is computed first and passed to the manager, whose result becomes
			// the final state.
			super.setConfigurationState();
			getGtzcParamManager().setConfigurationState(super.getConfigurationState());
			state = getGtzcParamManager().getConfigurationState();
		}
		mState = state;
	}

	public static void main(final String args[]) {
		// Debug entry point: registers this view under the plugin name, then starts the
		// application.
		IpPluginManagement.registerViewForDebug(Gtzc.class, GtzcConstants.PLUGIN);

		MicroXplorer.main(args);
	}

}
