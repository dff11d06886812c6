/*
 * Checks the static helpers that decide which checkbox cells of a mapped-attribute row may be
 * edited, which attribute a row stands for, and what background colour it gets. The single test
 * builds fixed and dynamic mapped attributes through the factory helpers below, each with an own
 * attribute, an inherited one or both. It then asserts the helpers' answers, including for a plain
 * string that is no mapped attribute at all.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import static de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.MappedAttrChkBoxColumns.CRITICALITY;
import static de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.MappedAttrChkBoxColumns.VISIBLE_EXAM;
import static de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.MappedAttrChkBoxColumns.VISIBLE_TOOL;
import static de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.ProviderSupporterUtil.getAttributeTO;
import static de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.ProviderSupporterUtil.getBackgroundColor;
import static de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.ProviderSupporterUtil.isCheckboxEditable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.TestCaseField;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;

import org.junit.Test;

public class ProviderSupporterUtilTest {

  /** Rules: which checkbox cells are editable, and the background of own/inherited attributes. */
  @Test
  public void editableAndColourRules() {
    // name and priority have only an own attribute, while inheritedOnly has only an inherited one;
    // the assertions on editability, getAttributeTO and the grey colour rely on this split.
    RQFixedAttributeTO name = fixed(TestCaseField.NAME, attr(), null);
    RQFixedAttributeTO priority = fixed(TestCaseField.PRIORITY, attr(), null);
    RQAttributeTO inherited = attr();
    RQFixedAttributeTO inheritedOnly = fixed(TestCaseField.DESCRIPTION, null, inherited);
    // An object that is no mapped attribute is answered with false rather than an exception.
    assertFalse(isCheckboxEditable("no attribute", VISIBLE_EXAM));
    assertFalse(isCheckboxEditable(inheritedOnly, VISIBLE_EXAM));
    assertTrue(isCheckboxEditable(name, VISIBLE_EXAM));
    assertTrue(isCheckboxEditable(name, VISIBLE_TOOL));
    // For the NAME field both visibility columns are editable but the criticality column is not.
    assertFalse(isCheckboxEditable(name, CRITICALITY));
    assertTrue(isCheckboxEditable(priority, VISIBLE_EXAM));
    // A dynamic row's answer follows its element's visible flag: hidden gives false for
    // criticality, visible gives true for the tool column.
    assertFalse(isCheckboxEditable(dynamic(false), CRITICALITY));
    assertTrue(isCheckboxEditable(dynamic(true), VISIBLE_TOOL));
    // With no own attribute, getAttributeTO falls back to the inherited one and returns that very
    // instance.
    assertSame(inherited, getAttributeTO(inheritedOnly));

    // Own plus inherited gives brown and inherited only gives grey; own only, or an object that is
    // no row, gives null.
    assertEquals(ColorHelper.get("COLOR_BROWN"), getBackgroundColor(fixed(TestCaseField.DESCRIPTION, attr(), attr())));
    assertEquals(ColorHelper.get("COLOR_GREY"), getBackgroundColor(inheritedOnly));
    assertNull(getBackgroundColor(priority));
    assertNull(getBackgroundColor("no attribute"));
  }

  private static RQAttributeTO attr() {
    return RequirementsMeta.FACTORY.createRQAttributeTO();
  }

  /**
   * The field is set first and both attributes afterwards through with, so either attribute may be
   * null.
   */
  private static RQFixedAttributeTO fixed(TestCaseField field, RQAttributeTO own, RQAttributeTO inherited) {
    RQFixedAttributeTO f = RequirementsMeta.FACTORY.createRQFixedAttributeTO();
    f.setField(field);
    return with(f, own, inherited);
  }

  private static RQDynamicAttributeTO dynamic(boolean visible) {
    ModelElementTO element = BaseMeta.FACTORY.createModelElementTO();
    element.setVisible(visible);
    RQDynamicAttributeTO d = RequirementsMeta.FACTORY.createRQDynamicAttributeTO();
    d.setElement(element);
    return with(d, attr(), null);
  }

  /**
   * The generic type lets callers keep the concrete subtype; the same instance that was passed in
   * is returned.
   */
  private static <M extends RQMappedAttributeTO> M with(M mapped, RQAttributeTO own, RQAttributeTO inherited) {
    mapped.setAttribute(own);
    mapped.setInheritedAttribute(inherited);
    return mapped;
  }
}
