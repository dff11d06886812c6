// Stand-in for the host client's TextSegment: a region (offset, length) of a text.
package de.vw.exam.client.utilities.util.datatypes;

public class TextSegment {
  private final int offset;
  private final int length;

  public TextSegment(int offset, int length) {
    this.offset = offset;
    this.length = length;
  }

  public int getOffset() {
    return offset;
  }

  public int getLength() {
    return length;
  }
}
