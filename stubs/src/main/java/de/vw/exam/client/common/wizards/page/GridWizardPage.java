// Stand-in for the host client's GridWizardPage: a wizard page on a grid whose constraints are checked on every modification.
package de.vw.exam.client.common.wizards.page;

import de.vw.exam.client.common.ui.controls.FieldDecorator;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public abstract class GridWizardPage extends WizardPage implements ModifyListener {
  private static final String PLUGIN_ID = "de.vw.exam.client.stubs";
  private final int numColumns;
  private String helpId;

  protected GridWizardPage(String pageName, int numColumns) {
    super(pageName);
    this.numColumns = numColumns;
  }

  /** Fills the page's grid. */
  protected abstract void createPageContent(Composite grid);

  /** Checks the page's input and shows the result through setPageStatus; e is null outside a modification. */
  protected abstract boolean checkConstraint(ModifyEvent e);

  @Override
  public void createControl(Composite parent) {
    Composite grid = new Composite(parent, SWT.NONE);
    grid.setLayout(new GridLayout(numColumns, false));
    createPageContent(grid);
    setControl(grid);
    if (helpId != null) {
      RCPTools.setExamHelp(grid, helpId);
    }
    checkConstraint(null);
  }

  @Override
  public void modifyText(ModifyEvent e) {
    checkConstraint(e);
  }

  /** Shows status; the page is complete if complete is true and status is no error. */
  protected void setPageStatus(IStatus status, boolean complete) {
    showStatus(status);
    setPageComplete(complete && status.getSeverity() < IStatus.ERROR);
  }

  /** Shows the more severe of both statuses; the page is complete unless it is an error. */
  protected void setPageStatus(IStatus status1, IStatus status2) {
    IStatus status = status1.getSeverity() >= status2.getSeverity() ? status1 : status2;
    showStatus(status);
    setPageComplete(status.getSeverity() < IStatus.ERROR);
  }

  private void showStatus(IStatus status) {
    int severity = status.getSeverity();
    setErrorMessage(severity >= IStatus.ERROR ? status.getMessage() : null);
    if (severity == IStatus.WARNING || severity == IStatus.INFO) {
      setMessage(status.getMessage(), severity == IStatus.WARNING ? IMessageProvider.WARNING : IMessageProvider.INFORMATION);
    } else {
      setMessage(null);
    }
  }

  protected IStatus createErrorStatus(String message) {
    return new Status(IStatus.ERROR, PLUGIN_ID, message);
  }

  /** A horizontal line over the whole row. */
  protected void createSeparator(Composite parent) {
    createSeparator(parent, numColumns);
  }

  protected void createSeparator(Composite parent, int horizontalSpan) {
    Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
    separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, horizontalSpan, 1));
  }

  /** An empty cell. */
  protected void createFiller(Composite parent) {
    new Label(parent, SWT.NONE);
  }

  protected void decorateFieldAsRequired(Control control) {
    FieldDecorator.decorateFieldAsRequired(control);
  }

  /** Sets the help context id of the page. */
  public void setHelp(String helpId) {
    this.helpId = helpId;
    if (getControl() != null) {
      RCPTools.setExamHelp(getControl(), helpId);
    }
  }
}
