// Stand-in for the host client's AbstractDetailsPropertySection: property section that loads an element's properties, shows them in a form and saves edits.
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.rmi.RemoteException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Details section of a selected element: loads its properties TO (T) from the server, shows it through the subclass's
 * widgets and saves each change back.
 */
public abstract class AbstractDetailsPropertySection<T extends EObject> extends AbstractPropertySection {
  protected T properties;
  /** Listener for selection widgets: a change is taken over and saved. */
  protected SelectionListener selListener = SelectionListener.widgetSelectedAdapter(e -> handlePropertyChanged(e.widget));
  private ModelElementTO element;
  private Shell shell;
  /** true while the model is copied to the widgets (their events are no edits) */
  private boolean updating;

  @Override
  public void createControls(Composite parent, TabbedPropertySheetPage page) {
    super.createControls(parent, page);
    shell = parent.getShell();
    TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
    Form form = factory.createForm(parent);
    if (getFormTitle() != null) {
      form.setText(getFormTitle());
    }
    if (getFormImageDescriptor() != null) {
      form.setImage(ImageHelper.getImage(getFormImageDescriptor()));
    }
    form.getBody().setLayout(new GridLayout(getFormNumColumns(), false));
    createSection(form, factory);
  }

  protected abstract ExamImageDescriptor getFormImageDescriptor();

  protected abstract String getFormTitle();

  protected String getSectionTitle() {
    return "Details";
  }

  protected int getFormNumColumns() {
    return 1;
  }

  protected abstract int getSectionCompositeNumColumns();

  /** Creates the section of the form and its controls. */
  protected Section createSection(Form form, TabbedPropertySheetWidgetFactory factory) {
    Section section = factory.createSection(form.getBody(), ExpandableComposite.EXPANDED | Section.TITLE_BAR);
    section.setText(getSectionTitle());
    section.setLayoutData(getSectionGridData());
    createSectionControls(section, factory);
    return section;
  }

  /** Fills the section with a composite of getSectionCompositeNumColumns() columns holding the subclass's controls. */
  protected void createSectionControls(Section section, TabbedPropertySheetWidgetFactory factory) {
    Composite clientArea = factory.createComposite(section);
    clientArea.setLayout(new GridLayout(getSectionCompositeNumColumns(), false));
    section.setClient(clientArea);
    createSectionCompositeControls(clientArea, factory);
    factory.paintBordersFor(clientArea);
  }

  protected GridData getSectionGridData() {
    return new GridData(SWT.FILL, SWT.FILL, true, true);
  }

  protected abstract void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory);

  protected abstract void enableDisableControls(boolean readOnly);

  /** @return whether the widgets changed the model */
  protected abstract boolean synchWidgetsToModel(Widget trigger);

  protected abstract void synchModelToWidgets();

  protected abstract void synchNullToWidgets();

  /** Registers the widget: its edits (text modify, selection) are taken over and saved. */
  protected void addWidget(Control widget) {
    if (widget instanceof Text) {
      ((Text) widget).addModifyListener(e -> handlePropertyChanged(e.widget));
    } else if (widget instanceof Button) {
      ((Button) widget).addSelectionListener(selListener);
    } else if (widget instanceof CCombo) {
      ((CCombo) widget).addSelectionListener(selListener);
    } else if (widget instanceof Combo) {
      ((Combo) widget).addSelectionListener(selListener);
    }
  }

  /** Takes the widgets over into the properties and, if they changed, saves them on the server. */
  protected void handlePropertyChanged(Widget trigger) {
    if (updating || properties == null || !synchWidgetsToModel(trigger)) {
      return;
    }
    try {
      ExamServerRepo.INSTANCE.srv().modeler().saveProperties(properties);
      ElementChangedNotifier.notifyElementModified(element);
    } catch (ExamException | RemoteException e) {
      Log.logger(this).error("Saving the properties failed.", e);
      MessageDialog.openError(getShell(), "Save failed", "Saving the properties failed: " + e.getMessage());
    }
  }

  protected Shell getShell() {
    return shell;
  }

  /** Loads the properties of the selected element (or what it adapts to). */
  @SuppressWarnings("unchecked")
  @Override
  public void setInput(IWorkbenchPart part, ISelection selection) {
    super.setInput(part, selection);
    Object first = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
    element = ExamAdapterManager.getElement(first);
    properties = null;
    if (element != null) {
      try {
        properties = (T) ExamServerRepo.INSTANCE.srv().modeler().loadProperties(element.getId());
      } catch (ExamException | RemoteException e) {
        Log.logger(this).error("Loading the properties failed.", e);
      }
    }
    refresh();
  }

  /** Shows the loaded properties (read-only unless the element is writable). */
  @Override
  public void refresh() {
    updating = true;
    try {
      if (properties == null) {
        synchNullToWidgets();
        return;
      }
      synchModelToWidgets();
      boolean writable = false;
      try {
        writable = ExamServerRepo.INSTANCE.srv().modeler().isWritable(element.getId());
      } catch (ExamException | RemoteException e) {
        Log.logger(this).error("Reading the write state failed.", e);
      }
      enableDisableControls(!writable);
    } finally {
      updating = false;
    }
  }

  @Override
  public boolean shouldUseExtraSpace() {
    return true;
  }
}
