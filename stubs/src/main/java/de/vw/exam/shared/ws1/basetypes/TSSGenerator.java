// Stand-in for the model server's enum TSSGenerator: the test case generator of a synchronization configuration.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/** EMF-style enum: name = constant name, value = ordinal, toString() = literal. */
public enum TSSGenerator implements Enumerator {
  EASY, STANDARD;

  public static final List<TSSGenerator> VALUES = List.of(values());

  public static TSSGenerator get(String literal) {
    return Enumerators.byLiteral(VALUES, literal);
  }

  public static TSSGenerator getByName(String name) {
    return Enumerators.byName(VALUES, name);
  }

  public static TSSGenerator get(int value) {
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
