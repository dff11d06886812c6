// Stand-in for the host client's filter-kind handler: shows or hides one element kind in the active browser.
package de.vw.exam.client.common.browser.handlers;

import de.vw.exam.client.common.browser.AbstractBrowserView;
import de.vw.exam.client.common.browser.filter.AbstractFilterContributionItem;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;

/** Handler of the filter command: toggles the kind named by the parameter; its items are checked while it is shown. */
public class FilterKindHandler extends AbstractHandler implements IElementUpdater {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    ElementKind kind = ElementKind.getByName(event.getParameter(AbstractFilterContributionItem.PARAM_KIND));
    AbstractBrowserView browser = AbstractBrowserView.find(HandlerUtil.getActivePart(event), HandlerUtil.getActiveWorkbenchWindow(event));
    if (kind == null || browser == null) {
      return null;
    }
    browser.setKindShown(kind, !browser.isKindShown(kind));
    ICommandService commandService = PlatformUI.getWorkbench().getService(ICommandService.class);
    if (commandService != null) {
      commandService.refreshElements(event.getCommand().getId(), null);
    }
    return null;
  }

  @Override
  public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
    ElementKind kind = ElementKind.getByName((String) parameters.get(AbstractFilterContributionItem.PARAM_KIND));
    IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    AbstractBrowserView browser = window == null ? null : AbstractBrowserView.find(window.getPartService().getActivePart(), window);
    element.setChecked(browser != null && kind != null && browser.isKindShown(kind));
  }
}
