// Stand-in for the model server's transfer object SynchronizationConfigurationTO: its EMF implementation.
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.SynchronizationConfigurationTO;

/** EMF implementation of {@link SynchronizationConfigurationTO}. */
public class SynchronizationConfigurationTOImpl extends ModelElementTOImpl implements SynchronizationConfigurationTO {
}
