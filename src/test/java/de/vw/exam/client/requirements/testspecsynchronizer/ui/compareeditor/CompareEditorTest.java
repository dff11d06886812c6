/*
 * Exercises CompareEditor on a real SWT shell. setUp installs a minimal workbench that holds the
 * default display, builds a tool specification and a synced server package whose test cases
 * overlap by sync id, and resets the stored filter. Each test opens the editor through init and
 * createPartControl, fills it with a CompareJob via compare, and reads the results from table
 * items, checked elements and the server. Dialogs are driven by answer, which polls the display
 * with a timer until a visible dialog shell appears, and the dialog's controls are found by type
 * or by button id. tearDown disposes the shell, stores an empty filter again and removes the
 * workbench.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.vw.exam.client.common.editor.input.ExamElementEditorInput;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.command.CompareJob;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.command.ExcludeSelectedTestCasesFromSynchronization;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.command.OpenInCompareEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.dialog.CompareEditorFilterDialog;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.dialog.IgnoreTestCaseCommentDialog;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The compare editor as the workbench creates it, filled by a CompareJob. */
public class CompareEditorTest {

  /**
   * Both fields are created anew for each test in setUp.
   */
  private ExamServer srv;
  private Shell shell;

  @Before
  public void setUp() throws Exception {
    setWorkbenchDisplay(Display.getDefault());
    // The tool side has Alpha (S1), "Beta old" (S2) with Low, Delta (S4) and two test cases with
    // S6. The replace call binds to T2's string only, so only that test case is IN_REVIEW.
    String tool = TestSupport.toolSpec(tool("T1", "S1", "Alpha", "") + tool("T2", "S2", "Beta old", "Low")
      .replace("SPECIFIED", "IN_REVIEW") + tool("T4", "S4", "Delta", "") + tool("T6a", "S6", "Dup", "")
      + tool("T6b", "S6", "Dup", ""));
    // The server side has Alpha inside the sub package Sub, Beta with High, Gamma (S3) only on the
    // server, and a single Dup with S6. Together with the tool side this gives six pairs.
    srv = TestSupport.connectSynced(tool, "EXAM_TO_X", "<PACKAGE id=\"sub\" name=\"Sub\">" + exam("e1", "S1", "Alpha", "")
      + "</PACKAGE>" + exam("e2", "S2", "Beta", "High") + exam("e3", "S3", "Gamma", "") + exam("e6", "S6", "Dup", ""));
    // A filter stored by an earlier run could otherwise hide rows.
    resetFilter();
    shell = TestSupport.shell();
  }

  @After
  public void tearDown() throws Exception {
    shell.dispose();
    resetFilter();
    setWorkbenchDisplay(null);
  }

