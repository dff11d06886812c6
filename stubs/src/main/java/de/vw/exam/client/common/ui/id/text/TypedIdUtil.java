// Stand-in for the host client's TypedIdUtil: text segments of a display text (the whole text is one typed id).
package de.vw.exam.client.common.ui.id.text;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.shared.ws1.types.DisplayTextTO;

import java.util.Collections;
import java.util.List;

/** Typed-id helpers for texts. */
public final class TypedIdUtil {
  private TypedIdUtil() {
  }

  /** @return one segment spanning the display text, starting at offset; empty for an empty text */
  public static List<TextSegment> convertDisplayTextToSegments(DisplayTextTO text, int offset) {
    String s = text == null ? null : text.getDisplayText();
    return s == null || s.isEmpty() ? Collections.emptyList() : Collections.singletonList(new TextSegment(offset, s.length()));
  }
}
