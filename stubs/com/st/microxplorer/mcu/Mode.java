/* Stand-in for STM32CubeMX: the mode of an IP. */
package com.st.microxplorer.mcu;

public class Mode {

	private String subModeLogicOperator = "";

	private boolean removeDisable;

	public String getSubModeLogicOperator() {
		return subModeLogicOperator;
	}

	public void setSubModeLogicOperator(final String subModeLogicOperator) {
		this.subModeLogicOperator = subModeLogicOperator;
	}

	public boolean isRemoveDisable() {
		return removeDisable;
	}

	public void setRemoveDisable(final boolean removeDisable) {
		this.removeDisable = removeDisable;
	}
}
