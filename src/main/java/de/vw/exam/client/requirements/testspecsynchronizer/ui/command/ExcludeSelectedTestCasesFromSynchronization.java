/*
 * Command handler that flips whether the selected test case pairs of the open compare editor take
 * part in synchronization. execute collects the TestCasePair elements of the selection. It asks
 * for a comment through IgnoreTestCaseCommentDialog only when at least one pair has a sync
 * operation other than DO_NOTHING. It then sends the sync IDs of all pairs to the server in a
 * single tssIgnore call. The returned list replaces each pair's context ignore list, each pair's
 * operation is toggled, and the editor viewer is refreshed.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.dialog.IgnoreTestCaseCommentDialog;
import de.vw.exam.client.rpc.api.ExamServerRepo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;

/**
 * command handler for action to toggle (in)active state of one or several test
 * cases.
 *
 */
public class ExcludeSelectedTestCasesFromSynchronization extends AbstractHandler implements IElementUpdater {

  private static final String BUTTON_INFO = "Include/exclude selected test case from synchronization";

  /* (non-Javadoc)
   * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
   */
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    // Without an open compare editor there is no package id or viewer to work with, so the command
    // does nothing.
    CompareEditor e = CompareEditor.getInstance();
    if (e == null) {
      return null;
    }
    ISelection selection = HandlerUtil.getCurrentSelectionChecked(event);
    List<TestCasePair> pairs = getFromSelection(selection);
    if (pairs.isEmpty()) {
      return null;
    }

    int rc = Window.OK;
    String comment = "";

    // One dialog serves the whole selection: the loop stops at the first pair that would be
    // synchronized, so the comment is asked for at most once.
    for (TestCasePair tc : pairs) {
      if (!SyncOperation.DO_NOTHING.equals(tc.getSyncOperation())) {
        IgnoreTestCaseCommentDialog dlg = new IgnoreTestCaseCommentDialog(HandlerUtil.getActiveShellChecked(event));
        rc = dlg.open();
        comment = dlg.getComment();
        break;
      }
    }

    // Cancelling the dialog leaves every pair unchanged. When no dialog was shown, rc stays
    // Window.OK and the toggle runs with an empty comment.
    if (rc == Window.OK) {
      toggleIgnoreState(pairs, comment, e.getExamPackageId());
      e.getViewer().refresh();
    }
    return null;

  }

  /**
   * Keeps only TestCasePair elements, in selection order; a non-structured selection or one
   * without pairs gives an empty list, which execute treats as nothing to do.
   */
  private static List<TestCasePair> getFromSelection(ISelection selection) {
    List<TestCasePair> result = new ArrayList<>();
    if (!(selection instanceof IStructuredSelection)) {
      return result;
    }
    for (Object o : ((IStructuredSelection) selection).toArray()) {
      if (o instanceof TestCasePair) {
        result.add((TestCasePair) o);
      }
    }
    return result;
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.commands.IElementUpdater#updateElement(org.eclipse.ui.menus.UIElement, java.util.Map)
   */
  @Override
  public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
    element.setText(BUTTON_INFO);
    element.setTooltip(BUTTON_INFO);
  }

  private static void toggleIgnoreState(List<TestCasePair> testCasePairs, String comment, String examPkgId) throws ExecutionException {

    List<String> syncIds = new ArrayList<>();
    for (TestCasePair pair : testCasePairs) {
      syncIds.add(pair.getSyncID());
    }
    try {
      List<String> result = ExamServerRepo.INSTANCE.srv().requirements().tssIgnore(examPkgId, comment, syncIds);
      for (TestCasePair pair : testCasePairs) {
        // The server result becomes the whole ignore list: the list is cleared and refilled rather
        // than merged with its earlier entries.
        List<String> ignoreList = pair.getCtx().getIgnored();
        ignoreList.clear();
        ignoreList.addAll(result);
        pair.toggleSyncOperation();
      }
    } catch (Throwable t) {
      // Any throwable, unchecked ones included, becomes an ExecutionException carrying only the
      // message; if tssIgnore itself fails, no ignore list or sync operation has been changed yet.
      throw new ExecutionException(t.getMessage());
    }
  }
}
