// Stand-in for the host client's EnumPresentation: English label and (blank placeholder) icon of an enum literal.
package de.vw.exam.client.common.ui;

import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.devel.EnumPresentationUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.common.util.Enumerator;

/** How enum literals are shown in the client. */
public final class EnumPresentation {
  private static final Map<String, ExamImageDescriptor> ICONS = new ConcurrentHashMap<>();

  private EnumPresentation() {
  }

  /** @return the literal's words ("NOT_YET_SPECIFIED" -> "Not yet specified"); "" for null */
  public static String getLabel(Enumerator value) {
    return value == null ? "" : EnumPresentationUtil.getEnglishText(value);
  }

  /** @return the icon of the literal (one per enum type and literal); null for null */
  public static ExamImageDescriptor getIcon(Enumerator value) {
    if (value == null) {
      return null;
    }
    String key = value.getClass().getSimpleName() + '.' + value.getLiteral();
    return ICONS.computeIfAbsent(key, ExamImageDescriptor::new);
  }
}
