// Stand-in for the model server's transfer object CreateElementTO.
package de.vw.exam.shared.ws1.create;

import org.eclipse.emf.ecore.EObject;

/** The request to create an element under a parent. */
public interface CreateElementTO extends EObject {

  String getName();
  void setName(String name);

  String getParentId();
  void setParentId(String parentId);
}
