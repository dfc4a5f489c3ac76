package com.st.microxplorer.plugins.ip.gtzc.model;

import static com.st.microxplorer.plugins.ip.gtzc.gui.GtzcConstants.*;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;
import com.l2fprod.common.beans.editor.StringPropertyEditor;
import com.l2fprod.common.swing.renderer.DefaultCellRenderer;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.Color;
import java.beans.PropertyEditor;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableCellRenderer;

/**
 * Property of a GTZC parameter: the memory it belongs to, and the values it may take.
 */
public class GtzcParameterProperty extends ParameterProperty {

	private static final long serialVersionUID = 1L;

	/** the memory prefix (MPCBB, MPCWM) and suffix (Start_Address, Size) of the name, else "" */
	private String memoryPrefix = "";

	private String memorySuffix = "";

	/** the values the parameter may take, null when not known */
	private transient List<String> validValues = null;

	public GtzcParameterProperty(final Parameter param) {
		super(param);
		String name = param.getName();
		for (String prefix : GTZC_PREFIX_LIST) {
			if (name.startsWith(prefix)) {
				memoryPrefix = prefix;
			}
		}
		for (String suffix : GTZC_SUFFIX_LIST) {
			if (name.endsWith("_" + suffix)) {
				memorySuffix = suffix;
			}
		}
		setEditable(memoryPrefix.isEmpty() || !memorySuffix.isEmpty());
		if (isSecureSuffix() || isSecureIPChoice()) {
			setValidValues(Arrays.asList(GTZC_TZSC_PERIPH_SEC, GTZC_TZSC_PERIPH_NSEC));
		}
	}

	public String getMemoryPrefix() {
		return memoryPrefix;
	}

	public String getMemorySuffix() {
		return memorySuffix;
	}

	public boolean isMPCBBPrefix() {
		return MPCBB_PREFIX.equals(memoryPrefix);
	}

	public boolean isSecureSuffix() {
		return getName().endsWith(SECURE_SUFFIX);
	}

	public boolean isSecureWithMode() {
		return Arrays.asList(REFPARAMETER_LIST_OF_SECURED_FROM_MODE).contains(getName());
	}

	public boolean isSecureIPChoice() {
		return SECURE_IP_CHOICE.equals(getName());
	}

	public void setValidValues(final List<String> validValues) {
		this.validValues = validValues;
	}

	public PropertyEditor getPropertyEditor() {
		if (validValues == null) {
			return new StringPropertyEditor();
		}
		ComboBoxPropertyEditor editor = new ComboBoxPropertyEditor();
		editor.setAvailableValues(validValues.toArray());
		return editor;
	}

	/** draws in red a value that is not one of the valid values */
	public TableCellRenderer getTableCellRenderer() {
		DefaultCellRenderer renderer = new DefaultCellRenderer();
		if (validValues != null && !validValues.contains(getValue())) {
			renderer.setForeground(Color.RED);
		}
		return renderer;
	}
}
