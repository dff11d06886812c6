/*
 * Renders the sync operation column of the compare table. Each cell gets three things from the
 * same TestCasePair: text from SyncOperation.getName, an icon picked per operation, and a tooltip
 * with the constant's Java name.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Provides the text and the image for the 'SyncOp' column.
 * 
 */
public class SyncOpColumnLabelProvider extends ColumnLabelProvider {

  @Override
  public String getText(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    // The operation is passed to getName even when it is null.
    return SyncOperation.getName(tcp.getSyncOperation());
  }

  @Override
  public Image getImage(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    // Each of the five operations has its own icon. A pair without an operation, or any constant
    // not listed here, gets no image.
    if (tcp.getSyncOperation() == null) {
      return null;
    }
    // Switching on a null enum throws NullPointerException, so the null check above must stay in
    // front of this switch.
    switch (tcp.getSyncOperation()) {
      case DO_NOTHING:
        return ImageHelper.getImage(ImageConstants.TSS_DO_NOTHING_TEST_CASE);
      case EQUAL:
        return ImageHelper.getImage(ImageConstants.TSS_EQUEAL_TEST_CASE);
      case DELETE:
        return ImageHelper.getImage(ImageConstants.TSS_DELETE_TEST_CASE);
      case UPDATE:
        return ImageHelper.getImage(ImageConstants.TSS_UPDATE_TEST_CASE);
      case CREATE:
        return ImageHelper.getImage(ImageConstants.TSS_NEW_TEST_CASE);
      default:
        return null;
    }
  }

  @Override
  public String getToolTipText(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    SyncOperation op = tcp.getSyncOperation();
    // The tooltip uses the constant's name() rather than the getName text, and a pair without an
    // operation gets no tooltip.
    return op == null ? null : op.name();
  }
}
