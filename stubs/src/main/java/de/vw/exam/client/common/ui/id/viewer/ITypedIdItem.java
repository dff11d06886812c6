// Stand-in for the host client's ITypedIdItem: a viewer row that carries an entity.
package de.vw.exam.client.common.ui.id.viewer;

/** A row of a typed-id viewer. */
public interface ITypedIdItem {
  Object getEntityFromData();
}
