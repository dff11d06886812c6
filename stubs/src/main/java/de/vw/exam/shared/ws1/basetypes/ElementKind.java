// Stand-in for the model server's enum ElementKind: the kind of a model element.
package de.vw.exam.shared.ws1.basetypes;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.Enumerator;

/** EMF-style enum: name = constant name, value = ordinal, toString() = literal. */
public enum ElementKind implements Enumerator {
  PROJECT, PACKAGE, LEGACY_TEST_CASE, TEST_CASE, TEST_SEQUENCE, PLACEHOLDER, TAG_DEFINITION,
  SYNCHRONIZATION_CONFIGURATION, TEST_SPEC_TOOL, BACKUP_BASELINE;

  public static final List<ElementKind> VALUES = List.of(values());

  /** The set holding only this kind. */
  public Set<ElementKind> getSingleton() {
    return EnumSet.of(this);
  }

  public static ElementKind get(String literal) {
    return Enumerators.byLiteral(VALUES, literal);
  }

  public static ElementKind getByName(String name) {
    return Enumerators.byName(VALUES, name);
  }

  public static ElementKind get(int value) {
    return value >= 0 && value < VALUES.size() ? VALUES.get(value) : null;
  }

  @Override
  public int getValue() {
    return ordinal();
  }

  @Override
  public String getName() {
    return name();
  }

  @Override
  public String getLiteral() {
    return name();
  }

  @Override
  public String toString() {
    return getLiteral();
  }
}
