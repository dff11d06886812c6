/*
 * Serves two adapter interfaces with one conversion. Both entry points return the model element
 * held by an RQDynamicAttributeTO, and null for anything else, including null.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;

/**
 * Adapter for {@link RQDynamicAttributeTO} objects.
 */
public class DynamicAttributeAdapter implements IElementTOAdapter, IDynamicAttributeTOAdapter
{

	@Override
	public ModelElementTO adapt(Object element) 
	{
		return internalAdapt(element);
	}

	@Override
	public ModelElementTO adaptToElementTO(Object element)
	{
		return internalAdapt(element);
	}
	
	/**
	 * Both interface methods delegate here, so they always give identical results.
	 */
	private static ModelElementTO internalAdapt(Object element)
	{
		if (element instanceof RQDynamicAttributeTO)
		{
			return ((RQDynamicAttributeTO) element).getElement();
		}
		return null;		
	}

}
