// Stand-in for the test specification tool's web-service type FeatureType.
package com.volkswagenag.tss.ws2.tns;

public enum FeatureType {
  GET_NEXT_CONSTRAINTS_2
}
