// Stand-in for the model server's enum TagDefType: the value type of a tag definition.
package de.vw.exam.shared.ws1.basetypes;

/** EMF-style enum: name = literal = constant name, value = ordinal. */
public enum TagDefType implements ExamEnumerator {
  STRING, ENUM
}
