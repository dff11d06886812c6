package de.vw.exam.client.requirements.testspecsynchronizer.ui.adapter;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/**
 * Converts a {@link de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO} to a {@link ModelElementTO}.
 */
public interface IDynamicAttributeTOAdapter 
{
	/**
	 * Returns null when the element cannot be converted.
	 */
	public ModelElementTO adaptToElementTO(Object element);
}
