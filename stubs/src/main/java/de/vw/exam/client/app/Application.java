// Stand-in for the host client's start: connects to the server stand-in and runs the workbench.
package de.vw.exam.client.app;

import de.vw.exam.client.rpc.api.ExamServerRepo;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/** The application de.vw.exam.client.stubs.application. */
public class Application implements IApplication {

  @Override
  public Object start(IApplicationContext context) {
    ExamServerRepo.INSTANCE.connect();
    Display display = PlatformUI.createDisplay();
    try {
      int code = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
      return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
    } finally {
      display.dispose();
      ExamServerRepo.INSTANCE.disconnect();
    }
  }

  @Override
  public void stop() {
    if (!PlatformUI.isWorkbenchRunning()) {
      return;
    }
    IWorkbench workbench = PlatformUI.getWorkbench();
    Display display = workbench.getDisplay();
    display.syncExec(() -> {
      if (!display.isDisposed()) {
        workbench.close();
      }
    });
  }
}
