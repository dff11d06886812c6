// Stand-in for the test specification tool's web-service type AttributeType.
package com.volkswagenag.tss.ws2.tns;

public enum AttributeType {
  STRING, ENUM, FLOAT
}
