// Stand-in for the model server's enum ElementKind: the kind of a model element.
package de.vw.exam.shared.ws1.basetypes;

import java.util.EnumSet;
import java.util.Set;

/** EMF-style enum: name = literal = constant name, value = ordinal. */
public enum ElementKind implements ExamEnumerator {
  PROJECT, PACKAGE, LEGACY_TEST_CASE, TEST_CASE, TEST_SEQUENCE, PLACEHOLDER, TAG_DEFINITION,
  SYNCHRONIZATION_CONFIGURATION, TEST_SPEC_TOOL, BACKUP_BASELINE;

  /** The set holding only this kind. */
  public Set<ElementKind> getSingleton() {
    return EnumSet.of(this);
  }

  public static ElementKind getByName(String name) {
    return name == null ? null : EnumSet.allOf(ElementKind.class).stream().filter(e -> e.name().equals(name)).findFirst().orElse(null);
  }
}
