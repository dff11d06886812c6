// Stand-in for the model server's enum Severity: the severity of a status.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/** EMF-style enum: name = constant name, value = ordinal, toString() = literal. */
public enum Severity implements Enumerator {
  INFO, WARNING, ERROR;

  public static final List<Severity> VALUES = List.of(values());

  public static Severity get(String literal) {
    return Enumerators.byLiteral(VALUES, literal);
  }

  public static Severity getByName(String name) {
    return Enumerators.byName(VALUES, name);
  }

  public static Severity get(int value) {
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
