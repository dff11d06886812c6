// Stand-in for the model server's transfer object RQMappedAttributeTO.
package de.vw.exam.shared.ws1.requirements;

import org.eclipse.emf.ecore.EObject;

/** One row of an attribute mapping; attribute null = unassigned. */
public interface RQMappedAttributeTO extends EObject {

  String getName();
  void setName(String name);

  RQAttributeTO getAttribute();
  void setAttribute(RQAttributeTO attribute);

  RQAttributeTO getInheritedAttribute();
  void setInheritedAttribute(RQAttributeTO inheritedAttribute);
}
