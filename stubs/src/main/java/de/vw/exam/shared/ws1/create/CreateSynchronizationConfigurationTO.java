// Stand-in for the model server's transfer object CreateSynchronizationConfigurationTO.
package de.vw.exam.shared.ws1.create;

import de.vw.exam.shared.ws1.basetypes.TSSGenerator;

/** The request to create a synchronization configuration. */
public interface CreateSynchronizationConfigurationTO extends CreateElementTO {

  String getTestSpecToolId();
  void setTestSpecToolId(String testSpecToolId);

  String getBaseSyncConfigId();
  void setBaseSyncConfigId(String baseSyncConfigId);

  TSSGenerator getGenerator();
  void setGenerator(TSSGenerator generator);
}
