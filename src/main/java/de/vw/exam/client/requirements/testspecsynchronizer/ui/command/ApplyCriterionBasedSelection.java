/*
 * Checks test cases in the open compare editor according to a criterion passed as a command
 * parameter. execute takes the compare editor instance and reads the parameter. Each known value
 * either checks or unchecks every test case, or checks the test cases that have one sync
 * operation. A closed editor, a missing parameter or an unknown value changes nothing.
 * updateElement sets a fixed tooltip on the display thread.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditor;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

/**
 * Allows to select a predefined criterion for test case checking.
 */
public class ApplyCriterionBasedSelection extends AbstractHandler implements IElementUpdater {

  /**
   * Id of the command parameter whose value is compared against the selection types below to pick
   * the criterion.
   */
  private static final String CRITERION_TYPE = "command.tssCompare.selectByCriterion.type";

  // @formatter:off
  private static final String SEL_TYPE_ALL    = "all";
  private static final String SEL_TYPE_NONE   = "none";
  private static final String SEL_TYPE_ADD    = "add";
  private static final String SEL_TYPE_UPDATE = "update";
  private static final String SEL_TYPE_EQUAL  = "equal";
  private static final String SEL_TYPE_DELETE = "delete";
  // @formatter:on

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    CompareEditor editor = CompareEditor.getInstance();
    if (editor != null) {
      // When the parameter is absent this is null, every equals call below is false, and the
      // editor is left unchanged.
      String selectionType = event.getParameter(CRITERION_TYPE);
      if (SEL_TYPE_ALL.equals(selectionType)) {
        editor.checkAllTestCases();
      } else if (SEL_TYPE_NONE.equals(selectionType)) {
        editor.uncheckAllTestCases();
      } else if (SEL_TYPE_ADD.equals(selectionType)) {
        // The "add" criterion maps to CREATE, so it checks the test cases that the synchronization
        // would create.
        editor.checkTestCasesWithSyncOp(SyncOperation.CREATE);
      } else if (SEL_TYPE_UPDATE.equals(selectionType)) {
        editor.checkTestCasesWithSyncOp(SyncOperation.UPDATE);
      } else if (SEL_TYPE_EQUAL.equals(selectionType)) {
        editor.checkTestCasesWithSyncOp(SyncOperation.EQUAL);
      } else if (SEL_TYPE_DELETE.equals(selectionType)) {
        editor.checkTestCasesWithSyncOp(SyncOperation.DELETE);
      }
    }
    return null;
  }

  @Override
  public void updateElement(final UIElement element, Map parameters) {
    // syncExec runs the runnable on the display thread and blocks the caller until it has
    // finished, so the tooltip is set when updateElement returns.
    PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
      @Override
      public void run() {
        element.setTooltip("Define/apply criterion for test case selection");
      }
    });
  }

}
