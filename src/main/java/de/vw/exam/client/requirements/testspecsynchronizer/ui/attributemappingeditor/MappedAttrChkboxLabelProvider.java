package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.common.ui.provider.CheckboxLabelProvider;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;

import org.eclipse.swt.graphics.Color;

/**
 * LabelProvider for the checkbox columns in the Attrima.
 */
public abstract class MappedAttrChkboxLabelProvider extends
        CheckboxLabelProvider {

    /** The column this label provider is for. */
    private MappedAttrChkBoxColumns column;

    /**
     * Default constructor taking the column.
     * 
     * @param column
     *            that this provider is used by.
     */
    public MappedAttrChkboxLabelProvider(MappedAttrChkBoxColumns column) {
        super();
        this.column = column;
    }

    @Override
    protected boolean isEnabled(Object element) {
        // Uses the same rule as the editing support, so a greyed checkbox is never editable, but
        // the lock state is not consulted here.
        return ProviderSupporterUtil.isCheckboxEditable(element, column);
    }

    @Override
    protected boolean isChecked(Object element) {
        // Elements without an attribute are drawn unchecked and never reach the subclass.
        RQAttributeTO attribute = ProviderSupporterUtil.getAttributeTO(element);
        if (attribute == null)
            return false;
        return isMappedAttributeChecked(attribute);
    }

    /**
     * Indicates whether the given {@link RQAttributeTO} is checked in this
     * column or not.
     */
    protected abstract boolean isMappedAttributeChecked(RQAttributeTO attribute);

    @Override
    protected Color getBackground(Object element) {
        return ProviderSupporterUtil.getBackgroundColor(element);
    }
}
