package de.vw.exam.client.requirements.testspecsynchronizer.ui.testspecbrowser;

import com.volkswagenag.tss.ws2.tns.Element;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Tree of the tool's elements: the input is the list of root elements, children are the element's children. The
 * parents in the tree are kept, so the viewer can reveal and select an element below the roots.
 */
public class TestSpecBrowserContentProvider implements ITreeContentProvider {

  private static final Object[] NONE = new Object[0];

  /**
   * Keyed by reference, so two equal elements at different places keep their own parent.
   */
  private final Map<Element, Element> parents = new IdentityHashMap<>();

  public TestSpecBrowserContentProvider() {
  }

  @Override
  public Object[] getElements(Object inputElement) {
    if (!(inputElement instanceof List)) {
      return NONE;
    }
    // Rebuilt on every input so an old tree's parents are dropped. getParent answers only for
    // elements below the current roots and gives null for roots.
    parents.clear();
    for (Object root : (List<?>) inputElement) {
      if (root instanceof Element) {
        rememberParents((Element) root);
      }
    }
    return ((List<?>) inputElement).toArray();
  }

  @Override
  public Object[] getChildren(Object parentElement) {
    return parentElement instanceof Element ? ((Element) parentElement).getChildren().toArray() : NONE;
  }

  /**
   * Walks the whole subtree once per input; the recursion depth is the tree depth.
   */
  private void rememberParents(Element parent) {
    for (Element child : parent.getChildren()) {
      parents.put(child, parent);
      rememberParents(child);
    }
  }

  @Override
  public Object getParent(Object element) {
    return parents.get(element);
  }

  @Override
  public boolean hasChildren(Object element) {
    return element instanceof Element && !((Element) element).getChildren().isEmpty();
  }
}
