// Stand-in for the host client's toggle-filter handler: switches the type filter of the active browser on or off.
package de.vw.exam.client.common.browser.handlers;

import de.vw.exam.client.common.browser.AbstractBrowserView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.RegistryToggleState;

/** Toggle command handler; the command's toggle state says whether the filter is on. */
public class ToggleFilterHandler extends AbstractHandler {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    AbstractBrowserView browser = AbstractBrowserView.find(HandlerUtil.getActivePart(event), HandlerUtil.getActiveWorkbenchWindow(event));
    boolean on = event.getCommand().getState(RegistryToggleState.STATE_ID) == null
      ? browser != null && !browser.isFilterActive()
      : !HandlerUtil.toggleCommandState(event.getCommand());
    if (browser != null) {
      browser.setFilterActive(on);
    }
    return null;
  }
}
