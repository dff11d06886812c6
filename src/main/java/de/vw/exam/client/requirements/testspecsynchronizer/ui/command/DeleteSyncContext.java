/*
 * Command handler that deletes the server-side synchronization context of a selected package.
 * execute reads the first element of a structured selection, and only a PackageBrowserTO flagged
 * as a synced test spec reaches the server call. After that call the package is reported as
 * modified through ElementChangedNotifier.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;

import java.rmi.RemoteException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class DeleteSyncContext extends AbstractHandler {

  /* (non-Javadoc)
   * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
   */
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    ISelection sel = HandlerUtil.getCurrentSelectionChecked(event);
    // Only the first element of a multi-selection is handled, and elements of any other type are
    // ignored without a message.
    if (sel instanceof IStructuredSelection) {
      Object obj = ((IStructuredSelection) sel).getFirstElement();
      if (obj instanceof PackageBrowserTO) {
        PackageBrowserTO pack = (PackageBrowserTO) obj;
        deleteContext(pack);
      }
    }
    return null;
  }

  private static void deleteContext(PackageBrowserTO pack) throws ExecutionException {
    // Packages not flagged as synced test specs are skipped with no server call and no
    // notification.
    if (pack.isSyncedTestSpec()) {
      try {
        ExamServerRepo.INSTANCE.srv().requirements().tssDeleteSyncContext(pack.getId());
        // notify clients about modification
        ElementChangedNotifier.notifyElementModified(pack);
      } catch (RemoteException | ExamException e) {
        // Both remote and server failures keep their cause, so the command framework reports the
        // original message.
        throw new ExecutionException(e.getMessage(), e);
      }
    }
  }

}
