// Stand-in for the model server's enum support: what the EMF-style enums share.
package de.vw.exam.shared.ws1.basetypes;

import org.eclipse.emf.common.util.Enumerator;

/** Enumerator of a Java enum: name = constant name, value = ordinal, literal = name unless the enum says otherwise. */
public interface ExamEnumerator extends Enumerator {

  @Override
  default int getValue() {
    return ((Enum<?>) this).ordinal();
  }

  @Override
  default String getName() {
    return ((Enum<?>) this).name();
  }

  @Override
  default String getLiteral() {
    return getName();
  }
}
