// Stand-in for the model server's model store: in-memory DOM, seeded from exam-server.xml.
package de.vw.exam.client.rpc.impl;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.TagDefinitionTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.basetypes.TSSAttributeType;
import de.vw.exam.shared.ws1.basetypes.TagDefType;
import de.vw.exam.shared.ws1.basetypes.TestCaseField;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;
import de.vw.exam.shared.ws1.types.DisplayTextTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;
import de.vw.exam.shared.ws1.types.NameValueTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

/**
 * The server's model: a DOM whose model elements are tagged with their {@link ElementKind} (id, name,
 * kind-specific attributes); lower-case tags hold their details (mapped attributes, contexts, values).
 * Not thread-safe: the services run one call at a time on it. Answers are always fresh TOs.
 */
public class ExamStore {

  final Document doc;
  final Map<String, Element> index = new HashMap<>();
  final Map<String, String> locks = new HashMap<>();
  final Set<FunctionalRight> rights = EnumSet.noneOf(FunctionalRight.class);
  final String user;
  private final List<Change> changes = new ArrayList<>();
  private int lastId;

  public ExamStore(InputStream seedXml) {
    try {
      doc = parse(new InputSource(seedXml));
    } catch (Exception e) {
      throw new IllegalArgumentException("Cannot read the server seed", e);
    }
    Element root = doc.getDocumentElement();
    for (Element e : descendants(root, ElementKind.values())) {
      index.put(e.getAttribute("id"), e);
      if (e.hasAttribute("lockedBy")) {
        locks.put(e.getAttribute("id"), e.getAttribute("lockedBy"));
      }
    }
    Element u = child(root, "user");
    user = u == null ? System.getProperty("user.name") : u.getAttribute("name");
    for (String right : u == null ? new String[0] : u.getAttribute("rights").trim().split("\\s+")) {
      if (!right.isEmpty()) {
        rights.add(FunctionalRight.valueOf(right));
      }
    }
  }

  public String getUser() {
    return user;
  }

