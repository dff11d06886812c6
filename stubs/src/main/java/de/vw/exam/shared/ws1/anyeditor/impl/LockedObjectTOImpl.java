// Stand-in for the model server's transfer object LockedObjectTO: its EMF implementation.
package de.vw.exam.shared.ws1.anyeditor.impl;

import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;

/** EMF implementation of {@link LockedObjectTO}. */
public class LockedObjectTOImpl extends BaseTOImpl implements LockedObjectTO {

  @Override public String getObjectId() { return value("objectId"); }
  @Override public void setObjectId(String objectId) { set("objectId", objectId); }

  @Override public boolean isLocked() { return is("locked"); }
  @Override public void setLocked(boolean locked) { set("locked", locked); }

  @Override public String getLockedBy() { return value("lockedBy"); }
  @Override public void setLockedBy(String lockedBy) { set("lockedBy", lockedBy); }
}
