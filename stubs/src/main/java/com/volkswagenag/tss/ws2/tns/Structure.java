// Stand-in for the test specification tool's web-service type Structure.
package com.volkswagenag.tss.ws2.tns;

/** A folder of the structure tree holding structures and test specifications. */
public class Structure extends Element {
}
