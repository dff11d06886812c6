// Stand-in for the model server's EnumPresentationUtil: English display texts of enum literals.
package de.vw.exam.shared.ws1.basetypes.devel;

import org.eclipse.emf.common.util.Enumerator;

/** English display texts of enum literals. */
public final class EnumPresentationUtil {

  private EnumPresentationUtil() {
  }

  /** The literal's words, first one capitalized: "NOT_YET_SPECIFIED" -> "Not yet specified", "SyncId" -> "Sync id". */
  public static String getEnglishText(Enumerator value) {
    String words = value.getLiteral().replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ').toLowerCase();
    return words.isEmpty() ? words : Character.toUpperCase(words.charAt(0)) + words.substring(1);
  }
}
