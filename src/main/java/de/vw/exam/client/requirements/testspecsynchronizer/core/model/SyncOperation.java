package de.vw.exam.client.requirements.testspecsynchronizer.core.model;

/**
 * What a synchronization does with a test case pair; the declaration order is the sort order.
 */
public enum SyncOperation {

  /** only the master test case exists: it is created on the slave side */
  CREATE("Create"),
  /** both exist and differ: the slave test case is updated */
  UPDATE("Update"),
  /** both exist and are equal */
  EQUAL("Equal"),
  /** only the slave test case exists: it is deleted */
  DELETE("Delete"),
  /** the pair is excluded from the synchronization */
  DO_NOTHING("Do nothing");

  private final String label;

  private SyncOperation(String label) {
    this.label = label;
  }

  /** @return the display label of the operation, "" for <code>null</code> */
  public static String getName(SyncOperation op) {
    // Static, so a null operation yields an empty string instead of a NullPointerException. The
    // label differs from name(), for example "Do nothing" for DO_NOTHING.
    return op == null ? "" : op.label;
  }
}
