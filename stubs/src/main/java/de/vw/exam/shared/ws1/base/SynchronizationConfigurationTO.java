// Stand-in for the model server's transfer object SynchronizationConfigurationTO.
package de.vw.exam.shared.ws1.base;

/** A synchronization configuration. */
public interface SynchronizationConfigurationTO extends ModelElementTO {
}
