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
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * The <code>ExportSyncConfigWizard</code> defines a dialog to retrieves the information needed to export a
 * SynchronizationConfiguration.
 * 
 * 
 */
public class ExportSyncConfigWizard extends Wizard implements IExportWizard {

    /** The Constant DS_SECTION. */
    private static final String DS_SECTION = "SyncConfigExportWizard";

    /**
     * Holds the current selection.
     */
    private IStructuredSelection currentSelection;

    /**
     * The page of the wizard.
     */
    private ExportSyncConfigWizardPage page;

    /** The help id. */
    private String helpID;

    /**
     * Creates a new instance of <code>ExportSyncConfigWizard</code>.
     */
    public ExportSyncConfigWizard() {
        // Each wizard keeps its own dialog settings section, which is created on first use so that
        // later runs find the remembered values.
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
        // The help id is derived from the class name, for example
        // "de.vw.exam.client.assistance.help.ExportSyncConfigWizard".
        helpID = "de.vw.exam.client.assistance.help." + getClass().getSimpleName();
        setWindowTitle("Export SynchronizationConfiguration");
        setDefaultPageImageDescriptor(ImageHelper.getImageDescriptor(ImageConstants.WIZBAN_EXPORT_SYNC_CONFIG));
    }

    /**
     * Adds an <code>ExportSyncConfigWizardPage</code> to itself.
     */
    public void addPages() {
        final String des = "Export a SynchronizationConfiguration to an XML file.";
        page = new ExportSyncConfigWizardPage(currentSelection);
        page.setDescription(des);
        page.setHelp(getHelpID());
        addPage(page);
    }

    /**
     * Exports the selected <code>Element</code> the user has chosen to an XML-file.
     * 
     * @return <code>true</code> if the export succeeded, <code>false</code> if not.
     */
    public boolean performFinish() {

        // performFinish relies on page validation to guarantee a non-null id and a file path.
        final String synCfgId = page.getSelectedElement();
        final File selectedFile = page.getSelectedFile();

        try {
            final String exportedCfg = ExamServerRepo.INSTANCE.srv().requirements().tssExportSyncConfig(synCfgId);

            // The XML is written in UTF-8 on every machine. The final false argument is passed to
            // writeByteArrayInFile as shown.
            FileTools.writeByteArrayInFile(selectedFile, exportedCfg.getBytes(StandardCharsets.UTF_8), false, Log.logger(this));
            return true;
        } catch (RemoteException | ExamException e) {
            Log.logger(this).error("Exporting the SynchronizationConfiguration failed", e);
            return false;
        }
    }

    @Override
    public void createPageControls(Composite pageContainer) {
        super.createPageControls(pageContainer);
        // Help can be attached only after the page controls exist, so this runs after the super
        // call.
        RCPTools.setExamHelp(getContainer().getShell(), helpID);
    }

    protected String getHelpID() {
        return helpID;
    }
}
