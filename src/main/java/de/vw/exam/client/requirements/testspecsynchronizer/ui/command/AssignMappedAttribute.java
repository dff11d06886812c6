/*
 * Assigns the tool parameter selected in a view to the mapped attribute selected in the attribute
 * mapping editor. execute needs an attribute mapping editor, a mapped attribute selected in it and
 * a tool parameter selected in the view, and otherwise returns without a message. checkAllowed
 * then runs its checks in a fixed order and stops at the first one that fails. On success the
 * attribute receives the parameter's name and converted type. The three sets built in the
 * constructor decide which type pairings, shared assignments and non-attribute parameter
 * assignments are accepted.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import com.volkswagenag.tss.ws2.tns.AttributeType;

import de.vw.exam.client.common.ui.dialog.MessageDialogNonModal;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.AttributeMappingEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.TestToolParameter;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.TagDefinitionTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.TSSAttributeType;
import de.vw.exam.shared.ws1.basetypes.TagDefType;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.Assert;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class AssignMappedAttribute extends BaseSynchronizerCommand {
  /**
   * Maps a tool parameter type to the tag definition types it may be assigned to: STRING accepts
   * every tag type, ENUM only ENUM, and FLOAT only STRING. Any other tool type has no entry.
   */
  private Map<AttributeType,EnumSet<TagDefType>> allowTypeMapping;
  /**
   * Element kinds whose dynamic attributes may share one tool parameter with other attributes;
   * getAssignedExamAttr skips these when looking for a conflicting assignment.
   */
  private EnumSet<ElementKind> allowMultipleAssignments;
  /**
   * Element kinds whose dynamic attributes may take a tool parameter that is not an attribute;
   * isKindMatching reads this set.
   */
  private EnumSet<ElementKind> allowTestParameterAssingments;

  public AssignMappedAttribute() {
    allowTypeMapping = new HashMap<AttributeType,EnumSet<TagDefType>>();
    allowTypeMapping.put(AttributeType.STRING, EnumSet.allOf(TagDefType.class));
    allowTypeMapping.put(AttributeType.ENUM, EnumSet.of(TagDefType.ENUM));
    allowTypeMapping.put(AttributeType.FLOAT, EnumSet.of(TagDefType.STRING));
    allowMultipleAssignments = EnumSet.of(ElementKind.PLACEHOLDER);
    allowTestParameterAssingments = EnumSet.of(ElementKind.PLACEHOLDER);
  }

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    AttributeMappingEditor attrMappingEditor = getAttrMappingEditor(event);
    if (attrMappingEditor == null) {
      return null;
    }

    // A selection of the wrong type on either side ends the command silently, with no dialog.
    Object objInEditor = getSelectionInEditor(attrMappingEditor);
    if (!(objInEditor instanceof RQMappedAttributeTO)) {
      return null;
    }
    RQMappedAttributeTO selectionInEditor = (RQMappedAttributeTO) objInEditor;

    Object objInView = getSelectionInView(event);
    if (!(objInView instanceof TestToolParameter)) {
      return null;
    }
    TestToolParameter selectionInView = (TestToolParameter) objInView;

    // checkAllowed shows its own warnings, so a refusal needs no further reporting here.
    if (!checkAllowed(event, attrMappingEditor, selectionInEditor, selectionInView)) {
      return null;
    }

    // change the assignment
    RQAttributeTO oldAttrTO = selectionInEditor.getAttribute();
    // An attribute that is already there keeps its flags and gets the new tool name and type; a
    // new attribute is made otherwise.
    if (oldAttrTO != null) {
      // Reusing the existing attribute keeps its other settings and changes only the tool name and
      // the type.
      oldAttrTO.setNameInTool(selectionInView.getName());
      oldAttrTO.setType(convertType(selectionInView.getType()));
    } else {
      RQAttributeTO newAttrTO = RequirementsMeta.FACTORY.createRQAttributeTO();
      newAttrTO.setNameInTool(selectionInView.getName());
      newAttrTO.setType(convertType(selectionInView.getType()));
      selectionInEditor.setAttribute(newAttrTO);
    }

    return null;
  }

  /**
   * Checks run in this order: element visibility, permanent mapping, parameter kind, existing
   * assignment, type. A hidden element is refused without a dialog, while each later failure shows
   * a warning. For example, a parameter already assigned to attribute A and applied to A again
   * passes the assignment check, because equals matches.
   */
  private boolean checkAllowed(ExecutionEvent event, AttributeMappingEditor attrMappingEditor,
    RQMappedAttributeTO selectionInEditor, TestToolParameter selectionInView) {

    // check the visibility (fields of subelements/stubs must only assignable if subelement is visible)
    if (selectionInEditor instanceof RQDynamicAttributeTO) {
      RQDynamicAttributeTO dynAttr = (RQDynamicAttributeTO) selectionInEditor;
      // Fields of a subelement can only be assigned while that subelement is visible.
      if (!dynAttr.getElement().isVisible()) {
        return false;
      }
    }

    // check if the assignment is permanent
    if (isMappingMandatory(selectionInEditor)) {
      MessageDialogNonModal.openWarning(HandlerUtil.getActiveShell(event), "Assignment not possible",
        "Cannot assign to this TestCase field, because its assignment is permanent.");
      return false;
    }

    // check EXAM placeholder vs. TestToolParameter
    if (!isKindMatching(selectionInView, selectionInEditor)) {
      MessageDialogNonModal.openWarning(HandlerUtil.getActiveShell(event), "Assignment not possible",
        "TestStepSpecificationParameter can only be assigned to EXAM Placeholder.");
      return false;
    }

    // check if attr of TestSpec is already assigned
    RQMappedAttributeTO assignedExamAttr = getAssignedExamAttr(selectionInView, attrMappingEditor);
    if (assignedExamAttr != null) {
      if (!selectionInEditor.equals(assignedExamAttr)) {
        MessageDialogNonModal.openWarning(HandlerUtil.getActiveShell(event), "Assignment not possible",
          "Cannot assign the TestSpecification Tool Parameter, because it is already assigned to '"
            + assignedExamAttr.getName() + "'.");
        return false;
      }
    }

    // check matching of types
    if (!isTypeMatching(selectionInEditor, selectionInView)) {
      MessageDialogNonModal.openWarning(HandlerUtil.getActiveShell(event), "Assignment not possible",
        "Cannot assign the TestSpecification Tool Parameter, because of a type mismatch.");
      return false;
    }
    return true;
  }

  private static AttributeMappingEditor getAttrMappingEditor(ExecutionEvent event) {
    IEditorPart editorPart = HandlerUtil.getActiveEditor(event);
    if (editorPart instanceof AttributeMappingEditor) {
      return (AttributeMappingEditor) editorPart;
    } else {
      return null;
    }
  }

  /**
   * A parameter that is an attribute matches any editor attribute. Any other parameter matches
   * only a dynamic attribute whose element type is in allowTestParameterAssingments. For example,
   * a non-attribute parameter dropped on a fixed attribute gives false.
   */
  private boolean isKindMatching(TestToolParameter testToolParAttr, RQMappedAttributeTO examAttr) {
    if (!testToolParAttr.isAttribute()) {
      if (examAttr instanceof RQDynamicAttributeTO) {
        RQDynamicAttributeTO dynAttr = (RQDynamicAttributeTO) examAttr;
        if (allowTestParameterAssingments.contains(dynAttr.getElement().getType())) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * Returns the first attribute already bound to the parameter's name that does not allow sharing.
   * That is any non-dynamic attribute, or a dynamic one whose element type is not PLACEHOLDER. A
   * parameter bound only to placeholders counts as free.
   */
  private RQMappedAttributeTO getAssignedExamAttr(TestToolParameter selectionInView,
    AttributeMappingEditor attrMappingEditor) {
    String testParName = selectionInView.getName();
    List<RQMappedAttributeTO> assignedExamAttrList = attrMappingEditor.getAssignedExamAttr(testParName);
    for (RQMappedAttributeTO assignedExamAttr : assignedExamAttrList) {
      if (assignedExamAttr instanceof RQDynamicAttributeTO) {
        RQDynamicAttributeTO dynAttr = (RQDynamicAttributeTO) assignedExamAttr;
        if (!allowMultipleAssignments.contains(dynAttr.getElement().getType())) {
          return assignedExamAttr;
        }
      } else {
        return assignedExamAttr;
      }
    }
    return null;
  }

  /**
   * Fixed attributes accept any tool type. So do dynamic attributes whose element is not a tag
   * definition. For a tag definition the allowed set is looked up: a FLOAT parameter on an ENUM
   * tag definition finds {STRING} and returns false. Any other kind of mapped attribute returns
   * false.
   */
  private boolean isTypeMatching(RQMappedAttributeTO selectionInEditor, TestToolParameter selectionInView) {
    AttributeType toolType = selectionInView.getType();
    if (selectionInEditor instanceof RQFixedAttributeTO) {
      return true;
    } else if (selectionInEditor instanceof RQDynamicAttributeTO) {
      RQDynamicAttributeTO dynAttr = (RQDynamicAttributeTO) selectionInEditor;
      ModelElementTO element = dynAttr.getElement();
      if (element instanceof TagDefinitionTO) {
        TagDefinitionTO tagDef = (TagDefinitionTO) element;
        TagDefType tagDefType = tagDef.getTagDefType();
        return allowTypeMapping.get(toolType).contains(tagDefType);
      } else {
        return true;
      }
    } else {
      return false;
    }
  }

  /**
   * Maps the tool's attribute type to the matching TSS type by name. For any other value
   * Assert.isLegal throws IllegalArgumentException, so the null return is not reached.
   */
  private static TSSAttributeType convertType(AttributeType toolType) {
    // @formatter:off
    switch (toolType) {
    case ENUM:   return TSSAttributeType.ENUM;
    case FLOAT:  return TSSAttributeType.FLOAT;
    case STRING: return TSSAttributeType.STRING;
    default:
      Assert.isLegal(false, "Unsupported TestSpecification AttributeType");
      return null;
    }
    // @formatter:on
  }
}
