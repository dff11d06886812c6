// Stand-in for the model server's enum TSSGenerator: the test case generator of a synchronization configuration.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

/** EMF-style enum: name = literal = constant name, value = ordinal. */
public enum TSSGenerator implements ExamEnumerator {
  EASY, STANDARD;

  public static final List<TSSGenerator> VALUES = List.of(values());
}
