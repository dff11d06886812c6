/*
 * Gives the text for three columns with one class: the PairProperty passed to the constructor
 * picks the pair's name, the exam test case's package path or the remote test case's package path.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Provides the text for the property columns.
 * 
 */
public class TextColumnLabelProvider extends ColumnLabelProvider {

  private PairProperty property;

  public enum PairProperty {
    TEST_CASE_NAME, EXAM_PATH, TOOL_PATH
  }


  public TextColumnLabelProvider(PairProperty property) {
    this.property = property;
  }

  @Override
  public String getText(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    // The name comes straight from the pair; the path cases read a test case that may be missing.
    if (PairProperty.TEST_CASE_NAME.equals(property)) {
      return tcp.getName();
    }
    if (PairProperty.EXAM_PATH.equals(property)) {
      RQExamTestCaseTO tc = tcp.getExamTestCase();
      // A missing test case shows an empty string rather than no text.
      return tc != null ? tc.getPackagePath() : "";
    }
    if (PairProperty.TOOL_PATH.equals(property)) {
      RQExamTestCaseTO tc = tcp.getRemoteTestCase();
      return tc != null ? tc.getPackagePath() : "";
    }
    // A null property, or any value not matched above, shows an empty string.
    return "";
  }


}
