// Stand-in for the model server's connection registry: connects to the in-memory server.
package de.vw.exam.client.rpc.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import de.vw.exam.client.rpc.api.exception.ExamException;

/** Holds the current server connection. */
public enum ExamServerRepo {
  INSTANCE;

  private volatile ExamServer server;

  /** The connection; null before a connect. */
  public ExamServer get() {
    return server;
  }

  /** The connected server. */
  public ExamServer srv() throws ExamException {
    ExamServer s = server;
    if (s == null || !s.isConnected()) {
      throw new ExamException("Not connected");
    }
    return s;
  }

  /** Connects to a server seeded from /exam-server.xml on the class path. */
  public ExamServer connect() {
    try (InputStream in = ExamServerRepo.class.getResourceAsStream("/exam-server.xml")) {
      if (in == null) {
        throw new IllegalStateException("/exam-server.xml is not on the class path");
      }
      return connect(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Connects to a server seeded from the given XML (replacing the current connection). */
  public synchronized ExamServer connect(InputStream seedXml) {
    disconnect();
    server = new ExamServer(seedXml);
    return server;
  }

  public synchronized void disconnect() {
    if (server != null) {
      server.disconnect();
      server = null;
    }
  }
}
