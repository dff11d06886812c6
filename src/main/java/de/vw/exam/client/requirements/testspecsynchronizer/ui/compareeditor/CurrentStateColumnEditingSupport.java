/*
 * Lets the user change a pair's current test case state in a table cell through a read-only combo
 * box offering every TestCaseState. The constructor builds one combo editor, and getCellEditor
 * hands that same editor out for every row. canEdit locks rows whose sync operation is DO_NOTHING.
 * setValue turns the picked value into a state, writes it into the TestCasePair and refreshes that
 * row so the label providers redraw it.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * EditingSupport for the property 'CurrentState'.
 * 
 */

public class CurrentStateColumnEditingSupport extends EditingSupport {

  private static String[] comboValues = new String[TestCaseState.VALUES.size()];

  private ComboBoxViewerCellEditor cellEditor;

  static {
    // Copies each state's name into the array at the index it has in VALUES, so the array holds
    // one name per state.
    for (int i = 0; i < TestCaseState.VALUES.size(); i++) {
      comboValues[i] = TestCaseState.VALUES.get(i).getName();
    }
  }

  public CurrentStateColumnEditingSupport(ColumnViewer viewer) {
    super(viewer);
    // The cast requires the viewer's control to be a Composite; READ_ONLY stops free typing, so
    // only listed entries can be chosen.
    cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);
    cellEditor.setLabelProvider(new LabelProvider());
    cellEditor.setContentProvider(new ArrayContentProvider());
    // The combo's input is the state objects themselves, so a selection reaches setValue as a
    // TestCaseState.
    cellEditor.setInput(TestCaseState.values());

  }

  @Override
  protected CellEditor getCellEditor(Object element) {
    return this.cellEditor;
  }

  @Override
  protected boolean canEdit(Object element) {
    // A null element throws NullPointerException while the message is built, before the assertion
    // runs.
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    // A pair with a null operation stays editable, because equals(null) is false.
    return !SyncOperation.DO_NOTHING.equals(tcp.getSyncOperation());
  }

  @Override
  protected Object getValue(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    // The combo lists the states themselves, so the current state is preselected; a pair without
    // one starts with no entry selected.
    return tcp.getCurrentTestCaseState();
  }

  @Override
  protected void setValue(Object element, Object value) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;

    TestCaseState newState = null;
    if (value instanceof TestCaseState) {
      newState = (TestCaseState) value;
    }
    else if (value instanceof String) {
      newState = TestCaseState.getByName((String) value);
    }

    // Whenever no state was resolved, the pair gets NOT_YET_SPECIFIED rather than null.
    if (newState == null) {
      newState = TestCaseState.NOT_YET_SPECIFIED;
    }
    tcp.setCurrentTestCaseState(newState);
    // Passing null properties asks the viewer for a full update of that row.
    getViewer().update(element, null);
  }


}
