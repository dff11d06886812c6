// Stand-in for the model server's enum TagDefType: the value type of a tag definition.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/** EMF-style enum: name = constant name, value = ordinal, toString() = literal. */
public enum TagDefType implements Enumerator {
  STRING, ENUM;

  public static final List<TagDefType> VALUES = List.of(values());

  public static TagDefType get(String literal) {
    return Enumerators.byLiteral(VALUES, literal);
  }

  public static TagDefType getByName(String name) {
    return Enumerators.byName(VALUES, name);
  }

  public static TagDefType get(int value) {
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
