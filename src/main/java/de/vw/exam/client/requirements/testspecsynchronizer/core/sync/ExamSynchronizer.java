/*
 * Reads test cases from, and writes them to, the EXAM server's requirements service. prepare
 * records the target package and the legacy-main-flow flag from the context; create, update and
 * delete then each send one test case as a single-element batch and turn the returned statuses
 * into an exception or an id through check.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.core.sync;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.IRequirementsService;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.basetypes.Severity;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.types.StatusTO;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The EXAM side of a synchronization: the test cases below the synchronized package on the server.
 */
public class ExamSynchronizer extends SideSynchronizer {

  /**
   * Set by prepare, which SideSynchronizer calls before the first create, update or delete of a
   * run; null until then.
   */
  private String examPackageId;
  private boolean legacy;

  public ExamSynchronizer() {
  }

  /** Reads every test case below the package; baselineId is not used (EXAM has no baselines). */
  @Override
  public List<RQExamTestCaseTO> readTestCases(String containerId, String baselineId, RQContextTO ctx, IProgressMonitor m)
    throws SynchronizerException {
    try {
      // The server's list is changed in place: test cases without a state get NOT_YET_SPECIFIED,
      // so later steps see a state for each EXAM test case.
      List<RQExamTestCaseTO> result = srv().tssGetTestCases(containerId);
      for (RQExamTestCaseTO tc : result) {
        if (tc.getTestCaseState() == null) {
          tc.setTestCaseState(TestCaseState.NOT_YET_SPECIFIED);
        }
      }
      return result;
    } catch (ExamException | RemoteException e) {
      // Both server failures become one SynchronizerException naming the package.
      throw new SynchronizerException("Could not read the TestCases of EXAM package " + containerId + ": " + e.getMessage(), e);
    }
  }

  @Override
  protected boolean isExamSide() {
    return true;
  }

  @Override
  protected String sideName() {
    return "EXAM";
  }

  @Override
  protected void prepare(String examPackageId, String baselineId, RQContextTO ctx, boolean bidi) {
    this.examPackageId = examPackageId;
    this.legacy = ctx.isCreateLegacyMainFlows();
  }

  @Override
  protected String create(RQExamTestCaseTO tc) throws Exception {
    // The new test case's id is the component of the first returned status, or null when there is
    // none.
    return check(srv().tssCreateTestCases(examPackageId, List.of(tc), legacy));
  }

  @Override
  protected void update(RQExamTestCaseTO tc) throws Exception {
    check(srv().tssUpdateTestCases(examPackageId, List.of(tc)));
  }

  @Override
  protected void delete(String testCaseId) throws Exception {
    check(srv().tssDeleteTestCases(examPackageId, List.of(testCaseId)));
  }

  private static IRequirementsService srv() throws ExamException {
    return ExamServerRepo.INSTANCE.srv().requirements();
  }

  /** @return the component of the first status; fails with the message of an ERROR status */
  private static String check(List<StatusTO> statuses) throws SynchronizerException {
    // Any ERROR status aborts, even after INFO ones: [INFO, ERROR "x"] throws "x", while [INFO
    // with component "42"] returns "42". SideSynchronizer records the exception as an ERROR status
    // for the pair.
    for (StatusTO status : statuses) {
      if (status.getSeverity() == Severity.ERROR) {
        throw new SynchronizerException(status.getMessage());
      }
    }
    return statuses.isEmpty() ? null : statuses.get(0).getComponent();
  }
}
