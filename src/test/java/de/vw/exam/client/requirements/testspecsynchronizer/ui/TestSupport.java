package de.vw.exam.client.requirements.testspecsynchronizer.ui;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISources;

/** Data and plumbing the tests share: seeds for the two stand-ins, events, part sites and dialogs. */
public final class TestSupport {

  private TestSupport() {
  }

  /**
   * Connects the model server stand-in with a seed of the given project content (a tester with all rights), after
   * closing the synchronizers earlier tests left open.
   */
  public static ExamServer connect(String projectXml) {
    // The loop runs over a copy, so remove can change the repo's collection without disturbing it.
    for (Synchronizer s : new ArrayList<>(SynchronizerRepo.INSTANCE.getAllSynchronizers())) {
      try {
        SynchronizerRepo.INSTANCE.remove(s);
      } catch (Exception e) {
        // A synchronizer that cannot be closed stops setup, so no state carries into the next
        // test.
        throw new IllegalStateException(e);
      }
    }
    String seed = "<server><user name=\"tester\" rights=\"TSS_COMPARE OPEN_SYNC_CONFIG PROPERTIES_OTHER TSS_EDIT\"/>"
      + "<PROJECT id=\"prj\" name=\"Project\">" + projectXml + "</PROJECT></server>";
    return ExamServerRepo.INSTANCE.connect(new ByteArrayInputStream(seed.getBytes(StandardCharsets.UTF_8)));
  }

  /** Writes a tool data file of the given content (a new file, so a new store) and gives its path. */
  public static String toolFile(String toolXml) throws IOException {
    // Each call writes a new temporary file, so no two tests share tool data; the file goes when
    // the JVM exits.
    File f = File.createTempFile("tool", ".xml");
    f.deleteOnExit();
    // Only the inner content varies; the root element and its features are the same for every
    // file.
    Files.write(f.toPath(), ("<testSpecTool features=\"GET_NEXT_CONSTRAINTS_2\">" + toolXml + "</testSpecTool>")
      .getBytes(StandardCharsets.UTF_8));
    return f.getAbsolutePath();
  }

  /**
   * Package "pkg" synchronized (direction given) with the tool's "TS-1" through configuration "cfg" of tool "tool"
   * (URL toolUrl); mapped: the fixed attributes and Priority (critical); the package holds testCases.
   */
  public static ExamServer connectSynced(String toolUrl, String direction, String testCases) {
    // "pkgSync" holds the tool and configuration, "pkg" the context and test cases, and "other" no
    // context at all.
    return connect("<PACKAGE id=\"pkgSync\" name=\"Sync\">"
      + "<TEST_SPEC_TOOL id=\"tool\" name=\"Tool\" adapter=\"TSS-WS2\" url=\"" + toolUrl + "\" options=\"\"/>"
      + "<SYNCHRONIZATION_CONFIGURATION id=\"cfg\" name=\"C\u00f6nfig\" tool=\"tool\" generator=\"EASY\">"
      + "<attribute field=\"NAME\" nameInTool=\"Name\" type=\"STRING\" visibleExam=\"true\" visibleTool=\"true\"/>"
      + "<attribute field=\"SYNC_ID\" nameInTool=\"SyncId\" type=\"STRING\" visibleExam=\"true\" visibleTool=\"true\"/>"
      + "<attribute field=\"STATE\" nameInTool=\"State\" type=\"ENUM\" visibleExam=\"true\" visibleTool=\"true\"/>"
      + "<attribute field=\"PRIORITY\" nameInTool=\"Priority\" type=\"ENUM\" visibleExam=\"true\" visibleTool=\"true\" critical=\"true\"/>"
      + "</SYNCHRONIZATION_CONFIGURATION></PACKAGE>"
      + "<PACKAGE id=\"pkg\" name=\"Package\"><context config=\"cfg\" direction=\"" + direction + "\" syncId=\"TS-1\"/>"
      + testCases + "</PACKAGE>"
      + "<PACKAGE id=\"other\" name=\"Other\"/>");
  }

  /** A tool test specification "TS-1" holding the given test cases; attribute Priority (ENUM). */
  public static String toolSpec(String testCases) throws IOException {
    // The specification id TS-1 equals the context's syncId, so the tool side of "pkg" finds it.
    return toolFile("<attribute name=\"Priority\" type=\"ENUM\"/><structure id=\"S-1\" name=\"Structure\">"
      + "<testSpecification id=\"TS-1\" name=\"Spec\">" + testCases + "</testSpecification></structure>");
  }

  public static Shell shell() {
    return new Shell(Display.getDefault());
  }

