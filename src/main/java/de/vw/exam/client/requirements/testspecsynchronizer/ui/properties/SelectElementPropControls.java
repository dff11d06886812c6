/*
 * Adapts an element selector for use in a tabbed property sheet. It builds the name label, the
 * current-selection label and the Select and Remove buttons through the property sheet widget
 * factory instead of the parent's own widget creation. It also colours the selection label to show
 * whether the value is set locally or falls back to an inherited base element. setElementBase must
 * run before setElementSelection, because the selection call reads the base to choose the fallback
 * label and the colour.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.properties;

import de.vw.exam.client.common.ui.controls.SelectElementWizControls;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class SelectElementPropControls<T extends ModelElementTO> extends SelectElementWizControls<T> {
	/**
	 * Every overridden create method builds its widget through this factory, so it must be
	 * non-null before controls are created.
	 */
	private TabbedPropertySheetWidgetFactory factory;
	
	/**
	 * The inherited element, shown when there is no own selection. Null means nothing is
	 * inherited.
	 */
	protected T elementBase;
	
	
	public SelectElementPropControls(Set<ElementKind> elementKind, String labelText, String persistenceKey, TabbedPropertySheetWidgetFactory factory) {
		super(elementKind, labelText, persistenceKey);
		this.factory = factory;
	}
	
	
	@Override
	protected Label createLabel(Composite clientArea){
		// A colon is appended, so "Process Template" becomes "Process Template:".
		return factory.createLabel(clientArea, labelText + ':');
	}
	@Override
	protected void createCurrentSelection(Composite clientArea) {
		// Starts with empty text. The selection methods fill it in later.
		labelCurSelection = factory.createCLabel(clientArea, "", SWT.SHADOW_OUT);
		labelCurSelection.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
	@Override
	protected void createClearButton(Composite clientArea, String text) {
		// The caption is fixed here, and the ampersand makes R the keyboard mnemonic.
		clearButton = factory.createButton(clientArea, "&Remove", SWT.NONE);
		clearButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
	}
	@Override
	protected void createSelectButton(Composite clientArea, String text) {
		selectButton = factory.createButton(clientArea, "&Select", SWT.NONE);
		selectButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
	}
	
	
	@Override
	public void setElementSelection(T element){
		super.setElementSelection(element);
		
		// if a real selection was not made
		if(element == null){
			// With no own selection the label falls back to the inherited base, which may itself
			// be null.
			setElementLabel(elementBase);
		}
		
		// update label
		if(element != null){
			// Four cases: an own selection over an inherited base gives brown, an own selection
			// without a base gives white, no selection with a base gives grey, and neither gives
			// white.
			if(elementBase != null) getLabelCurSelection().setBackground(ColorHelper.get("COLOR_BROWN")); // inherited override
			else                    getLabelCurSelection().setBackground(ColorHelper.get("white")); // real override
		}else{
			if(elementBase != null) getLabelCurSelection().setBackground(ColorHelper.get("COLOR_GREY")); // shall use is inherited
			else                    getLabelCurSelection().setBackground(ColorHelper.get("white")); // real off
		}
	}
	
	
	public void setElementBase(T elementBase){
		this.elementBase = elementBase;
	}
}
