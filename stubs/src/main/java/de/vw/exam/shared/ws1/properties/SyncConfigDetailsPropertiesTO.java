// Stand-in for the model server's transfer object SyncConfigDetailsPropertiesTO.
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.TSSGenerator;

/** The properties of a synchronization configuration; the pool holds the elements its ids name. */
public interface SyncConfigDetailsPropertiesTO extends EObject {

  String getElementId();
  void setElementId(String elementId);

  String getSpecTool();
  void setSpecTool(String specTool);

  String getProcessTemplate();
  void setProcessTemplate(String processTemplate);

  String getProcessTemplateInherited();
  void setProcessTemplateInherited(String processTemplateInherited);

  String getCopyTemplate();
  void setCopyTemplate(String copyTemplate);

  String getCopyTemplateInherited();
  void setCopyTemplateInherited(String copyTemplateInherited);

  TSSGenerator getGenerator();
  void setGenerator(TSSGenerator generator);

  EList<ModelElementTO> getContainedElementsPool();

  /** The pool element with this id; null for a null or unknown id. */
  ModelElementTO get(String id);

  /** Puts element into the pool, replacing the one with the same id. */
  void replace(ModelElementTO element);
}
