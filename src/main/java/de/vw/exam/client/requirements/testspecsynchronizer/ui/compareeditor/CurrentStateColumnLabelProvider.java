/*
 * Shows a pair's current test case state as its EnumPresentation label, and an empty cell when the
 * pair has no current state.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Provides the text for the 'CurrentState' column.
 * 
 */
public class CurrentStateColumnLabelProvider extends ColumnLabelProvider {


  @Override
  public String getText(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    // The null check keeps a missing state from reaching getLabel and leaves the cell without
    // text.
    if (tcp.getCurrentTestCaseState() == null) {
      return null;
    }
    return EnumPresentation.getLabel(tcp.getCurrentTestCaseState());
  }

}
