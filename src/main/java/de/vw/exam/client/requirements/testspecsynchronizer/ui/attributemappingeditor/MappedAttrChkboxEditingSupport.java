package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.common.editor.lock.LockSupport;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * EditingSupport for the checkbox columns of the Attrima. see
 * {@link MappedAttrChkBoxColumns}. This class is shared by the checkbox
 * columns and controls the execution depending on the {@link RQMappedAttributeTO}
 * of the cell.
 * 
 * <ul>
 * <li>{@link #canEdit(Object)} returns true when the editor is writable, the
 * {@link RQMappedAttributeTO#getAttribute()} isn't null and the element is
 * either a visible dynamic attribute or not a mandatory {@link TestCaseField}
 * in a column that is flagged as editable for mandatory attributes.</li>
 * <li>{@link #getValue(Object)} delegates to {@link #getBoolValue(RQAttributeTO)}.</li>
 * <li>{@link #setValue(Object, Object)} delegates to
 * {@link #setBoolValue(RQAttributeTO, boolean)}.
 * </ul>
 * 
 */
public abstract class MappedAttrChkboxEditingSupport extends EditingSupport {

    /** The column this editing support is for. */
    private MappedAttrChkBoxColumns column;
    private LockSupport lockSupport;

    /***
     * Default constructor.
     * 
     * @param viewer
     *            the column viewer
     * @param column
     *            the column this editing support is for
     * @param lockSupport
     *            decides whether the editor is writable
     */
    public MappedAttrChkboxEditingSupport(final ColumnViewer viewer,
            MappedAttrChkBoxColumns column, LockSupport lockSupport) {
        super(viewer);
        this.column = column;
        this.lockSupport = lockSupport;
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return new CheckboxCellEditor();
    }

    @Override
    protected boolean canEdit(Object element) {
        // Only a writable lock lets a cell be edited; the per-element rule is the same one the
        // label provider uses to draw the checkbox enabled, so the two stay in step.
        if (lockSupport.isWritable()) {
            return ProviderSupporterUtil.isCheckboxEditable(element, column);
        } else
            return false;
    }

    @Override
    protected Object getValue(Object element) {
        // Any element that is not a mapped attribute, or has no attribute, shows as unchecked
        // instead of reaching the subclass with null.
        RQAttributeTO attribute = ProviderSupporterUtil.getAttributeTO(element);
        if (attribute == null)
            return Boolean.FALSE;
        return getBoolValue(attribute);
    }

    /** @return the value of the given attribute for this column. */
    protected abstract boolean getBoolValue(RQAttributeTO attribute);

    @Override
    protected void setValue(Object element, Object value) {
        // The checks repeat those of canEdit because the viewer may still call this with a stale
        // element or a non-Boolean value; each failing case is silently ignored.
        if (!(element instanceof RQMappedAttributeTO))
            return;
        RQAttributeTO attr = ((RQMappedAttributeTO) element).getAttribute();
        if (attr == null)
            return;
        if (!(value instanceof Boolean))
            return;
        setBoolValue(attr, (Boolean) value);
        // The row is refreshed only after the subclass has stored the value, so the label provider
        // reads the new state.
        getViewer().update(element, null);
    }

    /** Sets the value of the cell to the given boolean. */
    protected abstract void setBoolValue(RQAttributeTO attribute,
            boolean newValue);
}
