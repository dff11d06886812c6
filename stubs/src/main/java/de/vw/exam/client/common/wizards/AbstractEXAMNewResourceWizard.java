// Stand-in for the host client's AbstractEXAMNewResourceWizard: a new-element wizard whose finish creates the object on the server.
package de.vw.exam.client.common.wizards;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;

import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public abstract class AbstractEXAMNewResourceWizard extends Wizard implements INewWizard {
  private IStructuredSelection selection;
  private String pageTitle;

  public AbstractEXAMNewResourceWizard() {
  }

  /** Keeps the selection the wizard was started on; the wizard also works without init. */
  @Override
  public void init(IWorkbench workbench, IStructuredSelection selection) {
    this.selection = selection;
  }

  /** Creates the wizard's object; called by performFinish. */
  protected abstract CreationResult createNewObject() throws RemoteException, ExamException;

  /** Sets the title of the pages (those without an own title). */
  protected void setPageTitle(String title) {
    pageTitle = title;
    for (IWizardPage page : getPages()) {
      applyPageTitle(page);
    }
  }

  @Override
  public void addPage(IWizardPage page) {
    super.addPage(page);
    applyPageTitle(page);
  }

  private void applyPageTitle(IWizardPage page) {
    if (pageTitle != null && page instanceof WizardPage wizardPage && wizardPage.getTitle() == null) {
      wizardPage.setTitle(pageTitle);
    }
  }

  /** @return the selection given to init, empty without init */
  protected IStructuredSelection getSelection() {
    return selection == null ? StructuredSelection.EMPTY : selection;
  }

  protected String getFullHelpID() {
    return "de.vw.exam.client.assistance.help." + getClass().getSimpleName();
  }

  /** Creates the object; a server failure is shown on the current page (or in a dialog) and keeps the wizard open. */
  @Override
  public boolean performFinish() {
    try {
      createNewObject();
      return true;
    } catch (ExamException | RemoteException e) {
      Log.logger(this).error("Creating the element failed.", e);
      String msg = "Creating the element failed: " + e.getMessage();
      IWizardPage page = getContainer() == null ? null : getContainer().getCurrentPage();
      if (page instanceof DialogPage dialogPage) {
        dialogPage.setErrorMessage(msg);
      } else if (getShell() != null) {
        MessageDialog.openError(getShell(), getWindowTitle(), msg);
      }
      return false;
    }
  }
}
