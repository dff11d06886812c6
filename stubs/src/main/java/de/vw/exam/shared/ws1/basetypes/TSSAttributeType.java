// Stand-in for the model server's enum TSSAttributeType: the value type of a test spec tool attribute.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/** EMF-style enum: name = constant name, value = ordinal, toString() = literal. */
public enum TSSAttributeType implements Enumerator {
  STRING, ENUM, FLOAT;

  public static final List<TSSAttributeType> VALUES = List.of(values());

  public static TSSAttributeType get(String literal) {
    return Enumerators.byLiteral(VALUES, literal);
  }

  public static TSSAttributeType getByName(String name) {
    return Enumerators.byName(VALUES, name);
  }

  public static TSSAttributeType get(int value) {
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
