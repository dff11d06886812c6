package de.vw.exam.client.requirements.testspecsynchronizer.core.api;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Knows the synchronizer implementations (adapters) and creates a synchronizer for a tool.
 */
public final class SynchronizerFactory {

  /** The adapter of tools reached through the TestSpecService web service. */
  public static final String TSS_WS2 = "TSS-WS2";

  /**
   * Not instantiable: every member is static.
   */
  private SynchronizerFactory() {
  }

  /** @return the adapter names a test spec tool can be created with */
  public static List<String> getAvailableSynchronizerNames() {
    // The returned list is immutable, so callers cannot add adapters to it.
    return List.of(TSS_WS2);
  }

  /**
   * Connects to a tool.
   *
   * @param adapter one of {@link #getAvailableSynchronizerNames()}
   * @param name the name of the new synchronizer (the tool's name)
   * @param url the tool's URL
   * @param options the tool's options, may be <code>null</code>
   * @throws SynchronizerException for an unknown adapter
   * @throws RemoteException when the tool cannot be reached
   */
  public static Synchronizer createSynchronizer(String adapter, String name, String url, String options) throws SynchronizerException,
    RemoteException {
    // The name is compared exactly and is case-sensitive. A null adapter is not matched and shows
    // as 'null' in the message.
    if (TSS_WS2.equals(adapter)) {
      return new Ws2Synchronizer(name, url, options);
    }
    throw new SynchronizerException("Unknown synchronizer type '" + adapter + "'.");
  }
}
