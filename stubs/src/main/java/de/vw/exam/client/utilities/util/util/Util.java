// Stand-in for the host client's Util: small string checks.
package de.vw.exam.client.utilities.util.util;

public final class Util {
  private Util() {
  }

  /** @return true for null or a blank string */
  public static boolean isEmpty(String s) {
    return s == null || s.trim().isEmpty();
  }
}
