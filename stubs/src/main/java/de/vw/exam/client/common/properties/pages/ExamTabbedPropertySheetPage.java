// Stand-in for the host client's ExamTabbedPropertySheetPage: the tabbed property sheet of the client's views and editors.
package de.vw.exam.client.common.properties.pages;

import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/** Tabbed property sheet page for a contributor (tabs and sections come from the plugin.xml files). */
public class ExamTabbedPropertySheetPage extends TabbedPropertySheetPage {
  public ExamTabbedPropertySheetPage(ITabbedPropertySheetPageContributor contributor) {
    super(contributor);
  }
}
