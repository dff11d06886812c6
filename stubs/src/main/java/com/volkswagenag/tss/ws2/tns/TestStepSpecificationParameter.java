// Stand-in for the test specification tool's web-service type TestStepSpecificationParameter.
package com.volkswagenag.tss.ws2.tns;

public class TestStepSpecificationParameter {
  private String name;
  private AttributeType type;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public AttributeType getType() {
    return type;
  }

  public void setType(AttributeType type) {
    this.type = type;
  }
}
