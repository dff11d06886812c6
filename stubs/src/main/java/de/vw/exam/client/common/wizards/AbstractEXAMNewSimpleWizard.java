// Stand-in for the host client's AbstractEXAMNewSimpleWizard: a wizard creating one named element in a package on the server.
package de.vw.exam.client.common.wizards;

import de.vw.exam.client.common.ui.controls.SelectElementWizControls;
import de.vw.exam.client.common.wizards.page.GridWizardPage;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.EnumPresentationUtil;
import de.vw.exam.shared.ws1.create.CreateElementTO;

import java.rmi.RemoteException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/** The first page asks for the name and the package to create the element in; the subclass adds the other pages. */
public abstract class AbstractEXAMNewSimpleWizard extends AbstractEXAMNewResourceWizard {
  private NamePage namePage;

  public AbstractEXAMNewSimpleWizard() {
  }

  /** @return the banner of the wizard */
  public abstract ExamImageDescriptor getExamImageDescriptor();

  public abstract ElementKind getKindOfResourceToCreate();

  /** @return the kind-specific creation TO; name and parent are filled in afterwards */
  public abstract CreateElementTO createElement();

  /** Adds the pages after the name page. */
  public abstract void addAdditionalPages();

  @Override
  public void addPages() {
    String kind = EnumPresentationUtil.getEnglishText(getKindOfResourceToCreate());
    if (getWindowTitle() == null) {
      setWindowTitle("New " + kind);
    }
    setDefaultPageImageDescriptor(ImageHelper.getImageDescriptor(getExamImageDescriptor()));
    namePage = new NamePage(kind);
    namePage.setHelp(getFullHelpID());
    addPage(namePage);
    addAdditionalPages();
  }

  @Override
  protected CreationResult createNewObject() throws RemoteException, ExamException {
    CreateElementTO to = createElement();
    to.setName(namePage.getElementName());
    to.setParentId(namePage.parent.getSelection().getId());
    ModelElementTO created = ExamServerRepo.INSTANCE.srv().modeler().createElement(to);
    return new CreationResult(created);
  }

  /** Name and package of the new element; preselects the package of the wizard's selection. */
  private class NamePage extends GridWizardPage {
    private final String kind;
    private Text name;
    private SelectElementWizControls<ModelElementTO> parent;

    NamePage(String kind) {
      super("Name", 3);
      this.kind = kind;
      setTitle(kind);
      setDescription("Create a new " + kind + ".");
    }

    @Override
    protected void createPageContent(Composite grid) {
      new Label(grid, SWT.NONE).setText("Name:");
      name = new Text(grid, SWT.BORDER);
      name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
      name.addModifyListener(this);
      decorateFieldAsRequired(name);
      parent = new SelectElementWizControls<>(ElementKind.PACKAGE.getSingleton(), "Package", getClass().getSimpleName());
      parent.createControls(grid, getShell(), false);
      parent.setSelectionListener(SelectionListener.widgetSelectedAdapter(e -> modifyText(null)));
      decorateFieldAsRequired(parent.getLabelCurSelection());
      parent.setElementSelection(packageOf(getSelection().getFirstElement()));
    }

    /** @return the package element is or lies in, null if there is none */
    private ModelElementTO packageOf(Object element) {
      if (!(element instanceof ModelElementTO el)) {
        return null;
      }
      try {
        ModelElementTO pkg = el.getType() == ElementKind.PACKAGE ? el : ExamServerRepo.INSTANCE.srv().modeler().getParent(el.getId());
        return pkg != null && pkg.getType() == ElementKind.PACKAGE ? pkg : null;
      } catch (ExamException | RemoteException e) {
        return null;
      }
    }

    @Override
    protected boolean checkConstraint(ModifyEvent e) {
      IStatus status = Status.OK_STATUS;
      if (getElementName().isEmpty()) {
        status = createErrorStatus("Enter the name of the new " + kind + ".");
      } else if (parent.getSelection() == null) {
        status = createErrorStatus("Select the Package to create the " + kind + " in.");
      }
      setPageStatus(status, true);
      return status.isOK();
    }

    String getElementName() {
      return name.getText().trim();
    }
  }
}
