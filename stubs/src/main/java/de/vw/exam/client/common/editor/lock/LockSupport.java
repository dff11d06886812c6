// Stand-in for the host client's LockSupport: the lock state of an editor's element.
package de.vw.exam.client.common.editor.lock;

/** Whether the editor may change its element (it holds the element's lock). */
public class LockSupport {
  private boolean writable;

  public boolean isWritable() {
    return writable;
  }

  public void setWritable(boolean writable) {
    this.writable = writable;
  }
}
