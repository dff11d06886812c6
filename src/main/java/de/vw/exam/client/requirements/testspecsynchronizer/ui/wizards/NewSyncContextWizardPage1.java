/*
 * First page of the synchronization-context wizard: the user picks a target package, a
 * synchronization configuration, a transfer direction, whether test case paths are synchronized,
 * and whether plain or legacy test cases are created. The constructor keeps the first selected
 * model element, and createSelectionPart preselects it in the matching picker. Picker selections
 * call modifyText(null). checkConstraint requires both selections and rejects a package that is
 * already synced. The wizard reads the choices through fillCreateElementTO and the getters, which
 * assume those checks have passed.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.ui.controls.SelectElementWizControls;
import de.vw.exam.client.common.wizards.page.GridWizardPage;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQCreateSyncContextTO;

import java.util.EnumSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class NewSyncContextWizardPage1 extends GridWizardPage {
    private SelectElementWizControls<PackageBrowserTO> selPckCtrls;
    private SelectElementWizControls<SynchronizationConfigurationBrowserTO> selSynCfgCtrls;
    private Button radioXToExam;
    private Button radioExamToX;
    private Button checkConsiderPath;
    private Composite radioButtonGroupContainer;
    private Button radioCreateTestCase;
    private Button radioCreateLegacyTestCase;
    /**
     * Stays null unless the first selected element is a ModelElementTO; only packages and
     * configurations are used from it.
     */
    private ModelElementTO sel = null;

    public NewSyncContextWizardPage1(String pageName, IStructuredSelection iStructuredSelection) {
        // Rows are laid out for 3 columns, for example a label plus a control spanning 2.
        super(pageName, 3);
        if(iStructuredSelection != null && !iStructuredSelection.isEmpty()) {
            Object element = iStructuredSelection.getFirstElement();
            if(element instanceof ModelElementTO) {
                sel = (ModelElementTO) element;
            }
        }
    }

    @Override
    protected void createPageContent(Composite grid) {
        // Only a normal selection revalidates; a default selection such as a double-click or Enter
        // is ignored.
        SelectionListener selectListener = new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                modifyText(null);
            }
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        };
        createSelectionPart(grid, selectListener);
        createSeparator(grid);
        createDirectionPart(grid);
        createPathPart(grid);
        createLegacyPart(grid);
        // Validates once after building, so the page opens showing which selection is missing.
        checkConstraint(null);
    }
    
    private void createSelectionPart(Composite parent, SelectionListener listener) {
        selPckCtrls = new SelectElementWizControls<PackageBrowserTO>(ElementKind.PACKAGE.getSingleton(), "Package", getClass().getSimpleName());
        selPckCtrls.createControls(parent, getShell(), false);
        selPckCtrls.setSelectionListener(listener);
        decorateFieldAsRequired(selPckCtrls.getLabelCurSelection());

        selSynCfgCtrls = new SelectElementWizControls<SynchronizationConfigurationBrowserTO>(EnumSet.of(ElementKind.SYNCHRONIZATION_CONFIGURATION), "SynchronizationConfiguration", getClass().getSimpleName());
        selSynCfgCtrls.createControls(parent, getShell(), false);
        selSynCfgCtrls.setSelectionListener(listener);
        decorateFieldAsRequired(selSynCfgCtrls.getLabelCurSelection());
        
        // preselect the element the wizard was started on
        if(sel instanceof PackageBrowserTO) {
            selPckCtrls.setElementSelection((PackageBrowserTO)sel);
        } else if(sel instanceof SynchronizationConfigurationBrowserTO) {
            selSynCfgCtrls.setElementSelection((SynchronizationConfigurationBrowserTO)sel);
        }
    }

    private void createDirectionPart(Composite grid) {
        Label label = new Label(grid, SWT.NONE);
        label.setText("Transfer Direction:");
        label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));

        radioXToExam = new Button(grid, SWT.RADIO);
        radioXToExam.setText("TestSpecificationTool \ud83e\udc62 EXAM"); //$NON-NLS-1$
        radioXToExam.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
        // This direction is the default; SWT makes radio buttons with the same parent mutually
        // exclusive, so selecting the other radio clears this one.
        radioXToExam.setSelection(true);
        
        // Fills the label column so the second radio lines up under the first.
        createFiller(grid);
        
        radioExamToX = new Button(grid, SWT.RADIO);
        radioExamToX.setText("EXAM \ud83e\udc62 TestSpecificationTool"); //$NON-NLS-1$
        radioExamToX.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
    }

    private void createPathPart(Composite parent) {
        checkConsiderPath = new Button(parent, SWT.CHECK);
        checkConsiderPath.setText("Synchronize TestCase paths");
        // Paths are synchronized unless the user clears this box.
        checkConsiderPath.setSelection(true);
        checkConsiderPath.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
    }
    private void createLegacyPart(Composite parent) {
        // Their own composite makes these two radios a separate exclusive group, apart from the
        // direction radios in the grid.
        radioButtonGroupContainer = new Composite(parent, SWT.NONE);
        radioButtonGroupContainer.setLayout(new GridLayout());
        
        radioCreateTestCase = new Button(radioButtonGroupContainer, SWT.RADIO);
        radioCreateTestCase.setText("Create TestCase");
        radioCreateTestCase.setSelection(true);
        radioCreateTestCase.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
        
        radioCreateLegacyTestCase = new Button(radioButtonGroupContainer, SWT.RADIO);
        radioCreateLegacyTestCase.setText("Create Legacy TestCase");
        radioCreateLegacyTestCase.setSelection(false);
        radioCreateLegacyTestCase.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
    }
    
    @Override
    protected boolean checkConstraint(ModifyEvent e) {
        IStatus status = Status.OK_STATUS;
        
        // Checks run in order and later errors replace earlier ones; with nothing selected the
        // package message is shown, and with a synced package and no configuration the
        // already-assigned message is shown.
        if(selSynCfgCtrls.getSelection() == null ) {
            status = createErrorStatus("Select a SynchronizationConfiguration.");
        }
        if(selPckCtrls.getSelection() == null) {
            status = createErrorStatus("Select a Package to assign SynchronizationContext to.");
        } else {
            PackageBrowserTO pkg = selPckCtrls.getSelection();
            // A package flagged as synced already has a context, so a second one is refused.
            if(pkg.isSyncedTestSpec()) {
                status = createErrorStatus("The selected package already has a SynchronizationContext assigned.");
            }
        }

        setPageStatus(status, true);
        return status.isOK();
    }

    public void fillCreateElementTO(RQCreateSyncContextTO newSyncContext) {
        // Throws NullPointerException if no configuration is selected, so callers rely on
        // checkConstraint having passed.
        newSyncContext.setSyncConfigId(selSynCfgCtrls.getSelection().getId());
        newSyncContext.setConsiderPath(checkConsiderPath.getSelection());
        // True only when the legacy radio is chosen; the preselected plain test case sends false.
        newSyncContext.setCreateLegacyMainFlows(radioCreateLegacyTestCase.getSelection());
        // Any state other than the first direction radio being selected maps to EXAM_TO_X.
        if(radioXToExam.getSelection()) {
            newSyncContext.setDirection(Synchronization.XTO_EXAM);
        } else {
            newSyncContext.setDirection(Synchronization.EXAM_TO_X);
        }
    }

    public String getPackageId() {
        // Same precondition: throws NullPointerException when no package is selected.
        return selPckCtrls.getSelection().getId();
    }
    
    public PackageBrowserTO getPackage() {
        return selPckCtrls.getSelection();
    }

    public SynchronizationConfigurationBrowserTO getSelectedSyncConfig() {
        return selSynCfgCtrls.getSelection();
    }

    public SynchronizationConfigurationBrowserTO getSyncConfig() {
        return selSynCfgCtrls.getSelection();
    }
}
