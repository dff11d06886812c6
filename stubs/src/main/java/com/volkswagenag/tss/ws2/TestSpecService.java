// Stand-in for the test specification tool's web service: an in-memory store loaded from the XML data file the URL names.
package com.volkswagenag.tss.ws2;

import com.volkswagenag.tss.ws2.tns.AttributeType;
import com.volkswagenag.tss.ws2.tns.AttributeValue;
import com.volkswagenag.tss.ws2.tns.Baseline;
import com.volkswagenag.tss.ws2.tns.Element;
import com.volkswagenag.tss.ws2.tns.FeatureType;
import com.volkswagenag.tss.ws2.tns.Scope;
import com.volkswagenag.tss.ws2.tns.Structure;
import com.volkswagenag.tss.ws2.tns.TestCaseSpecification;
import com.volkswagenag.tss.ws2.tns.TestCaseSpecificationAttribute;
import com.volkswagenag.tss.ws2.tns.TestSpecification;
import com.volkswagenag.tss.ws2.tns.TestSpecificationConstraint;
import com.volkswagenag.tss.ws2.tns.TestSpecificationConstraintValue;
import com.volkswagenag.tss.ws2.tns.TestSpecificationFilterCriterion;
import com.volkswagenag.tss.ws2.tns.TestStepSpecificationParameter;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A connection to the test specification tool. Every data file gets one store for the JVM's life; all
 * connections to it share that store. Answers are copies: only the write calls change the store. Only the
 * test cases change after loading, so only the calls on them lock the store.
 */
public final class TestSpecService {

  private static final Map<String, Store> STORES = new HashMap<>();
  private static final List<String> STATES =
      List.of("NOT_YET_SPECIFIED", "IN_SPECIFICATION", "SPECIFIED", "IN_REVIEW", "RELEASED", "REJECTED");

  private final Store store;
  private boolean connected = true;

  private TestSpecService(Store store) {
    this.store = store;
  }

  /**
   * @param url local path (relative to the working directory) or file: URL of the tool's XML data file
   * @param options connection options (not used by this tool)
   */
  public static TestSpecService connect(String url, String options) throws RemoteException {
    Path file = toPath(url).toAbsolutePath().normalize();
    if (!Files.isRegularFile(file)) {
      throw new RemoteException("No test specification data at " + url);
    }
    synchronized (STORES) {
      Store store = STORES.get(file.toString());
      if (store == null) {
        store = load(file);
        STORES.put(file.toString(), store);
      }
      return new TestSpecService(store);
    }
  }

  public void disconnect() {
    connected = false;
  }

  public List<TestCaseSpecificationAttribute> getTestCaseSpecificationAttributes() throws RemoteException {
    List<TestCaseSpecificationAttribute> result = new ArrayList<>();
    for (TestCaseSpecificationAttribute a : open().attributes) {
      TestCaseSpecificationAttribute c = new TestCaseSpecificationAttribute();
      c.setName(a.getName());
      c.setType(a.getType());
      result.add(c);
    }
    return result;
  }

  /** @param testSpecId the test specification whose parameters are wanted, null for all */
  public List<TestStepSpecificationParameter> getTestStepSpecificationParameters(String testSpecId) throws RemoteException {
    Store s = open();
    if (testSpecId != null) {
      spec(testSpecId);
    }
    List<TestStepSpecificationParameter> result = new ArrayList<>();
    s.parameters.forEach((p, specId) -> {
      if (testSpecId == null || specId == null || specId.equals(testSpecId)) {
        TestStepSpecificationParameter c = new TestStepSpecificationParameter();
        c.setName(p.getName());
        c.setType(p.getType());
        result.add(c);
      }
    });
    return result;
  }

  public List<FeatureType> getSupportedFeatures() throws RemoteException {
    return new ArrayList<>(open().features);
  }

  /** @return the root constraints */
  public List<TestSpecificationConstraint> getConstraints() throws RemoteException {
    return constraints(open().constraints);
  }

  /** @return the constraints that the value <code>value</code> of the constraint <code>name</code> leads to */
  public List<TestSpecificationConstraint> getNextConstraints(String name, String value) throws RemoteException {
    return constraints(value(open().constraints, name, value, null).next);
  }

  /** Like {@link #getNextConstraints(String, String)}, the scope's internal part (if any) must match as well. */
  public List<TestSpecificationConstraint> getNextConstraints2(Scope scope) throws RemoteException {
    return constraints(value(open().constraints, scope.getName(), scope.getValue(), scope.getInternal()).next);
  }

