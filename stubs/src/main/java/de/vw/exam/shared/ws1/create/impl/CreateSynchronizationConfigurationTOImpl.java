// Stand-in for the model server's transfer object CreateSynchronizationConfigurationTO: its EMF implementation.
package de.vw.exam.shared.ws1.create.impl;

import de.vw.exam.shared.ws1.basetypes.TSSGenerator;
import de.vw.exam.shared.ws1.create.CreateSynchronizationConfigurationTO;

/** EMF implementation of {@link CreateSynchronizationConfigurationTO}. */
public class CreateSynchronizationConfigurationTOImpl extends CreateElementTOImpl implements CreateSynchronizationConfigurationTO {

  @Override public String getTestSpecToolId() { return value("testSpecToolId"); }
  @Override public void setTestSpecToolId(String testSpecToolId) { set("testSpecToolId", testSpecToolId); }

  @Override public String getBaseSyncConfigId() { return value("baseSyncConfigId"); }
  @Override public void setBaseSyncConfigId(String baseSyncConfigId) { set("baseSyncConfigId", baseSyncConfigId); }

  @Override public TSSGenerator getGenerator() { return value("generator"); }
  @Override public void setGenerator(TSSGenerator generator) { set("generator", generator); }
}
