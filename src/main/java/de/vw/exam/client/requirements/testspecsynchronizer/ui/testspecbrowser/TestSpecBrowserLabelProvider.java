/*
 * Supplies icons and labels for the test specification tree: icons are chosen by the element's
 * concrete type, labels show the element's name, and anything else falls back to the default label
 * provider.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.testspecbrowser;

import com.volkswagenag.tss.ws2.tns.Baseline;
import com.volkswagenag.tss.ws2.tns.Element;
import com.volkswagenag.tss.ws2.tns.Structure;
import com.volkswagenag.tss.ws2.tns.TestSpecification;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TestSpecBrowserLabelProvider extends LabelProvider {

    /**
     * @param element The element to retrieve the image for.
     * @return The image.
     */
    public Image getImage(final Object element) {
        // Checks run in this order, so an element matching several types would get the first icon
        // that applies.
        if (element instanceof Structure) {
            return ImageHelper.getImage(ImageConstants.TSS_STRUCTURE);
        } else if (element instanceof TestSpecification) {
            return ImageHelper.getImage(ImageConstants.TSS_TESTSPEC);
        } else if (element instanceof Baseline) {
            // Baselines get the icon registered for the backup baseline element kind.
            return ImageHelper.getImage(EnumPresentation.getIcon(ElementKind.BACKUP_BASELINE));
        }
        return super.getImage(element);
    }

    /**
     * @param element The element to render the label for.
     * @return The label.
     */
    public String getText(final Object element) {
        if (element instanceof Element) {
            Element elem = (Element) element;

            return elem.getName();
        }
        // Other input falls back to the default text, the object's toString, or an empty string
        // for null.
        return super.getText(element);
    }
}
