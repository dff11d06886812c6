/*
 * Decorates four model elements in turn, each with its own proxy IDecoration, and checks that only
 * "pkg" gets an overlay while "other", "cfg" and "tool" get none.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.syncbrowser;

import static org.junit.Assert.assertEquals;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class SynchronizedDecoratorTest {

  /** Only packages with a synchronization context get the overlay. */
  @Test
  public void overlayOnlyForSynchronizedPackages() throws Exception {
    // Makes sure a Display exists on the test thread before the decorator runs.
    Display.getDefault();
    ExamServer server = TestSupport.connectSynced("tool.xml", "XTO_EXAM", "");
    List<String> overlays = new ArrayList<>();
    SynchronizedDecorator decorator = new SynchronizedDecorator();
    for (String id : new String[] { "pkg", "other", "cfg", "tool" }) {
      // The proxy records the id of the element being decorated whenever addOverlay is invoked and
      // ignores every other call.
      IDecoration decoration = (IDecoration) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { IDecoration.class }, (p, m, a) -> {
          if (m.getName().equals("addOverlay")) {
            overlays.add(id);
          }
          return null;
        });
      decorator.decorate(server.modeler().findById(id), decoration);
    }
    // The comparison is exact, so a second addOverlay call for pkg would fail it as well.
    assertEquals(List.of("pkg"), overlays);
  }
}
