// Stand-in for the model server's transfer object RQContextTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import org.eclipse.emf.common.util.EList;

import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.types.NameValueTO;

/** EMF implementation of {@link RQContextTO}. */
public class RQContextTOImpl extends BaseTOImpl implements RQContextTO {

  @Override public String getPackageId() { return value("packageId"); }
  @Override public void setPackageId(String packageId) { set("packageId", packageId); }

  @Override public String getSyncConfigId() { return value("syncConfigId"); }
  @Override public void setSyncConfigId(String syncConfigId) { set("syncConfigId", syncConfigId); }

  @Override public RQTestSpecToolTO getTool() { return value("tool"); }
  @Override public void setTool(RQTestSpecToolTO tool) { set("tool", tool); }

  @Override public EList<RQMappedAttributeTO> getAttributes() { return value("attributes"); }

  @Override public Synchronization getDirection() { return value("direction"); }
  @Override public void setDirection(Synchronization direction) { set("direction", direction); }

  @Override public boolean isCreateLegacyMainFlows() { return is("createLegacyMainFlows"); }
  @Override public void setCreateLegacyMainFlows(boolean createLegacyMainFlows) { set("createLegacyMainFlows", createLegacyMainFlows); }

  @Override public boolean isConsiderPath() { return is("considerPath"); }
  @Override public void setConsiderPath(boolean considerPath) { set("considerPath", considerPath); }

  @Override public EList<String> getIgnored() { return value("ignored"); }

  @Override public String getIgnoreComment() { return value("ignoreComment"); }
  @Override public void setIgnoreComment(String ignoreComment) { set("ignoreComment", ignoreComment); }

  @Override public EList<NameValueTO> getConstraints() { return value("constraints"); }

  @Override public EList<NameValueTO> getFilter() { return value("filter"); }

  @Override public String getSyncId() { return value("syncId"); }
  @Override public void setSyncId(String syncId) { set("syncId", syncId); }

  @Override public String getExternalBaselineId() { return value("externalBaselineId"); }
  @Override public void setExternalBaselineId(String externalBaselineId) { set("externalBaselineId", externalBaselineId); }
}
