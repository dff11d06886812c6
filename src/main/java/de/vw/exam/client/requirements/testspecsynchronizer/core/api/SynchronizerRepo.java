package de.vw.exam.client.requirements.testspecsynchronizer.core.api;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.CoreException;

/**
 * Holds one connected synchronizer per test spec tool id and tells its listeners about connects and disconnects.
 */
public enum SynchronizerRepo {

  /**
   * The only instance holds all connections. The map is guarded by this instance's lock; the
   * listener list needs no lock.
   */
  INSTANCE;

  /**
   * Insertion order gives getAllSynchronizers its connect order. Read or write this map only under
   * the lock.
   */
  private final Map<String, Synchronizer> synchronizers = new LinkedHashMap<>();
  /**
   * Copy-on-write lets listeners register or unregister while events are being fired, without a
   * lock.
   */
  private final List<ISynchronizerListener> listeners = new CopyOnWriteArrayList<>();

  /** @return the synchronizer of the tool, <code>null</code> if not connected */
  public synchronized Synchronizer get(String testSpecToolId) {
    return synchronizers.get(testSpecToolId);
  }

  /**
   * Returns the synchronizer of the tool and connects it first if needed. A tool TO without adapter or URL is
   * loaded from the server.
   */
  public Synchronizer getOrCreate(RQTestSpecToolTO tool) throws SynchronizerException, RemoteException, CoreException {
    if (tool == null || StringUtil.isEmpty(tool.getId())) {
      throw new SynchronizerException("No TestSpecification Tool given.");
    }
    Synchronizer result;
    // Lookup, connect and put run under one lock, so two callers for the same tool never create
    // two connections. Callers for other tools wait meanwhile.
    synchronized (this) {
      result = synchronizers.get(tool.getId());
      if (result != null) {
        return result;
      }
      RQTestSpecToolTO fullTool = tool;
      // A TO without adapter or URL is replaced by the server's copy. The map key is still the id
      // given.
      if (StringUtil.isEmpty(tool.getAdapter()) || StringUtil.isEmpty(tool.getUrl())) {
        fullTool = loadTool(tool.getId());
      }
      // Falls back to the tool id when the name or its display text is missing or empty.
      String name = fullTool.getName() != null && !StringUtil.isEmpty(fullTool.getName().getDisplayText())
        ? fullTool.getName().getDisplayText() : fullTool.getId();
      result = SynchronizerFactory.createSynchronizer(fullTool.getAdapter(), name, fullTool.getUrl(), fullTool.getOptions());
      synchronizers.put(tool.getId(), result);
    }
    // Listeners are told outside the lock, so a listener may call back into the repo.
    for (ISynchronizerListener l : listeners) {
      l.synchronizerCreated(result);
    }
    return result;
  }

  /**
   * Fails instead of returning null, so getOrCreate never connects without a known tool.
   */
  private static RQTestSpecToolTO loadTool(String toolId) throws SynchronizerException, RemoteException {
    RQTestSpecToolTO tool;
    try {
      tool = ExamServerRepo.INSTANCE.srv().requirements().tssGetTool(toolId);
    } catch (ExamException e) {
      throw new SynchronizerException("Could not load TestSpecification Tool " + toolId + ": " + e.getMessage(), e);
    }
    if (tool == null) {
      throw new SynchronizerException("Unknown TestSpecification Tool " + toolId + ".");
    }
    return tool;
  }

  /** @return the connected synchronizers in the order they were connected */
  public synchronized List<Synchronizer> getAllSynchronizers() {
    return new ArrayList<>(synchronizers.values());
  }

  /** Disconnects the synchronizer and forgets it. */
  public void remove(Synchronizer synchronizer) throws RemoteException, SynchronizerException {
    boolean removed;
    synchronized (this) {
      // Removal by value: a synchronizer that is not held is ignored. Repeated calls therefore
      // disconnect and notify only once.
      removed = synchronizers.values().remove(synchronizer);
    }
    if (!removed) {
      return;
    }
    // Listeners are told even when disconnect throws; the exception still reaches the caller.
    try {
      synchronizer.disconnect();
    } finally {
      for (ISynchronizerListener l : listeners) {
        l.synchronizerDisposed(synchronizer);
      }
    }
  }

  public void registerSynchronizerListener(ISynchronizerListener listener) {
    listeners.add(listener);
  }

  public void unregisterSynchronizerListener(ISynchronizerListener listener) {
    listeners.remove(listener);
  }
}
