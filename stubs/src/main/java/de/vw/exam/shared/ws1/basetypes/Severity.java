// Stand-in for the model server's enum Severity: the severity of a status.
package de.vw.exam.shared.ws1.basetypes;

/** EMF-style enum: name = literal = constant name, value = ordinal. */
public enum Severity implements ExamEnumerator {
  INFO, WARNING, ERROR
}
