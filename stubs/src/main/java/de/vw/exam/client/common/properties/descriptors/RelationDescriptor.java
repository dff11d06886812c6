// Stand-in for the host client's RelationDescriptor: one relation of a configuration (its name and how to find the related elements).
package de.vw.exam.client.common.properties.descriptors;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * A relation between synchronization configurations: the base configuration one inherits from (parent), or the
 * configurations inheriting from it (children). The base is read from the server's export of a configuration.
 */
public class RelationDescriptor {
  private final String label;
  private final boolean toParent;

  public RelationDescriptor(String label, boolean toParent) {
    this.label = label;
    this.toParent = toParent;
  }

  public String getLabel() {
    return label;
  }

  /** @return the configurations related to the configuration with id */
  public List<ModelElementTO> getRelatedElements(ExamServer srv, String id) throws ExamException, RemoteException {
    List<ModelElementTO> ret = new ArrayList<>();
    if (toParent) {
      String baseId = getBaseId(srv, id);
      ModelElementTO base = baseId == null ? null : srv.modeler().findById(baseId);
      if (base != null) {
        ret.add(base);
      }
    } else {
      for (ModelElementTO cfg : srv.modeler().findByKinds(ElementKind.SYNCHRONIZATION_CONFIGURATION.getSingleton())) {
        if (Objects.equals(id, getBaseId(srv, cfg.getId()))) {
          ret.add(cfg);
        }
      }
    }
    return ret;
  }

  /** @return the id of the base configuration (attribute base of the exported configuration); null if none */
  private static String getBaseId(ExamServer srv, String id) throws ExamException, RemoteException {
    String xml = srv.requirements().tssExportSyncConfig(id);
    try {
      String base = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
        .getDocumentElement().getAttribute("base");
      return base.isEmpty() ? null : base;
    } catch (Exception e) {
      throw new ExamException("Cannot read the configuration " + id + ": " + e.getMessage(), e);
    }
  }
}
