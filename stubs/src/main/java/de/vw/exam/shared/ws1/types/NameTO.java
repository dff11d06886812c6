// Stand-in for the model server's transfer object NameTO.
package de.vw.exam.shared.ws1.types;

import org.eclipse.emf.ecore.EObject;

/** The name of a model element. */
public interface NameTO extends EObject {

  String getDisplayText();
  void setDisplayText(String displayText);
}
