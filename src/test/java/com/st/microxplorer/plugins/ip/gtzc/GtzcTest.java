/*
 * Exercises the GTZC plug-in end to end on the bundled STM32L552.mcu file. Each test loads the
 * MCU, enables the plug-in and builds its UI, then acts as the host would by changing IP contexts
 * and modes or editing property-sheet values. It then checks the GTZC parameters, other IPs'
 * contexts and mode parameters, editors, renderers and configuration state. Every test starts from
 * a freshly loaded MCU, and @After disables the plug-in.
 */
package com.st.microxplorer.plugins.ip.gtzc;

import static com.st.microxplorer.plugins.ip.gtzc.gui.GtzcConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;
import com.l2fprod.common.propertysheet.Property;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ip.gtzc.gui.GtzcParametersView;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.util.Collections;

import javax.swing.JComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The GTZC plug-in, driven as the STM32CubeMX stand-in joins it. */
public class GtzcTest {

	/**
	 * Text of the bundled MCU file, kept so a test can restart on an edited copy.
	 */
	private String bundled;

	private Mcu mcu;

	private Gtzc gtzc;

	/**
	 * Order matters: the plug-in class is registered under PLUGIN before createDebugPlugin
	 * instantiates it, and enabling and getUI come before any test reads gtzc.getGtzcPanel().
	 */
	private void start(final String mcuFile) throws Exception {
		mcu = Mcu.load(new ByteArrayInputStream(mcuFile.getBytes()));
		IpPluginManagement.registerViewForDebug(Gtzc.class, PLUGIN);
		gtzc = (Gtzc) IpPluginManagement.createDebugPlugin(mcu);
		gtzc.onEnable();
		gtzc.getUI();
	}

	@Before
	public void startBundled() throws Exception {
		bundled = new String(getClass().getResourceAsStream("/STM32L552.mcu").readAllBytes());
		start(bundled);
	}

	@After
	public void stop() {
		gtzc.onDisable();
	}

	private String value(final String name) {
		// Reads the value stored on the MCU, unlike property, which reads the value held by a
		// property sheet.
		return mcu.getIP(PLUGIN).getParameter(name).getValue();
	}

	private Property property(final String name) {
		// Searches the secure tab, then MPCBB, then MPCWM; a name found in none returns null, so
		// the caller fails with NullPointerException.
		for (String tab : new String[] { TZSC_SECURE_TAB_NAME, "MPCBB", "MPCWM" }) {
			for (Property property : gtzc.getGtzcPanel().getGtzcParametersView(tab).getProperties()) {
				if (property.getName().equals(name)) {
					return property;
				}
			}
		}
		return null;
	}

	@Test
	public void enableFollowsContextsComputesMpcbbAndRestoresKeptValues() {
		assertEquals(GTZC_TZSC_PERIPH_SEC, property("SPI1_Secure").getValue());
		// All 24 words are all-ones, every block secure, as initMPCBB gives for an empty
		// non-secure area.
		assertEquals(String.join(",", Collections.nCopies(24, "0xFFFFFFFF")), value("MPCBB1_SecConfig_array"));

		mcu.setContext(mcu.getIP("USART1"), NON_SECURE_CONTEXT);
		mcu.getIP(PLUGIN).getParameter("MPCBB1_NonSecureArea_Size").setValue("0x00000100");
		gtzc.onDisable();
		gtzc.onEnable();
		// The size edited before disabling is back to its earlier value 0x00000000 after
		// re-enabling.
		assertEquals("0x00000000", value("MPCBB1_NonSecureArea_Size"));
	}

	@Test
	public void disableWithTrustZoneEnabledGivesRadioModeAndPutsSignalBack() {
		Mode mode = mcu.getIP(PLUGIN).getMode("GTZC_Enable");
		gtzc.onDisable();
		assertEquals("XORRADIO", mode.getSubModeLogicOperator());
		assertTrue(mode.isRemoveDisable());
		assertEquals("GTZC_VS_GTZC_Enable", mcu.getSignal("GTZC_VS_GTZC_Enable").getAlternatePins().get(0).getSignal());
	}

	@Test
	public void trustZoneDisabledKeepsDisableChoiceAndIcacheNonSecure() throws Exception {
		gtzc.onDisable();
		// On the mcu line the last two fields are TrustZone available and enabled, so replacing
		// ;1;1 with ;1;0 restarts with TrustZone available but disabled; every other ;1;1 in the
		// file changes too.
		start(bundled.replace(";1;1", ";1;0"));
		mcu.setMode(mcu.getIP("ICACHE"), "S_ICACHE_REG_Secure", "1");
		// Mode value 1 still gives non-secure, since applySynchronizedModeChange also requires
		// TrustZone enabled.
		assertEquals(GTZC_TZSC_PERIPH_NSEC, value("ICACHE_Secure"));
		gtzc.onDisable();
		assertEquals("XOR", mcu.getIP(PLUGIN).getMode("GTZC_Enable").getSubModeLogicOperator());
		assertFalse(mcu.getIP(PLUGIN).getMode("GTZC_Enable").isRemoveDisable());
	}

