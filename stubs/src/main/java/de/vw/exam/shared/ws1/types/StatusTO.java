// Stand-in for the model server's transfer object StatusTO.
package de.vw.exam.shared.ws1.types;

import org.eclipse.emf.ecore.EObject;

import de.vw.exam.shared.ws1.basetypes.Severity;

/** The outcome of one server operation; component is the id of the element it is about. */
public interface StatusTO extends EObject {

  Severity getSeverity();
  void setSeverity(Severity severity);

  String getComponent();
  void setComponent(String component);

  String getMessage();
  void setMessage(String message);
}
