// Stand-in for the test specification tool's web-service type TestSpecificationConstraintValue.
package com.volkswagenag.tss.ws2.tns;

public class TestSpecificationConstraintValue {
  private String value;
  private String description;
  private String internal;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getInternal() {
    return internal;
  }

  public void setInternal(String internal) {
    this.internal = internal;
  }
}
