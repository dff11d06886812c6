// Stand-in for the model server's enum FunctionalRight: the rights a user may hold.
package de.vw.exam.shared.ws1.types;

/** The functional rights a user may hold. */
public enum FunctionalRight {
  TSS_COMPARE, OPEN_SYNC_CONFIG, PROPERTIES_OTHER, TSS_EDIT
}
