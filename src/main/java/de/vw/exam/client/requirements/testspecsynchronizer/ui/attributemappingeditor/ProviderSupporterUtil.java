package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.basetypes.TestCaseField;
import de.vw.exam.shared.ws1.basetypes.devel.MandatoryMappedAttribute;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import org.eclipse.swt.graphics.Color;

/** Some methods used by the LabelProvider and/or EditingSupport of the Attrima. */
public class ProviderSupporterUtil {

    private ProviderSupporterUtil() {
        // just to avoid Instances
    }

    /**
     * Extracts the {@link RQAttributeTO} from the given
     * {@link RQMappedAttributeTO}.
     * 
     * @param mappedAttribute
     *            a {@link RQMappedAttributeTO} or null
     * @return {@link RQAttributeTO} or null if the argument is no
     *         {@link RQMappedAttributeTO}
     */
    public static RQAttributeTO getAttributeTO(Object mappedAttribute) {
        if (!(mappedAttribute instanceof RQMappedAttributeTO))
            return null;
        return AttributesAccessor
                .getAttributeTO((RQMappedAttributeTO) mappedAttribute);
    }

    /**
     * Decides whether the checkbox of the given element in the given column
     * can be edited.
     */
    public static boolean isCheckboxEditable(Object element,
            MappedAttrChkBoxColumns column) {
        // Only mapped attributes with an attribute of their own can be edited; an inherited-only
        // row stays read-only.
        if (!(element instanceof RQMappedAttributeTO))
            return false;
        RQMappedAttributeTO mappedAttr = (RQMappedAttributeTO) element;
        RQAttributeTO attr = mappedAttr.getAttribute();
        if (attr == null)
            return false;
        // Dynamic attributes follow the visibility of their element and ignore the column flag.
        if (mappedAttr instanceof RQDynamicAttributeTO) {
            RQDynamicAttributeTO dynAttr = (RQDynamicAttributeTO) mappedAttr;
            return dynAttr.getElement().isVisible();
        }
        if (mappedAttr instanceof RQFixedAttributeTO) {
            RQFixedAttributeTO fixAttr = (RQFixedAttributeTO) mappedAttr;
            TestCaseField field = fixAttr.getField();
            // A mandatory fixed field is locked in the columns that are not editable for mandatory
            // attributes; in all other columns it stays editable.
            if (MandatoryMappedAttribute.contains(field))
                if (!column.isEditableforMandatoryAttribute())
                    return false;
        }
        // Fixed, non-mandatory fields and any other subtype are editable.
        return true;
    }

    /**
     * Returns the Background Color of the given element.
     * 
     * @param element
     *            RQMappedAttributeTO
     * @return bckGround the Color
     */
    public static Color getBackgroundColor(Object element) {
        if (!(element instanceof RQMappedAttributeTO))
            return null;
        RQMappedAttributeTO mappedAttr = (RQMappedAttributeTO) element;
        Color bckGround = null;
        // Own plus inherited attribute gives brown, inherited only gives grey; an own attribute
        // alone or neither gives null, the default background.
        if (mappedAttr.getAttribute() != null
                && mappedAttr.getInheritedAttribute() != null)
            bckGround = ColorHelper.get("COLOR_BROWN");
        else if (mappedAttr.getAttribute() == null
                && mappedAttr.getInheritedAttribute() != null)
            bckGround = ColorHelper.get("COLOR_GREY");
        return bckGround;
    }
}
