// Stand-in for the model server's transfer object PackageTO.
package de.vw.exam.shared.ws1.base;

/** A package. */
public interface PackageTO extends ModelElementTO {
}
