// Stand-in for the host client's SingleInheritanceWizardPage: a page choosing an optional parent element to inherit from.
package de.vw.exam.client.common.wizards.page;

import de.vw.exam.client.common.ui.controls.SelectElementWizControls;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public abstract class SingleInheritanceWizardPage<T extends ModelElementTO> extends GridWizardPage {
  /** The parent choice; created by createPageContent. */
  protected SelectElementWizControls<T> parentList;
  private final Set<ElementKind> selectableKinds;
  private final String message;

  /** @param message the message of the parent selection dialog */
  protected SingleInheritanceWizardPage(String pageName, Set<ElementKind> selectableKinds, String message) {
    super(pageName, 3);
    this.selectableKinds = selectableKinds;
    this.message = message;
  }

  /** Adds the parent choice (with a Clear button) as one row over the whole grid. */
  @Override
  protected void createPageContent(Composite grid) {
    Composite row = new Composite(grid, SWT.NONE);
    GridLayout layout = new GridLayout(4, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    row.setLayout(layout);
    row.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, ((GridLayout) grid.getLayout()).numColumns, 1));
    parentList = new SelectElementWizControls<>(selectableKinds, "Parent", getClass().getSimpleName());
    parentList.setDialogMessage(message);
    parentList.createControls(row, getShell(), true);
    parentList.setSelectionListener(SelectionListener.widgetSelectedAdapter(e -> modifyText(null)));
  }

  /** @return the chosen parent's id, null if none */
  protected String getParentId() {
    T parent = parentList == null ? null : parentList.getSelection();
    return parent == null ? null : parent.getId();
  }
}
