/*
 * Shows the state of a pair's remote test case, read through AttributesAccessor and labelled by
 * EnumPresentation. A pair without a remote test case shows no text.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Provides the text for the 'RemoteState' column.
 * 
 */
public class RemoteStateColumnLabelProvider extends ColumnLabelProvider {

  @Override
  public String getText(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    RQExamTestCaseTO remote = tcp.getRemoteTestCase();
    // Without this check AttributesAccessor would be handed null; the cell stays empty instead.
    if (remote == null) {
      return null;
    }
    return EnumPresentation.getLabel(AttributesAccessor.getTestCaseState(remote));
  }


}
