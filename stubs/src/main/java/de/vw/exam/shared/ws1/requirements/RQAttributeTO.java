// Stand-in for the model server's transfer object RQAttributeTO.
package de.vw.exam.shared.ws1.requirements;

import org.eclipse.emf.ecore.EObject;

import de.vw.exam.shared.ws1.basetypes.TSSAttributeType;

/** The tool attribute assigned to a mapped attribute. */
public interface RQAttributeTO extends EObject {

  boolean isVisibleExam();
  void setVisibleExam(boolean visibleExam);

  boolean isVisibleTool();
  void setVisibleTool(boolean visibleTool);

  boolean isCritical();
  void setCritical(boolean critical);

  String getNameInTool();
  void setNameInTool(String nameInTool);

  TSSAttributeType getType();
  void setType(TSSAttributeType type);
}
