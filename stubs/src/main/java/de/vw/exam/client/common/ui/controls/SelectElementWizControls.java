// Stand-in for the host client's SelectElementWizControls: label, current element and Select/Clear buttons choosing a server element.
package de.vw.exam.client.common.ui.controls;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Creates its controls in one row of the parent's grid: 3 cells, 4 with the Clear button. The
 * selection listener is told when the user selects or clears an element (not on setElementSelection).
 */
public class SelectElementWizControls<T extends ModelElementTO> {
  protected String labelText;
  protected CLabel labelCurSelection;
  protected Button clearButton;
  protected Button selectButton;
  private final Set<ElementKind> selectableKinds;
  private Label label;
  private Shell shell;
  private String dialogMessage;
  private SelectionListener selectionListener;
  private T selection;
  private T elementAtBegin;

  /** @param persistenceKey not used by this stand-in */
  public SelectElementWizControls(Set<ElementKind> selectableKinds, String labelText, String persistenceKey) {
    this.selectableKinds = selectableKinds;
    this.labelText = labelText;
  }

  /** @param shell the parent of the selection dialog (the Select button's shell if null) */
  public void createControls(Composite parent, Shell shell, boolean withClearButton) {
    this.shell = shell;
    label = createLabel(parent);
    createCurrentSelection(parent);
    createSelectButton(parent, "&Select...");
    selectButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> openSelectionDialog()));
    if (withClearButton) {
      createClearButton(parent, "&Clear");
      clearButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> changeSelection(null)));
    }
    setElementLabel(selection);
  }

  protected Label createLabel(Composite clientArea) {
    Label result = new Label(clientArea, SWT.NONE);
    result.setText(labelText + ":");
    return result;
  }

  protected void createCurrentSelection(Composite clientArea) {
    labelCurSelection = new CLabel(clientArea, SWT.BORDER);
    labelCurSelection.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
  }

  protected void createClearButton(Composite clientArea, String text) {
    clearButton = new Button(clientArea, SWT.PUSH);
    clearButton.setText(text);
    clearButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
  }

  protected void createSelectButton(Composite clientArea, String text) {
    selectButton = new Button(clientArea, SWT.PUSH);
    selectButton.setText(text);
    selectButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
  }

  /** Sets the selected element (null: none) without telling the selection listener. */
  public void setElementSelection(T element) {
    selection = element;
    setElementLabel(element);
  }

  protected void setElementLabel(T element) {
    if (labelCurSelection != null && !labelCurSelection.isDisposed()) {
      labelCurSelection.setText(element == null ? "" : displayText(element));
    }
  }

  public T getSelection() {
    return selection;
  }

  public T getElementAtBegin() {
    return elementAtBegin;
  }

  public void setElementAtBegin(T element) {
    elementAtBegin = element;
  }

  public CLabel getLabelCurSelection() {
    return labelCurSelection;
  }

  public Button getClearButton() {
    return clearButton;
  }

  public Button getSelectButton() {
    return selectButton;
  }

  public void setSelectionListener(SelectionListener listener) {
    selectionListener = listener;
  }

  public void setEnabled(boolean enabled) {
    for (Control control : new Control[] { labelCurSelection, selectButton, clearButton }) {
      if (control != null && !control.isDisposed()) {
        control.setEnabled(enabled);
      }
    }
  }

  /** Replaces the label's whole text. */
  public void setLabelText(String text) {
    labelText = text;
    if (label != null && !label.isDisposed()) {
      label.setText(text);
    }
  }

  /** @param message the message of the selection dialog */
  public void setDialogMessage(String message) {
    dialogMessage = message;
  }

  /** Lets the user pick one element of the selectable kinds from the server. */
  @SuppressWarnings("unchecked")
  private void openSelectionDialog() {
    Shell parent = shell != null && !shell.isDisposed() ? shell : selectButton.getShell();
    String title = "Select " + labelText;
    List<ModelElementTO> elements;
    try {
      elements = ExamServerRepo.INSTANCE.srv().modeler().findByKinds(selectableKinds);
    } catch (ExamException | RemoteException e) {
      Log.logger(this).error("Reading the selectable elements failed.", e);
      MessageDialog.openError(parent, title, "Reading the selectable elements failed: " + e.getMessage());
      return;
    }
    ElementListSelectionDialog dialog = new ElementListSelectionDialog(parent, new LabelProvider() {
      @Override
      public String getText(Object element) {
        return displayText((ModelElementTO) element);
      }
    });
    dialog.setTitle(title);
    dialog.setMessage(dialogMessage != null ? dialogMessage : "Select an element (? = any character, * = any string):");
    dialog.setMultipleSelection(false);
    dialog.setAllowDuplicates(true);
    dialog.setElements(elements.toArray());
    elements.stream().filter(el -> sameElement(el, selection)).findFirst().ifPresent(el -> dialog.setInitialSelections(el));
    if (dialog.open() == Window.OK && dialog.getFirstResult() != null) {
      changeSelection((T) dialog.getFirstResult());
    }
  }

  private void changeSelection(T element) {
    if (sameElement(element, selection)) {
      return;
    }
    setElementSelection(element);
    if (selectionListener != null) {
      Event event = new Event();
      event.widget = selectButton;
      event.display = selectButton.getDisplay();
      selectionListener.widgetSelected(new SelectionEvent(event));
    }
  }

  private static boolean sameElement(ModelElementTO a, ModelElementTO b) {
    return a == null ? b == null : b != null && Objects.equals(a.getId(), b.getId());
  }

  private static String displayText(ModelElementTO element) {
    return element.getName() == null ? element.getId() : element.getName().getDisplayText();
  }
}
