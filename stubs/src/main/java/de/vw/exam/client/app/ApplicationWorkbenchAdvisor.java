// Stand-in for the host client's workbench advisor: opens the synchronizer perspective, no restored state.
package de.vw.exam.client.app;

import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/** Workbench of the host stand-in. */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
  /** The perspective the window opens with. */
  public static final String PERSPECTIVE_ID = "perspective.testspecsynchronizer.nonRestricted";

  @Override
  public void initialize(IWorkbenchConfigurer configurer) {
    super.initialize(configurer);
    configurer.setSaveAndRestore(false);
  }

  @Override
  public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
    return new ApplicationWorkbenchWindowAdvisor(configurer);
  }

  @Override
  public String getInitialWindowPerspectiveId() {
    return PERSPECTIVE_ID;
  }
}
