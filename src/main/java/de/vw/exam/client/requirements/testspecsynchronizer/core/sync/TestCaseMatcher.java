package de.vw.exam.client.requirements.testspecsynchronizer.core.sync;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncIdState;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.util.AttributeUtil;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Pairs the EXAM and the tool test cases by sync id and decides what a synchronization does with each pair.
 */
public class TestCaseMatcher {

  public TestCaseMatcher() {
  }

  /**
   * Builds the pairs. Operation: only master -> CREATE, only slave -> DELETE, both -> UPDATE if the name, the path
   * (when the context considers it) or a mapped attribute value differs, else EQUAL. Ignored sync ids start as
   * DO_NOTHING; a compared baseline cannot be written, so with EXAM as master every pair is DO_NOTHING. A sync id
   * occurring more than once on one side gives CONTAIN_DUPLICATE; creating into EXAM a sync id used outside the
   * package gives CREATE_DUPLICATE. A test case without sync id is matched by its id (which its copy on the other
   * side gets as sync id, see {@link SideSynchronizer#synchronize}).
   *
   * @param examTCs the EXAM test cases
   * @param toolTCs the tool test cases
   * @param isBaseline <code>true</code> if the tool test cases are those of a baseline
   * @param examPackageId the synchronized package
   * @param ctx the synchronization context
   */
  public List<TestCasePair> match(List<RQExamTestCaseTO> examTCs, List<RQExamTestCaseTO> toolTCs, boolean isBaseline, String examPackageId,
    RQContextTO ctx) throws SynchronizerException {
    // All three inputs are required; empty lists are allowed and simply give fewer pairs.
    if (examTCs == null || toolTCs == null || ctx == null) {
      throw new SynchronizerException("Nothing to compare.");
    }
    // Which side is master decides the operation of every pair and whether CREATE_DUPLICATE is
    // checked at all.
    boolean examMaster = SideSynchronizer.isExamMaster(ctx);
    Map<String, List<RQExamTestCaseTO>> exam = bySyncId(examTCs);
    Map<String, List<RQExamTestCaseTO>> tool = bySyncId(toolTCs);
    // Insertion order is kept, so the pairs come out in a stable order: sync ids of the exam side
    // first, then those found only on the tool side.
    Set<String> syncIds = new LinkedHashSet<>(exam.keySet());
    syncIds.addAll(tool.keySet());
    List<RQMappedAttributeTO> attrs = AttributeUtil.getSyncedAttributes(ctx);
    // Fetched at most once per match, and only when a tool test case would be created on the exam
    // side; a failing server call aborts the whole match.
    Set<String> outside = null;

    List<TestCasePair> result = new ArrayList<>();
    for (String syncId : syncIds) {
      List<RQExamTestCaseTO> es = exam.getOrDefault(syncId, Collections.emptyList());
      List<RQExamTestCaseTO> ts = tool.getOrDefault(syncId, Collections.emptyList());
      // Example: two exam test cases and one tool test case with sync id S give CONTAIN_DUPLICATE
      // on every pair of S.
      SyncIdState state = es.size() > 1 || ts.size() > 1 ? SyncIdState.CONTAIN_DUPLICATE : SyncIdState.UNIQUE;
      // Only a pair that creates into the exam package is checked. Here es is empty and the state
      // is UNIQUE, and the sync id came from one of the maps, so ts holds exactly one test case.
      if (state == SyncIdState.UNIQUE && !examMaster && es.isEmpty()) {
        if (outside == null) {
          outside = syncIdsOutside(examPackageId);
        }
        if (outside.contains(syncId)) {
          state = SyncIdState.CREATE_DUPLICATE;
          ts.get(0).setCreatesDuplicateSyncIds(true);
        }
      }
      // Duplicates are paired by position: with 2 exam and 3 tool entries, the third pair has only
      // a tool test case.
      for (int i = 0; i < Math.max(es.size(), ts.size()); i++) {
        RQExamTestCaseTO e = i < es.size() ? es.get(i) : null;
        RQExamTestCaseTO t = i < ts.size() ? ts.get(i) : null;
        result.add(pair(syncId, e, t, examMaster, isBaseline, state, attrs, ctx));
      }
    }
    return result;
  }

