// Stand-in for the model server's enum TSSAttributeType: the value type of a test spec tool attribute.
package de.vw.exam.shared.ws1.basetypes;

/** EMF-style enum: name = literal = constant name, value = ordinal. */
public enum TSSAttributeType implements ExamEnumerator {
  STRING, ENUM, FLOAT
}
