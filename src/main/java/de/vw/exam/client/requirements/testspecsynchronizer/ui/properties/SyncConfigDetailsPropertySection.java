/*
 * Shows and edits a synchronization configuration's properties: a read-only tool name, a generator
 * type combo, and two test-sequence selectors for the process and copy templates. createSection
 * builds a tool settings section and a generator settings section in the same form body.
 * synchModelToWidgets loads the properties into the widgets and records each starting value.
 * synchWidgetsToModel compares each widget with its starting value, writes differences into the
 * properties and moves the baseline, so each change is reported once. synchNullToWidgets clears
 * the widgets and the baselines together.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.properties;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.ui.controls.EnumCCombo;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.TSSGenerator;
import de.vw.exam.shared.ws1.properties.SyncConfigDetailsPropertiesTO;

import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Section details of Synchronization Configurations
 */
public class SyncConfigDetailsPropertySection extends AbstractDetailsPropertySection<SyncConfigDetailsPropertiesTO>{
	
		/**
		 * Created read-only, so only its enabled state is ever toggled.
		 */
		private Text toolText;
		
		/**
		 * The selector's element-at-begin serves as the baseline for detecting a changed process
		 * template.
		 */
		private SelectElementPropControls<ModelElementTO> templateProcCtrl;
		private SelectElementPropControls<ModelElementTO> templateCopyCtrl;
		
		private EnumCCombo<TSSGenerator> genType;
		/**
		 * Generator value last loaded or written back. It is compared by identity with the combo's
		 * selection.
		 */
		private TSSGenerator genTypeAtBegin = null;
		
		
	protected ExamImageDescriptor getFormImageDescriptor() {
		 return ImageConstants.SYNCHRONIZATION_CONFIGURATION;
	}

	protected String getFormTitle() {
		return "SynchronizationConfiguration";
	}
	
	@Override
	protected int getSectionCompositeNumColumns(){
		return 2;
	}
	
	@Override
	protected int getFormNumColumns() {
		return 2;
	}
	
