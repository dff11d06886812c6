// Stand-in for the model server's enum TestCaseField: the fixed attributes of a test case.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/** EMF-style enum: name = constant name, value = ordinal, toString() = literal. */
public enum TestCaseField implements Enumerator {
  NAME("Name"), SYNC_ID("SyncId"), STATE("State"), DESCRIPTION("Description"), PRIORITY("Priority");

  public static final List<TestCaseField> VALUES = List.of(values());

  private final String literal;

  TestCaseField(String literal) {
    this.literal = literal;
  }

  public static TestCaseField get(String literal) {
    return Enumerators.byLiteral(VALUES, literal);
  }

  public static TestCaseField getByName(String name) {
    return Enumerators.byName(VALUES, name);
  }

  public static TestCaseField get(int value) {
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
    return literal;
  }

  @Override
  public String toString() {
    return getLiteral();
  }
}
