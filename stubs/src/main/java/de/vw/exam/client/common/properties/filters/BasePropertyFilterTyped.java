// Stand-in for the host client's BasePropertyFilterTyped: shows a property section for elements of one type and kind.
package de.vw.exam.client.common.properties.filters;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.jface.viewers.IFilter;

/** Selects objects that are (or adapt to) a T whose model element is of the kind. */
public class BasePropertyFilterTyped<T> implements IFilter {
  private final Class<T> type;
  private final ElementKind kind;

  public BasePropertyFilterTyped(Class<T> type, ElementKind kind) {
    this.type = type;
    this.kind = kind;
  }

  @Override
  public boolean select(Object toTest) {
    Object typed = ExamAdapterManager.getAdapter(toTest, type);
    if (typed == null) {
      ModelElementTO element = ExamAdapterManager.getElement(toTest);
      typed = type.isInstance(element) ? element : null;
    }
    ModelElementTO element = ExamAdapterManager.getElement(typed);
    return element != null && (kind == null || element.getType() == kind);
  }
}
