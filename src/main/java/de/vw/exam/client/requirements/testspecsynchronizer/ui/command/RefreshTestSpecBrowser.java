/*
 * Command handler that reloads the synchronization context of the selected EXAM package from the
 * server. It passes the context to each instantiated TestSpecBrowser among the active view
 * references and then clears an open compare editor. A missing package or one without a
 * synchronization context stops the command with an ExecutionException. Failures while loading or
 * refreshing are only logged.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.testspecbrowser.TestSpecBrowser;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;

import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

/**
 * Reloads the tssContext and pass it to the TestSpecBrowser for refresh.
 *
 */
public class RefreshTestSpecBrowser extends BaseSynchronizerCommand implements IElementUpdater {

  /**
   * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
   *
   */
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {

    // A null result means no EXAM package is selected, which the next check turns into an error.
    PackageBrowserTO examPackage = determineSelectedExamPackage();

    if (examPackage == null) {
      throw new ExecutionException("No EXAM package selected");
    }

    if (!examPackage.isSyncedTestSpec()) {
      throw new ExecutionException("EXAM package has no associated synchronization context");
    }

    final RQContextTO syncContext;
    try {
      syncContext = ExamServerRepo.INSTANCE.srv().requirements().tssLoadContext(examPackage.getId());
      // getView(false) does not restore views that have not been created yet, so only already
      // instantiated browsers receive the context.
      for (IViewReference viewRef : RCPTools.getActiveViewReferences()) {
        IViewPart view = viewRef.getView(false);
        if (view instanceof TestSpecBrowser) {
          ((TestSpecBrowser) view).refreshContent(syncContext);
        }
      }
      // The compare editor is cleared only after every browser has been refreshed; if loading or a
      // refresh throws, the editor keeps its content.
      CompareEditor editor = CompareEditor.getInstance();
      if (editor != null) {
        editor.clear();
      }

    } catch (Throwable t) {
      // Errors do not propagate: the command returns null just as it does on success.
      Log.logger(this).error(t.getMessage(), t);
    }

    return null;
  }


  /**
   * button text and tooltip are always the same.
   *
   * @see org.eclipse.ui.commands.IElementUpdater#updateElement(org.eclipse.ui.menus.UIElement, java.util.Map)
   */
  @Override
  public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
    // Button - always the same.
    element.setText("Refresh TestSpec Browser");
    element.setTooltip("Refresh TestSpec Browser");

  }

}
