/*
 * Shows the external baseline ID of a pair's exam test case, or no text when the pair has none.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jdt.annotation.Checks;
import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Provides the text for the 'ExternalBaselineId' column.
 * 
 */
public class ExternalBaselineIdColumnLabelProvider extends ColumnLabelProvider {


  @Override
  public String getText(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    // applyIfNonNull calls the getter only for a non-null exam test case and yields null
    // otherwise.
    return Checks.applyIfNonNull(tcp.getExamTestCase(), RQExamTestCaseTO::getExternalBaselineId);
  }

}
