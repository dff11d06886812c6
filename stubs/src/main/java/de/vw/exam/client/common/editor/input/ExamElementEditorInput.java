// Stand-in for the host client's ExamElementEditorInput: editor input of one server element, equal by element id.
package de.vw.exam.client.common.editor.input;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.Objects;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.model.IWorkbenchAdapter;

/** Opens an editor on a server element; two inputs of the same element are equal (the editor is reused). */
public class ExamElementEditorInput implements IElementIdEditorInput {
  private final ModelElementTO element;

  public ExamElementEditorInput(ModelElementTO element) {
    this.element = element;
  }

  @Override
  public String getElementId() {
    return element.getId();
  }

  @Override
  public boolean exists() {
    return false;
  }

  @Override
  public ImageDescriptor getImageDescriptor() {
    return workbenchAdapter().getImageDescriptor(element);
  }

  @Override
  public String getName() {
    return workbenchAdapter().getLabel(element);
  }

  @Override
  public IPersistableElement getPersistable() {
    return null;
  }

  @Override
  public String getToolTipText() {
    return getName();
  }

  @Override
  public <T> T getAdapter(Class<T> adapter) {
    return adapter.isInstance(element) ? adapter.cast(element) : null;
  }

  private IWorkbenchAdapter workbenchAdapter() {
    return ExamAdapterManager.getAdapter(element, IWorkbenchAdapter.class);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof ExamElementEditorInput && Objects.equals(getElementId(), ((ExamElementEditorInput) obj).getElementId());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getElementId());
  }
}
