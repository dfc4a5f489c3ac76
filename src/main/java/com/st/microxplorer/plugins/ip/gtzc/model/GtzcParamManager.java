/*
 * Keeps the GTZC IP's parameters consistent with the MCU's memories and with the other IPs. It
 * derives valid non-secure area starts and sizes from each memory's start, size and block size,
 * and rebuilds the MPCBB security arrays from those areas as bitmaps. It keeps secure parameters
 * and the other IPs' contexts or mode parameters in step in both directions. Some of this is done
 * at once and some through a queue of edited properties that applyChangeParameters drains. A value
 * snapshot taken by saveParameterToBeThenRestored is written back and dropped by
 * updateIpParameters, so the two must be called in that order.
 */
package com.st.microxplorer.plugins.ip.gtzc.model;

import static com.st.microxplorer.plugins.ip.gtzc.gui.GtzcConstants.*;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ip.gtzc.Gtzc;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parameter manager of the GTZC IP. */
public class GtzcParamManager extends ParamManager {

	/** IPs sharing a secure parameter named without their number */
	private static final List<String> SHARED_SECURE_IP = Arrays.asList(ADC1, ADC2, COMP1, COMP2, OPAMP1, OPAMP2);

	private static final String AREA_START = NONSECUREAREA + "_" + START_ADDRESS_SUFFIX;

	/**
	 * Properties edited since the last applyChangeParameters, in edit order; a property added
	 * twice is applied twice.
	 */
	private final List<GtzcParameterProperty> modifiedParameters = new ArrayList<>();

	/**
	 * Parameter name to saved value; a second save overwrites by name, and updateIpParameters
	 * empties it.
	 */
	private final Map<String, String> parametersToRestore = new HashMap<>();

	private boolean secureChoiceChange = false;

	private String configurationState = "";

	public GtzcParamManager(final Gtzc gtzc, final IP ip) {
		super(gtzc, ip);
	}

	/** the value of a memory's parameter, e.g. MPCBB1 and BlockSize for MPCBB1_BlockSize */
	private long memoryValue(final String memory, final String suffix) {
		// Long.decode reads 0x-prefixed hex such as 0x20000000 as well as decimal; other text
		// throws NumberFormatException.
		return Long.decode(getIp().getParameter(memory + "_" + suffix).getValue());
	}

	/** the valid values of a non-secure area start address or size, set on the property */
	public List<String> validValues(final Parameter param, final GtzcParameterProperty property, final String suffix) {
		// The memory is the text before the first underscore, e.g. MPCBB1 from
		// MPCBB1_NonSecureArea_Size; a name without an underscore makes substring throw.
		String memory = param.getName().substring(0, param.getName().indexOf('_'));
		long start = memoryValue(memory, START_SUFFIX);
		long end = start + memoryValue(memory, MEMORYSIZE_SUFFIX);
		long blockSize = memoryValue(memory, BLOCKSIZE_SUFFIX);
		List<String> values = new ArrayList<>();
		if (START_ADDRESS_SUFFIX.equals(suffix)) {
			// Every block boundary before the exclusive end: start 0x20000000, memory size 0x400
			// and blocks of 0x100 give 0x20000000, 0x20000100, 0x20000200 and 0x20000300, as
			// uppercase hex padded to 8 digits. The block size must be positive or the loop never
			// ends.
			for (long address = start; address < end; address += blockSize) {
				values.add(String.format("0x%08X", address));
			}
		} else {
			// Sizes go from 0 in block steps up to the room left after the current area start, end
			// included, so they depend on the start: in the example above a start of 0x20000300
			// leaves 0x00000000 and 0x00000100, and a start past the end leaves an empty list.
			for (long size = 0; size <= end - memoryValue(memory, AREA_START); size += blockSize) {
				values.add(String.format("0x%08X", size));
			}
		}
		property.setValidValues(values);
		return values;
	}

	/**
	 * Builds a fresh property per parameter, so every list is recomputed from current values;
	 * matching is exact string equality, so lowercase or unpadded hex counts as invalid.
	 */
	public boolean hasOnlyValidValues() {
		for (Parameter param : getIp().getParameters()) {
			GtzcParameterProperty property = new GtzcParameterProperty(param);
			String suffix = property.getMemorySuffix();
			if (!property.getMemoryPrefix().isEmpty() && !suffix.isEmpty()
					&& !validValues(param, property, suffix).contains(param.getValue())) {
				return false;
			}
		}
		return true;
	}

	/** each MPCBB security array: a word a super-block, bit i set when its block i is secure */
	public void initMPCBB() {
		for (Parameter param : getIp().getParameters()) {
			String name = param.getName();
			if (name.startsWith(MPCBB_PREFIX) && name.endsWith(SECCONFIG_ARRAY_SUFFIX)) {
				String memory = name.substring(0, name.indexOf('_'));
				long start = memoryValue(memory, START_SUFFIX);
				long blockSize = memoryValue(memory, BLOCKSIZE_SUFFIX);
				long superBlockSize = memoryValue(memory, SUPERBLOCKSIZE_SUFFIX);
				long areaStart = memoryValue(memory, AREA_START);
				long areaEnd = areaStart + memoryValue(memory, NONSECUREAREA + "_" + SIZE_SUFFIX);
				// Super-blocks of 0x2000 over blocks of 0x100 give 32 blocks per word, bit i for
				// block i of the super-block.
				long blocksPerWord = superBlockSize / blockSize;
				List<String> words = new ArrayList<>();
				for (long word = 0; word < memoryValue(memory, MEMORYSIZE_SUFFIX) / superBlockSize; word++) {
					long bits = 0;
					for (int i = 0; i < blocksPerWord; i++) {
						long address = start + (word * blocksPerWord + i) * blockSize;
						// A block is secure when it lies outside the half-open area [areaStart,
						// areaEnd). With memory at 0x20000000 and blocks of 0x100, an area at
						// 0x20000100 of size 0x200 clears bits 1 and 2 of word 0, giving
						// 0xFFFFFFF9. An area of size 0 leaves every word 0xFFFFFFFF.
						if (address < areaStart || address >= areaEnd) {
							bits |= 1L << i;
						}
					}
					words.add(String.format("0x%08X", bits));
				}
				param.setValue(String.join(",", words));
			}
		}
	}

