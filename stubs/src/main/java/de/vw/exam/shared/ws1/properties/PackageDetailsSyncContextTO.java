// Stand-in for the model server's transfer object PackageDetailsSyncContextTO.
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.types.NameValueTO;

/** The synchronization context shown in a package's properties. */
public interface PackageDetailsSyncContextTO extends EObject {

  SynchronizationConfigurationBrowserTO getConfig();
  void setConfig(SynchronizationConfigurationBrowserTO config);

  EList<NameValueTO> getConstraints();

  EList<NameValueTO> getFilter();

  Synchronization getDirection();
  void setDirection(Synchronization direction);

  boolean isConsiderPath();
  void setConsiderPath(boolean considerPath);

  boolean isCreateLegacyMainFlows();
  void setCreateLegacyMainFlows(boolean createLegacyMainFlows);

  String getSpecTool();
  void setSpecTool(String specTool);
}
