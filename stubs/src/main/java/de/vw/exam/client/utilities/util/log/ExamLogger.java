// Stand-in for the host client's logger: writes to the platform log of the caller's bundle, or to System.err outside OSGi.
package de.vw.exam.client.utilities.util.log;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class ExamLogger {
  private final Class<?> type;

  ExamLogger(Class<?> type) {
    this.type = type;
  }

  public void error(String msg) {
    log(status(IStatus.ERROR, msg, null));
  }

  public void error(String msg, Throwable t) {
    log(status(IStatus.ERROR, msg, t));
  }

  public void warn(String msg, Throwable t) {
    log(status(IStatus.WARNING, msg, t));
  }

  public void log(IStatus status) {
    Bundle bundle = FrameworkUtil.getBundle(type);
    if (bundle != null && Platform.isRunning()) {
      Platform.getLog(bundle).log(status);
      return;
    }
    String severity = status.getSeverity() == IStatus.ERROR ? "ERROR" : status.getSeverity() == IStatus.WARNING ? "WARNING" : "INFO";
    System.err.println(severity + " " + type.getName() + ": " + status.getMessage());
    if (status.getException() != null) {
      status.getException().printStackTrace();
    }
  }

  private IStatus status(int severity, String msg, Throwable t) {
    Bundle bundle = FrameworkUtil.getBundle(type);
    return new Status(severity, bundle == null ? type.getName() : bundle.getSymbolicName(), msg, t);
  }
}