  /** Parses XML (no DTDs) and drops text and comments: all data sits in attributes. */
  static Document parse(InputSource in) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    Document d = f.newDocumentBuilder().parse(in);
    strip(d.getDocumentElement());
    return d;
  }

  private static void strip(Node n) {
    for (Node c = n.getFirstChild(), next; c != null; c = next) {
      next = c.getNextSibling();
      if (c instanceof Element) {
        strip(c);
      } else {
        n.removeChild(c);
      }
    }
  }

  /** The element as indented XML text. */
  static String xml(Element e) throws ExamException {
    try {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      StringWriter w = new StringWriter();
      t.transform(new DOMSource(e), new StreamResult(w));
      return w.toString();
    } catch (Exception ex) {
      throw new ExamException("Cannot write XML: " + ex.getMessage(), ex);
    }
  }

  // ---- navigation

  static boolean isModel(Node n) {
    return n instanceof Element e && Character.isUpperCase(e.getTagName().charAt(0));
  }

  static ElementKind kind(Element e) {
    return ElementKind.valueOf(e.getTagName());
  }

  /** The element with this id, of one of the kinds (any kind if none given). */
  Element el(String id, ElementKind... kinds) throws ExamException {
    Element e = id == null ? null : index.get(id);
    if (e == null) {
      throw new ExamException("Unknown element: " + id);
    }
    if (kinds.length > 0 && !Arrays.asList(kinds).contains(kind(e))) {
      throw new ExamException("'" + e.getAttribute("name") + "' is no " + Arrays.toString(kinds));
    }
    return e;
  }

  /** As {@link #el}, and the current user may change it. */
  Element writable(String id, ElementKind... kinds) throws ExamException {
    Element e = el(id, kinds);
    if (!isWritable(e)) {
      throw new ExamException("'" + e.getAttribute("name") + "' is read-only or locked by another user");
    }
    return e;
  }

  boolean isWritable(Element e) {
    String holder = locks.get(e.getAttribute("id"));
    for (Node n = e; n instanceof Element a; n = n.getParentNode()) {
      if (flag(a, "readOnly")) {
        return false;
      }
    }
    return holder == null || holder.equals(user);
  }

  LockedObjectTO lockState(String id) {
    LockedObjectTO to = BaseMeta.FACTORY.createLockedObjectTO();
    to.setObjectId(id);
    to.setLocked(locks.containsKey(id));
    to.setLockedBy(locks.get(id));
    return to;
  }

  /** The element named by the id in attribute name of e; null if none. */
  Element ref(Element e, String name) {
    return index.get(e.getAttribute(name));
  }

  /** The element children with this tag; tag null = the model elements. */
  static List<Element> children(Element e, String tag) {
    List<Element> l = new ArrayList<>();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Element x && (tag == null ? isModel(x) : tag.equals(x.getTagName()))) {
        l.add(x);
      }
    }
    return l;
  }

  static Element child(Element e, String tag) {
    List<Element> l = children(e, tag);
    return l.isEmpty() ? null : l.get(0);
  }

  /** The model elements of these kinds below root, in document order. */
  static List<Element> descendants(Element root, ElementKind... kinds) {
    List<Element> l = new ArrayList<>();
    NodeList all = root.getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++) {
      Element e = (Element) all.item(i);
      if (isModel(e) && Arrays.asList(kinds).contains(kind(e))) {
        l.add(e);
      }
    }
    return l;
  }

  static boolean below(Node n, Element ancestor) {
    for (; n != null; n = n.getParentNode()) {
      if (n == ancestor) {
        return true;
      }
    }
    return false;
  }

  static String att(Element e, String name) {
    return e.hasAttribute(name) ? e.getAttribute(name) : null;
  }

  static boolean flag(Element e, String name) {
    return Boolean.parseBoolean(e.getAttribute(name));
  }

  static <E extends Enum<E>> E en(Class<E> type, Element e, String name) {
    return e.hasAttribute(name) ? Enum.valueOf(type, e.getAttribute(name)) : null;
  }

  /** Sets the attribute (enums by name); null removes it. */
  static void set(Element e, String name, Object value) {
    if (value == null) {
      e.removeAttribute(name);
    } else {
      e.setAttribute(name, value instanceof Enum<?> en ? en.name() : value.toString());
    }
  }

  // ---- changes

  static Element add(Element parent, String tag) {
    return (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag));
  }

  String newId() {
    String id;
    do {
      id = "e" + ++lastId;
    } while (index.containsKey(id));
    return id;
  }

  /** Appends a new model element to parent. */
  Element newElement(Element parent, ElementKind kind, String name) {
    Element e = add(parent, kind.name());
    e.setAttribute("id", newId());
    e.setAttribute("name", name == null ? "" : name);
    index.put(e.getAttribute("id"), e);
    return e;
  }

  void remove(Element e) {
    e.getParentNode().removeChild(e);
    index.values().removeIf(x -> below(x, e));
  }

  boolean hasChild(Element parent, String name) {
    return children(parent, null).stream().anyMatch(c -> c.getAttribute("name").equals(name));
  }

  String uniqueName(Element parent, String name) {
    String n = name;
    for (int i = 2; hasChild(parent, n); i++) {
      n = name + " (" + i + ")";
    }
    return n;
  }

  private record Change(ModelElementTO element, boolean contents) {
  }

  /** Queues a change notification; sent by {@link #fireNotifications()} after the call. */
  void changed(Element e, boolean contents) {
    changes.add(new Change(to(e), contents));
  }

  /** Sends the queued notifications (outside the store's lock). */
  public void fireNotifications() {
    List<Change> todo;
    synchronized (this) {
      todo = new ArrayList<>(changes);
      changes.clear();
    }
    for (Change c : todo) {
      if (c.contents()) {
        ElementChangedNotifier.notifyElementContentsModified(c.element());
      } else {
        ElementChangedNotifier.notifyElementModified(c.element());
      }
    }
  }

  // ---- transfer objects

  /** The browser TO of a model element. */
  ModelElementTO to(Element e) {
    ModelElementTO to = switch (kind(e)) {
      case PACKAGE -> {
        PackageBrowserTO p = BaseMeta.FACTORY.createPackageBrowserTO();
        p.setSyncedTestSpec(child(e, "context") != null);
        yield p;
      }
      case SYNCHRONIZATION_CONFIGURATION -> BaseMeta.FACTORY.createSynchronizationConfigurationBrowserTO();
      case TEST_SPEC_TOOL -> BaseMeta.FACTORY.createTestSpecToolBrowserTO();
      case TAG_DEFINITION -> {
        TagDefinitionTO t = BaseMeta.FACTORY.createTagDefinitionTO();
        t.setTagDefType(en(TagDefType.class, e, "tagDefType"));
        yield t;
      }
      default -> BaseMeta.FACTORY.createModelElementTO();
    };
    to.setId(e.getAttribute("id"));
    DisplayTextTO name = TypesMeta.FACTORY.createDisplayTextTO();
    name.setDisplayText(e.getAttribute("name"));
    to.setName(name);
    to.setType(kind(e));
    to.setVisible(!"false".equals(e.getAttribute("visible")));
    return to;
  }

  RQTestSpecToolTO toolTO(Element t) {
    if (t == null) {
      return null;
    }
    RQTestSpecToolTO to = RequirementsMeta.FACTORY.createRQTestSpecToolTO();
    to.setId(t.getAttribute("id"));
    to.setName(to(t).getName());
    to.setAdapter(att(t, "adapter"));
    to.setUrl(att(t, "url"));
    to.setOptions(att(t, "options"));
    return to;
  }

  String toolName(Element cfg) {
    Element tool = ref(cfg, "tool");
    return tool == null ? "" : tool.getAttribute("name");
  }

  static List<NameValueTO> nameValues(Element e, String tag) {
    List<NameValueTO> l = new ArrayList<>();
    for (Element x : children(e, tag)) {
      NameValueTO nv = TypesMeta.FACTORY.createNameValueTO();
      nv.setName(att(x, "name"));
      nv.setValue(att(x, "value"));
      l.add(nv);
    }
    return l;
  }

  static void setNameValues(Element e, String tag, List<NameValueTO> values) {
    children(e, tag).forEach(e::removeChild);
    for (NameValueTO nv : values) {
      Element x = add(e, tag);
      set(x, "name", nv.getName());
      set(x, "value", nv.getValue());
    }
  }

  /** Writes the settings of a package's synchronization context. */
  void writeContext(Element ctx, String configId, Synchronization direction, boolean considerPath,
    boolean createLegacyMainFlows, List<NameValueTO> constraints, List<NameValueTO> filter) throws ExamException {
    el(configId, ElementKind.SYNCHRONIZATION_CONFIGURATION);
    ctx.setAttribute("config", configId);
    set(ctx, "direction", direction);
    set(ctx, "considerPath", considerPath);
    set(ctx, "createLegacyMainFlows", createLegacyMainFlows);
    setNameValues(ctx, "constraint", constraints);
    setNameValues(ctx, "filter", filter);
  }

  // ---- attribute mappings

  /** The configuration followed by its base configurations. */
  List<Element> chain(Element cfg) {
    List<Element> l = new ArrayList<>();
    for (Element c = cfg; c != null && !l.contains(c); c = ref(c, "base")) {
      l.add(c);
    }
    return l;
  }

  /** The mapped attributes of a configuration: one per TestCaseField, placeholder and tag definition. */
  List<RQMappedAttributeTO> mapping(Element cfg) {
    List<RQMappedAttributeTO> rows = new ArrayList<>();
    for (TestCaseField f : TestCaseField.values()) {
      RQFixedAttributeTO row = RequirementsMeta.FACTORY.createRQFixedAttributeTO();
      row.setField(f);
      rows.add(fill(row, cfg, "field", f.name(), f.getLiteral()));
    }
    for (Element e : descendants(doc.getDocumentElement(), ElementKind.PLACEHOLDER, ElementKind.TAG_DEFINITION)) {
      RQDynamicAttributeTO row = RequirementsMeta.FACTORY.createRQDynamicAttributeTO();
      row.setElement(to(e));
      rows.add(fill(row, cfg, "element", e.getAttribute("id"), e.getAttribute("name")));
    }
    return rows;
  }

  private RQMappedAttributeTO fill(RQMappedAttributeTO row, Element cfg, String key, String value, String name) {
    List<Element> chain = chain(cfg);
    row.setName(name);
    row.setAttribute(attribute(chain.subList(0, 1), key, value));
    row.setInheritedAttribute(attribute(chain.subList(1, chain.size()), key, value));
    return row;
  }

  /** The first attribute for the row key=value (field=&lt;TestCaseField&gt; or element=&lt;id&gt;) in the configurations. */
  RQAttributeTO attribute(List<Element> configs, String key, String value) {
    for (Element cfg : configs) {
      for (Element x : children(cfg, "attribute")) {
        if (value.equals(x.getAttribute(key))) {
          RQAttributeTO a = RequirementsMeta.FACTORY.createRQAttributeTO();
          a.setNameInTool(att(x, "nameInTool"));
          a.setType(en(TSSAttributeType.class, x, "type"));
          a.setVisibleExam(flag(x, "visibleExam"));
          a.setVisibleTool(flag(x, "visibleTool"));
          a.setCritical(flag(x, "critical"));
          return a;
        }
      }
    }
    return null;
  }

  static void writeAttribute(Element cfg, String key, String value, RQAttributeTO a) {
    Element x = add(cfg, "attribute");
    x.setAttribute(key, value);
    set(x, "nameInTool", a.getNameInTool());
    set(x, "type", a.getType());
    set(x, "visibleExam", a.isVisibleExam());
    set(x, "visibleTool", a.isVisibleTool());
    set(x, "critical", a.isCritical());
  }
}