  private static TestCasePair pair(String syncId, RQExamTestCaseTO exam, RQExamTestCaseTO tool, boolean examMaster, boolean isBaseline,
    SyncIdState state, List<RQMappedAttributeTO> attrs, RQContextTO ctx) {
    RQExamTestCaseTO master = examMaster ? exam : tool;
    RQExamTestCaseTO slave = examMaster ? tool : exam;
    SyncOperation op;
    // With a baseline on the tool side nothing can be written to it, so differences are not turned
    // into operations.
    if (examMaster && isBaseline) {
      op = SyncOperation.DO_NOTHING;
    } else if (master == null) {
      op = SyncOperation.DELETE;
    } else if (slave == null) {
      op = SyncOperation.CREATE;
    } else {
      op = differ(master, slave, attrs, ctx) ? SyncOperation.UPDATE : SyncOperation.EQUAL;
    }
    // The operation is computed for ignored sync ids as well; the flag is passed to the pair next
    // to it.
    boolean ignored = ctx.getIgnored().contains(syncId);
    return new TestCasePair(exam, tool, ctx, op, ignored, state, isCritical(exam, tool, ctx));
  }

  /**
   * The name is always compared, the path only if the context considers it, then the synced
   * attributes. Null and "" count as equal everywhere.
   */
  private static boolean differ(RQExamTestCaseTO master, RQExamTestCaseTO slave, List<RQMappedAttributeTO> attrs, RQContextTO ctx) {
    if (!StringUtil.nonNull(master.getName()).equals(StringUtil.nonNull(slave.getName()))) {
      return true;
    }
    if (ctx.isConsiderPath() && !StringUtil.nonNull(master.getPackagePath()).equals(StringUtil.nonNull(slave.getPackagePath()))) {
      return true;
    }
    for (RQMappedAttributeTO mapped : attrs) {
      if (!AttributeUtil.valueOf(master, mapped).equals(AttributeUtil.valueOf(slave, mapped))) {
        return true;
      }
    }
    return false;
  }

  /** @return <code>true</code> if both test cases exist and a critical mapped attribute differs */
  private static boolean isCritical(RQExamTestCaseTO exam, RQExamTestCaseTO tool, RQContextTO ctx) {
    if (exam == null || tool == null) {
      return false;
    }
    // Unlike differ, this walks all mapped attributes of the context, mandatory ones included.
    for (RQMappedAttributeTO mapped : ctx.getAttributes()) {
      RQAttributeTO attr = AttributesAccessor.getAttributeTO(mapped);
      if (attr != null && attr.isCritical() && !AttributeUtil.valueOf(exam, mapped).equals(AttributeUtil.valueOf(tool, mapped))) {
        return true;
      }
    }
    return false;
  }

  private static Map<String, List<RQExamTestCaseTO>> bySyncId(List<RQExamTestCaseTO> testCases) {
    Map<String, List<RQExamTestCaseTO>> result = new LinkedHashMap<>();
    for (RQExamTestCaseTO tc : testCases) {
      // Test cases with the same key share one list, which is how duplicates are detected later.
      result.computeIfAbsent(TestCasePair.getSyncIdOf(tc), k -> new ArrayList<>()).add(tc);
    }
    return result;
  }

  private static Set<String> syncIdsOutside(String examPackageId) throws SynchronizerException {
    try {
      return ExamServerRepo.INSTANCE.srv().requirements().tssGetSyncIdsOutside(examPackageId);
    } catch (Exception e) {
      throw new SynchronizerException("Could not read the sync ids outside package " + examPackageId + ": " + e.getMessage(), e);
    }
  }
}
