/*
 * Wizard page for the settings of a new synchronization configuration. It combines a required
 * read-only combo of test specification tools fetched from the server, the parent configuration
 * picker inherited from the base class, and a generator type combo preset to EASY. Tool selection
 * changes are routed to modifyText(null). checkConstraint reports an error only when no tool is
 * chosen. fillCreateElementTO copies the chosen tool id, the parent id and the generator into the
 * creation object the wizard passes in.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.ui.controls.EnumCCombo;
import de.vw.exam.client.common.wizards.page.SingleInheritanceWizardPage;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.SynchronizationConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.TSSGenerator;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.browser.TestSpecToolBrowserTO;
import de.vw.exam.shared.ws1.create.CreateSynchronizationConfigurationTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class NewSyncConfigWizardPage extends SingleInheritanceWizardPage<SynchronizationConfigurationTO> {
    private ComboViewer testSpecToolCombo;
    private EnumCCombo<TSSGenerator> genType;
    
    /**
     * WizardPage implementation.
     *
     * @param pageName
     *            the name of this page
     */
    public NewSyncConfigWizardPage(String pageName) {
        // The inherited parent picker is limited to synchronization configurations; pageName is
        // used only as the page title.
        super("Select parent SynchronizationConfiguration", 
                ElementKindUtil.getShownTypesTO(new ElementKind[] { ElementKind.SYNCHRONIZATION_CONFIGURATION }),
                "Please select a SynchronizationConfiguration.");
        setTitle(pageName);
    }

    @Override
    protected void createPageContent(Composite grid) {
        // Call order fixes the grid rows: tool combo, separator, parent picker, separator,
        // generator type.
        createTestSpecPart(grid);
        createSeparator(grid, 3);
        super.createPageContent(grid);
        parentList.setLabelText("Parent SynchronizationConfiguration:");
        createSeparator(grid, 3);
        createGenTypePart(grid);
        // Runs after every widget exists, so the page opens already showing the missing-tool
        // error.
        checkConstraint(null);
    }

    private void createTestSpecPart(Composite parent) {
        Label label = new Label(parent, SWT.NONE);
        label.setText("TestSpecificationTool:"); //$NON-NLS-1$
        label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));

        // READ_ONLY stops users from typing a value that is not in the list the server returned.
        testSpecToolCombo = new ComboViewer(new CCombo(parent, SWT.BORDER | SWT.READ_ONLY));
        CCombo control = testSpecToolCombo.getCCombo();
        control.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
        control.setBackground(ColorHelper.get("white"));

        testSpecToolCombo.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                // A selection change carries no ModifyEvent, so null is passed.
                modifyText(null);
            }
        });
        testSpecToolCombo.setContentProvider(ArrayContentProvider.getInstance());
        testSpecToolCombo.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                // Tools show their display name; any other element falls back to the default label
                // provider's toString text.
                if(element instanceof TestSpecToolBrowserTO) {
                    TestSpecToolBrowserTO testSpecTool = (TestSpecToolBrowserTO)element;
                    return testSpecTool.getName().getDisplayText();
                } else {
                    return super.getText(element);
                }
            }
        });
        // Fetched once, while the page is built; if the request failed the combo stays empty, and
        // checkConstraint can then never pass.
        List<TestSpecToolBrowserTO> toolsList = requestToolsFromServer();
        testSpecToolCombo.setInput(toolsList);
        decorateFieldAsRequired(control);
    }

    /**
     * @return the tools known to the server, or an empty list if the request failed
     */
    private List<TestSpecToolBrowserTO> requestToolsFromServer() {
        List<TestSpecToolBrowserTO> toolsList;
        try {
            toolsList = ExamServerRepo.INSTANCE.srv().requirements().tssGetAllTools();
        } catch (RemoteException | ExamException e) {
            Log.logger(this).error("Requesting the contained TestSpecificationTools failed.", e);
            // The failure is logged and replaced by an empty list so page creation can continue.
            toolsList = new ArrayList<TestSpecToolBrowserTO>();
        }
        return toolsList;
    }
    
    private void createGenTypePart(Composite grid) {
        Label lbl = new Label(grid, SWT.NONE);
        lbl.setText("Generator Type:");
        genType = new EnumCCombo<TSSGenerator>(grid, TSSGenerator.VALUES, true, SWT.BORDER);
        genType.getCcombo().setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
        // Asks the forms toolkit border painter to draw a text-style border around the combo.
        genType.getCcombo().setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
        // EASY is preselected, so the generator combo starts with a value and is not validated.
        genType.setSelected(TSSGenerator.EASY);
    }


    @Override
    protected boolean checkConstraint(ModifyEvent e) {
        IStatus status = Status.OK_STATUS;
        
        // Neither the parent picker nor the generator combo is checked here; only an empty tool
        // selection fails.
        if(testSpecToolCombo.getSelection().isEmpty()) {
            status = createErrorStatus("Select a TestSpecificationTool.");
        }

        setPageStatus(status, true);
        // True exactly when a tool is selected.
        return status.isOK();
    }

    public void fillCreateElementTO(CreateSynchronizationConfigurationTO newSyncConfig) {
        IStructuredSelection selection = (IStructuredSelection)testSpecToolCombo.getSelection();
        // getFirstElement returns null when nothing is selected; the tool id is then left unset
        // instead of failing.
        TestSpecToolBrowserTO selectedTestTool = (TestSpecToolBrowserTO)selection.getFirstElement();
        if(selectedTestTool != null) {
            newSyncConfig.setTestSpecToolId(selectedTestTool.getId());
        }
        // getParentId comes from the inherited parent picker.
        newSyncConfig.setBaseSyncConfigId(getParentId());
        newSyncConfig.setGenerator(genType.getSelected());
    }
}
