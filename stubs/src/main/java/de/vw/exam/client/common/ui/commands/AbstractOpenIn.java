// Stand-in for the host client's AbstractOpenIn: handler that opens the selected element in an editor and perspective.
package de.vw.exam.client.common.ui.commands;

import de.vw.exam.client.utilities.util.functionalrights.FunctionalRightHelper;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.handlers.HandlerUtil;

/** Opens the first selected element in the subclass's editor, after showing its perspective. */
public abstract class AbstractOpenIn extends AbstractHandler {

  /** @return the opened editor; null if nothing was opened */
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    ISelection selection = HandlerUtil.getCurrentSelection(event);
    Object element = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
    if (element == null) {
      return null;
    }
    FunctionalRight right = getRequiredFunctionalRight();
    if (right != null && !FunctionalRightHelper.hasFunctionalRight(right)) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Missing right",
        "You do not have the functional right " + right + " needed to open this element.");
      return null;
    }
    IEditorInput input = getEditorInput(element);
    if (input == null) {
      return null;
    }
    IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
    try {
      if (getPerspectiveId() != null) {
        PlatformUI.getWorkbench().showPerspective(getPerspectiveId(), window);
      }
      IWorkbenchPage page = window.getActivePage();
      return page.openEditor(input, getEditorId());
    } catch (PartInitException e) {
      throw new ExecutionException("Could not open the editor: " + e.getMessage(), e);
    } catch (WorkbenchException e) {
      throw new ExecutionException("Could not show the perspective: " + e.getMessage(), e);
    }
  }

  /** @return the input of the editor for the element; null if it cannot be opened */
  public abstract IEditorInput getEditorInput(Object element);

  public abstract String getEditorId();

  /** @return the perspective to show first; null to stay */
  public abstract String getPerspectiveId();

  /** @return the right the user needs; null for none */
  public abstract FunctionalRight getRequiredFunctionalRight();
}
