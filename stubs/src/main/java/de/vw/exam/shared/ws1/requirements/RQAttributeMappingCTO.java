// Stand-in for the model server's transfer object RQAttributeMappingCTO.
package de.vw.exam.shared.ws1.requirements;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** The attribute mapping of a synchronization configuration (id = the configuration's id). */
public interface RQAttributeMappingCTO extends EObject {

  String getId();
  void setId(String id);

  EList<RQMappedAttributeTO> getAttributes();

  RQTestSpecToolTO getTool();
  void setTool(RQTestSpecToolTO tool);
}
