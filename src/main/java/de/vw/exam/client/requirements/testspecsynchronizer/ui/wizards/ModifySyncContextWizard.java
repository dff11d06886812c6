/*
 * Single-page wizard that edits the filter criteria of an existing synchronization context. The
 * constructor keeps the configuration and the current constraint and filter name/value lists, and
 * getStartingPage hands them to the page as maps while locking the constraint tree, so only
 * filters can change. On finish, createNewObject stores the page's new filter list in result,
 * which the caller reads through getNewFilterList; nothing is sent to the server here.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.wizards.AbstractEXAMNewResourceWizard;
import de.vw.exam.client.common.wizards.CreationResult;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.types.NameValueTO;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.wizard.IWizardPage;

public class ModifySyncContextWizard extends AbstractEXAMNewResourceWizard {

    private NewSyncContextWizardPage2 page2;

    private SynchronizationConfigurationBrowserTO syncConfig;
    private List<NameValueTO> constrTOs;
    private List<NameValueTO> filterTOs;

    private List<NameValueTO> result;

    public ModifySyncContextWizard(SynchronizationConfigurationBrowserTO syncConfig, List<NameValueTO> constrTOs, List<NameValueTO> filterTOs) {
        this.syncConfig = syncConfig;
        this.constrTOs = constrTOs;
        this.filterTOs = filterTOs;

        setWindowTitle("Edit TestSpecification Tool Filter Criterions");
        setPageTitle("Edit TestSpecification Tool Filter Criterions");
    }

    @Override
    public void addPages() {
        page2 = new NewSyncContextWizardPage2("TestSpecification Tool Filter Criterions");
        page2.setDescription("Edit TestSpecification Tool Filter Criterions");
        addPage(page2);
    }

    @Override
    public IWizardPage getStartingPage() {
        IWizardPage startingPage = super.getStartingPage();
        // Initial values are pushed only once the starting page is page2, which exists only after
        // addPages has run. Disabling the constraint tree keeps constraints read-only.
        if (startingPage == page2) {
            Map<String, String> defaultConstr = nameToList2Map(constrTOs);
            Map<String, String> defaultFilter = nameToList2Map(filterTOs);
            page2.setInitialValues(syncConfig, defaultConstr, defaultFilter);
            page2.getConstrTreeViewer().getTree().setEnabled(false);
        }
        return startingPage;
    }
    
    /**
     * Later entries with a duplicate name overwrite earlier ones, and a null list throws
     * NullPointerException in the loop.
     */
    private static Map<String, String> nameToList2Map(List<NameValueTO> nameToList) {
        Map<String,String> result = new HashMap<String,String>();
        for (NameValueTO nameValueTO : nameToList) {
            result.put(nameValueTO.getName(), nameValueTO.getValue());
        }
        return result; 
    }

    public List<NameValueTO> getNewFilterList() {
        // Null until the wizard has finished and createNewObject has run.
        return result;
    }

    @Override
    protected CreationResult createNewObject() throws RemoteException, ExamException {
        this.result = page2.createFilterNameTOsForSelection();
        // No creation result is returned; the caller picks up the filter list instead.
        return null;
    }

}
