package de.vw.exam.client.requirements.testspecsynchronizer.ui.dialogs;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Rows of the transfer result dialog: the input is a list of StatusTOs (or <code>null</code>); rows have no children.
 */
public class TransferResultContentProvider implements ITreeContentProvider {

  /**
   * One shared empty array, returned for every row.
   */
  private static final Object[] NONE = new Object[0];

  public TransferResultContentProvider() {
  }

  @Override
  public Object[] getElements(Object inputElement) {
    // Any input that is not a list, null included, shows no rows.
    return inputElement instanceof List ? ((List<?>) inputElement).toArray() : NONE;
  }

  @Override
  public Object[] getChildren(Object parentElement) {
    return NONE;
  }

  @Override
  public Object getParent(Object element) {
    return null;
  }

  @Override
  public boolean hasChildren(Object element) {
    return false;
  }
}
