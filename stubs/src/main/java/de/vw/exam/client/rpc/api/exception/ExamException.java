// Stand-in for the model server's ExamException: a failed server call.
package de.vw.exam.client.rpc.api.exception;

/** A server call failed (unknown element, not connected, not writable, bad input). */
public class ExamException extends Exception {

  private static final long serialVersionUID = 1L;

  public ExamException(String message) {
    super(message);
  }

  public ExamException(String message, Throwable cause) {
    super(message, cause);
  }
}
