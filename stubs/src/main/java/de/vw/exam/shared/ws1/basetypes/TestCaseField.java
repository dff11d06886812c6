// Stand-in for the model server's enum TestCaseField: the fixed attributes of a test case.
package de.vw.exam.shared.ws1.basetypes;

/** EMF-style enum: name = constant name, value = ordinal, toString() = literal. */
public enum TestCaseField implements ExamEnumerator {
  NAME("Name"), SYNC_ID("SyncId"), STATE("State"), DESCRIPTION("Description"), PRIORITY("Priority");

  private final String literal;

  TestCaseField(String literal) {
    this.literal = literal;
  }

  @Override
  public String getLiteral() {
    return literal;
  }

  @Override
  public String toString() {
    return literal;
  }
}
