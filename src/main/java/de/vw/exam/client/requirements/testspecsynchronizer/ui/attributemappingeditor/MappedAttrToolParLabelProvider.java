/*
 * Labels the column that shows, for each mapped attribute, the name of the parameter in the test
 * tool. Its background is coloured the same way as the other columns of the mapping table.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.common.editor.ObservableMapColumnLabelProvider;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Color;

/**
 * The LabelProvider for displayed {@link RQMappedAttributeTO} in the column
 * showing the parameter name in the test tool.
 * 
 */
public final class MappedAttrToolParLabelProvider extends ObservableMapColumnLabelProvider{
    protected MappedAttrToolParLabelProvider(IObservableMap[] attributeMaps) {
        super(attributeMaps);
    }
    @Override
    public String getText(Object element) {
        if (!(element instanceof RQMappedAttributeTO))
            return null;

      RQMappedAttributeTO mappedAttr = (RQMappedAttributeTO) element;
      RQAttributeTO attribute = AttributesAccessor.getAttributeTO(mappedAttr);
      // A mapped attribute for which AttributesAccessor resolves no attribute gets null text, so
      // the cell stays empty.
      return attribute == null ? null : attribute.getNameInTool();
    }
    
    @Override
    public Color getBackground(Object element) {
        return ProviderSupporterUtil.getBackgroundColor(element);
    }
}
