/*
 * Adds an overlay icon to packages in a viewer that are flagged as synced test specs, and leaves
 * all other elements unchanged.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.syncbrowser;

import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;

import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;

public class SynchronizedDecorator extends LabelProvider implements ILightweightLabelDecorator {

  public void decorate(Object element, IDecoration decoration) {
	  // Only package objects carry the sync flag, so nothing else is decorated.
	  if (element instanceof PackageBrowserTO) {
		  PackageBrowserTO pack = (PackageBrowserTO) element;
		  if (pack.isSyncedTestSpec()) {
			  decoration.addOverlay(ImageHelper.getImageDescriptor(ImageConstants.OVR_SYNC_CONTEXT));
		  }
	  }
  }
}
