// Stand-in for the test specification tool's web-service type TestSpecificationFilterCriterion.
package com.volkswagenag.tss.ws2.tns;

import java.util.ArrayList;
import java.util.List;

public class TestSpecificationFilterCriterion {
  private String name;
  private final List<String> values = new ArrayList<>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** @return the live list of values */
  public List<String> getValues() {
    return values;
  }
}
