// Stand-in for the host client's menus: File (New, Save, Import, Export, Exit) and the main menu's additions group.
package de.vw.exam.client.app;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/** Menu bar of the host stand-in. */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {
  private IContributionItem newWizards;
  private IWorkbenchAction saveAction;
  private IWorkbenchAction importAction;
  private IWorkbenchAction exportAction;
  private IWorkbenchAction exitAction;

  public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
    super(configurer);
  }

  @Override
  protected void makeActions(IWorkbenchWindow window) {
    newWizards = ContributionItemFactory.NEW_WIZARD_SHORTLIST.create(window);
    saveAction = ActionFactory.SAVE.create(window);
    register(saveAction);
    importAction = ActionFactory.IMPORT.create(window);
    register(importAction);
    exportAction = ActionFactory.EXPORT.create(window);
    register(exportAction);
    exitAction = ActionFactory.QUIT.create(window);
    register(exitAction);
  }

  @Override
  protected void fillMenuBar(IMenuManager menuBar) {
    MenuManager fileMenu = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
    MenuManager newMenu = new MenuManager("&New", ActionFactory.NEW.getId());
    newMenu.add(newWizards);
    fileMenu.add(newMenu);
    fileMenu.add(new Separator());
    fileMenu.add(saveAction);
    fileMenu.add(new Separator());
    fileMenu.add(importAction);
    fileMenu.add(exportAction);
    fileMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
    fileMenu.add(new Separator());
    fileMenu.add(exitAction);
    menuBar.add(fileMenu);
    menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
  }
}
