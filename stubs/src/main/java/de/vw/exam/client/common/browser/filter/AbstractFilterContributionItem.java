// Stand-in for the host client's AbstractFilterContributionItem: one check item per filter kind of the active browser.
package de.vw.exam.client.common.browser.filter;

import de.vw.exam.client.common.browser.AbstractBrowserView;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Collections;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.IWorkbenchContribution;
import org.eclipse.ui.services.IServiceLocator;

/**
 * Dynamic contribution: for each kind of the active browser's type filter a check item of getCommandId() with the
 * parameter {@link #PARAM_KIND} = the kind's name, checked while the kind is shown (the handler updates the check).
 */
public abstract class AbstractFilterContributionItem extends CompoundContributionItem implements IWorkbenchContribution {
  /** Parameter of the filter command: the name of the ElementKind to toggle. */
  public static final String PARAM_KIND = "de.vw.exam.client.browser.filterKind";

  private IServiceLocator serviceLocator;

  public AbstractFilterContributionItem() {
  }

  /** @return the filter command (with parameter {@link #PARAM_KIND}) */
  protected abstract String getCommandId();

  @Override
  public void initialize(IServiceLocator locator) {
    serviceLocator = locator;
  }

  @Override
  protected IContributionItem[] getContributionItems() {
    IServiceLocator locator = serviceLocator == null ? PlatformUI.getWorkbench() : serviceLocator;
    IWorkbenchWindow window = locator.getService(IWorkbenchWindow.class);
    if (window == null) {
      window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    }
    AbstractBrowserView browser = window == null ? null : AbstractBrowserView.find(window.getPartService().getActivePart(), window);
    if (browser == null) {
      return new IContributionItem[0];
    }
    return browser.getFilterKinds().stream().map(kind -> item(locator, kind)).toArray(IContributionItem[]::new);
  }

  private IContributionItem item(IServiceLocator locator, ElementKind kind) {
    CommandContributionItemParameter param = new CommandContributionItemParameter(locator, getCommandId() + '.' + kind.getName(),
      getCommandId(), CommandContributionItem.STYLE_CHECK);
    param.label = EnumPresentation.getLabel(kind);
    param.parameters = Collections.singletonMap(PARAM_KIND, kind.getName());
    return new CommandContributionItem(param);
  }
}
