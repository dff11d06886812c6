/*
 * Shows test specification tool properties: a read-only type, an editable URL and multi-line
 * options. synchModelToWidgets copies the values and records urlAtBegin and optionAtBegin.
 * synchWidgetsToModel compares each text with its start value, writes only the fields that differ,
 * updates those start values, and returns true if either changed. synchNullToWidgets sets both
 * start values to empty strings, matching the emptied fields.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.properties;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.properties.TestSpecToolDetailsPropertiesTO;

import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Display TestSpecificationTool details
 *
 */

public class TestSpecToolDetailsPropertySection extends AbstractDetailsPropertySection<TestSpecToolDetailsPropertiesTO> {
	private Text urlText;
	private String urlAtBegin;

	private Text optionText;
	private String optionAtBegin;
	private Text testToolTypeText;

	@Override
	protected ExamImageDescriptor getFormImageDescriptor() {
		return ImageConstants.TESTSPEC_TOOL;
	}

	@Override
	protected String getFormTitle() {
		return "TestSpecification Tool";
	}

	@Override
	protected int getSectionCompositeNumColumns() {
		return 2;
	}

	@Override
	protected void createSectionCompositeControls(final Composite clientArea,
			final TabbedPropertySheetWidgetFactory factory) {
		factory.createLabel(clientArea, "Type:");
		// The type is display-only; it is filled from properties.getAdapter() and not passed to
		// addWidget.
		testToolTypeText = factory.createText(clientArea, "", SWT.READ_ONLY);
		testToolTypeText.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		factory.createLabel(clientArea, "URL:");
		urlText = factory.createText(clientArea, "");
		urlText.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		addWidget(urlText);
		Label optLabel = factory.createLabel(clientArea, "Options:");
		optLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		optionText = factory.createText(clientArea, "", SWT.MULTI);
		optionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		addWidget(optionText);
	}

	@Override
	protected void enableDisableControls(final boolean readOnly) {
		testToolTypeText.setEnabled(!readOnly);
		urlText.setEnabled(!readOnly);
		optionText.setEnabled(!readOnly);
	}

	@Override
	protected boolean synchWidgetsToModel(final Widget trigger) {
		boolean changed = false;

		if (!Objects.equals(urlAtBegin, urlText.getText())) {
			changed = true;
			urlAtBegin = urlText.getText();
			properties.setUrl(urlAtBegin);
		}

		if (!Objects.equals(optionAtBegin, optionText.getText())) {
			changed = true;
			optionAtBegin = optionText.getText();
			properties.setOptions(optionAtBegin);
		}

		return changed;
	}

	@Override
	protected void synchModelToWidgets() {
		testToolTypeText.setText(properties.getAdapter());
		// The model value goes into both the start value and the field, so the URL begins
		// unchanged; the options are handled the same way.
		urlAtBegin = properties.getUrl();
		urlText.setText(urlAtBegin);
		optionAtBegin = properties.getOptions();
		optionText.setText(optionAtBegin);
	}

	@Override
	protected void synchNullToWidgets() {
		testToolTypeText.setText("");
		urlAtBegin = "";
		urlText.setText("");
		optionAtBegin = "";
		optionText.setText("");
	}
}
