/*
 * Shows the state of a pair's exam test case, read through AttributesAccessor and labelled by
 * EnumPresentation. A pair without an exam test case shows no text.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Provides the text for the 'ExamState' column.
 * 
 */
public class ExamStateColumnLabelProvider extends ColumnLabelProvider {

  @Override
  public String getText(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    RQExamTestCaseTO exam = tcp.getExamTestCase();
    // Pairs that exist only on the remote side have no exam test case, so the cell is left empty.
    if (exam == null) {
      return null;
    }
    return EnumPresentation.getLabel(AttributesAccessor.getTestCaseState(exam));
  }


}
