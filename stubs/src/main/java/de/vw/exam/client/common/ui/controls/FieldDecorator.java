// Stand-in for the host client's FieldDecorator: marks input fields as required.
package de.vw.exam.client.common.ui.controls;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

public final class FieldDecorator {
  private FieldDecorator() {
  }

  /** Puts the required-field indicator at the top left of control (indenting it in a grid). */
  public static void decorateFieldAsRequired(Control control) {
    FieldDecoration required = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_REQUIRED);
    ControlDecoration decoration = new ControlDecoration(control, SWT.TOP | SWT.LEFT);
    decoration.setImage(required.getImage());
    decoration.setDescriptionText(required.getDescription());
    if (control.getLayoutData() instanceof GridData data && required.getImage() != null) {
      data.horizontalIndent = Math.max(data.horizontalIndent, required.getImage().getBounds().width);
    }
  }
}
