/*
 * Adapts RQDynamicAttributeTO objects to IElementTOAdapter or IDynamicAttributeTOAdapter,
 * returning one shared DynamicAttributeAdapter for both types. Any other adaptable object or
 * adapter type yields null.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapter factory for {@link RQDynamicAttributeTO} objects.
 */
public class AttributeMappingAdapterFactory implements IAdapterFactory 
{

	/**
	 * A single instance with no fields, which implements both advertised interfaces, so both
	 * branches below can return it.
	 */
	private final IElementTOAdapter dynamicAttributeAdaper = new DynamicAttributeAdapter();
	
	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) 
	{
		if (adapterType == IElementTOAdapter.class)
		{
			if (adaptableObject instanceof RQDynamicAttributeTO)
			{
				return dynamicAttributeAdaper;
			}			
		}
		else if (adapterType == IDynamicAttributeTOAdapter.class)
		{
			if (adaptableObject instanceof RQDynamicAttributeTO)
			{
				return dynamicAttributeAdaper;
			}						
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class[] getAdapterList() 
	{
		// Lists the two adapter types that getAdapter can return.
		return new Class[] {IElementTOAdapter.class, IDynamicAttributeTOAdapter.class};
	}

}
