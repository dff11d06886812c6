// Stand-in for the test specification tool's web-service type TestSpecificationConstraint.
package com.volkswagenag.tss.ws2.tns;

import java.util.ArrayList;
import java.util.List;

public class TestSpecificationConstraint {
  private String name;
  private final List<TestSpecificationConstraintValue> values = new ArrayList<>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** @return the live list of values */
  public List<TestSpecificationConstraintValue> getValues() {
    return values;
  }
}
