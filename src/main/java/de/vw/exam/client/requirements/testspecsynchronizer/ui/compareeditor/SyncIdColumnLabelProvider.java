/*
 * Shows a pair's sync ID unchanged as the column text.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Provides the text for the 'SyncId' column.
 * 
 */
public class SyncIdColumnLabelProvider extends ColumnLabelProvider {

  @Override
  public String getText(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    // Returned as is, so a null sync ID gives a cell without text.
    return tcp.getSyncID();
  }


}
