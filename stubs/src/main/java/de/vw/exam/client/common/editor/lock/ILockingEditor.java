// Stand-in for the host client's ILockingEditor: an editor that holds a server lock on its element.
package de.vw.exam.client.common.editor.lock;

/** Editor that edits only while it holds the lock of its element. */
public interface ILockingEditor {
  boolean isWritable();
}
