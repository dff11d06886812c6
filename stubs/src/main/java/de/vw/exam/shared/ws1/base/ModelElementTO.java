// Stand-in for the model server's transfer object ModelElementTO.
package de.vw.exam.shared.ws1.base;

import org.eclipse.emf.ecore.EObject;

import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.types.NameTO;

/** A model element as the browsers see it. */
public interface ModelElementTO extends EObject {

  String getId();
  void setId(String id);

  NameTO getName();
  void setName(NameTO name);

  ElementKind getType();
  void setType(ElementKind type);

  boolean isVisible();
  void setVisible(boolean visible);
}
