/* Stand-in for STM32CubeMX: its main window, showing the debug plug-in on an MCU file. */
package com.st.microxplorer.maingui;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFrame;

public final class MicroXplorer {

	public static void main(final String[] args) {
		try (InputStream input = args.length > 0 ? new FileInputStream(args[0])
				: MicroXplorer.class.getResourceAsStream("/STM32L552.mcu")) {
			Mcu mcu = Mcu.load(input);
			IPUIPlugin plugin = IpPluginManagement.createDebugPlugin(mcu);
			plugin.onEnable();
			JFrame frame = new JFrame(mcu.getName());
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(plugin.getUI());
			frame.setSize(900, 600);
			frame.setVisible(true);
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
