/*
 * Orders TestCasePairs by the value shown in one compare editor column, chosen once in the
 * constructor together with the sort direction. compare picks a key per column, then negates the
 * result for SWT.DOWN. Names and package paths compare case-insensitively. Test case states
 * compare by their literal strings, sync ID state and sync operation by enum declaration order,
 * and criticality puts non-critical pairs first. A missing exam or remote test case counts as an
 * empty string, so it sorts before any non-empty value in ascending order.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;

import java.util.Comparator;

import org.eclipse.swt.SWT;

/**
 * This class implements the different sortings for different columns for the set of the {@link TestCasePair}.
 * 
 */
public class TestCasePairComparator implements Comparator<TestCasePair> {

  /**
   * Contains the column {@link CompareEditorColumn}s to sort after.
   */
  private CompareEditorColumn column;

  /**
   * Contains the sorting direction {@link SWT#UP} or {@link SWT#DOWN}.
   */
  private int direction;

  /**
   * The constructor.
   * 
   * @param col The column to sort after.
   * @param direction The sort direction.
   */
  public TestCasePairComparator(CompareEditorColumn col, int direction) {
    // Neither field has a setter, so sorting by another column or direction needs a new
    // comparator.
    this.column = col;
    this.direction = direction;
  }

  /**
   * Returns the {@link TestCasePairComparator#column}.
   * 
   * @return The {@link TestCasePairComparator#column}.
   */
  public final CompareEditorColumn getSortColumn() {
    return this.column;
  }

  /**
   * Returns the {@link TestCasePairComparator#direction}.
   * 
   * @return The {@link TestCasePairComparator#direction}.
   */
  public final int getDirection() {
    return this.direction;
  }

  @Override
  public int compare(TestCasePair o1, TestCasePair o2) {
    int result = 0;

    // A null column throws NullPointerException here.
    switch (column) {
      case TEST_CASE_NAME:
        // Lowercasing both names makes "Abc" and "abc" compare equal, giving 0.
        result = o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
        break;
      case SYNC_ID_STATE:
        result = o1.getSyncIdState().compareTo(o2.getSyncIdState());
        break;
      case EXAM_TEST_CASE_STATE:
        result = compareStatesOf(o1.getExamTestCase(), o2.getExamTestCase());
        break;
      case REMOTE_TEST_CASE_STATE:
        result = compareStatesOf(o1.getRemoteTestCase(), o2.getRemoteTestCase());
        break;
      case CURRENT_TEST_CASE_STATE:
        result = compareStates(o1.getCurrentTestCaseState(), o2.getCurrentTestCaseState());
        break;
      case SYNC_OP:
        result = o1.getSyncOperation().compareTo(o2.getSyncOperation());
        break;
      case CRITICALITY:
        // Boolean order is false before true, so non-critical pairs come first when ascending.
        result = Boolean.valueOf(o1.isCritical()).compareTo(Boolean.valueOf(o2.isCritical()));
        break;
      case SYNC_ID:
        result = o1.getSyncID().compareTo(o2.getSyncID());
        break;
      case EXTERNAL_BASELINE_ID:
        result = compareExternalBaslineIds(o1.getExamTestCase(), o2.getExamTestCase());
        break;
      case EXAM_PATH:
        result = comparePackagePathsOf(o1.getExamTestCase(), o2.getExamTestCase());
        break;
      case TOOL_PATH:
        result = comparePackagePathsOf(o1.getRemoteTestCase(), o2.getRemoteTestCase());
        break;
      // Columns without a case here return 0 and impose no order.
      default:
        result = 0;
    }

    // reverts result when sort direction is DOWN e.g. from A...Z to Z...A
    if (direction == SWT.DOWN) {
      result *= -1;
    }

    return result;
  }

  private int compareExternalBaslineIds(RQExamTestCaseTO tc1, RQExamTestCaseTO tc2) {
    // A missing test case and a test case without a baseline ID both pass null to
    // StringUtil.nonNull, so the two are treated alike.
    String externalBaslineId1 = StringUtil.nonNull(tc1 == null ? null : tc1.getExternalBaselineId());
    String externalBaslineId2 = StringUtil.nonNull(tc2 == null ? null : tc2.getExternalBaselineId());
    return externalBaslineId1.compareTo(externalBaslineId2);
  }

  private static int compareStatesOf(RQExamTestCaseTO tc1, RQExamTestCaseTO tc2) {
    // Comparing literals sorts states alphabetically by literal, not by enum order; a missing test
    // case gives "", which comes first.
    String tcState1 = tc1 == null ? "" : tc1.getTestCaseState().getLiteral();
    String tcState2 = tc2 == null ? "" : tc2.getTestCaseState().getLiteral();
    return tcState1.compareTo(tcState2);

  }

  private static int comparePackagePathsOf(RQExamTestCaseTO tc1, RQExamTestCaseTO tc2) {
    String path1 = "";
    // A missing test case and a null package path both become "", so neither can throw during the
    // comparison.
    if (tc1 != null && tc1.getPackagePath() != null) {
      path1 = tc1.getPackagePath();
    }
    String path2 = "";
    if (tc2 != null && tc2.getPackagePath() != null) {
      path2 = tc2.getPackagePath();
    }
    /* Package paths are compared case-insensitively. */
    return path1.toLowerCase().compareTo(path2.toLowerCase());
  }

  private static int compareStates(TestCaseState state1, TestCaseState state2) {
    // Null current states map to "" and sort ahead of every non-empty literal.
    return (state1 == null ? "" : state1.getLiteral()).compareTo(state2 == null ? "" : state2.getLiteral());
  }

}
