package com.st.microxplorer.plugins.ip.gtzc.gui;

import java.util.HashMap;
import java.util.Map;

/**
 * Constantes for ip plugin GTZC.
 */
public final class GtzcConstants {

	/* ip plugin name */
	public static final String PLUGIN = "GTZC";

	/* Dialog titles */
	public static final String DIALOG_BOX_MODE_MODIFICATION_TITLE = "WARNING";

	/* parameter prefix list */
	protected static final String MPCWM_PREFIX = "MPCWM";
	public static final String MPCBB_PREFIX = "MPCBB";
	public static final String[] GTZC_PREFIX_LIST = { MPCWM_PREFIX, MPCBB_PREFIX };

	/* parameter suffix list */
	public static final String START_SUFFIX = "Start";
	/**
	 * Gives "Start_Address".
	 */
	public static final String START_ADDRESS_SUFFIX = START_SUFFIX + "_Address";
	public static final String SIZE_SUFFIX = "Size";
	/**
	 * Only "Start_Address" and "Size" are in this list. The other size suffixes below are not.
	 */
	public static final String[] GTZC_SUFFIX_LIST = { START_ADDRESS_SUFFIX, SIZE_SUFFIX };
	public static final String MEMORYSIZE_SUFFIX = "MemorySize";
	public static final String BLOCKSIZE_SUFFIX = "BlockSize";
	public static final String SUPERBLOCKSIZE_SUFFIX = "SuperBlockSize";
	public static final String NONSECUREAREA = "NonSecureArea";
	public static final String SECCONFIG_ARRAY_SUFFIX = "SecConfig_array";
	/**
	 * Tab lookups and single-tab rebuilds compare against this name with equals, so it must match
	 * the tab name exactly.
	 */
	public static final String TZSC_SECURE_TAB_NAME = "TrustZone Security Controller - Securable Peripherals";
	public static final String CHOICE_SUFFIX = "Choice";

	/**
	 * Name of the parameter that, when changed in the view, applies a secure IP choice.
	 */
	public static final String SECURE_IP_CHOICE = "TZSC_Secure_IP_Choice";

	/*
	 * secure peripheral IP
	 */
	public static final String ADC1 = "ADC1";
	public static final String ADC2 = "ADC2";
	public static final String COMP1 = "COMP1";
	public static final String COMP2 = "COMP2";
	public static final String OPAMP1 = "OPAMP1";
	public static final String OPAMP2 = "OPAMP2";

	public static final String SECURE_SUFFIX = "_Secure";
	public static final String SECURE_CONTEXT = "CortexM33S";
	public static final String NON_SECURE_CONTEXT = "CortexM33NS";

	/** synchronized security of IP modes with secure suffix of IP */
	public static final String GTZC_TZSC_PERIPH_SEC = "GTZC_TZSC_PERIPH_SEC";
	/** synchronized non secure of IP modes with secure suffix of IP */
	public static final String GTZC_TZSC_PERIPH_NSEC = "GTZC_TZSC_PERIPH_NSEC";

	/**
	 * synchronized security of ADT modes that isn't synchronized with synchronized security of
	 * IP modes
	 */
	public static final Map<String, String> IP_NOT_SYNCHRONIZED_WITH_CONTEXT = new HashMap<>();

	static {
		// Maps an IP instance name to the secure parameter name it uses instead of the context
		// sync. The map is static and mutable.
		IP_NOT_SYNCHRONIZED_WITH_CONTEXT.put("ICACHE", "S_ICACHE_REG_Secure");
	}
	/**
	 * these parameters are secured if there is a mode configured TZEN=1 and the parameter
	 * associate is set to enable (1)
	 */

	public static final String[] REFPARAMETER_LIST_OF_SECURED_FROM_MODE = new String[] { "ICACHE_Secure" };

	private GtzcConstants() {
		// Throws, so the class cannot be instantiated, even through reflection.
		throw new IllegalStateException("GtzcConstants class");
	}
}
