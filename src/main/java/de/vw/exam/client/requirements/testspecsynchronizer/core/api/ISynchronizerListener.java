package de.vw.exam.client.requirements.testspecsynchronizer.core.api;

/**
 * Is told when the {@link SynchronizerRepo} connects or disconnects a synchronizer; may be called from any thread.
 */
public interface ISynchronizerListener {

  /**
   * Called after the new synchronizer is stored, outside the repo's lock.
   */
  void synchronizerCreated(Synchronizer synchronizer);

  /**
   * Called after disconnect, even when disconnect threw.
   */
  void synchronizerDisposed(Synchronizer synchronizer);
}
