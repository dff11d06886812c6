package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.shared.ws1.types.StatusTO;

import java.util.List;

/**
 * at the end of synchronization, the resultcode is provided by the synchronizer
 * to the client.
 *
 */

public interface SynchronizeResultListener {

  /**
   * called when the synchronization job has finished
   *
   * @param resultCode call resultCode - meaningful only if exception is null,
   *          otherwise it is a fault result which cannot be analyzed by
   *          serverResult
   * @param serverResult the result issued by the server
   * @param exception if the synchronization throws an exception, it is reported to the
   *          driver, null if success
   */
  void synchronizationDone(
      int resultCode,
      List<StatusTO> serverResult,
      Throwable exception);

}