  /** The editor opens on a synchronized package with its columns; a package without context is refused. */
  @Test
  public void opensOnSynchronizedPackageOnly() throws Exception {
    CompareEditor ed = open("pkg");
    assertEquals("pkg", ed.getExamPackage().getId());
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < ed.getViewer().getTable().getColumnCount(); i++) {
      titles.add(ed.getViewer().getTable().getColumn(i).getText());
    }
    // The header lists thirteen columns in this order; the index lists given to rows below refer
    // to it.
    assertEquals(List.of("Test Case", "Sync ID State", "EXAM State", "Tool State", "Set State to", "Diff", "Criticality",
      "Sync ID", "External Baseline", "EXAM Path", "Tool Path", "EXAM Priority", "Tool Priority"), titles);
    // "other" has no sync context, so init throws a PartInitException whose message mentions the
    // context.
    try {
      open("other");
      fail("opened without context");
    } catch (PartInitException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("Context"));
    }
    // The open handler builds an editor input only for a package that has a context, and returns
    // null for the other one.
    OpenInCompareEditor handler = new OpenInCompareEditor();
    assertNotNull(handler.getEditorInput(srv.modeler().findById("pkg")));
    assertNull(handler.getEditorInput(srv.modeler().findById("other")));
  }

  /** A compare fills the editor with the pairs and their columns; with consider path a moved one updates. */
  @Test
  public void compareShowsPairs() throws Exception {
    CompareEditor ed = open("pkg");
    compare(ed, 6);
    // Columns 1 and 8 are left out. Alpha shows Equal although its server path is "Sub" and its
    // tool path is empty, Beta is Update with Yes in the criticality column, Delta and the second
    // Dup are Delete, and Gamma is Create.
    assertEquals("[Alpha|Specified|Specified|Specified|Equal|No|S1|Sub|||, Beta|Specified|In review|Specified|Update|Yes|S2"
      + "|||High|Low, Delta||Specified|Specified|Delete|No|S4||||, Dup|Specified|Specified|Specified|Equal|No|S6||||, "
      + "Dup||Specified|Specified|Delete|No|S6||||, Gamma|Specified||Specified|Create|No|S3||||]",
      rows(ed, 0, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12).toString());
    // Turning on consider-path empties the table; after a new compare, Alpha becomes Update
    // because its paths differ.
    ed.setConsiderPathDuringSynchronization(true);
    assertEquals(0, ed.getViewer().getTable().getItemCount());
    compare(ed, 6);
    assertEquals("Alpha|Update", rows(ed, 0, 5).get(0));
  }

  /** Check by criterion, sorting, target state and the filter dialog, whose settings a new editor restores. */
  @Test
  public void workInEditor() throws Exception {
    CompareEditor ed = open("pkg");
    compare(ed, 6);
    // At first only the Update and Create pairs are checked, and even checkAllTestCases leaves
    // both Dup pairs unchecked.
    assertEquals("[Beta|Update, Gamma|Create]", checked(ed));
    ed.checkAllTestCases();
    assertEquals("[Alpha|Equal, Beta|Update, Delta|Delete, Gamma|Create]", checked(ed));
    // checkTestCasesWithSyncOp replaces the checked set with the pairs that have that operation.
    ed.checkTestCasesWithSyncOp(SyncOperation.DELETE);
    assertEquals("[Delta|Delete]", checked(ed));
    ed.uncheckAllTestCases();
    assertEquals("[]", checked(ed));
    ed.checkTestCasesWithSyncOp(SyncOperation.CREATE);
    // getTestCasesToSynchronize returns all six pairs, and each pair that is not checked reports
    // Do nothing.
    assertEquals("[Alpha|Do nothing, Beta|Do nothing, Delta|Do nothing, Dup|Do nothing, Dup|Do nothing, Gamma|Create]",
      ed.getTestCasesToSynchronize().stream().map(p -> p.getName() + "|" + SyncOperation.getName(p.getSyncOperation()))
        .sorted().collect(Collectors.toList()).toString());

    // Two selection events on the name header leave the table in an order with Gamma first, which
    // the assertion waits for.
    ed.getViewer().getTable().getColumn(0).notifyListeners(SWT.Selection, new Event());
    ed.getViewer().getTable().getColumn(0).notifyListeners(SWT.Selection, new Event());
    assertTrue(TestSupport.waitFor(() -> rows(ed, 0).get(0).equals("Gamma")));

    // Gamma is in row 0 because of that sort.
    TestCasePair gamma = (TestCasePair) ed.getViewer().getElementAt(0);
    TestCasePair beta = pair(ed, "Beta");
    CurrentStateColumnEditingSupport state = new CurrentStateColumnEditingSupport(ed.getViewer());
    // Gamma, which exists only on the server and has Create, may have its target state edited, but
    // Beta, which has Update, may not.
    assertTrue(state.canEdit(gamma));
    assertFalse(state.canEdit(beta));
    state.setValue(gamma, TestCaseState.RELEASED);
    assertEquals(TestCaseState.RELEASED, gamma.getCurrentTestCaseState());
    // Column 4, the target state, shows the new value in the table at once.
    assertEquals("Released", ed.getViewer().getTable().getItem(0).getText(4));
    // Setting the combo to the current value and writing its selection back leaves RELEASED
    // unchanged.
    ComboBoxViewerCellEditor combo = (ComboBoxViewerCellEditor) state.getCellEditor(gamma);
    combo.setValue(state.getValue(gamma));
    state.setValue(gamma, combo.getViewer().getStructuredSelection().getFirstElement());
    assertEquals(TestCaseState.RELEASED, gamma.getCurrentTestCaseState());
    // A value that is no TestCaseState ends up as NOT_YET_SPECIFIED.
    state.setValue(gamma, "unknown");
    assertEquals(TestCaseState.NOT_YET_SPECIFIED, gamma.getCurrentTestCaseState());

    // The first editable text is set to "*a" and the button with id CLIENT_ID + 2 is pressed,
    // after which only names ending in "a" are shown. The second press must close the dialog,
    // since answer needs it closed.
    answer(() -> new CompareEditorFilterDialog(shell, ed.getFilter()).open(), s -> {
      texts(s).get(0).setText("*a");
      press(s, IDialogConstants.CLIENT_ID + 2);
      assertEquals("[Alpha, Beta, Delta, Gamma]", rows(ed, 0).stream().sorted().collect(Collectors.toList()).toString());
      press(s, IDialogConstants.CLIENT_ID + 4);
    });
    // A new editor on the same package reads the active "*a" filter from the preferences, so its
    // compare shows four rows and hides both Dup rows.
    CompareEditor again = open("pkg");
    assertTrue(again.getFilter().isActive());
    assertEquals("*a", again.getFilter().getTestCaseNamePattern());
    compare(again, 4);
  }

  /** Excluding asks for a comment and stores the sync id as ignored on the server; including undoes it. */
  @Test
  public void excludeAndInclude() throws Exception {
    CompareEditor ed = open("pkg");
    compare(ed, 6);
    TestCasePair beta = pair(ed, "Beta");
    IgnoreTestCaseCommentDialog dlg = new IgnoreTestCaseCommentDialog(shell);
    int[] rc = new int[1];
    answer(() -> rc[0] = dlg.open(), s -> {
      Button ignore = (Button) find(s, IDialogConstants.OK_ID);
      // The OK button stays disabled until a comment has been typed.
      assertFalse(ignore.isEnabled());
      texts(s).get(0).setText("obsolete");
      assertTrue(ignore.isEnabled());
      press(s, IDialogConstants.OK_ID);
    });
    // open returns 0, the OK return code, after OK is pressed.
    assertEquals(0, rc[0]);
    // Toggling a pair that is included excludes it. Its operation becomes DO_NOTHING, the server's
    // context records S2 as ignored with the comment, and a fresh compare keeps DO_NOTHING.
    toggleIgnore(List.of(beta), dlg.getComment(), ed);
    assertEquals(SyncOperation.DO_NOTHING, beta.getSyncOperation());
    assertEquals(List.of("S2"), srv.requirements().tssLoadContext("pkg").getIgnored());
    assertEquals("obsolete", srv.requirements().tssLoadContext("pkg").getIgnoreComment());
    compare(ed, 6);
    assertEquals(SyncOperation.DO_NOTHING, pair(ed, "Beta").getSyncOperation());

    // A second toggle includes the pair again, which restores UPDATE and empties the ignored list.
    toggleIgnore(List.of(pair(ed, "Beta")), "", ed);
    assertEquals(SyncOperation.UPDATE, pair(ed, "Beta").getSyncOperation());
    assertTrue(srv.requirements().tssLoadContext("pkg").getIgnored().isEmpty());
  }

  /**
   * Each tool test case is SPECIFIED with an empty path, and the Priority element is left out when
   * the priority is empty.
   */
  private static String tool(String id, String syncId, String name, String priority) {
    return "<testCase id=\"" + id + "\" syncId=\"" + syncId + "\" name=\"" + name + "\" state=\"SPECIFIED\" path=\"\">"
      + (priority.isEmpty() ? "" : "<attr name=\"Priority\">" + priority + "</attr>") + "</testCase>";
  }

  /**
   * This is the server-side counterpart of tool, writing the priority as a value element.
   */
  private static String exam(String id, String syncId, String name, String priority) {
    return "<TEST_CASE id=\"" + id + "\" syncId=\"" + syncId + "\" name=\"" + name + "\" state=\"SPECIFIED\">"
      + (priority.isEmpty() ? "" : "<value name=\"Priority\" value=\"" + priority + "\"/>") + "</TEST_CASE>";
  }

  private CompareEditor open(String packageId) throws Exception {
    CompareEditor ed = new CompareEditor();
    // The site is a stub, and the input wraps the package looked up on the server.
    ed.init(TestSupport.stub(IEditorSite.class), new ExamElementEditorInput(srv.modeler().findById(packageId)));
    ed.createPartControl(shell);
    return ed;
  }

  private static void compare(CompareEditor ed, int pairs) throws InterruptedException {
    // The previous input is kept so that the wait can tell when the job has handed the editor a
    // new one.
    Object before = ed.getViewer().getInput();
    CompareJob job = new CompareJob("TS-1", null, ed);
    job.schedule();
    job.join();
    assertTrue(job.getResult().isOK());
    assertTrue(TestSupport.waitFor(() -> ed.getViewer().getInput() != before));
    // Pending events are processed before the items are counted, so posted refreshes have reached
    // the table.
    while (Display.getDefault().readAndDispatch()) {
      // let the editor's posted refreshes run
    }
    assertEquals(pairs, ed.getViewer().getTable().getItemCount());
  }

  /** The rows' texts of the given columns ("|"-joined), sorted. */
  private static List<String> rows(CompareEditor ed, int... columns) {
    List<String> result = new ArrayList<>();
    for (TableItem item : ed.getViewer().getTable().getItems()) {
      StringBuilder b = new StringBuilder();
      for (int c : columns) {
        b.append(b.length() == 0 ? "" : "|").append(item.getText(c));
      }
      result.add(b.toString());
    }
    // Only rows with several columns are sorted; a single column keeps the table order, which the
    // sorting check in workInEditor depends on.
    return columns.length > 1 ? result.stream().sorted().collect(Collectors.toList()) : result;
  }

  private static String checked(CompareEditor ed) {
    List<String> result = new ArrayList<>();
    // Each checked pair is rendered as its name and operation name, and the list is then sorted.
    for (Object o : ed.getViewer().getCheckedElements()) {
      TestCasePair p = (TestCasePair) o;
      result.add(p.getName() + "|" + SyncOperation.getName(p.getSyncOperation()));
    }
    return result.stream().sorted().collect(Collectors.toList()).toString();
  }

  /**
   * The first row with that name is returned, so for the name Dup only one of the two pairs could
   * be found; an unknown name fails with AssertionError.
   */
  private static TestCasePair pair(CompareEditor ed, String name) {
    for (TableItem item : ed.getViewer().getTable().getItems()) {
      if (((TestCasePair) item.getData()).getName().equals(name)) {
        return (TestCasePair) item.getData();
      }
    }
    throw new AssertionError(name);
  }

  /**
   * The exclude handler's own toggle (its editor is found through the active workbench page only, which unit tests
   * lack).
   */
  private static void toggleIgnore(List<TestCasePair> pairs, String comment, CompareEditor ed) throws Exception {
    Method m = ExcludeSelectedTestCasesFromSynchronization.class.getDeclaredMethod("toggleIgnoreState", List.class,
      String.class, String.class);
    m.setAccessible(true);
    // The target is null because the method is static, and it takes the pairs, the comment and the
    // package id.
    m.invoke(null, pairs, comment, ed.getExamPackageId());
  }

  /** Runs the action while the first dialog it opens is handled by the answer (which must close it). */
  private static void answer(Runnable action, Consumer<Shell> answer) {
    Display display = Display.getDefault();
    AssertionError[] failure = new AssertionError[1];
    Runnable[] poll = new Runnable[1];
    // The poll reschedules itself every 50 ms until a visible shell holding a Dialog as its data
    // appears; it then hands that shell to answer once and stops rescheduling.
    poll[0] = () -> {
      for (Shell s : display.getShells()) {
        if (s.isVisible() && s.getData() instanceof Dialog) {
          try {
            answer.accept(s);
          } catch (AssertionError e) {
            // On a failed assertion the dialog is closed so that the blocked action can return,
            // and the error is rethrown after it.
            failure[0] = e;
            ((Dialog) s.getData()).close();
          }
          return;
        }
      }
      display.timerExec(50, poll[0]);
    };
    display.timerExec(50, poll[0]);
    // open blocks in the dialog's event loop, and the timer fires during that loop.
    action.run();
    if (failure[0] != null) {
      throw failure[0];
    }
  }

  /** The editable text fields of the dialog, in creation order. */
  private static List<Text> texts(Composite c) {
    List<Text> result = new ArrayList<>();
    for (Control child : c.getChildren()) {
      // Read-only texts are skipped, and composites are searched recursively in child order.
      if (child instanceof Text && (child.getStyle() & SWT.READ_ONLY) == 0) {
        result.add((Text) child);
      } else if (child instanceof Composite) {
        result.addAll(texts((Composite) child));
      }
    }
    return result;
  }

  private static Control find(Composite c, int buttonId) {
    for (Control child : c.getChildren()) {
      // Buttons are matched by their data holding the id; the search is depth first and returns
      // the first match.
      Control found = child instanceof Button && Integer.valueOf(buttonId).equals(child.getData()) ? child
        : child instanceof Composite ? find((Composite) child, buttonId) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static void press(Shell s, int buttonId) {
    // A selection event is sent as if the button were clicked; an id with no button would fail
    // with a NullPointerException.
    find(s, buttonId).notifyListeners(SWT.Selection, new Event());
  }

  /** Stores an empty, inactive filter, the state every test starts and ends with. */
  private void resetFilter() throws Exception {
    new CompareEditorFilter(srv.requirements().tssLoadContext("pkg")).savePreferences();
  }

  /**
   * The editor hands its pairs to the display of PlatformUI's workbench; without a workbench this installs a bare
   * workbench object that answers only that display (null removes it again).
   */
  private static void setWorkbenchDisplay(Display display) throws Exception {
    Class<?> wb = Class.forName("org.eclipse.ui.internal.Workbench");
    Field instance = wb.getDeclaredField("instance");
    instance.setAccessible(true);
    // A null display leaves w null, so the static instance field is cleared again.
    Object w = null;
    if (display != null) {
      Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
      unsafeField.setAccessible(true);
      Object unsafe = unsafeField.get(null);
      // allocateInstance creates the object without running any constructor, so the display field
      // set below is its only state.
      w = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wb);
      Field d = wb.getDeclaredField("display");
      d.setAccessible(true);
      d.set(w, display);
    }
    instance.set(null, w);
  }
}
