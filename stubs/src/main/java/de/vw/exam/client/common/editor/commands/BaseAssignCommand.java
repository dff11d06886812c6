// Stand-in for the host client's BaseAssignCommand: handler base that reads the selection of an editor and of the active view.
package de.vw.exam.client.common.editor.commands;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/** Base of the handlers that assign something selected in a view to something selected in an editor. */
public abstract class BaseAssignCommand extends AbstractHandler {

  /** @return the first element selected in the editor; null if none */
  protected Object getSelectionInEditor(IEditorPart editor) {
    ISelectionProvider provider = editor == null ? null : editor.getSite().getSelectionProvider();
    return provider == null ? null : first(provider.getSelection());
  }

  /** @return the first element selected in the active view (else the current selection); null if none */
  protected Object getSelectionInView(ExecutionEvent event) {
    IWorkbenchPart part = HandlerUtil.getActivePart(event);
    if (part instanceof IViewPart && part.getSite().getSelectionProvider() != null) {
      return first(part.getSite().getSelectionProvider().getSelection());
    }
    return first(HandlerUtil.getCurrentSelection(event));
  }

  private static Object first(ISelection selection) {
    return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
  }
}
