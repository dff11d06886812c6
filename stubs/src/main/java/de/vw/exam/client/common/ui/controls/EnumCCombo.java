// Stand-in for the host client's EnumCCombo: a CCombo offering the English texts of enum literals.
package de.vw.exam.client.common.ui.controls;

import de.vw.exam.shared.ws1.basetypes.devel.EnumPresentationUtil;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

public class EnumCCombo<T extends Enumerator> {
  private final CCombo ccombo;
  private final List<T> values;

  public EnumCCombo(Composite parent, List<T> values, boolean readOnly) {
    this(parent, values, readOnly, SWT.NONE);
  }

  /** The items are the values' English texts, in the order of values. */
  public EnumCCombo(Composite parent, List<T> values, boolean readOnly, int style) {
    this.values = values;
    ccombo = new CCombo(parent, readOnly ? style | SWT.READ_ONLY : style);
    for (T value : values) {
      ccombo.add(EnumPresentationUtil.getEnglishText(value));
    }
  }

  public CCombo getCcombo() {
    return ccombo;
  }

  /** @return the selected value, null if none */
  public T getSelected() {
    int index = ccombo.getSelectionIndex();
    return index < 0 ? null : values.get(index);
  }

  /** Selects value; null (or an unknown value) empties the combo. */
  public void setSelected(T value) {
    int index = value == null ? -1 : values.indexOf(value);
    if (index < 0) {
      ccombo.deselectAll();
      ccombo.setText("");
    } else {
      ccombo.select(index);
    }
  }
}
