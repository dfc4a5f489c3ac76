/* Stand-in for STM32CubeMX: a pin and its signal. */
package com.st.microxplorer.mcu;

public class Pin {

	private String signal = "";

	public String getSignal() {
		return signal;
	}

	public void setSignalNoFire(final String signal) {
		this.signal = signal;
	}
}
