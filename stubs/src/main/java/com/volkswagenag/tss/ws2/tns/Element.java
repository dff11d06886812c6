// Stand-in for the test specification tool's web-service type Element.
package com.volkswagenag.tss.ws2.tns;

import java.util.ArrayList;
import java.util.List;

/** A node of the tool's structure tree. */
public class Element {
  private String id;
  private String name;
  private final List<Element> children = new ArrayList<>();

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** @return the live list of child nodes, never null */
  public List<Element> getChildren() {
    return children;
  }
}
