// Stand-in for the model server's transfer object ModelElementTO: its EMF implementation.
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;
import de.vw.exam.shared.ws1.types.NameTO;

/** EMF implementation of {@link ModelElementTO}. */
public class ModelElementTOImpl extends BaseTOImpl implements ModelElementTO {

  @Override public String getId() { return value("id"); }
  @Override public void setId(String id) { set("id", id); }

  @Override public NameTO getName() { return value("name"); }
  @Override public void setName(NameTO name) { set("name", name); }

  @Override public ElementKind getType() { return value("type"); }
  @Override public void setType(ElementKind type) { set("type", type); }

  @Override public boolean isVisible() { return is("visible"); }
  @Override public void setVisible(boolean visible) { set("visible", visible); }
}
