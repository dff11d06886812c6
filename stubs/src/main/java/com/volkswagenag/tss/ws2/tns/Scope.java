// Stand-in for the test specification tool's web-service type Scope.
package com.volkswagenag.tss.ws2.tns;

public class Scope {
  private String name;
  private String value;
  private String internal;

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

  public String getInternal() {
    return internal;
  }

  public void setInternal(String internal) {
    this.internal = internal;
  }
}
