// Stand-in for the model server's factory of the basic transfer objects.
package de.vw.exam.shared.ws1.types;

/** Creates the basic transfer objects. */
public interface TypesFactory {

  NameValueTO createNameValueTO();

  DisplayTextTO createDisplayTextTO();

  StatusTO createStatusTO();
}