  /** @return the root filter criteria with the values that test specifications within the scopes have */
  public List<TestSpecificationFilterCriterion> getFilterCriteria(List<Scope> scopes) throws RemoteException {
    Store s = open();
    List<Item> specs = new ArrayList<>();
    specs(s.roots, scopes == null ? List.of() : scopes, specs);
    List<TestSpecificationFilterCriterion> result = new ArrayList<>();
    for (TestSpecificationFilterCriterion f : filters(s.filters)) {
      f.getValues().removeIf(v -> specs.stream().noneMatch(n -> v.equals(n.scopes.get(f.getName()))));
      if (!f.getValues().isEmpty()) {
        result.add(f);
      }
    }
    return result;
  }

  /** @return the filter criteria that the value <code>value</code> of the criterion <code>name</code> leads to */
  public List<TestSpecificationFilterCriterion> getDependentFilterCriteria(String name, String value) throws RemoteException {
    return filters(value(open().filters, name, value, null).next);
  }

  /**
   * @return the tree of structures, test specifications and their baselines, limited to the test specifications
   *         whose values match every constraint and filter scope (structures without such are left out)
   */
  public List<Element> getTestCaseStructure(List<Scope> constraints, List<Scope> filter) throws RemoteException {
    List<Scope> scopes = new ArrayList<>();
    if (constraints != null) {
      scopes.addAll(constraints);
    }
    if (filter != null) {
      scopes.addAll(filter);
    }
    return tree(open().roots, scopes, null);
  }

  public List<TestCaseSpecification> getTestCases(String testSpecId) throws RemoteException {
    synchronized (open()) {
      return copies(spec(testSpecId).testCases);
    }
  }

  public List<TestCaseSpecification> getBaselineTestCases(String testSpecId, String baselineId) throws RemoteException {
    synchronized (open()) {
      for (Item b : spec(testSpecId).children) {
        if (b.id.equals(baselineId)) {
          return copies(b.testCases);
        }
      }
      throw new RemoteException("Unknown baseline " + baselineId + " of " + testSpecId);
    }
  }

  /** @return the id of the new test case */
  public String createTestCase(String testSpecId, TestCaseSpecification tc) throws RemoteException {
    Store s = open();
    synchronized (s) {
      Item spec = spec(testSpecId);
      checkState(tc);
      TestCaseSpecification c = copy(tc);
      c.setId("TC-" + ++s.lastId);
      c.setState(Objects.requireNonNullElse(c.getState(), STATES.get(0)));
      c.setPath(Objects.requireNonNullElse(c.getPath(), ""));
      spec.testCases.add(c);
      return c.getId();
    }
  }

  /** Updates the test case with tc's id: null fields stay unchanged, given attribute values are written. */
  public void updateTestCase(String testSpecId, TestCaseSpecification tc) throws RemoteException {
    synchronized (open()) {
      checkState(tc);
      TestCaseSpecification c = spec(testSpecId).testCases.stream().filter(t -> t.getId().equals(tc.getId()))
          .findFirst().orElseThrow(() -> new RemoteException("Unknown test case " + tc.getId()));
      c.setSyncId(tc.getSyncId() != null ? tc.getSyncId() : c.getSyncId());
      c.setName(tc.getName() != null ? tc.getName() : c.getName());
      c.setState(tc.getState() != null ? tc.getState() : c.getState());
      c.setPath(tc.getPath() != null ? tc.getPath() : c.getPath());
      for (AttributeValue v : tc.getAttributeValues()) {
        AttributeValue old = c.getAttributeValues().stream().filter(a -> a.getName().equals(v.getName()))
            .findFirst().orElse(null);
        if (old == null) {
          c.getAttributeValues().add(value(v.getName(), v.getValue()));
        } else {
          old.setValue(v.getValue());
        }
      }
    }
  }

  public void deleteTestCase(String testSpecId, String testCaseId) throws RemoteException {
    synchronized (open()) {
      if (!spec(testSpecId).testCases.removeIf(t -> t.getId().equals(testCaseId))) {
        throw new RemoteException("Unknown test case " + testCaseId);
      }
    }
  }

  private Store open() throws RemoteException {
    if (!connected) {
      throw new RemoteException("Not connected");
    }
    return store;
  }

  private Item spec(String id) throws RemoteException {
    Item n = find(store.roots, id);
    if (n == null) {
      throw new RemoteException("Unknown test specification " + id);
    }
    return n;
  }

  private static Item find(List<Item> nodes, String id) {
    for (Item n : nodes) {
      Item r = n.tag.equals("testSpecification") && n.id.equals(id) ? n : find(n.children, id);
      if (r != null) {
        return r;
      }
    }
    return null;
  }

  private static void checkState(TestCaseSpecification tc) throws RemoteException {
    if (tc.getState() != null && !STATES.contains(tc.getState())) {
      throw new RemoteException("Unknown test case state " + tc.getState());
    }
  }

  private static boolean matches(Item n, List<Scope> scopes) {
    return scopes.stream().allMatch(s -> Objects.equals(n.scopes.get(s.getName()), s.getValue()));
  }

