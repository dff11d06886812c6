/*
 * A background job that reads the test cases of an EXAM package and of a tool structure, pairs
 * them, and passes the pairs to the compare editor. The package id and sync context are read from
 * the editor when the job is built, not when it runs. run reads the EXAM side, then the tool side,
 * then matches. After each read a cancel request ends the job, and a SynchronizerException is
 * logged and also ends it with CANCEL_STATUS.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.ExamSynchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.TestCaseMatcher;
import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.ToolSynchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditor;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Starts a compare job to determine which testcases are new, update, equal or must be deleted.
 */
public class CompareJob extends Job {

  /**
   * Each job creates its own synchronizers and matcher in the constructor.
   */
  private ExamSynchronizer examSynchronizer;
  private ToolSynchronizer toolSynchronizer;
  private TestCaseMatcher testCaseMatcher;

  private String examPackageId;
  private String toolStructureId;
  private String baselineId;
  private CompareEditor compareEditor;
  private RQContextTO syncContext;

  public CompareJob(String toolStructureId, String baselineId, CompareEditor compareEditor) {
    super(CompareJob.class.getSimpleName());
    this.examPackageId = compareEditor.getExamPackageId();
    this.toolStructureId = toolStructureId;
    this.baselineId = baselineId;
    this.syncContext = compareEditor.getSyncContext();
    this.compareEditor = compareEditor;

    this.examSynchronizer = new ExamSynchronizer();
    this.toolSynchronizer = new ToolSynchronizer();
    this.testCaseMatcher = new TestCaseMatcher();
  }

  @Override
  protected IStatus run(IProgressMonitor monitor) {
    // The total work is unknown, so the progress bar shows no fixed amount of work.
    monitor.beginTask("Compare TestCases", IProgressMonitor.UNKNOWN);
    monitor.subTask("Reading TestCases...");

    List<RQExamTestCaseTO> examTestCases = null;
    try {
      // Cancellation is checked only after each read returns, not during matching.
      examTestCases = examSynchronizer.readTestCases(examPackageId, null, syncContext, monitor);
      if (monitor.isCanceled()) {
        return Status.CANCEL_STATUS;
      }
    } catch (SynchronizerException e) {
      // Failures are logged only; the job returns CANCEL_STATUS rather than an error status.
      Log.logger(this).error(e.getMessage(), e);
      return Status.CANCEL_STATUS;
    }

    List<RQExamTestCaseTO> toolTestCases = null;
    try {
      toolTestCases = toolSynchronizer.readTestCases(toolStructureId, baselineId, syncContext, monitor);
      if (monitor.isCanceled()) {
        return Status.CANCEL_STATUS;
      }
    } catch (SynchronizerException e) {
      Log.logger(this).error(e.getMessage(), e);
      return Status.CANCEL_STATUS;
    }

    // A null or empty baselineId gives false, so the tool side is matched as a plain test
    // specification, not a baseline.
    boolean isBaseline = !StringUtil.isEmpty(baselineId);
    monitor.subTask("Comparing TestCases...");
    try {
      List<TestCasePair> resultList = testCaseMatcher.match(examTestCases, toolTestCases, isBaseline, examPackageId,
        syncContext);
      // The editor gets new input only when matching succeeds; on an exception it keeps its
      // previous content.
      compareEditor.setInput(resultList, baselineId);
    } catch (SynchronizerException e) {
      Log.logger(this).error(e.getMessage(), e);
      return Status.CANCEL_STATUS;
    }

    return Status.OK_STATUS;
  }
}
