// Stand-in for the test specification tool's web-service type AttributeValue.
package com.volkswagenag.tss.ws2.tns;

public class AttributeValue {
  private String name;
  private String value;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
