// Stand-in for the model server's transfer object RQSyncAttributeTO.
package de.vw.exam.shared.ws1.requirements;

import org.eclipse.emf.ecore.EObject;

/** One attribute value of a test case, by mapped attribute name (ENUM and FLOAT values as text). */
public interface RQSyncAttributeTO extends EObject {

  String getName();
  void setName(String name);

  String getValue();
  void setValue(String value);
}
