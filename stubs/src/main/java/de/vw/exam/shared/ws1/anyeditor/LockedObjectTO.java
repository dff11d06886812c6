// Stand-in for the model server's transfer object LockedObjectTO.
package de.vw.exam.shared.ws1.anyeditor;

import org.eclipse.emf.ecore.EObject;

/** The lock state of an element. */
public interface LockedObjectTO extends EObject {

  String getObjectId();
  void setObjectId(String objectId);

  boolean isLocked();
  void setLocked(boolean locked);

  String getLockedBy();
  void setLockedBy(String lockedBy);
}
