// Stand-in for the model server's enum Synchronization: the transfer direction of a synchronization context.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/** EMF-style enum: name = constant name, value = ordinal, toString() = literal. */
public enum Synchronization implements Enumerator {
  EXAM_TO_X, XTO_EXAM;

  public static final List<Synchronization> VALUES = List.of(values());

  public static Synchronization get(String literal) {
    return Enumerators.byLiteral(VALUES, literal);
  }

  public static Synchronization getByName(String name) {
    return Enumerators.byName(VALUES, name);
  }

  public static Synchronization get(int value) {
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
