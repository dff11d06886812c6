// Stand-in for the model server's transfer object SyncConfigDetailsPropertiesTO: its EMF implementation.
package de.vw.exam.shared.ws1.properties.impl;

import org.eclipse.emf.common.util.EList;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.TSSGenerator;
import de.vw.exam.shared.ws1.properties.SyncConfigDetailsPropertiesTO;
import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;

/** EMF implementation of {@link SyncConfigDetailsPropertiesTO}. */
public class SyncConfigDetailsPropertiesTOImpl extends BaseTOImpl implements SyncConfigDetailsPropertiesTO {

  @Override public String getElementId() { return value("elementId"); }
  @Override public void setElementId(String elementId) { set("elementId", elementId); }

  @Override public String getSpecTool() { return value("specTool"); }
  @Override public void setSpecTool(String specTool) { set("specTool", specTool); }

  @Override public String getProcessTemplate() { return value("processTemplate"); }
  @Override public void setProcessTemplate(String processTemplate) { set("processTemplate", processTemplate); }

  @Override public String getProcessTemplateInherited() { return value("processTemplateInherited"); }
  @Override public void setProcessTemplateInherited(String processTemplateInherited) { set("processTemplateInherited", processTemplateInherited); }

  @Override public String getCopyTemplate() { return value("copyTemplate"); }
  @Override public void setCopyTemplate(String copyTemplate) { set("copyTemplate", copyTemplate); }

  @Override public String getCopyTemplateInherited() { return value("copyTemplateInherited"); }
  @Override public void setCopyTemplateInherited(String copyTemplateInherited) { set("copyTemplateInherited", copyTemplateInherited); }

  @Override public TSSGenerator getGenerator() { return value("generator"); }
  @Override public void setGenerator(TSSGenerator generator) { set("generator", generator); }

  @Override public EList<ModelElementTO> getContainedElementsPool() { return value("containedElementsPool"); }

  @Override
  public ModelElementTO get(String id) {
    return id == null ? null : getContainedElementsPool().stream().filter(e -> id.equals(e.getId())).findFirst().orElse(null);
  }

  @Override
  public void replace(ModelElementTO element) {
    EList<ModelElementTO> pool = getContainedElementsPool();
    ModelElementTO old = get(element.getId());
    if (old == null) {
      pool.add(element);
    } else {
      pool.set(pool.indexOf(old), element);
    }
  }
}
