// Stand-in for the host client's ExamAdapterManager: adapts objects (instance, IAdaptable, platform adapters, element images).
package de.vw.exam.client.common.adapter;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;

/** The client's single entry for adapting objects. */
public final class ExamAdapterManager {

  /** Workbench adapter of every model element: its display text and the icon of its kind. */
  private static final IWorkbenchAdapter ELEMENT_WORKBENCH_ADAPTER = new WorkbenchAdapter() {
    @Override
    public String getLabel(Object o) {
      ModelElementTO el = (ModelElementTO) o;
      return el.getName() == null ? el.getId() : el.getName().getDisplayText();
    }

    @Override
    public ImageDescriptor getImageDescriptor(Object o) {
      return ImageHelper.getImageDescriptor(EnumPresentation.getIcon(((ModelElementTO) o).getType()));
    }
  };

  private ExamAdapterManager() {
  }

  /**
   * @return adaptable itself if it is of the type, else its IAdaptable adapter, else one of the platform's
   *         adapter factories, else (for IWorkbenchAdapter of a model element) the element adapter; null if none
   */
  public static <T> T getAdapter(Object adaptable, Class<T> adapterType) {
    T adapter = Adapters.adapt(adaptable, adapterType, true);
    if (adapter == null && adapterType == IWorkbenchAdapter.class && adaptable instanceof ModelElementTO) {
      return adapterType.cast(ELEMENT_WORKBENCH_ADAPTER);
    }
    return adapter;
  }

  /** @return the model element the object is or stands for (directly or through an IElementTOAdapter); null if none */
  public static ModelElementTO getElement(Object object) {
    ModelElementTO element = getAdapter(object, ModelElementTO.class);
    if (element == null) {
      IElementTOAdapter adapter = getAdapter(object, IElementTOAdapter.class);
      element = adapter == null ? null : adapter.adapt(object);
    }
    return element;
  }
}
