// Stand-in for the host client's TextUtil: joins text tokens into one string.
package de.vw.exam.client.utilities.util.util;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public final class TextUtil {
  /** Separator between chained tokens. */
  public static final String TOKEN_SEPARATOR = "|";

  private TextUtil() {
  }

  /** @return the non-null tokens joined with TOKEN_SEPARATOR */
  public static String chainTokens(String[] tokens) {
    return Arrays.stream(tokens).filter(Objects::nonNull).collect(Collectors.joining(TOKEN_SEPARATOR));
  }
}
