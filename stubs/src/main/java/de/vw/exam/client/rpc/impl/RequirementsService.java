// Stand-in for the model server's requirements service: works on the in-memory model of ExamStore.
package de.vw.exam.client.rpc.impl;

import static de.vw.exam.client.rpc.impl.ExamStore.att;
import static de.vw.exam.client.rpc.impl.ExamStore.below;
import static de.vw.exam.client.rpc.impl.ExamStore.child;
import static de.vw.exam.client.rpc.impl.ExamStore.children;
import static de.vw.exam.client.rpc.impl.ExamStore.descendants;
import static de.vw.exam.client.rpc.impl.ExamStore.en;
import static de.vw.exam.client.rpc.impl.ExamStore.flag;
import static de.vw.exam.client.rpc.impl.ExamStore.kind;
import static de.vw.exam.client.rpc.impl.ExamStore.nameValues;
import static de.vw.exam.client.rpc.impl.ExamStore.set;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import de.vw.exam.client.rpc.api.IRequirementsService;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.Severity;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.browser.TestSpecToolBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQAttributeMappingCTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;
import de.vw.exam.shared.ws1.requirements.RQCreateSyncContextTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;
import de.vw.exam.shared.ws1.types.StatusTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

/** Attribute mappings, synchronization contexts, tools and test cases of the in-memory model. */
public class RequirementsService implements IRequirementsService {

  private static final ElementKind[] TEST_CASES = { ElementKind.TEST_CASE, ElementKind.LEGACY_TEST_CASE };

  private final ExamStore s;

  public RequirementsService(ExamStore store) {
    this.s = store;
  }

  @Override
  public RQAttributeMappingCTO tssLoadAttributeMapping(String syncConfigId) throws ExamException {
    Element cfg = s.el(syncConfigId, ElementKind.SYNCHRONIZATION_CONFIGURATION);
    RQAttributeMappingCTO m = RequirementsMeta.FACTORY.createRQAttributeMappingCTO();
    m.setId(syncConfigId);
    m.setTool(s.toolTO(s.ref(cfg, "tool")));
    m.getAttributes().addAll(s.mapping(cfg));
    return m;
  }

  @Override
  public LockedObjectTO tssSaveAttributeMapping(RQAttributeMappingCTO mapping) throws ExamException {
    Element cfg = s.writable(mapping.getId(), ElementKind.SYNCHRONIZATION_CONFIGURATION);
    children(cfg, "attribute").forEach(cfg::removeChild);
    for (RQMappedAttributeTO row : mapping.getAttributes()) {
      if (row.getAttribute() == null) {
        continue; // unassigned or inherited only
      }
      if (row instanceof RQFixedAttributeTO f) {
        ExamStore.writeAttribute(cfg, "field", f.getField().name(), row.getAttribute());
      } else if (row instanceof RQDynamicAttributeTO d) {
        ExamStore.writeAttribute(cfg, "element", d.getElement().getId(), row.getAttribute());
      }
    }
    s.changed(cfg, false);
    return s.lockState(mapping.getId());
  }

  @Override
  public RQContextTO tssLoadContext(String packageId) throws ExamException {
    Element ctx = child(s.el(packageId, ElementKind.PACKAGE), "context");
    if (ctx == null) {
      return null;
    }
    RQContextTO to = RequirementsMeta.FACTORY.createRQContextTO();
    to.setPackageId(packageId);
    to.setSyncConfigId(att(ctx, "config"));
    Element cfg = s.ref(ctx, "config");
    if (cfg != null) {
      to.setTool(s.toolTO(s.ref(cfg, "tool")));
      // the context carries the mapped attributes only: rows with an own or inherited assignment
      s.mapping(cfg).stream().filter(m -> AttributesAccessor.getAttributeTO(m) != null).forEach(to.getAttributes()::add);
    }
    to.setDirection(en(Synchronization.class, ctx, "direction"));
    to.setConsiderPath(flag(ctx, "considerPath"));
    to.setCreateLegacyMainFlows(flag(ctx, "createLegacyMainFlows"));
    children(ctx, "ignored").forEach(x -> to.getIgnored().add(x.getAttribute("syncId")));
    to.setIgnoreComment(att(ctx, "ignoreComment"));
    to.getConstraints().addAll(nameValues(ctx, "constraint"));
    to.getFilter().addAll(nameValues(ctx, "filter"));
    to.setSyncId(att(ctx, "syncId"));
    to.setExternalBaselineId(att(ctx, "externalBaselineId"));
    return to;
  }

