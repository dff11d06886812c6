// Stand-in for the model server's transfer object StatusTO: its EMF implementation.
package de.vw.exam.shared.ws1.types.impl;

import de.vw.exam.shared.ws1.basetypes.Severity;
import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;
import de.vw.exam.shared.ws1.types.StatusTO;

/** EMF implementation of {@link StatusTO}. */
public class StatusTOImpl extends BaseTOImpl implements StatusTO {

  @Override public Severity getSeverity() { return value("severity"); }
  @Override public void setSeverity(Severity severity) { set("severity", severity); }

  @Override public String getComponent() { return value("component"); }
  @Override public void setComponent(String component) { set("component", component); }

  @Override public String getMessage() { return value("message"); }
  @Override public void setMessage(String message) { set("message", message); }
}
