// Stand-in for the test specification tool's web-service type ObjectFactory.
package com.volkswagenag.tss.ws2.tns;

public class ObjectFactory {
  public Scope createScope() {
    return new Scope();
  }
}
