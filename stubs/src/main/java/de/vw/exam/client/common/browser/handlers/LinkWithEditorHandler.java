// Stand-in for the host client's link-with-editor handler: makes the active browser follow the active editor's element.
package de.vw.exam.client.common.browser.handlers;

import de.vw.exam.client.common.browser.AbstractBrowserView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.RegistryToggleState;

/** Toggle command handler; the command's toggle state says whether the browser is linked. */
public class LinkWithEditorHandler extends AbstractHandler {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    AbstractBrowserView browser = AbstractBrowserView.find(HandlerUtil.getActivePart(event), HandlerUtil.getActiveWorkbenchWindow(event));
    boolean on = event.getCommand().getState(RegistryToggleState.STATE_ID) == null
      ? browser != null && !browser.isLinkWithEditor()
      : !HandlerUtil.toggleCommandState(event.getCommand());
    if (browser != null) {
      browser.setLinkWithEditor(on);
    }
    return null;
  }
}
