// Stand-in for the test specification tool's web-service type TestCaseSpecification.
package com.volkswagenag.tss.ws2.tns;

import java.util.ArrayList;
import java.util.List;

/** A test case of a test specification; state is a literal of the test case states, path the "/"-separated group path. */
public class TestCaseSpecification {
  private String id;
  private String syncId;
  private String name;
  private String state;
  private String path;
  private final List<AttributeValue> attributeValues = new ArrayList<>();

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getSyncId() {
    return syncId;
  }

  public void setSyncId(String syncId) {
    this.syncId = syncId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  /** @return the live list of attribute values */
  public List<AttributeValue> getAttributeValues() {
    return attributeValues;
  }
}
