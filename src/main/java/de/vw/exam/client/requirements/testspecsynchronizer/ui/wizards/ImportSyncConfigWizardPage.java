/*
 * Wizard page that imports a synchronization configuration from an XML file into a chosen target
 * package. The base class builds the page and calls the hooks here: createSelectionPartWidgets
 * supplies a picker limited to packages, and getFileFieldStyle turns the file field into an open
 * dialog. checkConstraint validates the server connection, the file path and the package selection
 * in that order, then publishes the result as page status and completeness.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.ui.controls.SelectElementWizControls;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.Activator;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;

import java.io.File;
import java.util.EnumSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.widgets.Composite;

public class ImportSyncConfigWizardPage extends BaseImExportSyncCfgWizardPage {
    private static final String SELECTION_DIALOG_PERSISTENCE_KEY = "ImportSyncConfigWizard"; //$NON-NLS-1$

    public ImportSyncConfigWizardPage(IStructuredSelection currentSelection) {
        super(currentSelection, "Import", PackageBrowserTO.class);
    }

    @Override
    protected SelectElementWizControls<ModelElementTO> createSelectionPartWidgets(Composite grid) {
        return new SelectElementWizControls<ModelElementTO>(EnumSet.of(ElementKind.PACKAGE), "Target package", SELECTION_DIALOG_PERSISTENCE_KEY);
    }

    @Override
    protected int getFileFieldStyle() {
        // SWT.OPEN makes the file dialog choose an existing file to read, as opposed to SWT.SAVE.
        return SWT.OPEN;
    }

    @Override
    protected boolean checkConstraint(ModifyEvent e) {
        boolean completed = true;
        IStatus status = Status.OK_STATUS;
        ExamServer server = ExamServerRepo.INSTANCE.get();

        // A missing or disconnected server fails first, and the file field is not read at all.
        if(server == null || ! server.isConnected()) {
            completed = false;
            status = new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Please create or open a project for import.");

        } else {
            final String filePath = fileFieldEditor.getStringValue();
            // Whitespace-only paths count as empty; for example "  " trims to length 0.
            if (filePath == null || filePath.trim().length() == 0) {
                status = new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Please select the XML file containing the SynchronizationConfiguration to import.");
                completed = false;
            } else {
                // A missing file only rates a WARNING but still keeps the page incomplete; if no
                // package is selected either, the ERROR below replaces it, so the package message
                // is the one shown.
                if(!new File(filePath).exists()) {
                    status = new Status(IStatus.WARNING, Activator.PLUGIN_ID, "The given import file does not exists.");
                    completed = false;
                }
                if(getSelectedElement() == null) {
                    completed = false;
                    status = new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Please select a Package to add the imported SynchronizationConfiguration to.");
                }
            }
        }
        // Completeness is set separately from the status, so a warning can be shown while the
        // wizard still cannot finish.
        setPageStatus(status, status);
        setPageComplete(completed);
        return completed;
    }

}
