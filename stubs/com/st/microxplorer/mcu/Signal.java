/* Stand-in for STM32CubeMX: a signal and its pins. */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

public class Signal {

	private final List<Pin> alternatePins = new ArrayList<>();

	public List<Pin> getAlternatePins() {
		return alternatePins;
	}
}
