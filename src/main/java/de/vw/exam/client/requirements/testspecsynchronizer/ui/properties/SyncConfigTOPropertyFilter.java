/*
 * A typed property filter bound to the SynchronizationConfigurationTO class and the
 * SYNCHRONIZATION_CONFIGURATION element kind. All of the matching logic lives in the base class.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.properties;

import de.vw.exam.client.common.properties.filters.BasePropertyFilterTyped;
import de.vw.exam.shared.ws1.base.SynchronizationConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

/**
 * property filter
 */
public class SyncConfigTOPropertyFilter extends BasePropertyFilterTyped<SynchronizationConfigurationTO> {
	public SyncConfigTOPropertyFilter() {
		super(SynchronizationConfigurationTO.class, ElementKind.SYNCHRONIZATION_CONFIGURATION);
	}
}
