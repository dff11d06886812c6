// Stand-in for the model server's transfer object TagDefinitionTO: its EMF implementation.
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.TagDefinitionTO;
import de.vw.exam.shared.ws1.basetypes.TagDefType;

/** EMF implementation of {@link TagDefinitionTO}. */
public class TagDefinitionTOImpl extends ModelElementTOImpl implements TagDefinitionTO {

  @Override public TagDefType getTagDefType() { return value("tagDefType"); }
  @Override public void setTagDefType(TagDefType tagDefType) { set("tagDefType", tagDefType); }
}
