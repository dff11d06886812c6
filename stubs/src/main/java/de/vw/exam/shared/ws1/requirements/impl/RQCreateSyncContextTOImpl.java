// Stand-in for the model server's transfer object RQCreateSyncContextTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import org.eclipse.emf.common.util.EList;

import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.requirements.RQCreateSyncContextTO;
import de.vw.exam.shared.ws1.types.NameValueTO;

/** EMF implementation of {@link RQCreateSyncContextTO}. */
public class RQCreateSyncContextTOImpl extends BaseTOImpl implements RQCreateSyncContextTO {

  @Override public String getSyncConfigId() { return value("syncConfigId"); }
  @Override public void setSyncConfigId(String syncConfigId) { set("syncConfigId", syncConfigId); }

  @Override public boolean isConsiderPath() { return is("considerPath"); }
  @Override public void setConsiderPath(boolean considerPath) { set("considerPath", considerPath); }

  @Override public boolean isCreateLegacyMainFlows() { return is("createLegacyMainFlows"); }
  @Override public void setCreateLegacyMainFlows(boolean createLegacyMainFlows) { set("createLegacyMainFlows", createLegacyMainFlows); }

  @Override public Synchronization getDirection() { return value("direction"); }
  @Override public void setDirection(Synchronization direction) { set("direction", direction); }

  @Override public EList<NameValueTO> getConstraints() { return value("constraints"); }

  @Override public EList<NameValueTO> getFilter() { return value("filter"); }
}
