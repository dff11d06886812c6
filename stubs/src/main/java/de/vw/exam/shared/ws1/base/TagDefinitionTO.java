// Stand-in for the model server's transfer object TagDefinitionTO.
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.basetypes.TagDefType;

/** A tag definition. */
public interface TagDefinitionTO extends ModelElementTO {

  TagDefType getTagDefType();
  void setTagDefType(TagDefType tagDefType);
}
