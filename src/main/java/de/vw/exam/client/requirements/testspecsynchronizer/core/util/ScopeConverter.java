package de.vw.exam.client.requirements.testspecsynchronizer.core.util;

import com.volkswagenag.tss.ws2.tns.ObjectFactory;
import com.volkswagenag.tss.ws2.tns.Scope;

import de.vw.exam.client.utilities.util.util.TextUtil;
import de.vw.exam.shared.ws1.types.NameValueTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the constraints and filters stored in a synchronization context into tool scopes.
 */
public final class ScopeConverter {

  private ScopeConverter() {
  }

  /**
   * A stored value is either the plain value or value and internal id chained by {@link TextUtil#chainTokens} (see
   * FoCUtil); the internal id is the part after the last separator.
   *
   * @return one scope per name/value pair, in the same order
   */
  public static List<Scope> toScopeList(List<NameValueTO> nameValues) {
    List<Scope> result = new ArrayList<>();
    if (nameValues == null) {
      return result;
    }
    ObjectFactory factory = new ObjectFactory();
    for (NameValueTO nv : nameValues) {
      Scope scope = factory.createScope();
      scope.setName(nv.getName());
      String value = nv.getValue();
      // The last separator splits, so a value that itself contains the separator keeps all earlier
      // parts; "a<sep>b<sep>7" gives value "a<sep>b" and internal "7". A null value stays null
      // with no internal id.
      int sep = value == null ? -1 : value.lastIndexOf(TextUtil.TOKEN_SEPARATOR);
      if (sep < 0) {
        scope.setValue(value);
      } else {
        scope.setValue(value.substring(0, sep));
        scope.setInternal(value.substring(sep + TextUtil.TOKEN_SEPARATOR.length()));
      }
      result.add(scope);
    }
    return result;
  }
}
