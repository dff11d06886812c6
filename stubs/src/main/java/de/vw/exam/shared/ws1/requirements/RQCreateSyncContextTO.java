// Stand-in for the model server's transfer object RQCreateSyncContextTO.
package de.vw.exam.shared.ws1.requirements;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.types.NameValueTO;

/** The request to create a package's synchronization context. */
public interface RQCreateSyncContextTO extends EObject {

  String getSyncConfigId();
  void setSyncConfigId(String syncConfigId);

  boolean isConsiderPath();
  void setConsiderPath(boolean considerPath);

  boolean isCreateLegacyMainFlows();
  void setCreateLegacyMainFlows(boolean createLegacyMainFlows);

  Synchronization getDirection();
  void setDirection(Synchronization direction);

  EList<NameValueTO> getConstraints();

  EList<NameValueTO> getFilter();
}
