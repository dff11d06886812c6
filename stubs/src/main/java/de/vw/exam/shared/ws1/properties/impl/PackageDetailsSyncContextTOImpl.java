// Stand-in for the model server's transfer object PackageDetailsSyncContextTO: its EMF implementation.
package de.vw.exam.shared.ws1.properties.impl;

import org.eclipse.emf.common.util.EList;

import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsSyncContextTO;
import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;
import de.vw.exam.shared.ws1.types.NameValueTO;

/** EMF implementation of {@link PackageDetailsSyncContextTO}. */
public class PackageDetailsSyncContextTOImpl extends BaseTOImpl implements PackageDetailsSyncContextTO {

  @Override public SynchronizationConfigurationBrowserTO getConfig() { return value("config"); }
  @Override public void setConfig(SynchronizationConfigurationBrowserTO config) { set("config", config); }

  @Override public EList<NameValueTO> getConstraints() { return value("constraints"); }

  @Override public EList<NameValueTO> getFilter() { return value("filter"); }

  @Override public Synchronization getDirection() { return value("direction"); }
  @Override public void setDirection(Synchronization direction) { set("direction", direction); }

  @Override public boolean isConsiderPath() { return is("considerPath"); }
  @Override public void setConsiderPath(boolean considerPath) { set("considerPath", considerPath); }

  @Override public boolean isCreateLegacyMainFlows() { return is("createLegacyMainFlows"); }
  @Override public void setCreateLegacyMainFlows(boolean createLegacyMainFlows) { set("createLegacyMainFlows", createLegacyMainFlows); }

  @Override public String getSpecTool() { return value("specTool"); }
  @Override public void setSpecTool(String specTool) { set("specTool", specTool); }
}
