/*
 * Supplies the relations tab for synchronization configurations. It lists a parent and a child
 * synchronization-configuration relation, in that order, under its own title and image. A new
 * descriptor list is built on each call, and the base section does the displaying.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.properties;

import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.common.properties.descriptors.RelationDescriptorFactory;
import de.vw.exam.client.common.properties.pages.AbstractRelationPropertySection;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;

import java.util.ArrayList;
import java.util.List;

public class SyncConfigRelationsPropertySection extends AbstractRelationPropertySection {
	public SyncConfigRelationsPropertySection(){
		super();
	}
	
	@Override
	protected List<RelationDescriptor> createRelationDescriptors(){
		List<RelationDescriptor> ret = new ArrayList<RelationDescriptor>();
		
		// parent element
		ret.add(RelationDescriptorFactory.makeParentSyncConfig()); 
		
		// child element
		ret.add(RelationDescriptorFactory.makeChildSyncConfig()); 
		
		return ret;
	}
	
	@Override
	protected String getFormTitle(){
		return "SynchronizationConfiguration Relations";
	}
	
	@Override
	protected ExamImageDescriptor getFormImageDescriptor(){
		return ImageConstants.SYNCHRONIZATION_CONFIGURATION;
	}
}
