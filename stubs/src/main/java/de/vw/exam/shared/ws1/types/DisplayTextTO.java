// Stand-in for the model server's transfer object DisplayTextTO.
package de.vw.exam.shared.ws1.types;

/** A name given as display text. */
public interface DisplayTextTO extends NameTO {
}
