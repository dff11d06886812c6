// Stand-in for the model server's enum support: lookups shared by the EMF-style enums.
package de.vw.exam.shared.ws1.basetypes;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/** Lookups by literal and by name over an enum's VALUES. */
final class Enumerators {

  private Enumerators() {
  }

  static <E extends Enumerator> E byLiteral(List<E> values, String literal) {
    return values.stream().filter(e -> e.getLiteral().equals(literal)).findFirst().orElse(null);
  }

  static <E extends Enumerator> E byName(List<E> values, String name) {
    return values.stream().filter(e -> e.getName().equals(name)).findFirst().orElse(null);
  }
}
