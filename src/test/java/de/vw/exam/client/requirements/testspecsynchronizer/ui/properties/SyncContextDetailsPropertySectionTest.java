/*
 * Builds the context details section on a bare shell and feeds it the package "pkg" as its
 * selection. It then moves the selection of its radio pair from the first to the second button.
 * Finally it checks that the context stored on the server now has direction EXAM_TO_X and still
 * refers to configuration "cfg". The anonymous subclass hands the section a widget factory, so it
 * can build its controls outside a tabbed property sheet.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.basetypes.Synchronization;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.junit.Test;

public class SyncContextDetailsPropertySectionTest {

  /** A direction chosen in the package's context section is saved to the server. */
  @Test
  public void editedDirectionIsSaved() throws Exception {
    ExamServer server = TestSupport.connectSynced("tool.xml", "XTO_EXAM", "");
    Shell shell = TestSupport.shell();
    TabbedPropertySheetWidgetFactory factory = new TabbedPropertySheetWidgetFactory();
    SyncContextDetailsPropertySection section = new SyncContextDetailsPropertySection() {
      @Override
      public TabbedPropertySheetWidgetFactory getWidgetFactory() {
        return factory;
      }
    };
    // The tabbed property page argument is passed as null.
    section.createControls(shell, null);
    section.setInput(null, new StructuredSelection(server.modeler().findById("pkg")));

    List<Button> radios = new ArrayList<>();
    collectRadios(shell, radios);
    assertTrue(radios.get(0).getSelection());
    // Setting a radio's selection in code neither clears its sibling nor fires events in SWT, so
    // the test unselects the first button, selects the second and sends the Selection event by
    // hand.
    radios.get(0).setSelection(false);
    radios.get(1).setSelection(true);
    radios.get(1).notifyListeners(SWT.Selection, new Event());

    // The context is reloaded from the server for each assertion, so the test sees what was saved
    // and not the widget state.
    assertEquals(Synchronization.EXAM_TO_X, server.requirements().tssLoadContext("pkg").getDirection());
    assertEquals("cfg", server.requirements().tssLoadContext("pkg").getSyncConfigId());
  }

  /**
   * Depth-first walk from the given control that collects every Button with the RADIO style bit in
   * child order, so indexes 0 and 1 follow the order in which the widgets were created.
   */
  private static void collectRadios(Control c, List<Button> result) {
    if (c instanceof Button && (c.getStyle() & SWT.RADIO) != 0) {
      result.add((Button) c);
    }
    if (c instanceof Composite) {
      for (Control child : ((Composite) c).getChildren()) {
        collectRadios(child, result);
      }
    }
  }
}
