// Stand-in for the host client's AbstractRelationPropertySection: property section listing the related elements of the selected element.
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/** Relations of the selected element: a table of (relation, related element) rows, one per related element. */
public abstract class AbstractRelationPropertySection extends AbstractPropertySection {
  private final List<RelationDescriptor> descriptors;
  private Table table;
  private ModelElementTO element;

  public AbstractRelationPropertySection() {
    descriptors = createRelationDescriptors();
  }

  protected abstract List<RelationDescriptor> createRelationDescriptors();

  protected abstract String getFormTitle();

  protected abstract ExamImageDescriptor getFormImageDescriptor();

  @Override
  public void createControls(Composite parent, TabbedPropertySheetPage page) {
    super.createControls(parent, page);
    TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
    Form form = factory.createForm(parent);
    form.setText(getFormTitle());
    form.setImage(ImageHelper.getImage(getFormImageDescriptor()));
    form.getBody().setLayout(new GridLayout());
    table = factory.createTable(form.getBody(), SWT.FULL_SELECTION);
    table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    table.setHeaderVisible(true);
    table.setLinesVisible(true);
    new TableColumn(table, SWT.NONE).setText("Relation");
    new TableColumn(table, SWT.NONE).setText("Element");
  }

  @Override
  public void setInput(IWorkbenchPart part, ISelection selection) {
    super.setInput(part, selection);
    Object first = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
    element = ExamAdapterManager.getElement(first);
    refresh();
  }

  /** Asks the server for the related elements of every relation and lists them. */
  @Override
  public void refresh() {
    table.removeAll();
    if (element != null) {
      try {
        ExamServer srv = ExamServerRepo.INSTANCE.srv();
        for (RelationDescriptor descriptor : descriptors) {
          List<ModelElementTO> relatedElements = descriptor.getRelatedElements(srv, element.getId());
          if (relatedElements.isEmpty()) {
            new TableItem(table, SWT.NONE).setText(new String[] { descriptor.getLabel(), "-" });
          }
          for (ModelElementTO related : relatedElements) {
            IWorkbenchAdapter adapter = ExamAdapterManager.getAdapter(related, IWorkbenchAdapter.class);
            TableItem item = new TableItem(table, SWT.NONE);
            item.setText(new String[] { descriptor.getLabel(), adapter.getLabel(related) });
            item.setImage(1, ImageHelper.getImage(adapter.getImageDescriptor(related)));
            item.setData(related);
          }
        }
      } catch (ExamException | RemoteException e) {
        Log.logger(this).error("Reading the relations failed.", e);
      }
    }
    for (TableColumn column : table.getColumns()) {
      column.pack();
    }
  }

  @Override
  public boolean shouldUseExtraSpace() {
    return true;
  }
}
