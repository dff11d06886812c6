package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.Activator;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.file.FileTools;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import java.io.File;
import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * The <code>ImportSyncConfigWizard</code> defines a dialog to choose a synchronization configuration and a file to
 * import the configuration from.
 * 
 * 
 */
public class ImportSyncConfigWizard extends Wizard implements IImportWizard {

    /** The Constant DS_SECTION. */
    private static final String DS_SECTION = "SyncConfigImportWizard";

    /**
     * Holds the current selection.
     */
    private IStructuredSelection currentSelection;

    /**
     * The page of the wizard.
     */
    private ImportSyncConfigWizardPage page;

    /** The help id. */
    private String helpID;

    /**
     * Creates a new instance of <code>ImportSyncConfigWizard</code>.
     */
    public ImportSyncConfigWizard() {
        // Uses its own section, separate from the export wizard's, so each wizard remembers its
        // own last file.
        IDialogSettings workbenchSettings = Activator.getDefault().getDialogSettings();
        IDialogSettings section = workbenchSettings.getSection(DS_SECTION);
        if (section == null) {
            section = workbenchSettings.addNewSection(DS_SECTION);
        }
        setDialogSettings(section);
    }

    /**
     * {@inheritDoc}
     */
    public void init(final IWorkbench workbench, IStructuredSelection currentSel) {
        currentSelection = currentSel;
        helpID = "de.vw.exam.client.assistance.help." + getClass().getSimpleName();
        setWindowTitle("Import SynchronizationConfiguration");
        setDefaultPageImageDescriptor(ImageHelper.getImageDescriptor(ImageConstants.WIZBAN_IMPORT_SYNC_CONFIG));
    }

    /**
     * Adds an <code>ImportSyncConfigWizardPage</code> to itself.
     */
    public void addPages() {
        final String des = "Import a SynchronizationConfiguration from the local file system.";
        page = new ImportSyncConfigWizardPage(currentSelection);
        page.setDescription(des);
        page.setHelp(getHelpID());
        addPage(page);
    }

    /**
     * Imports the selected configuration to the <code>Element</code> the user has chosen, via a configuration file.
     * 
     * @return <code>true</code> if the import succeeded, <code>false</code> if not.
     */
    public boolean performFinish() {

        final String synCfgId = page.getSelectedElement();
        final File selectedFile = page.getSelectedFile();
        try {
            // The file content is read as a string and sent unchanged; the server handles parsing
            // and applying it to the chosen configuration.
            final String content = FileTools.read(selectedFile, Log.logger(this));
            ExamServerRepo.INSTANCE.srv().requirements().tssImportSyncConfig(synCfgId, content);
            return true;
        } catch (RemoteException | ExamException e) {
            Log.logger(this).error("Importing the SynchronizationConfiguration failed.", e);
            return false;
        }
    }

    @Override
    public void createPageControls(Composite pageContainer) {
        super.createPageControls(pageContainer);
        // Help can be attached only after the container shell exists, so this runs after the super
        // call.
        RCPTools.setExamHelp(getContainer().getShell(), helpID);
    }

    protected String getHelpID() {
        return helpID;
    }
}
