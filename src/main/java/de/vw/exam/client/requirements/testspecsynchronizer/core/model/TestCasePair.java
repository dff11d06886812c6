package de.vw.exam.client.requirements.testspecsynchronizer.core.model;

import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;

/**
 * The EXAM test case and the tool ("remote") test case with the same sync id, either of which may be missing, and
 * what a synchronization does with them. The master is the side the context's direction copies from.
 */
public class TestCasePair implements Comparable<TestCasePair> {

  private final RQExamTestCaseTO examTestCase;
  private final RQExamTestCaseTO remoteTestCase;
  private final RQContextTO ctx;
  /** the operation computed from the two test cases; toggling returns to it */
  private final SyncOperation computedOperation;
  /**
   * Always either computedOperation or DO_NOTHING: only the constructor and toggleSyncOperation
   * set it.
   */
  private SyncOperation syncOperation;
  private final SyncIdState syncIdState;
  private final boolean critical;
  /**
   * The state the slave gets. It is mutable by the user and starts as set in the constructor.
   */
  private TestCaseState currentTestCaseState;

  /**
   * @param examTestCase the EXAM test case or <code>null</code>
   * @param remoteTestCase the tool test case or <code>null</code>
   * @param ctx the synchronization context
   * @param operation the computed operation
   * @param excluded <code>true</code> if the pair starts as {@link SyncOperation#DO_NOTHING} (its sync id is ignored)
   * @param syncIdState the state of the sync id
   * @param critical <code>true</code> if a critical attribute differs
   */
  public TestCasePair(RQExamTestCaseTO examTestCase, RQExamTestCaseTO remoteTestCase, RQContextTO ctx, SyncOperation operation,
    boolean excluded, SyncIdState syncIdState, boolean critical) {
    this.examTestCase = examTestCase;
    this.remoteTestCase = remoteTestCase;
    this.ctx = ctx;
    this.computedOperation = operation;
    this.syncOperation = excluded ? SyncOperation.DO_NOTHING : operation;
    this.syncIdState = syncIdState;
    this.critical = critical;
    // the target state starts with the master's state; a pair without master (DELETE) keeps the slave's
    RQExamTestCaseTO source = getMasterTestCase() != null ? getMasterTestCase() : getSlaveTestCase();
    this.currentTestCaseState = source == null ? null : source.getTestCaseState();
  }

  private boolean isExamMaster() {
    // Every direction other than EXAM_TO_X, including null, makes the tool the master.
    return Synchronization.EXAM_TO_X.equals(ctx.getDirection());
  }

  private RQExamTestCaseTO getAny() {
    return getMasterTestCase() != null ? getMasterTestCase() : getSlaveTestCase();
  }

  /** @return the master's name, else the slave's */
  public String getName() {
    // Never null: a pair with neither test case has an empty name.
    return StringUtil.nonNull(getAny() == null ? null : getAny().getName());
  }

  /** @return the sync id of the pair: the master's, else the slave's (see {@link #getSyncIdOf}) */
  public String getSyncID() {
    return getAny() == null ? "" : getSyncIdOf(getAny());
  }

  /** @return the sync id of a test case, its id if it has none (the sync id its copy on the other side gets) */
  public static String getSyncIdOf(RQExamTestCaseTO tc) {
    // A null or empty sync id falls back to the id. A master never synchronized before thus
    // matches the copy created with this value. tc must not be null.
    return StringUtil.isEmpty(tc.getSyncId()) ? StringUtil.nonNull(tc.getId()) : tc.getSyncId();
  }

  public RQContextTO getCtx() {
    return ctx;
  }

  public SyncOperation getSyncOperation() {
    return syncOperation;
  }

  /** Switches between the computed operation and {@link SyncOperation#DO_NOTHING}. */
  public void toggleSyncOperation() {
    // From DO_NOTHING this returns to computedOperation. A pair computed as DO_NOTHING stays
    // DO_NOTHING.
    syncOperation = syncOperation == SyncOperation.DO_NOTHING ? computedOperation : SyncOperation.DO_NOTHING;
  }

  public SyncIdState getSyncIdState() {
    return syncIdState;
  }

  public boolean isCritical() {
    return critical;
  }

  /** @return the state the target test case gets, may be <code>null</code> */
  public TestCaseState getCurrentTestCaseState() {
    return currentTestCaseState;
  }

  public void setCurrentTestCaseState(TestCaseState state) {
    this.currentTestCaseState = state;
  }

  public RQExamTestCaseTO getExamTestCase() {
    return examTestCase;
  }

  public RQExamTestCaseTO getRemoteTestCase() {
    return remoteTestCase;
  }

  public RQExamTestCaseTO getMasterTestCase() {
    return isExamMaster() ? examTestCase : remoteTestCase;
  }

  public RQExamTestCaseTO getSlaveTestCase() {
    return isExamMaster() ? remoteTestCase : examTestCase;
  }

  @Override
  public int compareTo(TestCasePair other) {
    // Orders by name, then sync id; neither is ever null. Pairs with equal name and sync id
    // compare as 0 although equals is not overridden.
    int result = getName().compareTo(other.getName());
    return result != 0 ? result : getSyncID().compareTo(other.getSyncID());
  }

  @Override
  public String toString() {
    return getSyncID() + " " + getName() + " " + syncOperation;
  }
}