  @Override
  public void tssCreateSyncContext(String packageId, RQCreateSyncContextTO context) throws ExamException {
    Element pkg = s.writable(packageId, ElementKind.PACKAGE);
    if (child(pkg, "context") != null) {
      throw new ExamException("'" + pkg.getAttribute("name") + "' already has a synchronization context");
    }
    Element ctx = (Element) pkg.insertBefore(s.doc.createElement("context"), pkg.getFirstChild());
    s.writeContext(ctx, context.getSyncConfigId(), context.getDirection(), context.isConsiderPath(),
      context.isCreateLegacyMainFlows(), context.getConstraints(), context.getFilter());
    s.changed(pkg, false);
  }

  @Override
  public void tssDeleteSyncContext(String packageId) throws ExamException {
    Element pkg = s.writable(packageId, ElementKind.PACKAGE);
    pkg.removeChild(context(pkg));
    s.changed(pkg, false);
  }

  private static Element context(Element pkg) throws ExamException {
    Element ctx = child(pkg, "context");
    if (ctx == null) {
      throw new ExamException("'" + pkg.getAttribute("name") + "' has no synchronization context");
    }
    return ctx;
  }

  @Override
  public List<String> tssIgnore(String packageId, String comment, List<String> syncIds) throws ExamException {
    Element pkg = s.writable(packageId, ElementKind.PACKAGE);
    Element ctx = context(pkg);
    for (String syncId : syncIds) {
      Element old = children(ctx, "ignored").stream().filter(x -> x.getAttribute("syncId").equals(syncId)).findFirst().orElse(null);
      if (old != null) {
        ctx.removeChild(old);
      } else if (syncId != null) {
        Element x = ExamStore.add(ctx, "ignored");
        x.setAttribute("syncId", syncId);
        set(x, "comment", comment);
        set(ctx, "ignoreComment", comment);
      }
    }
    s.changed(pkg, false);
    return children(ctx, "ignored").stream().map(x -> x.getAttribute("syncId")).toList();
  }

  @Override
  public List<TestSpecToolBrowserTO> tssGetAllTools() {
    return descendants(s.doc.getDocumentElement(), ElementKind.TEST_SPEC_TOOL).stream()
      .map(t -> (TestSpecToolBrowserTO) s.to(t)).toList();
  }

  @Override
  public RQTestSpecToolTO tssGetToolForConfig(String syncConfigId) throws ExamException {
    return s.toolTO(s.ref(s.el(syncConfigId, ElementKind.SYNCHRONIZATION_CONFIGURATION), "tool"));
  }

  @Override
  public RQTestSpecToolTO tssGetTool(String toolId) {
    Element t = toolId == null ? null : s.index.get(toolId);
    return t != null && kind(t) == ElementKind.TEST_SPEC_TOOL ? s.toolTO(t) : null;
  }

  @Override
  public String tssExportSyncConfig(String syncConfigId) throws ExamException {
    return ExamStore.xml(s.el(syncConfigId, ElementKind.SYNCHRONIZATION_CONFIGURATION));
  }

  @Override
  public void tssImportSyncConfig(String targetPackageId, String xml) throws ExamException {
    Element pkg = s.writable(targetPackageId, ElementKind.PACKAGE);
    Element in;
    try {
      in = ExamStore.parse(new InputSource(new StringReader(xml))).getDocumentElement();
    } catch (Exception e) {
      throw new ExamException("Not a readable configuration: " + e.getMessage(), e);
    }
    if (!in.getTagName().equals(ElementKind.SYNCHRONIZATION_CONFIGURATION.name()) || !children(in, null).isEmpty()) {
      throw new ExamException("The text holds no synchronization configuration");
    }
    String name = s.uniqueName(pkg, in.getAttribute("name"));
    Element cfg = (Element) pkg.appendChild(s.doc.importNode(in, true));
    cfg.setAttribute("id", s.newId());
    cfg.setAttribute("name", name);
    s.index.put(cfg.getAttribute("id"), cfg);
    // references to elements this server does not know are dropped
    for (String ref : List.of("tool", "base", "processTemplate", "copyTemplate")) {
      if (s.ref(cfg, ref) == null) {
        cfg.removeAttribute(ref);
      }
    }
    s.changed(pkg, true);
  }

