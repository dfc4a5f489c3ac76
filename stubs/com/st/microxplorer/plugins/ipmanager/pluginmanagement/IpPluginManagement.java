/* Stand-in for STM32CubeMX: the plug-in registered for debug. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.Mcu;

public final class IpPluginManagement {

	private static Class<? extends IPUIPlugin> debugView;

	private static String debugIpName;

	public static void registerViewForDebug(final Class<? extends IPUIPlugin> view, final String ipName) {
		debugView = view;
		debugIpName = ipName;
	}

	public static IPUIPlugin createDebugPlugin(final Mcu mcu) throws ReflectiveOperationException {
		IPUIPlugin plugin = debugView.getDeclaredConstructor().newInstance();
		plugin.ip = mcu.getIP(debugIpName);
		plugin.mcu = mcu;
		return plugin;
	}
}
