// Stand-in for the host client's Log: hands out the logger of a calling object or class.
package de.vw.exam.client.utilities.util.log;

public final class Log {
  private Log() {
  }

  /** @param caller the calling object, or a Class */
  public static ExamLogger logger(Object caller) {
    return new ExamLogger(caller instanceof Class<?> type ? type : caller == null ? Log.class : caller.getClass());
  }
}
