// Stand-in for the model server's transfer object RQContextTO.
package de.vw.exam.shared.ws1.requirements;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.types.NameValueTO;

/** The synchronization context of a package; syncId is the tool element it was synchronized with, ignored the excluded sync ids. */
public interface RQContextTO extends EObject {

  String getPackageId();
  void setPackageId(String packageId);

  String getSyncConfigId();
  void setSyncConfigId(String syncConfigId);

  RQTestSpecToolTO getTool();
  void setTool(RQTestSpecToolTO tool);

  EList<RQMappedAttributeTO> getAttributes();

  Synchronization getDirection();
  void setDirection(Synchronization direction);

  boolean isCreateLegacyMainFlows();
  void setCreateLegacyMainFlows(boolean createLegacyMainFlows);

  boolean isConsiderPath();
  void setConsiderPath(boolean considerPath);

  EList<String> getIgnored();

  String getIgnoreComment();
  void setIgnoreComment(String ignoreComment);

  EList<NameValueTO> getConstraints();

  EList<NameValueTO> getFilter();

  String getSyncId();
  void setSyncId(String syncId);

  String getExternalBaselineId();
  void setExternalBaselineId(String externalBaselineId);
}
