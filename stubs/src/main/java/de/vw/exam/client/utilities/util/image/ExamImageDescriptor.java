// Stand-in for the host client's ExamImageDescriptor: the key and size of one client image.
package de.vw.exam.client.utilities.util.image;

public class ExamImageDescriptor {
  private final String key;
  private final int width;
  private final int height;

  /** A 16x16 icon. */
  public ExamImageDescriptor(String key) {
    this(key, 16, 16);
  }

  public ExamImageDescriptor(String key, int width, int height) {
    this.key = key;
    this.width = width;
    this.height = height;
  }

  public String getKey() {
    return key;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  @Override
  public String toString() {
    return key;
  }
}
