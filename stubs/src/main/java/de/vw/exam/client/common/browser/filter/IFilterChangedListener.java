// Stand-in for the host client's IFilterChangedListener: told when a named filter changes or goes away.
package de.vw.exam.client.common.browser.filter;

/** Listener of a filter; name identifies the filter. */
public interface IFilterChangedListener {
  void filterChanged(String name);

  void filterRemoved(String name);
}
