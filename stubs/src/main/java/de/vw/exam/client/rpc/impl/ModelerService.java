// Stand-in for the model server's modeler service: works on the in-memory model of ExamStore.
package de.vw.exam.client.rpc.impl;

import static de.vw.exam.client.rpc.impl.ExamStore.att;
import static de.vw.exam.client.rpc.impl.ExamStore.child;
import static de.vw.exam.client.rpc.impl.ExamStore.children;
import static de.vw.exam.client.rpc.impl.ExamStore.descendants;
import static de.vw.exam.client.rpc.impl.ExamStore.en;
import static de.vw.exam.client.rpc.impl.ExamStore.flag;
import static de.vw.exam.client.rpc.impl.ExamStore.isModel;
import static de.vw.exam.client.rpc.impl.ExamStore.kind;
import static de.vw.exam.client.rpc.impl.ExamStore.nameValues;
import static de.vw.exam.client.rpc.impl.ExamStore.set;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import de.vw.exam.client.rpc.api.IModelerService;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.basetypes.TSSAttributeType;
import de.vw.exam.shared.ws1.basetypes.TSSGenerator;
import de.vw.exam.shared.ws1.basetypes.TestCaseField;
import de.vw.exam.shared.ws1.basetypes.devel.MandatoryMappedAttribute;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.create.CreateSynchronizationConfigurationTO;
import de.vw.exam.shared.ws1.create.CreateTestSpecToolTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsSyncContextTO;
import de.vw.exam.shared.ws1.properties.SyncConfigDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.TestSpecToolDetailsPropertiesTO;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;
import de.vw.exam.shared.ws1.types.FunctionalRight;

/** The element tree, properties and locks of the in-memory model. */
public class ModelerService implements IModelerService {

  private final ExamStore s;

  public ModelerService(ExamStore store) {
    this.s = store;
  }

  @Override
  public ModelElementTO findById(String id) {
    Element e = id == null ? null : s.index.get(id);
    return e == null ? null : s.to(e);
  }

  @Override
  public List<ModelElementTO> getChildren(String parentId) throws ExamException {
    Element parent = parentId == null ? s.doc.getDocumentElement() : s.el(parentId);
    return children(parent, null).stream().map(s::to).toList();
  }

  @Override
  public ModelElementTO getParent(String id) throws ExamException {
    Node parent = s.el(id).getParentNode();
    return isModel(parent) ? s.to((Element) parent) : null;
  }

  @Override
  public List<ModelElementTO> findByKinds(Set<ElementKind> kinds) {
    return descendants(s.doc.getDocumentElement(), kinds.toArray(new ElementKind[0])).stream().map(s::to).toList();
  }

  @Override
  public ModelElementTO createElement(CreateElementTO create) throws ExamException {
    Element parent = s.writable(create.getParentId(), ElementKind.PROJECT, ElementKind.PACKAGE);
    String name = create.getName();
    if (StringUtil.isEmpty(name)) {
      throw new ExamException("The name must not be empty");
    }
    if (s.hasChild(parent, name)) {
      throw new ExamException("'" + parent.getAttribute("name") + "' already holds an element named '" + name + "'");
    }
    Element e;
    if (create instanceof CreateSynchronizationConfigurationTO cfg) {
      Element tool = StringUtil.isEmpty(cfg.getTestSpecToolId()) ? null : s.el(cfg.getTestSpecToolId(), ElementKind.TEST_SPEC_TOOL);
      Element base = StringUtil.isEmpty(cfg.getBaseSyncConfigId()) ? null
        : s.el(cfg.getBaseSyncConfigId(), ElementKind.SYNCHRONIZATION_CONFIGURATION);
      e = s.newElement(parent, ElementKind.SYNCHRONIZATION_CONFIGURATION, name);
      set(e, "tool", tool == null ? null : tool.getAttribute("id"));
      set(e, "base", base == null ? null : base.getAttribute("id"));
      set(e, "generator", cfg.getGenerator());
      // fixed attributes: the base's, else a permanent default mapping for the mandatory ones
      for (TestCaseField f : TestCaseField.values()) {
        RQAttributeTO a = base != null ? s.attribute(s.chain(base), "field", f.name())
          : MandatoryMappedAttribute.contains(f) ? defaultAttribute(f) : null;
        if (a != null) {
          ExamStore.writeAttribute(e, "field", f.name(), a);
        }
      }
    } else if (create instanceof CreateTestSpecToolTO newTool) {
      e = s.newElement(parent, ElementKind.TEST_SPEC_TOOL, name);
      set(e, "adapter", newTool.getAdapter());
      set(e, "url", newTool.getUrl());
      set(e, "options", newTool.getOptions());
    } else {
      e = s.newElement(parent, ElementKind.PACKAGE, name);
    }
    s.changed(parent, true);
    return s.to(e);
  }

  private static RQAttributeTO defaultAttribute(TestCaseField field) {
    RQAttributeTO a = RequirementsMeta.FACTORY.createRQAttributeTO();
    a.setNameInTool(field.getLiteral());
    a.setType(field == TestCaseField.STATE ? TSSAttributeType.ENUM : TSSAttributeType.STRING);
    a.setVisibleExam(true);
    a.setVisibleTool(true);
    return a;
  }

