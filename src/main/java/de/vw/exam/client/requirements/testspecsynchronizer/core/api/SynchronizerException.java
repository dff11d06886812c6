package de.vw.exam.client.requirements.testspecsynchronizer.core.api;

/**
 * A synchronizer could not be created or could not do its work.
 */
public class SynchronizerException extends Exception {

  /**
   * Fixed value keeps serialized instances readable while the fields stay unchanged.
   */
  private static final long serialVersionUID = 1L;

  public SynchronizerException(String message) {
    super(message);
  }

  public SynchronizerException(String message, Throwable cause) {
    super(message, cause);
  }
}