	@Override
	protected Section createSection(Form f, TabbedPropertySheetWidgetFactory factory ) {
		// The first section holds the tool name and is filled through createSectionControls.
		final Section s = factory.createSection(f.getBody(), ExpandableComposite.EXPANDED | Section.TITLE_BAR);
		s.setText("Tool Settings");
		s.setLayout(new GridLayout());
		s.setLayoutData(getSectionGridData());
		createSectionControls(s, factory);
		
		
		// The second section sits in the same form body but is not returned, so the caller
		// receives only the tool section.
		final Section generatorSection = factory.createSection(f.getBody(), ExpandableComposite.EXPANDED | Section.TITLE_BAR);
		generatorSection.setText("Generator Settings");
		generatorSection.setLayout(new GridLayout());
		generatorSection.setLayoutData(getSectionGridData());
		createGeneratorSectionControls(generatorSection, factory);
		return s;
	}
	
	
	private void createGeneratorSectionControls(Section generatorSection, TabbedPropertySheetWidgetFactory factory){
	    Composite clientArea = factory.createComposite(generatorSection);
	    clientArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    GridLayout l = new GridLayout();
	    // The generator label plus the combo spanning three columns fill the first row of four.
	    l.numColumns = 4;
	    clientArea.setLayout(l);
	    generatorSection.setClient(clientArea);

	    factory.paintBordersFor(clientArea);
	    
	    
	    
	    factory.createLabel(clientArea, "Generator Type:"); // label
	    
	    // Generator Type
	    {
	    	genType = new EnumCCombo<TSSGenerator>(clientArea, TSSGenerator.VALUES, true);
	    	// Adapting the combo gives it the factory's look. The draw-border key together with
	    	// paintBordersFor gives it a text-style border.
	    	factory.adapt(genType.getCcombo(), false, false);
		    genType.getCcombo().setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 3, 1));
			genType.getCcombo().setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
			addWidget(genType.getCcombo());
	    }
	    
	    // TemplateProcess
	    {
	    	// Only test sequences can be chosen. Both selectors pass the class's simple name as
	    	// persistence key, so they share "SyncConfigDetailsPropertySection".
	    	templateProcCtrl = new SelectElementPropControls<ModelElementTO>(ElementKind.TEST_SEQUENCE.getSingleton(), "Process Template", this.getClass().getSimpleName(), factory);
		    templateProcCtrl.createControls(clientArea, getShell(), true);
		    factory.adapt(templateProcCtrl.getClearButton(), false, false);
		    factory.adapt(templateProcCtrl.getSelectButton(), false, false);
		    // Both selectors report to the section's inherited selection listener.
		    templateProcCtrl.setSelectionListener(selListener);
	    }
	    
	    // TemplateCopy
	    {
	    	templateCopyCtrl = new SelectElementPropControls<ModelElementTO>(ElementKind.TEST_SEQUENCE.getSingleton(), "Copy Template", this.getClass().getSimpleName(), factory);
		    templateCopyCtrl.createControls(clientArea, getShell(), true);
		    factory.adapt(templateCopyCtrl.getClearButton(), false, false);
		    factory.adapt(templateCopyCtrl.getSelectButton(), false, false);
		    templateCopyCtrl.setSelectionListener(selListener);
	    }
	}
	
	@Override
	protected void createSectionCompositeControls( Composite clientArea, TabbedPropertySheetWidgetFactory factory) { 
		
		factory.createLabel(clientArea, "TestSpecification Tool:"); // label
		
		
		toolText = factory.createText(clientArea, "", SWT.READ_ONLY);
		toolText.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
	}

	/**
	 * enables all controls if edit enabled 
	 * disables all controls if edit disabled
	 */
	@Override
	protected void enableDisableControls(boolean readOnly){
		toolText.setEnabled(!readOnly);
		
		templateProcCtrl.setEnabled(!readOnly);
		templateCopyCtrl.setEnabled(!readOnly);
		
		genType.getCcombo().setEnabled(!readOnly);
	}
	
	
	
	/**
	 * copies values of from UI widgets to information objects
	 */
	@Override
	protected boolean synchWidgetsToModel(Widget trigger){
		boolean changed = false;
		
		// Objects.equals tolerates null on either side, so a cleared selection compared with a
		// null baseline counts as unchanged.
		if(!Objects.equals(templateProcCtrl.getElementAtBegin(),templateProcCtrl.getSelection())){
			changed = true;
			// change testSequence
			ModelElementTO curTestSequence = templateProcCtrl.getSelection();
			if(curTestSequence!= null){
				properties.setProcessTemplate(curTestSequence.getId());
				// The element is added to the contained pool so that properties.get can later
				// resolve the stored id back to it.
				properties.replace(curTestSequence); // to contain in pool
			}else{
				properties.setProcessTemplate(null);
			}
			// The previously chosen element leaves the pool, and the baseline then moves to the
			// new selection so an immediate second call reports no change.
			properties.getContainedElementsPool().remove(templateProcCtrl.getElementAtBegin());
			templateProcCtrl.setElementAtBegin(curTestSequence);
		}
		
		if(!Objects.equals(templateCopyCtrl.getElementAtBegin(),templateCopyCtrl.getSelection())){
			changed = true;
			// change testSequence
			ModelElementTO curTestSequence = templateCopyCtrl.getSelection();
			if(curTestSequence!= null){
				properties.setCopyTemplate(curTestSequence.getId());
				properties.replace(curTestSequence); // to contain in pool
			}else{
				properties.setCopyTemplate(null);
			}
			properties.getContainedElementsPool().remove(templateCopyCtrl.getElementAtBegin());
			templateCopyCtrl.setElementAtBegin(curTestSequence);
		}
		

		// Identity comparison. For example, a null baseline with a chosen generator marks a change
		// and stores it.
		if(genTypeAtBegin != genType.getSelected()){
			changed = true;
			genTypeAtBegin = genType.getSelected();
			properties.setGenerator(genTypeAtBegin);
		}
		
		return changed;
	}

	/**
	 * copies values of from different objects to UI widgets
	 */
	@Override
	protected void synchModelToWidgets() {
		// For each template selector the order matters: the inherited base is set first, then the
		// baseline, then the selection, because setElementSelection reads the base to pick the
		// fallback label and the colour.
		toolText.setText(properties.getSpecTool());
		
		
		// Template Proc
		// element is inherited
			templateProcCtrl.setElementBase(properties.get(properties.getProcessTemplateInherited()));
		// atBegin real element
			templateProcCtrl.setElementAtBegin(properties.get(properties.getProcessTemplate()));
		// selection, works like inherited if atBegin is set to null
			templateProcCtrl.setElementSelection(properties.get(properties.getProcessTemplate()));
			
		// Template Copy
		// element is inherited
		templateCopyCtrl.setElementBase(properties.get(properties.getCopyTemplateInherited()));
		// atBegin real element
		templateCopyCtrl.setElementAtBegin(properties.get(properties.getCopyTemplate()));
		// selection, works like inherited if atBegin is set to null
		templateCopyCtrl.setElementSelection(properties.get(properties.getCopyTemplate()));
			

		// generator type
		genTypeAtBegin = properties.getGenerator();
		// The baseline is taken before the combo is set, so a following synchWidgetsToModel finds
		// no generator change.
		genType.setSelected(genTypeAtBegin);
	}
	
	/**
	 * set values of UI widgets to null(invalid)
	 */
	@Override
	protected void synchNullToWidgets(){
		toolText.setText("");
		
		// Selection is cleared before the baseline, and the inherited element base with them.
		templateProcCtrl.setElementBase(null);
		// The base is already null here, so the fallback label is empty and the background is
		// white.
		templateProcCtrl.setElementSelection(null);
		templateProcCtrl.setElementAtBegin(null); 
		
		templateCopyCtrl.setElementBase(null);
		templateCopyCtrl.setElementSelection(null);
		templateCopyCtrl.setElementAtBegin(null); 
		
		
		// Without this reset, a stale baseline could hide or invent a generator change after the
		// next load.
		genTypeAtBegin = null;
		genType.setSelected(null);
	}
}
