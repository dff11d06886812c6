/*
 * Supplies the single column's text and icon: a Synchronizer shows its name with the shared
 * synchronizer image, while any other element falls back to ColumnLabelProvider's defaults.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.connectionsview;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

public class SynchronizerLabelProvider extends ColumnLabelProvider {

	@Override
	public Image getImage(Object element) {
		if (element instanceof Synchronizer) {
			return ImageHelper.getImage(ImageConstants.SYNCHRONIZER);
		}
		
		return super.getImage(element);
	}

	@Override
	public String getText(Object element) {
		if (element instanceof Synchronizer) {
			return ((Synchronizer) element).getName();
		}
		return super.getText(element);
	}

	
}
