// Stand-in for the host client's ProblemsNeedFullRefreshTracker: a flag saying the problem markers need a full refresh.
package de.vw.exam.client.common.core.refactoring;

/** Remembers that a bulk change made a full refresh of the problems necessary. */
public final class ProblemsNeedFullRefreshTracker {
  private static volatile boolean needsFullRefresh;

  private ProblemsNeedFullRefreshTracker() {
  }

  public static void setNeedsFullRefresh() {
    needsFullRefresh = true;
  }

  /** @return whether a full refresh was requested since the last call; resets the flag. */
  public static boolean checkAndResetNeedsFullRefresh() {
    boolean ret = needsFullRefresh;
    needsFullRefresh = false;
    return ret;
  }
}
