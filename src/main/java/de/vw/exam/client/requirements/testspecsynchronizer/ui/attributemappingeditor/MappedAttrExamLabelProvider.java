/*
 * Supplies the label, icon, background and typed-id text regions for the column that shows each
 * mapped attribute on the exam side of the attribute mapping table. Elements that are not
 * RQMappedAttributeTO get null text, image and background. Fixed attributes share one test case
 * icon, while dynamic ones get the icon of their model element through its workbench adapter.
 * Background colour comes from ProviderSupporterUtil, shared with the other columns of the table.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.editor.ObservableMapColumnLabelProvider;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdLabelProvider;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.types.DisplayTextTO;
import de.vw.exam.shared.ws1.types.NameTO;

import java.util.Collection;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class MappedAttrExamLabelProvider extends ObservableMapColumnLabelProvider
        implements ITypedIdLabelProvider {

    protected MappedAttrExamLabelProvider(IObservableMap[] attributeMaps) {
        super(attributeMaps);
    }

    @Override
    public String getText(Object element) {
        if (!(element instanceof RQMappedAttributeTO))
            return null;

        RQMappedAttributeTO attribute = (RQMappedAttributeTO) element;
        String result = attribute.getName();
        // A mapped attribute without a name still shows a visible placeholder instead of an empty
        // cell.
        if (result == null)
            result = "<UNKNOWN>";
        return result;
    }

    @Override
    public Image getImage(Object element) {
        if (!(element instanceof RQMappedAttributeTO))
            return null;
        RQMappedAttributeTO attr = (RQMappedAttributeTO) element;
        if (attr instanceof RQFixedAttributeTO)
            return ImageHelper.getImage(ImageConstants.TEST_CASE);
        // The image descriptor is resolved through the adapter registered for the model element,
        // so the icon follows the kind of element the dynamic attribute points to.
        if (attr instanceof RQDynamicAttributeTO) {
            ModelElementTO elemTO = ((RQDynamicAttributeTO) attr).getElement();
            IWorkbenchAdapter adapter = ExamAdapterManager.getAdapter(elemTO,
                    IWorkbenchAdapter.class);
            return ImageHelper.getImage(adapter.getImageDescriptor(elemTO));
        }
        return null;
    }

    @Override
    public Color getBackground(Object element) {
        return ProviderSupporterUtil.getBackgroundColor(element);
    }

    @Override
    public Collection<TextSegment> getColumnTypedIdRegions(Object element,
            int columnIdx) {
        // Only dynamic attributes carry typed-id regions. The segments are built from the model
        // element's name starting at offset 0, and null is returned when that name is absent.
        if (element instanceof RQDynamicAttributeTO) {
            RQDynamicAttributeTO dynAttr = (RQDynamicAttributeTO) element;
            NameTO name = dynAttr.getElement().getName();
            if (name == null)
                return null;
            return TypedIdUtil.convertDisplayTextToSegments(
                    (DisplayTextTO) name, 0);
        }
        return null;
    }

}