	public void addModifiedParameters(final GtzcParameterProperty property) {
		modifiedParameters.add(property);
	}

	public boolean hasModifiedParameters() {
		return !modifiedParameters.isEmpty();
	}

	public void applyChangeParameters() {
		for (GtzcParameterProperty property : modifiedParameters) {
			if (property.isMPCBBPrefix()) {
				initMPCBB();
			}
			if (property.isSecureWithMode()) {
				// replace strips every occurrence of the suffix, e.g. ICACHE_Secure gives ICACHE,
				// whose mode parameter is named by IP_NOT_SYNCHRONIZED_WITH_CONTEXT.
				String ipName = property.getName().replace(SECURE_SUFFIX, "");
				getMcu().getIP(ipName).getParameter(IP_NOT_SYNCHRONIZED_WITH_CONTEXT.get(ipName))
						.setValue(GTZC_TZSC_PERIPH_SEC.equals(property.getValue()) ? "1" : "0");
			}
		}
		modifiedParameters.clear();
	}

	/** the GTZC secure parameter of the IP (ADC1 and ADC2 share ADC_Secure, ...) */
	private static String secureParameterName(final String ipName) {
		// For the six shared IPs the last character, the instance digit, is dropped, so ADC2 gives
		// ADC; other IPs keep their full name.
		String name = SHARED_SECURE_IP.contains(ipName) ? ipName.substring(0, ipName.length() - 1) : ipName;
		return name + SECURE_SUFFIX;
	}

	public boolean isIpSynchronizedWithContext(final String ipName) {
		return !IP_NOT_SYNCHRONIZED_WITH_CONTEXT.containsKey(ipName)
				&& getIp().getParameter(secureParameterName(ipName)) != null;
	}

	private void setSecure(final String secureName, final boolean secure) {
		getIp().getParameter(secureName).setValue(secure ? GTZC_TZSC_PERIPH_SEC : GTZC_TZSC_PERIPH_NSEC);
	}

	public void applyContextChange(final String ipName) {
		setSecure(secureParameterName(ipName), SECURE_CONTEXT.equals(getMcu().getIP(ipName).getContext()));
	}

	public boolean isIpSynchronizedWithMode(final String ipName) {
		String secureName = ipName + SECURE_SUFFIX;
		return Arrays.asList(REFPARAMETER_LIST_OF_SECURED_FROM_MODE).contains(secureName)
				&& getIp().getParameter(secureName) != null;
	}

	public void applySynchronizedModeChange(final String ipName) {
		String modeValue = getMcu().getIP(ipName).getParameter(IP_NOT_SYNCHRONIZED_WITH_CONTEXT.get(ipName)).getValue();
		// Secure only when TrustZone is enabled and the mode value is exactly "1"; otherwise the
		// parameter is set non-secure.
		setSecure(ipName + SECURE_SUFFIX, getMcu().getTrustZoneEnable() && "1".equals(modeValue));
	}

	/** moves the IPs of this secure parameter to the context of the value (null: the property's) */
	public void applyGtzcSecureToContext(final GtzcParameterProperty property, final String value) {
		Object security = value == null ? property.getValue() : value;
		// All IPs are scanned because one shared parameter such as ADC_Secure stands for several
		// IPs, so ADC1 and ADC2 both move.
		for (IP ip : getMcu().getListOfIP()) {
			String ipName = ip.getInstanceName();
			if (isIpSynchronizedWithContext(ipName) && secureParameterName(ipName).equals(property.getName())) {
				getMcu().setContext(ip, GTZC_TZSC_PERIPH_SEC.equals(security) ? SECURE_CONTEXT : NON_SECURE_CONTEXT);
			}
		}
	}

	public void applySecureIpChoice(final GtzcParameterProperty property) {
		secureChoiceChange = true;
		String value = (String) property.getValue();
		for (Parameter param : getIp().getParameters()) {
			if (param.getName().endsWith(SECURE_SUFFIX)) {
				param.setValue(value);
				GtzcParameterProperty secureProperty = new GtzcParameterProperty(param);
				applyGtzcSecureToContext(secureProperty, value);
				addModifiedParameters(secureProperty);
			}
		}
		secureChoiceChange = false;
	}

	public boolean isSecureChoiceChange() {
		return secureChoiceChange;
	}

	public void saveParameterToBeThenRestored() {
		for (Parameter param : getIp().getParameters()) {
			parametersToRestore.put(param.getName(), param.getValue());
		}
	}

	public void updateIpParameters() {
		for (Map.Entry<String, String> kept : parametersToRestore.entrySet()) {
			getIp().getParameter(kept.getKey()).setValue(kept.getValue());
		}
		parametersToRestore.clear();
	}

	public void setConfigurationState(final String configurationState) {
		this.configurationState = configurationState;
	}

	public String getConfigurationState() {
		return configurationState;
	}
}