	@Test
	public void contextChangeSetsSecureParameterOfTheIp() {
		mcu.setContext(mcu.getIP("SPI1"), NON_SECURE_CONTEXT);
		assertEquals(GTZC_TZSC_PERIPH_NSEC, property("SPI1_Secure").getValue());
		mcu.setContext(mcu.getIP("ADC2"), SECURE_CONTEXT);
		assertEquals(GTZC_TZSC_PERIPH_SEC, value("ADC_Secure"));
	}

	@Test
	public void modeChangeSetsIcacheSecure() {
		mcu.setMode(mcu.getIP("ICACHE"), "S_ICACHE_REG_Secure", "1");
		assertEquals(GTZC_TZSC_PERIPH_SEC, value("ICACHE_Secure"));
	}

	@Test
	public void memoryAreaEditRecomputesMpcbbAndDrawsInvalidSizeRed() {
		GtzcParametersView view = gtzc.getGtzcPanel().getGtzcParametersView("MPCBB");
		assertFalse(property("MPCBB1_BlockSize").isEditable());
		assertTrue(view.getEditorFactory().createPropertyEditor(
				property("MPCBB1_NonSecureArea_Start_Address")) instanceof ComboBoxPropertyEditor);

		property("MPCBB1_NonSecureArea_Start_Address").setValue("0x20000100");
		property("MPCBB1_NonSecureArea_Size").setValue("0x00000200");
		// 0xFFFFFFF9 has bits 1 and 2 clear: with blocks of 0x100 from 0x20000000, the area
		// 0x20000100 to 0x20000300 covers blocks 1 and 2 of word 0.
		assertTrue(value("MPCBB1_SecConfig_array").startsWith("0xFFFFFFF9,0xFFFFFFFF,"));

		property("MPCBB1_NonSecureArea_Start_Address").setValue("0x2002FF00");
		// 0x2002FF00 is block 767 past 0x20000000, that is word 23, bit 31, the last block of a
		// memory ending at 0x20030000, so only that bit clears.
		assertTrue(value("MPCBB1_SecConfig_array").matches("0xFFFFFFFF,.*,0xFFFFFFFF,0x7FFFFFFF"));
		Property size = property("MPCBB1_NonSecureArea_Size");
		// Only 0x100 remains between 0x2002FF00 and the memory end, so the kept size 0x00000200 is
		// off the list and drawn red.
		assertEquals(Color.RED, ((JComponent) view.getRendererFactory().createTableCellRenderer(size)).getForeground());
	}

	@Test
	public void secureEditMovesIpsToContext() {
		property("SPI1_Secure").setValue(GTZC_TZSC_PERIPH_NSEC);
		assertEquals(NON_SECURE_CONTEXT, mcu.getIP("SPI1").getContext());
		property("ADC_Secure").setValue(GTZC_TZSC_PERIPH_SEC);
		// ADC_Secure is shared by ADC1 and ADC2, so editing it moves ADC2.
		assertEquals(SECURE_CONTEXT, mcu.getIP("ADC2").getContext());
		property("ICACHE_Secure").setValue(GTZC_TZSC_PERIPH_SEC);
		// ICACHE is secured from a mode, so the edit reaches its S_ICACHE_REG_Secure parameter.
		assertEquals("1", mcu.getIP("ICACHE").getParameter("S_ICACHE_REG_Secure").getValue());
	}

	@Test
	public void secureIpChoiceSetsEverySecureParameterAndContext() {
		property(SECURE_IP_CHOICE).setValue(GTZC_TZSC_PERIPH_SEC);
		assertEquals(GTZC_TZSC_PERIPH_SEC, property("USART1_Secure").getValue());
		assertEquals(SECURE_CONTEXT, mcu.getIP("ADC2").getContext());
		assertEquals("1", mcu.getIP("ICACHE").getParameter("S_ICACHE_REG_Secure").getValue());
	}

	@Test
	public void configurationStateIsErrorOutsideValidValues() {
		property("MPCWM1_NonSecureArea_Start_Address").setValue("0x90FE0000");
		property("MPCWM1_NonSecureArea_Size").setValue("0x00020000");
		gtzc.setConfigurationState();
		assertEquals("Enabled", gtzc.getConfigurationState());
		property("MPCWM1_NonSecureArea_Start_Address").setValue("0x91000000");
		gtzc.setConfigurationState();
		// With the start at 0x91000000 a start or size falls outside the recomputed lists, so the
		// state turns to Error.
		assertEquals("Error", gtzc.getConfigurationState());
	}
}
