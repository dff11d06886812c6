// Stand-in for the host client's MessageDialogNonModal: message dialogs that do not block the workbench.
package de.vw.exam.client.common.ui.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class MessageDialogNonModal extends MessageDialog {
  private MessageDialogNonModal(Shell parent, String title, String message, int kind) {
    super(parent, title, null, message, kind, 0, IDialogConstants.OK_LABEL);
    setShellStyle(getShellStyle() & ~(SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL) | SWT.MODELESS);
    setBlockOnOpen(false);
  }

  /** Opens a modeless warning and returns at once. */
  public static void openWarning(Shell parent, String title, String message) {
    new MessageDialogNonModal(parent, title, message, WARNING).open();
  }
}