  @Override
  public List<RQExamTestCaseTO> tssGetTestCases(String packageId) throws ExamException {
    Element pkg = s.el(packageId, ElementKind.PACKAGE);
    Set<String> outside = syncIdsOutside(pkg);
    List<RQExamTestCaseTO> result = new ArrayList<>();
    for (Element e : descendants(pkg, TEST_CASES)) {
      RQExamTestCaseTO tc = RequirementsMeta.FACTORY.createRQExamTestCaseTO();
      tc.setId(e.getAttribute("id"));
      tc.setSyncId(att(e, "syncId"));
      tc.setName(e.getAttribute("name"));
      tc.setPackagePath(path(e, pkg));
      tc.setTestCaseState(en(TestCaseState.class, e, "state"));
      tc.setExternalBaselineId(att(e, "externalBaselineId"));
      tc.setLegacy(kind(e) == ElementKind.LEGACY_TEST_CASE);
      tc.setCreatesDuplicateSyncIds(outside.contains(e.getAttribute("syncId")));
      for (Element v : children(e, "value")) {
        RQSyncAttributeTO a = RequirementsMeta.FACTORY.createRQSyncAttributeTO();
        a.setName(v.getAttribute("name"));
        a.setValue(att(v, "value"));
        tc.getAttributes().add(a);
      }
      result.add(tc);
    }
    return result;
  }

  /** "/"-separated names of the packages between pkg and the test case. */
  private static String path(Element testCase, Element pkg) {
    Deque<String> names = new ArrayDeque<>();
    for (Node n = testCase.getParentNode(); n != pkg; n = n.getParentNode()) {
      names.addFirst(((Element) n).getAttribute("name"));
    }
    return String.join("/", names);
  }

  @Override
  public Set<String> tssGetSyncIdsOutside(String packageId) throws ExamException {
    return syncIdsOutside(s.el(packageId, ElementKind.PACKAGE));
  }

  private Set<String> syncIdsOutside(Element pkg) {
    Set<String> ids = new HashSet<>();
    for (Element e : testCasesOutside(pkg)) {
      if (e.hasAttribute("syncId")) {
        ids.add(e.getAttribute("syncId"));
      }
    }
    return ids;
  }

  /** The test cases of pkg's project that are not below pkg. */
  private static List<Element> testCasesOutside(Element pkg) {
    Node project = pkg;
    while (!ElementKind.PROJECT.name().equals(project.getNodeName())) {
      project = project.getParentNode();
    }
    return descendants((Element) project, TEST_CASES).stream().filter(e -> !below(e, pkg)).toList();
  }

  @Override
  public List<StatusTO> tssCreateTestCases(String packageId, List<RQExamTestCaseTO> testCases, boolean legacy)
    throws ExamException {
    Element pkg = s.writable(packageId, ElementKind.PACKAGE);
    List<StatusTO> result = new ArrayList<>();
    for (RQExamTestCaseTO tc : testCases) {
      Element target = packageAt(pkg, tc.getPackagePath());
      Element e = StringUtil.isEmpty(tc.getSyncId()) ? null : testCasesOutside(pkg).stream()
        .filter(x -> x.getAttribute("syncId").equals(tc.getSyncId())).findFirst().orElse(null);
      String message;
      if (e != null) {
        s.changed((Element) e.getParentNode(), true);
        message = "Moved test case '" + e.getAttribute("name") + "' here from '" + ((Element) e.getParentNode()).getAttribute("name") + "'";
        target.appendChild(e);
      } else {
        e = s.newElement(target, legacy ? ElementKind.LEGACY_TEST_CASE : ElementKind.TEST_CASE, tc.getName());
        e.setAttribute("state", TestCaseState.NOT_YET_SPECIFIED.name());
        message = "Created test case '" + tc.getName() + "'";
      }
      write(e, tc);
      result.add(status(Severity.INFO, e.getAttribute("id"), message));
    }
    s.changed(pkg, true);
    return result;
  }

