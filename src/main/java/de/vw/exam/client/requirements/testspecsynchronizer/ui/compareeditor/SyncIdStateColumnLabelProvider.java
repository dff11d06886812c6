package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncIdState;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Provides the presentation of the state of the sync ID for a {@link TestCasePair}. On the 'SyncIdState column, the
 * appropriate icon is displayed depending on the state of the sync id.
 * 
 */
public class SyncIdStateColumnLabelProvider extends ColumnLabelProvider {

  @Override
  public String getText(Object element) {

    // This column is icon-only, so no text is drawn next to the image from getImage.
    return null;
  }

  @Override
  public Image getImage(Object element) {
    Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
    TestCasePair tcp = (TestCasePair) element;
    SyncIdState state = tcp.getSyncIdState();
    // UNIQUE shows the OK icon, CREATE_DUPLICATE the warning icon and CONTAIN_DUPLICATE the error
    // icon. Any other state gets no icon.
    switch (state) {
      case UNIQUE:
        return ImageHelper.getImage(ImageConstants.OK);
      case CREATE_DUPLICATE:
        return ImageHelper.getImage(ImageConstants.WARNING);
      case CONTAIN_DUPLICATE:
        return ImageHelper.getImage(ImageConstants.ERROR);
      default:
        return null;
    }
  }


}
