package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.ui.controls.SelectElementWizControls;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.Activator;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;

import java.io.File;
import java.util.EnumSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * The page to select a synchronization configuration and the file to export it to.
 * 
 * 
 */
public class ExportSyncConfigWizardPage extends BaseImExportSyncCfgWizardPage {

    /** The Constant SELECTION_DIALOG_PERSISTENCE_KEY. */
    private static final String SELECTION_DIALOG_PERSISTENCE_KEY = "ExportSyncConfigWizard";

    /**
     * Creates the export page.
     * 
     * @param currentSelection the current selection.
     */
    public ExportSyncConfigWizardPage(IStructuredSelection currentSelection) {
        super(currentSelection, "Export", SynchronizationConfigurationBrowserTO.class);
    }

    /**
     * Gets the file field style.
     * 
     * @return the file field style
     */
    protected int getFileFieldStyle() {
        // SWT.SAVE makes the file dialog a save dialog, so a file that does not exist yet can be
        // chosen.
        return SWT.SAVE;
    }

    /**
     * Creates the selection part widgets.
     * 
     * @param grid the parent container.
     * @return the widgets
     */
    protected SelectElementWizControls<ModelElementTO> createSelectionPartWidgets(Composite grid) {
        // The persistence key keeps the selection dialog's settings separate from those of other
        // dialogs.
        return new SelectElementWizControls<ModelElementTO>(EnumSet.of(ElementKind.SYNCHRONIZATION_CONFIGURATION),
            "SynchronizationConfiguration", ExportSyncConfigWizardPage.SELECTION_DIALOG_PERSISTENCE_KEY);
    }

    /**
     * Checks the context sensitive constraints and updates the page status.
     * 
     * @param event The ModifyEvent which triggered the checking call.
     * @return <code>true</code> if all constraints are fulfilled, <code>false</code> if not.
     */
    protected boolean checkConstraint(final ModifyEvent event) {

        boolean completed = true;
        // start from OK so that previous errors are cleared
        IStatus status = Status.OK_STATUS;

        // The server connection is checked first; with no connection the file and element checks
        // are skipped and only that error is shown.
        final ExamServer server = ExamServerRepo.INSTANCE.get();
        if (server == null || !server.isConnected()) {
            completed = false;
            status =
                new Status(
                    IStatus.ERROR,
                    Activator.PLUGIN_ID,
                    "Please create or open a project for export.");
        } else {
            final String filePath = fileFieldEditor.getStringValue();
            if (filePath == null || filePath.trim().length() == 0) {
                status =
                    new Status(
                        IStatus.ERROR,
                        Activator.PLUGIN_ID,
                        "Please select an XML file as destination for the export.");
                completed = false;
            } else {

                final File outputFile = new File(filePath);
                // An existing file only raises a warning, so the page can still complete and the
                // file is overwritten.
                if (outputFile.exists()) {
                    status =
                        new Status(
                            IStatus.WARNING,
                            Activator.PLUGIN_ID,
                            "The given export file already exists and will be overwritten without further notice.");
                }

                // This check runs after the existence check, so a missing selection replaces the
                // overwrite warning with an error.
                final String selElement = getSelectedElement();
                if (selElement == null) {
                    completed = false;
                    status =
                        new Status(
                            IStatus.ERROR,
                            Activator.PLUGIN_ID,
                            "Please select a SynchronizationConfiguration to export.");
                }
            }
        }

        // The same status is passed for both arguments of setPageStatus.
        setPageStatus(status, status);
        // The Finish button is enabled only when completed is true, and performFinish relies on
        // this.
        setPageComplete(completed);
        return completed;
    }

}
