// Stand-in for the model server's enum TestCaseState: the state of a test case.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

/** EMF-style enum: name = literal = constant name, value = ordinal. */
public enum TestCaseState implements ExamEnumerator {
  NOT_YET_SPECIFIED, IN_SPECIFICATION, SPECIFIED, IN_REVIEW, RELEASED, REJECTED;

  public static final List<TestCaseState> VALUES = List.of(values());

  public static TestCaseState get(String literal) {
    return VALUES.stream().filter(e -> e.getLiteral().equals(literal)).findFirst().orElse(null);
  }

  public static TestCaseState getByName(String name) {
    return VALUES.stream().filter(e -> e.name().equals(name)).findFirst().orElse(null);
  }
}
