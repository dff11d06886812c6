// Stand-in for the model server's ElementKindUtil: sets of element kinds.
package de.vw.exam.shared.ws1.basetypes.devel;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

/** Sets of element kinds. */
public final class ElementKindUtil {

  private ElementKindUtil() {
  }

  /** The set of the given kinds (the kinds a browser shows). */
  public static Set<ElementKind> getShownTypesTO(ElementKind[] kinds) {
    Set<ElementKind> set = EnumSet.noneOf(ElementKind.class);
    set.addAll(Arrays.asList(kinds));
    return set;
  }
}
