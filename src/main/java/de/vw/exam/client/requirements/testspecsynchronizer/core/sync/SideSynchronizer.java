package de.vw.exam.client.requirements.testspecsynchronizer.core.sync;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.util.AttributeUtil;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.basetypes.Severity;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;
import de.vw.exam.shared.ws1.types.StatusTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * One side of a synchronization (EXAM or the tool): reads its test cases and writes test cases to it. Test cases
 * of both sides are {@link RQExamTestCaseTO}s whose attributes are named by the mapped attribute names.
 */
public abstract class SideSynchronizer {

  /**
   * Reads the test cases of a container of this side under the context; ignored sync ids stay in the list.
   *
   * @param containerId the EXAM package or the tool's test specification
   * @param baselineId a baseline of the container or <code>null</code>
   */
  public abstract List<RQExamTestCaseTO> readTestCases(String containerId, String baselineId, RQContextTO ctx, IProgressMonitor m)
    throws SynchronizerException;

  /** @return <code>true</code> for the EXAM side */
  protected abstract boolean isExamSide();

  /** Gets ready to write to this side; <code>bidi</code> tells whether BiDi attributes are written. */
  protected abstract void prepare(String examPackageId, String baselineId, RQContextTO ctx, boolean bidi) throws SynchronizerException;

  /** @return the id of the created test case */
  protected abstract String create(RQExamTestCaseTO tc) throws Exception;

  /** Writes the non-<code>null</code> fields and the given attributes of the test case with tc's id. */
  protected abstract void update(RQExamTestCaseTO tc) throws Exception;

  /**
   * Receives the slave's id; only DELETE pairs reach it.
   */
  protected abstract void delete(String testCaseId) throws Exception;

  /**
   * Writes the master's test case of each pair to this side (the slave side): CREATE creates, UPDATE writes name,
   * target state, path (when the context considers it) and the attributes the master owns, DELETE deletes the slave,
   * EQUAL writes only a changed target state, DO_NOTHING is skipped. A created test case gets the master's sync id,
   * or the master's id if it has none, so that the two are matched from then on. Records the synchronized tool
   * element on the package's context.
   *
   * @param testSpecElemName not used: the tool element is the one compared last (the context's sync id)
   * @return one status per pair that is not DO_NOTHING (component: the master's test case id, else the slave's)
   */
  public List<StatusTO> synchronize(String examPackageId, String testSpecElemName, List<TestCasePair> pairs, RQContextTO ctx,
    IProgressMonitor m) throws SynchronizerException {
    // This side must be the slave: EXAM is written only when the tool is master, and the tool only
    // when EXAM is master.
    if (isExamSide() == isExamMaster(ctx)) {
      throw new SynchronizerException("The direction " + ctx.getDirection() + " does not write to " + sideName() + ".");
    }
    List<StatusTO> result = new ArrayList<>();
    // Only non-BiDi attributes are owned by the master and copied to the slave. BiDi ones go the
    // other way in synchronizeBiDiAttributes.
    List<RQMappedAttributeTO> owned = new ArrayList<>();
    for (RQMappedAttributeTO mapped : AttributeUtil.getSyncedAttributes(ctx)) {
      if (!AttributeUtil.isBiDiAttribute(mapped, ctx)) {
        owned.add(mapped);
      }
    }
    // Prepares once and only when some pair needs writing, so a run where every pair is DO_NOTHING
    // does no setup. The baseline passed is always null here.
    boolean prepared = false;
    for (TestCasePair pair : pairs) {
      // Cancel stops before the next pair. Statuses already collected are kept, and the
      // synchronized element is still recorded below.
      if (m != null && m.isCanceled()) {
        break;
      }
      SyncOperation op = pair.getSyncOperation();
      if (op == SyncOperation.DO_NOTHING) {
        continue;
      }
      if (!prepared) {
        prepare(examPackageId, null, ctx, false);
        prepared = true;
      }
      RQExamTestCaseTO master = pair.getMasterTestCase();
      RQExamTestCaseTO slave = pair.getSlaveTestCase();
      // DELETE pairs have no master, so the slave's id keys the status then.
      String component = master != null ? master.getId() : slave.getId();
      // A failing pair becomes an ERROR status and the loop goes on, so one bad test case does not
      // stop the rest.
      try {
        result.add(status(Severity.INFO, component, write(pair, op, master, slave, owned, ctx)));
      } catch (Exception e) {
        result.add(status(Severity.ERROR, component, e.getMessage() != null ? e.getMessage() : e.toString()));
      }
    }
    // Recorded even after cancel or per-pair errors. A failure here adds an ERROR status keyed by
    // the package id instead of throwing.
    if (!StringUtil.isEmpty(ctx.getSyncId())) {
      try {
        ExamServerRepo.INSTANCE.srv().requirements().tssSetSyncedElement(examPackageId, ctx.getSyncId(), ctx.getExternalBaselineId());
      } catch (Exception e) {
        result.add(status(Severity.ERROR, examPackageId, "Could not record the synchronized element: " + e.getMessage()));
      }
    }
    return result;
  }

