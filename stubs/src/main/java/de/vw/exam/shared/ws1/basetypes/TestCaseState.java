// Stand-in for the model server's enum TestCaseState: the state of a test case.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/** EMF-style enum: name = constant name, value = ordinal, toString() = literal. */
public enum TestCaseState implements Enumerator {
  NOT_YET_SPECIFIED, IN_SPECIFICATION, SPECIFIED, IN_REVIEW, RELEASED, REJECTED;

  public static final List<TestCaseState> VALUES = List.of(values());

  public static TestCaseState get(String literal) {
    return Enumerators.byLiteral(VALUES, literal);
  }

  public static TestCaseState getByName(String name) {
    return Enumerators.byName(VALUES, name);
  }

  public static TestCaseState get(int value) {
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
