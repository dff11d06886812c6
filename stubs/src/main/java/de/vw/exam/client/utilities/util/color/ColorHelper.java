// Stand-in for the host client's ColorHelper: named colours of the client, created once and cached.
package de.vw.exam.client.utilities.util.color;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public final class ColorHelper {
  private static final Map<String, Color> COLORS = new HashMap<>();

  private ColorHelper() {
  }

  /** @return the colour for "COLOR_BROWN", "COLOR_GREY" or "white"; null (the default colour) for other keys */
  public static Color get(String key) {
    return COLORS.computeIfAbsent(key, k -> switch (k) {
      case "COLOR_BROWN" -> new Color(222, 200, 164);
      case "COLOR_GREY" -> new Color(224, 224, 224);
      case "white" -> Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
      default -> null;
    });
  }
}
