// Stand-in for the model server's transfer object TestSpecToolTO.
package de.vw.exam.shared.ws1.base;

/** A test spec tool. */
public interface TestSpecToolTO extends ModelElementTO {
}
