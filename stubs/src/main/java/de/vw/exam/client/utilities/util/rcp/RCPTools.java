// Stand-in for the host client's RCPTools: null-safe access to the running workbench (null/empty when there is none).
package de.vw.exam.client.utilities.util.rcp;

import de.vw.exam.client.utilities.util.log.Log;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public final class RCPTools {
  /** Help context ids are this prefix plus the simple class name of the help's owner. */
  private static final String HELP_PREFIX = "de.vw.exam.client.assistance.help.";

  private RCPTools() {
  }

  /** @return the active workbench window, else the first one; null without a workbench */
  public static IWorkbenchWindow getActiveWindow() {
    if (!PlatformUI.isWorkbenchRunning()) {
      return null;
    }
    IWorkbench workbench = PlatformUI.getWorkbench();
    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
    if (window == null && workbench.getWorkbenchWindowCount() > 0) {
      window = workbench.getWorkbenchWindows()[0];
    }
    return window;
  }

  public static IWorkbenchPage getActivePage() {
    IWorkbenchWindow window = getActiveWindow();
    return window == null ? null : window.getActivePage();
  }

  /** @return the display's active shell, else the workbench window's shell, else null */
  public static Shell getActiveShell() {
    Display display = Display.getCurrent();
    Shell shell = display == null ? null : display.getActiveShell();
    if (shell == null) {
      IWorkbenchWindow window = getActiveWindow();
      shell = window == null ? null : window.getShell();
    }
    return shell;
  }

  public static IViewReference[] getActiveViewReferences() {
    IWorkbenchPage page = getActivePage();
    return page == null ? new IViewReference[0] : page.getViewReferences();
  }

  public static IEditorReference[] getActiveEditorReferences() {
    IWorkbenchPage page = getActivePage();
    return page == null ? new IEditorReference[0] : page.getEditorReferences();
  }

  /** @return the service api of the active part's site, else of the window; null without a workbench */
  public static <T> T getActiveSiteService(Class<T> api) {
    IWorkbenchPage page = getActivePage();
    IWorkbenchPart part = page == null ? null : page.getActivePart();
    if (part != null) {
      return part.getSite().getService(api);
    }
    IWorkbenchWindow window = getActiveWindow();
    return window == null ? null : window.getService(api);
  }

  public static <T> T getWorkbenchService(Class<T> api) {
    return PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getService(api) : null;
  }

  /** @return the shown view, null without an active page */
  public static IViewPart showView(String viewId) throws PartInitException {
    IWorkbenchPage page = getActivePage();
    return page == null ? null : page.showView(viewId);
  }

  public static void showPerspective(String perspectiveId) {
    IWorkbenchWindow window = getActiveWindow();
    if (window == null) {
      return;
    }
    try {
      PlatformUI.getWorkbench().showPerspective(perspectiveId, window);
    } catch (WorkbenchException e) {
      Log.logger(RCPTools.class).error("Showing the perspective " + perspectiveId + " failed.", e);
    }
  }

  /** Sets the help of control to the id named after helpContext's class. */
  public static void setExamHelp(Control control, Object helpContext) {
    setExamHelp(control, HELP_PREFIX + helpContext.getClass().getSimpleName());
  }

  public static void setExamHelp(Control control, String helpId) {
    if (PlatformUI.isWorkbenchRunning() && control != null && !control.isDisposed()) {
      PlatformUI.getWorkbench().getHelpSystem().setHelp(control, helpId);
    }
  }

  public static void setExamHelp(IWorkbench workbench, Control control, IWorkbenchPart part) {
    if (workbench != null && control != null && !control.isDisposed()) {
      workbench.getHelpSystem().setHelp(control, HELP_PREFIX + part.getClass().getSimpleName());
    }
  }
}
