// Stand-in for the model server's shared StringUtil: null-safe string helpers.
package de.vw.exam.shared.common.util;

/** Null-safe string helpers. */
public final class StringUtil {

  private StringUtil() {
  }

  /** True for null or "". */
  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  /** "" for null, else s. */
  public static String nonNull(String s) {
    return s == null ? "" : s;
  }
}
