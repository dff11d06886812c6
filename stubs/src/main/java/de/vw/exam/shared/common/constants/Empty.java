// Stand-in for the model server's shared constants Empty: shared empty values.
package de.vw.exam.shared.common.constants;

/** Shared empty values. */
public final class Empty {

  public static final Object[] NO_OBJECT = new Object[0];

  private Empty() {
  }
}
