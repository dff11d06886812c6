/*
 * Base for the synchronizer commands. Two helpers read the current selection from the
 * synchronization browser and from the test specification browser, and one check tells whether a
 * mapping is permanent. Both selection helpers scan the active view references for the wanted view
 * type. They take the first element of that view's selection and return it only when it has the
 * expected type.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import com.volkswagenag.tss.ws2.tns.Baseline;
import com.volkswagenag.tss.ws2.tns.Element;
import com.volkswagenag.tss.ws2.tns.TestSpecification;

import de.vw.exam.client.common.editor.commands.BaseAssignCommand;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.syncbrowser.SynchronizationBrowser;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.testspecbrowser.TestSpecBrowser;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.basetypes.TestCaseField;
import de.vw.exam.shared.ws1.basetypes.devel.MandatoryMappedAttribute;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;

/**
 * Some methods for determining the selected elements in the ViewParts.
 */
public abstract class BaseSynchronizerCommand extends BaseAssignCommand {

  /**
   * The first SynchronizationBrowser with an empty selection ends the search with null. A
   * non-package selection lets the scan go on to later views.
   */
  protected static PackageBrowserTO determineSelectedExamPackage() {
    for (IViewReference viewRef : RCPTools.getActiveViewReferences()) {
      // With false the view is not restored if it has not been created, so the result may be null;
      // the instanceof test then skips it.
      IViewPart view = viewRef.getView(false);
      if (view instanceof SynchronizationBrowser) {
        SynchronizationBrowser syncBrowserView = (SynchronizationBrowser) view;
        StructuredSelection selection = (StructuredSelection) syncBrowserView.getViewer().getSelection();
        if (selection.isEmpty()) {
          return null;
        }
        Object selectedElement = selection.getFirstElement();
        if (selectedElement instanceof PackageBrowserTO) {
          return (PackageBrowserTO) selectedElement;
        }
      }
    }
    return null;
  }

  /**
   * Follows the same scan for TestSpecBrowser, but only a TestSpecification or Baseline is
   * returned; any other selected element yields null.
   */
  protected static Element determineSelectedToolStructureElement() {
    for (IViewReference viewRef : RCPTools.getActiveViewReferences()) {
      IViewPart view = viewRef.getView(false);
      if (view instanceof TestSpecBrowser) {
        TestSpecBrowser testSpecBrowserView = (TestSpecBrowser) view;
        StructuredSelection selection = (StructuredSelection) testSpecBrowserView.getViewer().getSelection();
        if (selection.isEmpty()) {
          return null;
        }
        Object selectedElement = selection.getFirstElement();
        if (selectedElement instanceof TestSpecification || selectedElement instanceof Baseline) {
          return (Element) selectedElement;
        }
      }
    }
    return null;
  }

  /**
   * Only fixed attributes can be permanent, decided by looking up their field in
   * MandatoryMappedAttribute; dynamic attributes always give false.
   */
  protected boolean isMappingMandatory(RQMappedAttributeTO mappedAttribute) {
    if (mappedAttribute instanceof RQFixedAttributeTO) {
      TestCaseField field = ((RQFixedAttributeTO) mappedAttribute).getField();
      return MandatoryMappedAttribute.contains(field);
    }
    return false;
  }

}
