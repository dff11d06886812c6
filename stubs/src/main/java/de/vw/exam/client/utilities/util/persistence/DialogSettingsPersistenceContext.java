// Stand-in for the host client's DialogSettingsPersistenceContext: typed values kept in a dialog settings section.
package de.vw.exam.client.utilities.util.persistence;

import org.eclipse.jface.dialogs.IDialogSettings;

public class DialogSettingsPersistenceContext {
  /** Stored in place of a null value (dialog settings cannot hold null). */
  private static final String NULL = "<null>";
  private final IDialogSettings settings;

  public DialogSettingsPersistenceContext(IDialogSettings settings) {
    this.settings = settings;
  }

  public void storeBoolean(String key, boolean value) {
    settings.put(key, value);
  }

  /** @return the stored value, false when absent */
  public boolean getBoolean(String key) {
    return settings.getBoolean(key);
  }

  public void storeString(String key, String value) {
    settings.put(key, value == null ? NULL : value);
  }

  /** @return the stored value (null if null was stored), defaultValue when absent */
  public String getString(String key, String defaultValue) {
    String value = settings.get(key);
    return value == null ? defaultValue : decode(value);
  }

  /** values may hold null entries, which are kept. */
  public void storeStringArray(String key, String[] values) {
    String[] encoded = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      encoded[i] = values[i] == null ? NULL : values[i];
    }
    settings.put(key, encoded);
  }

  /** @return the stored array, null when absent */
  public String[] getStringArray(String key) {
    String[] values = settings.getArray(key);
    if (values == null) {
      return null;
    }
    String[] decoded = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      decoded[i] = decode(values[i]);
    }
    return decoded;
  }

  private static String decode(String value) {
    return NULL.equals(value) ? null : value;
  }
}