  private String write(TestCasePair pair, SyncOperation op, RQExamTestCaseTO master, RQExamTestCaseTO slave,
    List<RQMappedAttributeTO> owned, RQContextTO ctx) throws Exception {
    // A fresh TO: update writes only the fields set below, and every field left null stays as the
    // slave has it.
    RQExamTestCaseTO tc = RequirementsMeta.FACTORY.createRQExamTestCaseTO();
    switch (op) {
      case CREATE:
        // The created test case gets the master's sync id, or its id if it has none, so the two
        // pair up on the next comparison.
        tc.setSyncId(TestCasePair.getSyncIdOf(master));
        tc.setName(master.getName());
        tc.setTestCaseState(pair.getCurrentTestCaseState());
        // Without path consideration a created test case gets an empty path. UPDATE passes null
        // instead, which keeps the slave's path.
        tc.setPackagePath(ctx.isConsiderPath() ? StringUtil.nonNull(master.getPackagePath()) : "");
        tc.setExternalBaselineId(master.getExternalBaselineId());
        // CREATE skips empty values; UPDATE sends them too, so values the master has cleared are
        // cleared on the slave.
        addAttributes(tc, master, owned, false);
        return "Created in " + sideName() + " as " + create(tc) + ".";
      case UPDATE:
        tc.setId(slave.getId());
        tc.setName(master.getName());
        tc.setTestCaseState(pair.getCurrentTestCaseState());
        tc.setPackagePath(ctx.isConsiderPath() ? StringUtil.nonNull(master.getPackagePath()) : null);
        tc.setExternalBaselineId(master.getExternalBaselineId());
        addAttributes(tc, master, owned, true);
        update(tc);
        return "Updated in " + sideName() + ".";
      case DELETE:
        delete(slave.getId());
        return "Deleted in " + sideName() + ".";
      // Writes only the state, and only when the user changed the target state away from the
      // slave's.
      default: // EQUAL
        if (pair.getCurrentTestCaseState() == null || pair.getCurrentTestCaseState() == slave.getTestCaseState()) {
          return "Unchanged.";
        }
        tc.setId(slave.getId());
        tc.setTestCaseState(pair.getCurrentTestCaseState());
        update(tc);
        return "State set to " + pair.getCurrentTestCaseState() + ".";
    }
  }

  /**
   * Copies the BiDi attributes (visible only on the slave side) of the synchronized UPDATE and EQUAL pairs from the
   * slave to the master, which is this side.
   *
   * @return one status per test case written
   */
  public List<StatusTO> synchronizeBiDiAttributes(String examPackageId, String baselineId, List<TestCasePair> pairs, RQContextTO ctx,
    IProgressMonitor m) throws SynchronizerException {
    // Here this side must be the master: BiDi values flow from the slave to the master.
    if (isExamSide() != isExamMaster(ctx)) {
      throw new SynchronizerException("The direction " + ctx.getDirection() + " does not write BiDi attributes to " + sideName() + ".");
    }
    List<StatusTO> result = new ArrayList<>();
    List<RQMappedAttributeTO> bidi = new ArrayList<>();
    for (RQMappedAttributeTO mapped : AttributeUtil.getSyncedAttributes(ctx)) {
      if (AttributeUtil.isBiDiAttribute(mapped, ctx)) {
        bidi.add(mapped);
      }
    }
    boolean prepared = false;
    for (TestCasePair pair : pairs) {
      // With no BiDi attribute mapped, nothing is written and prepare is never called.
      if (bidi.isEmpty() || (m != null && m.isCanceled())) {
        break;
      }
      RQExamTestCaseTO master = pair.getMasterTestCase();
      RQExamTestCaseTO slave = pair.getSlaveTestCase();
      SyncOperation op = pair.getSyncOperation();
      // Needs both test cases and a synchronized pair: CREATE, DELETE and excluded pairs are
      // skipped.
      if ((op != SyncOperation.UPDATE && op != SyncOperation.EQUAL) || master == null || slave == null) {
        continue;
      }
      RQExamTestCaseTO tc = RequirementsMeta.FACTORY.createRQExamTestCaseTO();
      tc.setId(master.getId());
      for (RQMappedAttributeTO mapped : bidi) {
        String value = AttributeUtil.valueOf(slave, mapped);
        // Only differing values are written. A pair with no difference is skipped and gets no
        // status.
        if (!value.equals(AttributeUtil.valueOf(master, mapped))) {
          tc.getAttributes().add(attribute(mapped.getName(), value));
        }
      }
      if (tc.getAttributes().isEmpty()) {
        continue;
      }
      if (!prepared) {
        // Unlike synchronize, prepare gets the baseline and bidi set to true.
        prepare(examPackageId, baselineId, ctx, true);
        prepared = true;
      }
      try {
        update(tc);
        result.add(status(Severity.INFO, master.getId(), "BiDi attributes written to " + sideName() + "."));
      } catch (Exception e) {
        result.add(status(Severity.ERROR, master.getId(), e.getMessage() != null ? e.getMessage() : e.toString()));
      }
    }
    return result;
  }

  /** @return the side's name for messages */
  protected abstract String sideName();

  static boolean isExamMaster(RQContextTO ctx) {
    return Synchronization.EXAM_TO_X.equals(ctx.getDirection());
  }

  /** Adds the master's values of the attributes; <code>all</code> also adds empty ones (to clear the slave's). */
  private static void addAttributes(RQExamTestCaseTO tc, RQExamTestCaseTO master, List<RQMappedAttributeTO> attrs, boolean all) {
    for (RQMappedAttributeTO mapped : attrs) {
      String value = AttributeUtil.valueOf(master, mapped);
      // With all false, an empty value is left out. For example, values "A" and "" add only the
      // first attribute.
      if (all || !value.isEmpty()) {
        tc.getAttributes().add(attribute(mapped.getName(), value));
      }
    }
  }

  static RQSyncAttributeTO attribute(String name, String value) {
    RQSyncAttributeTO attr = RequirementsMeta.FACTORY.createRQSyncAttributeTO();
    attr.setName(name);
    attr.setValue(value);
    return attr;
  }

  static StatusTO status(Severity severity, String component, String message) {
    StatusTO status = TypesMeta.FACTORY.createStatusTO();
    status.setSeverity(severity);
    status.setComponent(component);
    status.setMessage(message);
    return status;
  }
}
