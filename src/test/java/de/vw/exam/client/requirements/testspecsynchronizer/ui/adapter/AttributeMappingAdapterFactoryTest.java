/*
 * Reads plugin.xml from the working directory and finds the factory element for
 * AttributeMappingAdapterFactory. It checks that the factory's adapter list matches the declared
 * adapter types in the same order. It then registers the factory for the declared adaptable type
 * with the global AdapterManager. A dynamic attribute must adapt to the element it holds and a
 * fixed attribute to nothing. The finally block unregisters the factory so the global manager does
 * not keep it for later tests.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IAdapterFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.junit.Test;

public class AttributeMappingAdapterFactoryTest {

  /** Registered as plugin.xml says, the factory adapts a dynamic attribute (only) to its model element. */
  @Test
  public void dynamicAttributeAdaptsToItsElement() throws Exception {
    Element factory = null;
    NodeList factories = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("plugin.xml"))
      .getElementsByTagName("factory");
    for (int i = 0; i < factories.getLength(); i++) {
      Element f = (Element) factories.item(i);
      // If several factory elements name this class, the last one is used.
      if (f.getAttribute("class").equals(AttributeMappingAdapterFactory.class.getName())) {
        factory = f;
      }
    }
    List<String> declared = new ArrayList<>();
    NodeList adapters = factory.getElementsByTagName("adapter");
    for (int i = 0; i < adapters.getLength(); i++) {
      declared.add(((Element) adapters.item(i)).getAttribute("type"));
    }
    IAdapterFactory f = new AttributeMappingAdapterFactory();
    // List equality also compares order, so the declared adapter order must match getAdapterList.
    assertEquals(declared, Arrays.stream(f.getAdapterList()).map(Class::getName).collect(Collectors.toList()));

    Class<?> adaptable = Class.forName(factory.getAttribute("adaptableType"));
    AdapterManager.getDefault().registerAdapters(f, adaptable);
    try {
      ModelElementTO placeholder = BaseMeta.FACTORY.createModelElementTO();
      RQDynamicAttributeTO dynamic = RequirementsMeta.FACTORY.createRQDynamicAttributeTO();
      dynamic.setElement(placeholder);
      // The same element must come back both through ExamAdapterManager and through
      // Adapters.adapt.
      assertSame(placeholder, ExamAdapterManager.getElement(dynamic));
      assertSame(placeholder, Adapters.adapt(dynamic, IDynamicAttributeTOAdapter.class).adaptToElementTO(dynamic));
      // A fixed attribute is not a dynamic attribute, so no element is found.
      assertNull(ExamAdapterManager.getElement(RequirementsMeta.FACTORY.createRQFixedAttributeTO()));
    } finally {
      AdapterManager.getDefault().unregisterAdapters(f, adaptable);
    }
  }
}
