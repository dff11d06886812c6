// Stand-in for the test specification tool's web-service type TestSpecification.
package com.volkswagenag.tss.ws2.tns;

/** A test specification; its children are its baselines. */
public class TestSpecification extends Element {
}
