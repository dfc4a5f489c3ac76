package com.st.microxplorer.plugins.ip.gtzc.gui;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertyEditorFactory;
import com.l2fprod.common.propertysheet.PropertyRendererFactory;
import com.st.microxplorer.plugins.ip.gtzc.model.GtzcParamManager;
import com.st.microxplorer.plugins.ip.gtzc.model.GtzcParameterProperty;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

public class GtzcParametersView extends IpParametersView {

	static final Logger gtzcParamViewLog = Logger.getLogger(GtzcParametersView.class.getName());

	public GtzcParametersView(final GtzcParamManager gtzcParamManager) {
		super(gtzcParamManager);

		/* Initialize the Renderer factory */
		final PropertyRendererFactory originalRendererFactory = getRendererFactory();
		// This wraps the default factories. GTZC properties supply their own renderer and editor,
		// and all other properties go to the original factory.
		setRendererFactory(new PropertyRendererFactory() {

			@Override
			public TableCellRenderer createTableCellRenderer(final @SuppressWarnings("rawtypes") Class type) {
				return originalRendererFactory.createTableCellRenderer(type);
			}

			@Override
			public TableCellRenderer createTableCellRenderer(final Property property) {
				if (property instanceof GtzcParameterProperty) {
					GtzcParameterProperty paramProperty = (GtzcParameterProperty) property;
					return paramProperty.getTableCellRenderer();
				} else {
					return originalRendererFactory.createTableCellRenderer(property);
				}
			}
		});

		/* Initialize the Editor factory */
		final PropertyEditorFactory originalEditorFactory = getEditorFactory();
		setEditorFactory(new PropertyEditorFactory() {

			@Override
			public PropertyEditor createPropertyEditor(final Property property) {
				if (property instanceof GtzcParameterProperty) {
					GtzcParameterProperty paramProperty = (GtzcParameterProperty) property;
					return paramProperty.getPropertyEditor();
				} else {
					return originalEditorFactory.createPropertyEditor(property);
				}
			}
		});
	}

	@Override
	public GtzcParametersView clone() {
		// Builds a new view on the same manager. No property state of this view is copied.
		return new GtzcParametersView((GtzcParamManager) paramManager);
	}

	@Override
	protected void doSpecificStaffOnPropertiesBeforePopulating(final List<ParameterProperty> collection) {
		if (collection.isEmpty()) {
			return;
		}

		GtzcParamManager gtzcParamManager = (GtzcParamManager) paramManager;
		if (gtzcParamManager == null) {
			return;
		}

		// The parser cache is cleared before valid values are computed again below.
		gtzcParamManager.getIp().parser.clearCache();

		/* remove all property from list/table */
		List<ParameterProperty> propertyToRemove = new ArrayList<>();
		/* add all new property in list/table */
		List<ParameterProperty> propertyToAdd = new ArrayList<>();

		/*
		 * add GtzcParameterProperty for area block MPCWM parameters and MPCBB parameters
		 */

		if (collection.size() == 1 || "TZSC_Lock".equals(collection.get(0).getName())) {
			// A single property, or a list that starts with TZSC_Lock, keeps its default
			// properties.
			return;
		}
		/*
		 * From the source collection (built by default from parameters), create Gtzc parameter
		 * List to add and Parameters to remove in order to manage properly memory layout
		 */
		for (ParameterProperty property : collection) {
			// Every property is replaced, even one without a memory prefix. Changes are collected
			// first and applied after the loop, so the collection is not modified while it is
			// iterated.
			propertyToRemove.add(property);
			Parameter param = property.getCorrespondingParameter();

			/* parsing Property Name */
			GtzcParameterProperty gtzcProperty = new GtzcParameterProperty(param);

			/* memory parameters (with prefix and suffix) get their valid values */
			String suffix = gtzcProperty.getMemorySuffix();
			// Valid values are computed only when both the memory prefix and the suffix are
			// non-empty.
			if (!gtzcProperty.getMemoryPrefix().isEmpty() && !suffix.isEmpty()) {
				gtzcParamManager.validValues(param, gtzcProperty, suffix);
			}

			propertyToAdd.add(gtzcProperty);

		}
		/* Perform remove on table and list */
		for (ParameterProperty property : propertyToRemove) {
			// Old entries are removed from both the table and the list. New ones are added to the
			// list only.
			removeProperty(property);
			properties.remove(property);
		}

		/* Perform add on table and list */
		for (ParameterProperty property : propertyToAdd) {
			properties.add(property);
		}

	}

	@Override
	public void verifyFieldAction(final ParameterProperty paramProperty) {
		// These checks are independent, so one property can be recorded and also applied by
		// several of them.
		if (paramProperty instanceof GtzcParameterProperty) {
			final GtzcParameterProperty gtzcParamProperty = (GtzcParameterProperty) paramProperty;
			/*
			 * If the properties value has been changed by the user, it's added in the list of
			 * modified parameters.
			 */
			if (gtzcParamProperty.isMPCBBPrefix() && !gtzcParamProperty.getMemorySuffix().isEmpty()) {
				((GtzcParamManager) paramManager).addModifiedParameters(gtzcParamProperty);
			}
			/*
			 * if a mode secure has changed, there is no MPCBB so we treat the parameter _secure
			 * of TZSC Tab
			 */
			if (gtzcParamProperty.isSecureWithMode()) {
				((GtzcParamManager) paramManager).addModifiedParameters(gtzcParamProperty);
			}
			/*
			 * if a secure parameter has changed, apply it to the context
			 */
			if (gtzcParamProperty.isSecureSuffix()) {
				((GtzcParamManager) paramManager).applyGtzcSecureToContext(gtzcParamProperty, null);
			}

			/*
			 * if a GTZC_Secure_IP_Choice has changed, we change parametres of TZSC
			 */
			if (gtzcParamProperty.isSecureIPChoice()) {
				((GtzcParamManager) paramManager).applySecureIpChoice(gtzcParamProperty);
			}

		} else {
			gtzcParamViewLog.error("paramProperty is not GTZC paramProperty " + paramProperty.getName());
		}
		// The parent handler always runs, even for a property that is not a GTZC property, after
		// the error is logged.
		super.verifyFieldAction(paramProperty);
	}

}
