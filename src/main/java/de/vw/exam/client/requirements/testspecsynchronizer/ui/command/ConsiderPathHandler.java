package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditor;
import de.vw.exam.shared.common.util.StringUtil;

import java.util.Collection;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Toggles whether the compare editor considers the path of the test cases. The editor drops its pairs on a change,
 * so a compare that was shown is run again with the new setting.
 */
public class ConsiderPathHandler extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    // toggleCommandState returns the previous state, so the new value is its negation.
    boolean newValue = !HandlerUtil.toggleCommandState(event.getCommand());
    CompareEditor editor = CompareEditor.getInstance();
    if (editor == null) {
      return null;
    }
    Object input = editor.getViewer() == null ? null : editor.getViewer().getInput();
    // Re-run only if the editor showed pairs; a missing or empty input means nothing was compared.
    boolean compared = input instanceof Collection && !((Collection<?>) input).isEmpty();
    // Set before scheduling, so the compare job uses the new setting.
    editor.setConsiderPathDuringSynchronization(newValue);
    // the tool element compared last is recorded on the context (see ToolSynchronizer.readTestCases)
    String toolElementId = editor.getSyncContext() == null ? null : editor.getSyncContext().getSyncId();
    if (compared && !StringUtil.isEmpty(toolElementId)) {
      // Reuses the baseline of the last compare.
      CompareJob job = new CompareJob(toolElementId, editor.getToolBaselineId(), editor);
      job.setUser(true);
      job.schedule();
    }
    return null;
  }
}