  @Override
  public List<StatusTO> tssUpdateTestCases(String packageId, List<RQExamTestCaseTO> testCases) throws ExamException {
    Element pkg = s.writable(packageId, ElementKind.PACKAGE);
    List<StatusTO> result = new ArrayList<>();
    for (RQExamTestCaseTO tc : testCases) {
      Element e = testCase(pkg, tc.getId());
      if (e == null) {
        result.add(status(Severity.ERROR, tc.getId(), "Unknown test case '" + tc.getName() + "'"));
        continue;
      }
      if (tc.getPackagePath() != null) {
        Element target = packageAt(pkg, tc.getPackagePath());
        if (target != e.getParentNode()) {
          target.appendChild(e);
        }
      }
      write(e, tc);
      result.add(status(Severity.INFO, tc.getId(), "Updated test case '" + e.getAttribute("name") + "'"));
    }
    s.changed(pkg, true);
    return result;
  }

  @Override
  public List<StatusTO> tssDeleteTestCases(String packageId, List<String> testCaseIds) throws ExamException {
    Element pkg = s.writable(packageId, ElementKind.PACKAGE);
    List<StatusTO> result = new ArrayList<>();
    for (String id : testCaseIds) {
      Element e = testCase(pkg, id);
      if (e == null) {
        result.add(status(Severity.ERROR, id, "Unknown test case " + id));
      } else {
        s.remove(e);
        result.add(status(Severity.INFO, id, "Deleted test case '" + e.getAttribute("name") + "'"));
      }
    }
    s.changed(pkg, true);
    return result;
  }

  /** The test case with this id below pkg; null if there is none. */
  private Element testCase(Element pkg, String id) {
    Element e = id == null ? null : s.index.get(id);
    return e != null && List.of(TEST_CASES).contains(kind(e)) && below(e, pkg) ? e : null;
  }

  /** The package at the "/"-separated path below pkg, created as needed. */
  private Element packageAt(Element pkg, String path) {
    Element p = pkg;
    for (String name : path == null ? new String[0] : path.split("/")) {
      if (!name.isEmpty()) {
        Element parent = p;
        p = children(parent, ElementKind.PACKAGE.name()).stream().filter(c -> c.getAttribute("name").equals(name)).findFirst()
          .orElseGet(() -> s.newElement(parent, ElementKind.PACKAGE, name));
      }
    }
    return p;
  }

  /** Writes the non-null fields and the given attribute values of tc to the test case. */
  private static void write(Element e, RQExamTestCaseTO tc) {
    if (tc.getName() != null) {
      e.setAttribute("name", tc.getName());
    }
    if (tc.getSyncId() != null) {
      e.setAttribute("syncId", tc.getSyncId());
    }
    if (tc.getTestCaseState() != null) {
      set(e, "state", tc.getTestCaseState());
    }
    if (tc.getExternalBaselineId() != null) {
      e.setAttribute("externalBaselineId", tc.getExternalBaselineId());
    }
    for (RQSyncAttributeTO a : tc.getAttributes()) {
      children(e, "value").stream().filter(v -> v.getAttribute("name").equals(a.getName())).forEach(e::removeChild);
      if (a.getValue() != null) {
        Element v = ExamStore.add(e, "value");
        v.setAttribute("name", a.getName());
        v.setAttribute("value", a.getValue());
      }
    }
  }

  private static StatusTO status(Severity severity, String component, String message) {
    StatusTO st = TypesMeta.FACTORY.createStatusTO();
    st.setSeverity(severity);
    st.setComponent(component);
    st.setMessage(message);
    return st;
  }

  @Override
  public void tssSetSyncedElement(String packageId, String toolElementId, String baselineId) throws ExamException {
    Element pkg = s.writable(packageId, ElementKind.PACKAGE);
    Element ctx = context(pkg);
    set(ctx, "syncId", toolElementId);
    set(ctx, "externalBaselineId", baselineId);
    s.changed(pkg, false);
  }
}
