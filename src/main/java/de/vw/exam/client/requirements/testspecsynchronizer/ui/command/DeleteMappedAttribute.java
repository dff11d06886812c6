/*
 * Removes the tool parameter assignment from the mapped attribute selected in a writable locking
 * editor, after the user confirms. The command returns silently when the editor is not a writable
 * locking editor or the selection is not a mapped attribute. A permanent mapping is refused with a
 * warning. Confirming sets the attribute's assignment to null. updateElement labels the menu item
 * with the dialog title.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.common.editor.lock.ILockingEditor;
import de.vw.exam.client.common.ui.dialog.MessageDialogNonModal;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;

public class DeleteMappedAttribute extends BaseSynchronizerCommand implements IElementUpdater {
  private static final String CONFIRMATION_TITLE = "Remove Parameter Assignment";
  private static final String CONFIRMATION_TEXT  = "Do you really want to remove the assigned TestSpecification Tool Parameter?";

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    // The checked HandlerUtil variants throw ExecutionException when there is no active editor or
    // no current selection.
    IEditorPart editorPart = HandlerUtil.getActiveEditorChecked(event);
    if (!(editorPart instanceof ILockingEditor)) {
      return null;
    }
    ILockingEditor e = (ILockingEditor) editorPart;
    if (!e.isWritable()) {
      return null;
    }

    RQMappedAttributeTO selectionInEditor = null;
    ISelection sel = HandlerUtil.getCurrentSelectionChecked(event);
    if (sel instanceof IStructuredSelection) {
      IStructuredSelection strucSel = (IStructuredSelection) sel;
      Object obj = strucSel.getFirstElement();
      if (obj instanceof RQMappedAttributeTO) {
        selectionInEditor = (RQMappedAttributeTO) obj;
      }
    }
    if (selectionInEditor == null) {
      return null;
    }

    // check if the assignment is permanent
    if (isMappingMandatory(selectionInEditor)) {
      MessageDialogNonModal.openWarning(HandlerUtil.getActiveShell(event), "Delete not possible",
        "Cannot delete the assignment of this TestCase field, because its assignment is permanent.");
      return null;
    }

    // show a warning message box to confirm delete operation.
    int button = showWarnConfirmDialog();
    // The return code is the index of the pressed button, so 0 is Yes; any other code, including
    // closing the dialog without a button, keeps the assignment.
    if (button != 0) { // if it is 'No' button, dialog don't need to delete.
      return null;
    }

    selectionInEditor.setAttribute(null);
    return null;
  }

  /**
   * Opens a blocking warning dialog with Yes at index 0 as the default button and returns the
   * dialog's return code.
   */
  private static int showWarnConfirmDialog() {
    String[] buttons = { "Yes", "No" };
    MessageDialog confirmBox = new MessageDialog(RCPTools.getActiveShell(),
      CONFIRMATION_TITLE, null, CONFIRMATION_TEXT, MessageDialog.WARNING, buttons, 0);
    confirmBox.open();
    return confirmBox.getReturnCode();
  }

  /**
   * Both the label and the tooltip of the contributed item show the confirmation title.
   */
  @Override
  public void updateElement(UIElement element, Map parameters) {
    element.setText(CONFIRMATION_TITLE);
    element.setTooltip(CONFIRMATION_TITLE);
  }
}
