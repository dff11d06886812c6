// Stand-in for the host client's FunctionalRightHelper: asks the connected server for the user's functional rights.
package de.vw.exam.client.utilities.util.functionalrights;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.rmi.RemoteException;

public final class FunctionalRightHelper {
  private FunctionalRightHelper() {
  }

  /** @return true if a server is connected and grants the current user right */
  public static boolean hasFunctionalRight(FunctionalRight right) {
    ExamServer server = ExamServerRepo.INSTANCE.get();
    if (server == null || !server.isConnected()) {
      return false;
    }
    try {
      return server.modeler().getFunctionalRights().contains(right);
    } catch (ExamException | RemoteException e) {
      Log.logger(FunctionalRightHelper.class).error("Reading the functional rights failed.", e);
      return false;
    }
  }
}
