package de.vw.exam.client.requirements.testspecsynchronizer.core.model;

/**
 * How the sync id of a test case pair is used; the declaration order is the sort order.
 */
public enum SyncIdState {

  /** the sync id occurs once */
  UNIQUE("Unique"),
  /** creating the test case in EXAM takes a sync id that is used outside the package */
  CREATE_DUPLICATE("Creates duplicate"),
  /** the sync id occurs more than once on one side: the pair cannot be synchronized */
  CONTAIN_DUPLICATE("Contains duplicate");

  private final String label;

  private SyncIdState(String label) {
    this.label = label;
  }

  /** @return the display label */
  public String getName() {
    // Returns the label, not name(); for example CREATE_DUPLICATE gives "Creates duplicate".
    // Sorting uses the declaration order.
    return label;
  }
}