  private static void specs(List<Item> nodes, List<Scope> scopes, List<Item> result) {
    for (Item n : nodes) {
      if (n.tag.equals("testSpecification") && matches(n, scopes)) {
        result.add(n);
      }
      specs(n.children, scopes, result);
    }
  }

  private static List<Element> tree(List<Item> nodes, List<Scope> scopes, String parentId) {
    List<Element> result = new ArrayList<>();
    for (Item n : nodes) {
      Element e;
      if (n.tag.equals("baseline")) {
        Baseline b = new Baseline();
        b.setBaseLineId(n.id);
        e = b;
      } else if (n.tag.equals("testSpecification")) {
        if (!matches(n, scopes)) {
          continue;
        }
        e = new TestSpecification();
      } else {
        e = new Structure();
      }
      e.setId(n.tag.equals("baseline") ? parentId : n.id);
      e.setName(n.name);
      e.getChildren().addAll(tree(n.children, scopes, n.id));
      if (e instanceof Structure && e.getChildren().isEmpty()) {
        continue;
      }
      result.add(e);
    }
    return result;
  }

  private static Val value(List<Crit> crits, String name, String value, String internal) throws RemoteException {
    Val v = findValue(crits, name, value, internal);
    if (v == null) {
      throw new RemoteException("Unknown value " + value + " of " + name);
    }
    return v;
  }

  private static Val findValue(List<Crit> crits, String name, String value, String internal) {
    for (Crit c : crits) {
      for (Val v : c.values) {
        if (c.name.equals(name) && v.value.equals(value) && (internal == null || internal.equals(v.internal))) {
          return v;
        }
        Val r = findValue(v.next, name, value, internal);
        if (r != null) {
          return r;
        }
      }
    }
    return null;
  }

  private static List<TestSpecificationConstraint> constraints(List<Crit> crits) {
    List<TestSpecificationConstraint> result = new ArrayList<>();
    for (Crit c : crits) {
      TestSpecificationConstraint tc = new TestSpecificationConstraint();
      tc.setName(c.name);
      for (Val v : c.values) {
        TestSpecificationConstraintValue cv = new TestSpecificationConstraintValue();
        cv.setValue(v.value);
        cv.setDescription(v.description);
        cv.setInternal(v.internal);
        tc.getValues().add(cv);
      }
      result.add(tc);
    }
    return result;
  }

  private static List<TestSpecificationFilterCriterion> filters(List<Crit> crits) {
    List<TestSpecificationFilterCriterion> result = new ArrayList<>();
    for (Crit c : crits) {
      TestSpecificationFilterCriterion f = new TestSpecificationFilterCriterion();
      f.setName(c.name);
      c.values.forEach(v -> f.getValues().add(v.value));
      result.add(f);
    }
    return result;
  }

  private static List<TestCaseSpecification> copies(List<TestCaseSpecification> tcs) {
    List<TestCaseSpecification> result = new ArrayList<>();
    tcs.forEach(tc -> result.add(copy(tc)));
    return result;
  }

  private static TestCaseSpecification copy(TestCaseSpecification tc) {
    TestCaseSpecification c = new TestCaseSpecification();
    c.setId(tc.getId());
    c.setSyncId(tc.getSyncId());
    c.setName(tc.getName());
    c.setState(tc.getState());
    c.setPath(tc.getPath());
    tc.getAttributeValues().forEach(v -> c.getAttributeValues().add(value(v.getName(), v.getValue())));
    return c;
  }

  private static AttributeValue value(String name, String value) {
    AttributeValue v = new AttributeValue();
    v.setName(name);
    v.setValue(value);
    return v;
  }

  // ---- loading the data file

  private static Path toPath(String url) throws RemoteException {
    try {
      if (url != null && url.startsWith("file:")) {
        URI uri = new URI(url);
        if (uri.getAuthority() != null && !uri.getAuthority().equals("localhost")) {
          throw new RemoteException("Not a local data file: " + url);
        }
        return Path.of(uri.isOpaque() ? uri.getSchemeSpecificPart() : uri.getPath());
      }
      if (url == null || url.isBlank() || url.matches("[A-Za-z][A-Za-z0-9+.-]+:.*")) {
        throw new RemoteException("Not a local data file: " + url);
      }
      return Path.of(url);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new RemoteException("Not a local data file: " + url, e);
    }
  }

