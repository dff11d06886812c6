// Stand-in for the host client's RelationDescriptorFactory: the relations the property sections show.
package de.vw.exam.client.common.properties.descriptors;

/** Makes the relation descriptors of synchronization configurations. */
public final class RelationDescriptorFactory {
  private RelationDescriptorFactory() {
  }

  /** @return the configuration a configuration inherits from */
  public static RelationDescriptor makeParentSyncConfig() {
    return new RelationDescriptor("Parent SynchronizationConfiguration", true);
  }

  /** @return the configurations that inherit from a configuration */
  public static RelationDescriptor makeChildSyncConfig() {
    return new RelationDescriptor("Child SynchronizationConfigurations", false);
  }
}
