// Stand-in for the host client's BasePropertyTester: property tester base that reads the first selected element.
package de.vw.exam.client.common.core.commands;

import java.util.Collection;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.jface.viewers.IStructuredSelection;

/** Base of the property testers; gives the first element of a selection or collection receiver. */
public abstract class BasePropertyTester extends PropertyTester {

  /**
   * @return the first element of a structured selection or collection, null for an empty one or for
   *         any other receiver (a plain element is tested by the subclass itself)
   */
  protected Object getFirstSelected(Object receiver) {
    if (receiver instanceof IStructuredSelection) {
      return ((IStructuredSelection) receiver).getFirstElement();
    }
    if (receiver instanceof Collection && !((Collection<?>) receiver).isEmpty()) {
      return ((Collection<?>) receiver).iterator().next();
    }
    return null;
  }
}
