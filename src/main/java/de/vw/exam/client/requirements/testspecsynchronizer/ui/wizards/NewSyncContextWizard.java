/*
 * Two-page wizard that creates a synchronization context on a package. Page one picks the package,
 * the configuration, the direction and the options. On each move to page two, getNextPage passes
 * page one's configuration to page two with no preset constraints or filters. On finish, both
 * pages fill one creation object and the server creates the context under the chosen package.
 * Listeners are then notified that the package was modified.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.wizards.AbstractEXAMNewResourceWizard;
import de.vw.exam.client.common.wizards.CreationResult;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQCreateSyncContextTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.IWorkbench;

public class NewSyncContextWizard extends AbstractEXAMNewResourceWizard {
    private NewSyncContextWizardPage1 page1;
    private NewSyncContextWizardPage2 page2;
    
    @Override
    public void init(IWorkbench workbench, IStructuredSelection sel) {
        // super.init must run first so that getSelection() holds the workbench selection when
        // addPages hands it to page one.
        super.init(workbench, sel);
        setWindowTitle("New SynchronizationContext");
        setPageTitle("SynchronizationContext");
        setDefaultPageImageDescriptor(ImageHelper.getImageDescriptor(ImageConstants.WIZBAN_NEW_SYNC_CONTEXT));
    }

    @Override
    public void addPages() {
        page1 = new NewSyncContextWizardPage1("SynchronizationContext", getSelection());
        page1.setDescription("Create a new SynchronizationContext.");
        page1.setHelp(getFullHelpID());
        addPage(page1);

        page2 = new NewSyncContextWizardPage2("SynchronizationContext");
        page2.setDescription("Configure Constraints and Filter.");
        page2.setHelp(getFullHelpID());
        addPage(page2);
    }
    
    
    @Override
    protected CreationResult createNewObject() throws RemoteException, ExamException {
        RQCreateSyncContextTO newSyncContext = RequirementsMeta.FACTORY.createRQCreateSyncContextTO();
        // Both pages fill the same object: page one adds the configuration id, the path flag, the
        // legacy flag and the direction, and page two then adds its own settings.
        page1.fillCreateElementTO(newSyncContext);
        page2.fillCreateElementTO(newSyncContext);
        // The package id and the package come from page one's picker, which checkConstraint
        // requires to be set.
        ExamServerRepo.INSTANCE.srv().requirements().tssCreateSyncContext(page1.getPackageId(), newSyncContext);
        ElementChangedNotifier.notifyElementModified(page1.getPackage());
        return null;
    }



    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        IWizardPage nextPage = super.getNextPage(page);
        // Runs on every advance to page two, so choosing another configuration on page one and
        // pressing Next again resets page two for the new one.
        if (nextPage == page2) {
            SynchronizationConfigurationBrowserTO syncConfig = page1.getSyncConfig();
            page2.setInitialValues(syncConfig, null, null);
        }
        return nextPage;
    }
}