  private static Store load(Path file) throws RemoteException {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
      org.w3c.dom.Element root = f.newDocumentBuilder().parse(file.toFile()).getDocumentElement();
      Store s = new Store();
      for (String feature : root.getAttribute("features").split("\\s+")) {
        if (!feature.isEmpty()) {
          s.features.add(FeatureType.valueOf(feature));
        }
      }
      for (org.w3c.dom.Element e : kids(root, "attribute")) {
        TestCaseSpecificationAttribute a = new TestCaseSpecificationAttribute();
        a.setName(att(e, "name"));
        a.setType(AttributeType.valueOf(att(e, "type")));
        s.attributes.add(a);
      }
      for (org.w3c.dom.Element e : kids(root, "parameter")) {
        TestStepSpecificationParameter p = new TestStepSpecificationParameter();
        p.setName(att(e, "name"));
        p.setType(AttributeType.valueOf(att(e, "type")));
        s.parameters.put(p, att(e, "testSpec"));
      }
      s.constraints.addAll(crits(root, "constraint"));
      s.filters.addAll(crits(root, "filter"));
      s.roots.addAll(nodes(root, Map.of(), s));
      return s;
    } catch (Exception e) {
      throw new RemoteException("Cannot read test specification data " + file, e);
    }
  }

  /** Structures, test specifications and baselines below <code>parent</code>; scope values are inherited. */
  private static List<Item> nodes(org.w3c.dom.Element parent, Map<String, String> scopes, Store s) {
    List<Item> result = new ArrayList<>();
    for (org.w3c.dom.Element e : kids(parent, null)) {
      if (!List.of("structure", "testSpecification", "baseline").contains(e.getTagName())) {
        continue;
      }
      Item n = new Item();
      n.tag = e.getTagName();
      n.id = att(e, "id");
      n.name = att(e, "name");
      n.scopes.putAll(scopes);
      kids(e, "scope").forEach(sc -> n.scopes.put(att(sc, "name"), att(sc, "value")));
      for (org.w3c.dom.Element t : kids(e, "testCase")) {
        TestCaseSpecification tc = new TestCaseSpecification();
        tc.setId(att(t, "id"));
        tc.setSyncId(att(t, "syncId"));
        tc.setName(att(t, "name"));
        tc.setState(att(t, "state"));
        tc.setPath(t.getAttribute("path"));
        kids(t, "attr").forEach(a -> tc.getAttributeValues().add(value(att(a, "name"), a.getTextContent())));
        if (tc.getId().matches("TC-\\d+")) {
          s.lastId = Math.max(s.lastId, Integer.parseInt(tc.getId().substring(3)));
        }
        n.testCases.add(tc);
      }
      n.children.addAll(nodes(e, n.scopes, s));
      result.add(n);
    }
    return result;
  }

  /** Constraints or filter criteria (tag) below <code>parent</code>, each value with the ones it leads to. */
  private static List<Crit> crits(org.w3c.dom.Element parent, String tag) {
    List<Crit> result = new ArrayList<>();
    for (org.w3c.dom.Element e : kids(parent, tag)) {
      Crit c = new Crit();
      c.name = att(e, "name");
      for (org.w3c.dom.Element ve : kids(e, "value")) {
        Val v = new Val();
        v.value = att(ve, "value");
        v.description = att(ve, "description");
        v.internal = att(ve, "internal");
        v.next.addAll(crits(ve, tag));
        c.values.add(v);
      }
      result.add(c);
    }
    return result;
  }

  private static List<org.w3c.dom.Element> kids(org.w3c.dom.Element parent, String tag) {
    List<org.w3c.dom.Element> result = new ArrayList<>();
    for (org.w3c.dom.Node k = parent.getFirstChild(); k != null; k = k.getNextSibling()) {
      if (k instanceof org.w3c.dom.Element && (tag == null || tag.equals(k.getNodeName()))) {
        result.add((org.w3c.dom.Element) k);
      }
    }
    return result;
  }

  private static String att(org.w3c.dom.Element e, String name) {
    return e.hasAttribute(name) ? e.getAttribute(name) : null;
  }

  /** The tool's data of one file. */
  private static final class Store {
    final Set<FeatureType> features = EnumSet.noneOf(FeatureType.class);
    final List<TestCaseSpecificationAttribute> attributes = new ArrayList<>();
    /** parameter -> id of its test specification, null for all */
    final Map<TestStepSpecificationParameter, String> parameters = new LinkedHashMap<>();
    final List<Crit> constraints = new ArrayList<>();
    final List<Crit> filters = new ArrayList<>();
    final List<Item> roots = new ArrayList<>();
    int lastId;
  }

  /** A stored structure, test specification or baseline (tag = its element name in the data file). */
  private static final class Item {
    String tag;
    String id;
    String name;
    final Map<String, String> scopes = new HashMap<>();
    final List<Item> children = new ArrayList<>();
    final List<TestCaseSpecification> testCases = new ArrayList<>();
  }

  /** A stored constraint or filter criterion. */
  private static final class Crit {
    String name;
    final List<Val> values = new ArrayList<>();
  }

  private static final class Val {
    String value;
    String description;
    String internal;
    final List<Crit> next = new ArrayList<>();
  }
}
