/*
 * Checks AbstractColumnSorter.compare for two anonymous subclasses whose getCompareable returns
 * the row object itself: one for String keys, one for Boolean keys. Both columns are created on
 * the same table.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.Test;

public class AbstractColumnSorterTest {

  /** Sorting rule: null keys first, strings compared ignoring case, other keys by their own order. */
  @Test
  public void nullsFirstAndCaseIgnored() {
    TableViewer viewer = new TableViewer(TestSupport.shell());
    AbstractColumnSorter<String> text = new AbstractColumnSorter<String>(viewer, new TableColumn(viewer.getTable(), SWT.NONE)) {
      @Override
      protected String getCompareable(Object e) {
        return (String) e;
      }
    };
    AbstractColumnSorter<Boolean> flag = new AbstractColumnSorter<Boolean>(viewer, new TableColumn(viewer.getTable(), SWT.NONE)) {
      @Override
      protected Boolean getCompareable(Object e) {
        return (Boolean) e;
      }
    };
    // Two null keys compare equal, and a null key sorts before any non-null key.
    assertEquals(0, text.compare(viewer, null, null));
    assertTrue(text.compare(viewer, null, "a") < 0);
    assertTrue(text.compare(viewer, "a", null) > 0);
    assertEquals(0, text.compare(viewer, "abc", "ABC"));
    // Case is ignored, so "B" sorts after "a"; a plain String.compareTo would put "B" (66) before
    // "a" (97).
    assertTrue(text.compare(viewer, "B", "a") > 0);
    // Keys other than strings use their natural order: false sorts before true.
    assertTrue(flag.compare(viewer, false, true) < 0);
  }
}