  /** An execution event whose context holds the selection, the active editor and the shell that HandlerUtil reads. */
  public static ExecutionEvent event(Map<String, String> parameters, ISelection selection, IEditorPart editor) {
    EvaluationContext ctx = new EvaluationContext(null, new Object());
    if (selection != null) {
      ctx.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, selection);
    }
    if (editor != null) {
      ctx.addVariable(ISources.ACTIVE_EDITOR_NAME, editor);
      // The editor is set as both active editor and active part, so either lookup finds it.
      ctx.addVariable(ISources.ACTIVE_PART_NAME, editor);
    }
    ctx.addVariable(ISources.ACTIVE_SHELL_NAME, shell());
    // ExecutionEvent needs a non-null parameter map.
    return new ExecutionEvent(null, parameters == null ? Map.of() : parameters, null, ctx);
  }

  /**
   * A do-nothing implementation of an interface such as IEditorSite: each call answers a further stub for an
   * interface type, false, 0 or null otherwise, so parts can be created without a workbench.
   */
  @SuppressWarnings("unchecked")
  public static <T> T stub(Class<T> type) {
    return (T) Proxy.newProxyInstance(TestSupport.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
      Class<?> r = m.getReturnType();
      // equals and hashCode go by identity. Without this, equals would fall to the boolean default
      // false and hashCode to 0.
      if (m.getName().equals("equals")) {
        return p == a[0];
      }
      if (m.getName().equals("hashCode")) {
        return System.identityHashCode(p);
      }
      // Each call returns a fresh stub, so two calls never give the same object.
      if (r.isInterface()) {
        return stub(r);
      }
      if (r == boolean.class) {
        return false;
      }
      if (r == int.class) {
        return 0;
      }
      return r == String.class ? "" : null;
    });
  }

  /**
   * Runs the action while the dialogs it opens are answered: each is closed with the button of the given id
   * (a message dialog's button index) or else closed; gives the texts of the dialogs seen (title and message).
   */
  public static List<String> answerDialogs(int buttonId, Runnable action) {
    Display display = Display.getDefault();
    List<String> seen = new ArrayList<>();
    // The one-element array lets the lambda schedule itself again.
    Runnable[] poll = new Runnable[1];
    poll[0] = () -> {
      for (Shell s : display.getShells()) {
        // JFace windows keep themselves as their shell's data; only visible dialog shells are
        // answered.
        if (s.isVisible() && s.getData() instanceof Dialog) {
          Dialog d = (Dialog) s.getData();
          seen.add(s.getText() + ": " + (d instanceof MessageDialog ? messageOf((MessageDialog) d) : ""));
          // A dialog without a button of that id is closed directly.
          if (!press(s, buttonId)) {
            d.close();
          }
        }
      }
      // Rescheduling every 50 ms keeps answering inside the nested event loop that a modal dialog
      // runs during action.run.
      display.timerExec(50, poll[0]);
    };
    display.timerExec(50, poll[0]);
    try {
      action.run();
    } finally {
      // A delay of -1 cancels the pending poll, so it cannot fire during later tests.
      display.timerExec(-1, poll[0]);
    }
    return seen;
  }

  /** Presses the dialog button whose id (Dialog.createButton keeps it as the button's data) is given. */
  private static boolean press(Composite c, int buttonId) {
    for (Control child : c.getChildren()) {
      // Comparing through Integer.equals handles buttons whose data is null or not an Integer.
      if (child instanceof Button && Integer.valueOf(buttonId).equals(child.getData())) {
        // A Selection event runs the button's listeners as a click would.
        child.notifyListeners(SWT.Selection, new Event());
        return true;
      }
      if (child instanceof Composite && press((Composite) child, buttonId)) {
        return true;
      }
    }
    return false;
  }

  private static String messageOf(MessageDialog d) {
    try {
      // The message field has no getter and is read by reflection; on failure the entry keeps only
      // the title.
      java.lang.reflect.Field f = org.eclipse.jface.dialogs.IconAndMessageDialog.class.getDeclaredField("message");
      f.setAccessible(true);
      return String.valueOf(f.get(d));
    } catch (ReflectiveOperationException e) {
      return "";
    }
  }

  /** Lets the display work until the condition holds (or 10 s pass). */
  public static boolean waitFor(java.util.function.BooleanSupplier condition) {
    Display display = Display.getDefault();
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      // Events are dispatched while pending; the loop sleeps 10 ms only when the queue is empty.
      if (!display.readAndDispatch()) {
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
          // The interrupt flag is restored and the loop goes on until the deadline.
          Thread.currentThread().interrupt();
        }
      }
    }
    return condition.getAsBoolean();
  }

  public static final int OK = IDialogConstants.OK_ID;
}
