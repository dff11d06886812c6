// Stand-in for the test specification tool's web-service type Baseline.
package com.volkswagenag.tss.ws2.tns;

/** A frozen state of a test specification: the id is that of the test specification, baseLineId its own. */
public class Baseline extends Element {
  private String baseLineId;

  public String getBaseLineId() {
    return baseLineId;
  }

  public void setBaseLineId(String baseLineId) {
    this.baseLineId = baseLineId;
  }
}
