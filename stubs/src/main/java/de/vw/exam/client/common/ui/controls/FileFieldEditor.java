// Stand-in for the host client's FileFieldEditor: a text field with a Browse button opening an open or save file dialog.
package de.vw.exam.client.common.ui.controls;

import java.io.File;

import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

public class FileFieldEditor extends StringButtonFieldEditor {
  private final int style;
  private String[] filterExtensions;

  /** @param style the FileDialog style: SWT.OPEN or SWT.SAVE */
  public FileFieldEditor(String name, String labelText, Composite parent, int style) {
    super(name, labelText, parent);
    this.style = style;
    setChangeButtonText(JFaceResources.getString("openBrowse"));
    // the field editor replaced parent's layout by one without margins: give them back
    if (parent.getLayout() instanceof GridLayout layout) {
      GridLayout defaults = new GridLayout();
      layout.marginWidth = defaults.marginWidth;
      layout.marginHeight = defaults.marginHeight;
    }
  }

  public void setFilterExtensions(String[] extensions) {
    filterExtensions = extensions;
  }

  /** @return the file the dialog starts with: the current value */
  protected String getDefaultFileNameByOpenFileDialog() {
    return getStringValue();
  }

  /** @return the chosen file's path, null if cancelled */
  @Override
  protected String changePressed() {
    FileDialog dialog = new FileDialog(getShell(), style);
    if (filterExtensions != null) {
      dialog.setFilterExtensions(filterExtensions);
    }
    String start = getDefaultFileNameByOpenFileDialog();
    if (start != null && !start.isBlank()) {
      File file = new File(start).getAbsoluteFile();
      dialog.setFilterPath(file.getParent());
      dialog.setFileName(file.getName());
    }
    return dialog.open();
  }
}
