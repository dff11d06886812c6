/*
 * Command handler behind the compare editor's filter button. It opens CompareEditorFilterDialog on
 * the current editor's filter and stores the outcome as a Boolean in the command's registry toggle
 * state. updateElement only runs an empty runnable synchronously on the workbench display.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditorFilter;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.dialog.CompareEditorFilterDialog;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.State;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.RegistryToggleState;
import org.eclipse.ui.menus.UIElement;

/**
 * Command handler for the Compare View's Filter Button.
 *
 */
public class OpenCompareFilterDialog extends AbstractHandler implements IElementUpdater {

  /*
   * (non-Javadoc)
   *
   * @see
   * org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent
   * )
   */
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    // The filter is taken straight from the instance returned here, so a compare editor is
    // expected to be open when the button is used.
    CompareEditor editor = CompareEditor.getInstance();
    CompareEditorFilter filter = editor.getFilter();
    CompareEditorFilterDialog filterDialog = new CompareEditorFilterDialog(null, filter);
    // Closing the dialog with OK stores FALSE, and any other return code, such as cancel, stores
    // TRUE.
    Boolean filterActive = filterDialog.open() == Window.OK ? Boolean.FALSE : Boolean.TRUE;
    Command command = event.getCommand();
    // RegistryToggleState.STATE_ID looks up the toggle state that a toggle-style command keeps for
    // its menu or tool item.
    State commandState = command.getState(RegistryToggleState.STATE_ID);
    commandState.setValue(filterActive);
    return null;
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.commands.IElementUpdater#updateElement(org.eclipse.ui.menus.UIElement, java.util.Map)
   */
  @Override
  public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
    Display display = PlatformUI.getWorkbench().getDisplay();
    display.syncExec(new Runnable() {
      @Override
      public void run() {
      }
    });

  }

}
