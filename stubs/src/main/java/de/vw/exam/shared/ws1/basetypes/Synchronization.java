// Stand-in for the model server's enum Synchronization: the transfer direction of a synchronization context.
package de.vw.exam.shared.ws1.basetypes;

/** EMF-style enum: name = literal = constant name, value = ordinal. */
public enum Synchronization implements ExamEnumerator {
  EXAM_TO_X, XTO_EXAM
}