  @Override
  public EObject loadProperties(String id) throws ExamException {
    Element e = s.el(id);
    switch (kind(e)) {
      case PACKAGE: {
        PackageDetailsPropertiesTO p = BaseMeta.FACTORY.createPackageDetailsPropertiesTO();
        p.setElementId(id);
        Element ctx = child(e, "context");
        if (ctx != null) {
          PackageDetailsSyncContextTO c = BaseMeta.FACTORY.createPackageDetailsSyncContextTO();
          Element cfg = s.ref(ctx, "config");
          c.setConfig(cfg == null ? null : (SynchronizationConfigurationBrowserTO) s.to(cfg));
          c.setSpecTool(cfg == null ? "" : s.toolName(cfg));
          c.setDirection(en(Synchronization.class, ctx, "direction"));
          c.setConsiderPath(flag(ctx, "considerPath"));
          c.setCreateLegacyMainFlows(flag(ctx, "createLegacyMainFlows"));
          c.getConstraints().addAll(nameValues(ctx, "constraint"));
          c.getFilter().addAll(nameValues(ctx, "filter"));
          p.setSyncContext(c);
        }
        return p;
      }
      case SYNCHRONIZATION_CONFIGURATION: {
        SyncConfigDetailsPropertiesTO p = BaseMeta.FACTORY.createSyncConfigDetailsPropertiesTO();
        p.setElementId(id);
        p.setSpecTool(s.toolName(e));
        p.setGenerator(en(TSSGenerator.class, e, "generator"));
        List<Element> chain = s.chain(e);
        p.setProcessTemplate(att(e, "processTemplate"));
        p.setProcessTemplateInherited(inherited(chain, "processTemplate"));
        p.setCopyTemplate(att(e, "copyTemplate"));
        p.setCopyTemplateInherited(inherited(chain, "copyTemplate"));
        // the pool holds the elements that the ids name
        for (String ref : Arrays.asList(att(e, "tool"), p.getProcessTemplate(), p.getProcessTemplateInherited(),
          p.getCopyTemplate(), p.getCopyTemplateInherited())) {
          if (ref != null && s.index.containsKey(ref)) {
            p.replace(s.to(s.index.get(ref)));
          }
        }
        return p;
      }
      case TEST_SPEC_TOOL: {
        TestSpecToolDetailsPropertiesTO p = BaseMeta.FACTORY.createTestSpecToolDetailsPropertiesTO();
        p.setElementId(id);
        p.setAdapter(att(e, "adapter"));
        p.setUrl(att(e, "url"));
        p.setOptions(att(e, "options"));
        return p;
      }
      default:
        throw new ExamException("'" + e.getAttribute("name") + "' has no details properties");
    }
  }

  /** The value of the attribute in the first base configuration of the chain that has it. */
  private static String inherited(List<Element> chain, String name) {
    return chain.stream().skip(1).map(c -> att(c, name)).filter(v -> v != null).findFirst().orElse(null);
  }

  @Override
  public void saveProperties(EObject properties) throws ExamException {
    Element e;
    if (properties instanceof PackageDetailsPropertiesTO p) {
      e = s.writable(p.getElementId(), ElementKind.PACKAGE);
      PackageDetailsSyncContextTO c = p.getSyncContext();
      Element ctx = child(e, "context");
      if (c != null && ctx != null) {
        s.writeContext(ctx, c.getConfig() == null ? ctx.getAttribute("config") : c.getConfig().getId(), c.getDirection(),
          c.isConsiderPath(), c.isCreateLegacyMainFlows(), c.getConstraints(), c.getFilter());
      }
    } else if (properties instanceof SyncConfigDetailsPropertiesTO p) {
      e = s.writable(p.getElementId(), ElementKind.SYNCHRONIZATION_CONFIGURATION);
      for (String template : new String[] { p.getProcessTemplate(), p.getCopyTemplate() }) {
        if (template != null) {
          s.el(template, ElementKind.TEST_SEQUENCE);
        }
      }
      set(e, "processTemplate", p.getProcessTemplate());
      set(e, "copyTemplate", p.getCopyTemplate());
      set(e, "generator", p.getGenerator());
    } else if (properties instanceof TestSpecToolDetailsPropertiesTO p) {
      e = s.writable(p.getElementId(), ElementKind.TEST_SPEC_TOOL);
      set(e, "url", p.getUrl());
      set(e, "options", p.getOptions());
    } else {
      throw new ExamException("Unknown properties: " + properties);
    }
    s.changed(e, false);
  }

  @Override
  public boolean isWritable(String id) throws ExamException {
    return s.isWritable(s.el(id));
  }

  @Override
  public LockedObjectTO lock(String id) throws ExamException {
    if (s.isWritable(s.el(id))) {
      s.locks.putIfAbsent(id, s.user);
    }
    return s.lockState(id);
  }

  @Override
  public void unlock(String id) {
    s.locks.remove(id, s.user);
  }

  @Override
  public Set<FunctionalRight> getFunctionalRights() {
    return EnumSet.copyOf(s.rights);
  }
}
