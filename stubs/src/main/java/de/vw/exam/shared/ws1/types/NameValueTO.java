// Stand-in for the model server's transfer object NameValueTO.
package de.vw.exam.shared.ws1.types;

import org.eclipse.emf.ecore.EObject;

/** A name/value pair (constraint or filter value). */
public interface NameValueTO extends EObject {

  String getName();
  void setName(String name);

  String getValue();
  void setValue(String value);
}
