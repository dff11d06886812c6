// Stand-in for the model server's connection: in-memory, seeded from exam-server.xml.
package de.vw.exam.client.rpc.api;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.impl.ExamStore;
import de.vw.exam.client.rpc.impl.ModelerService;
import de.vw.exam.client.rpc.impl.RequirementsService;

/** A connection to the in-memory server; each service call runs alone on the store. */
public class ExamServer {

  private final ExamStore store;
  private final IRequirementsService requirements;
  private final IModelerService modeler;
  private volatile boolean connected = true;

  ExamServer(InputStream seedXml) {
    store = new ExamStore(seedXml);
    requirements = guard(IRequirementsService.class, new RequirementsService(store));
    modeler = guard(IModelerService.class, new ModelerService(store));
  }

  public boolean isConnected() {
    return connected;
  }

  public IRequirementsService requirements() {
    return requirements;
  }

  public IModelerService modeler() {
    return modeler;
  }

  public String getUser() {
    return store.getUser();
  }

  void disconnect() {
    connected = false;
  }

  /** Runs each call under the store's lock; change notifications go out after the lock is released. */
  private <T> T guard(Class<T> type, T service) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
      if (!connected) {
        throw new ExamException("Not connected");
      }
      try {
        synchronized (store) {
          return method.invoke(service, args);
        }
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } finally {
        store.fireNotifications();
      }
    }));
  }
}
