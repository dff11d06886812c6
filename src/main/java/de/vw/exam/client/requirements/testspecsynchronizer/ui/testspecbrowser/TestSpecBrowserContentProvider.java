package de.vw.exam.client.requirements.testspecsynchronizer.ui.testspecbrowser;

import com.volkswagenag.tss.ws2.tns.Element;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Tree of the tool's elements: the input is the list of root elements, children are the element's children.
 */
public class TestSpecBrowserContentProvider implements ITreeContentProvider {

  private static final Object[] NONE = new Object[0];

  public TestSpecBrowserContentProvider() {
  }

  @Override
  public Object[] getElements(Object inputElement) {
    return inputElement instanceof List ? ((List<?>) inputElement).toArray() : NONE;
  }

  @Override
  public Object[] getChildren(Object parentElement) {
    return parentElement instanceof Element ? ((Element) parentElement).getChildren().toArray() : NONE;
  }

  @Override
  public Object getParent(Object element) {
    return null;
  }

  @Override
  public boolean hasChildren(Object element) {
    return element instanceof Element && !((Element) element).getChildren().isEmpty();
  }
}
