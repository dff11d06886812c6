/*
 * Background job that copies selected test case pairs between EXAM and an external tool, in the
 * direction set by the synchronization context. For EXAM_TO_X, doSynchronisation writes test cases
 * to the tool and then reads BiDi attributes back into EXAM. Otherwise it writes test cases into
 * EXAM and then BiDi attributes to the tool. Everything the job works on comes in through the
 * constructor. If a result listener is set, run calls it from its finally block with a result
 * code, the collected StatusTO list and any throwable.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.common.core.refactoring.ProblemsNeedFullRefreshTracker;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.ExamSynchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.ToolSynchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.Activator;
import de.vw.exam.shared.ws1.basetypes.Severity;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.types.StatusTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class SynchronizeJob extends Job {

  private static final String BEGIN_TASK_MSG = "Synchronize TestCases";
  private static final String XFERTC2TOOL_MSG = "Transferring TestCases from EXAM to %s...";
  private static final String XFERTC2EXAM_MSG = "Transferring TestCases from %s to EXAM...";
  private static final String XFERATTR2TOOL_MSG = "Transferring BiDi Attributes from EXAM to %s...";
  private static final String XFERATTR2EXAM_MSG = "Transferring BiDi Attributes from %s to EXAM...";

  private String examPackageId;
  private String testSpecElemName;
  private String baselineId;
  private RQContextTO syncContext;
  private List<TestCasePair> testCasesToSynchronize;
  private SynchronizeResultListener resultListener;

  /**
   * creates a SynchronizeJob
   *
   * @param examPackageId the exam package id
   * @param testSpecElemName the testSpecElementName
   * @param baselineId the baseline id
   * @param syncContext the synchronization context
   * @param testCasesToSynchronize the list of test cases to be copied
   * @param resultListener listener called after success or failure
   */
  public SynchronizeJob(
      String examPackageId,
      String testSpecElemName,
      String baselineId,
      RQContextTO syncContext,
      List<TestCasePair> testCasesToSynchronize,
      SynchronizeResultListener resultListener) {
    // The job is named after CompareJob's simple name, not after this class.
    super(CompareJob.class.getSimpleName());
    this.examPackageId = examPackageId;
    this.testSpecElemName = testSpecElemName;
    this.baselineId = baselineId;
    this.syncContext = syncContext;
    this.testCasesToSynchronize = testCasesToSynchronize;
    this.resultListener = resultListener;
  }

  /* (non-Javadoc)
   * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
   */
  @Override
  protected IStatus run(IProgressMonitor monitor) {

    // These locals are handed to the listener in the finally block, so each holds a value before
    // any return.
    Throwable exception = null;
    List<StatusTO> statusTOs = Collections.emptyList();
    int resultCode = 0;

    monitor.beginTask(BEGIN_TASK_MSG, IProgressMonitor.UNKNOWN);

    try {
      statusTOs = doSynchronisation(monitor);
    } catch (Throwable t) {
      exception = t;
      resultCode = -1;
      // Returning from the catch still runs the finally block, so the listener gets -1, an empty
      // list and the throwable, while the job reports an ERROR status.
      return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error synchronizing TestSpecification.", t);
    } finally {
      monitor.done();
      if (resultListener != null) {
        // Example: statuses INFO then WARNING give -1, while only INFO or an empty list give 0.
        // After an exception the list is empty, which would give 0, so the -1 already set is kept.
        resultCode = resultCode >= 0 ? analyseStatusTOs(statusTOs) : resultCode; // do not overwrite previous
                                                                                 // determined error.
        resultListener.synchronizationDone(resultCode, statusTOs, exception);
      }
    }

    return Status.OK_STATUS;
  }

  /**
   * Returns -1 at the first status whose severity is not INFO, and 0 for an empty list or one with
   * only INFO statuses.
   */
  private static int analyseStatusTOs(List<StatusTO> statusTOs) {
    for (StatusTO status : statusTOs) {
      if (status.getSeverity() != Severity.INFO) {
        return -1;
      }
    }

    return 0;
  }

  /**
   * Copies the selected testcases from EXAM to toolset and vice versa.
   *
   * @param monitor the job's monitor
   *
   * @throws UnsupportedOperationException
   * @throws SynchronizerException
   */
  private List<StatusTO> doSynchronisation(IProgressMonitor monitor) throws UnsupportedOperationException, SynchronizerException {

    List<StatusTO> serverResult = new ArrayList<>();
    String toolName = syncContext.getTool().getName().getDisplayText();
    ExamSynchronizer examSynchronizer = new ExamSynchronizer();
    ToolSynchronizer toolSynchronizer = new ToolSynchronizer();
    // Any direction other than EXAM_TO_X, including null, takes the branch that writes into EXAM.
    boolean syncToTool = Synchronization.EXAM_TO_X.equals(syncContext.getDirection());
    if (syncToTool) {
      // baselines are read-only
      Assert.isLegal(baselineId == null, "Cannot synchronize to baseline with ID " + baselineId + ". Baselines are readonly.");

      // The preceding Assert.isLegal throws before anything is transferred when a baseline id is
      // given, and run turns that into an ERROR status.
      monitor.subTask(String.format(XFERTC2TOOL_MSG, toolName));
      serverResult.addAll(toolSynchronizer.synchronize(examPackageId, testSpecElemName, testCasesToSynchronize, syncContext, monitor));

      monitor.subTask(String.format(XFERATTR2EXAM_MSG, toolName));
      // On this branch baselineId has already been checked to be null when it is passed on.
      serverResult.addAll(examSynchronizer.synchronizeBiDiAttributes(examPackageId, baselineId, testCasesToSynchronize, syncContext, monitor));

    } else {
      monitor.subTask(String.format(XFERTC2EXAM_MSG, toolName));
      serverResult.addAll(examSynchronizer.synchronize(examPackageId, testSpecElemName, testCasesToSynchronize, syncContext, monitor));

      monitor.subTask(String.format(XFERATTR2TOOL_MSG, toolName));
      // Only this attribute transfer tolerates UnsupportedOperationException, and the statuses
      // from the test case transfer are kept. The same exception in any other step fails the job.
      try {
        serverResult.addAll(toolSynchronizer.synchronizeBiDiAttributes(examPackageId, baselineId, testCasesToSynchronize, syncContext, monitor));
      } catch (UnsupportedOperationException e) {
        // the tool does not support BiDi attributes
      }
      // Called only on the branch that writes into EXAM, after both transfers, and skipped if
      // either transfer throws anything other than the tolerated exception.
      ProblemsNeedFullRefreshTracker.setNeedsFullRefresh();
    }

    return serverResult;
  }

}
