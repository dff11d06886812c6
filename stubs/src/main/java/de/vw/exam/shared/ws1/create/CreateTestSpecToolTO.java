// Stand-in for the model server's transfer object CreateTestSpecToolTO.
package de.vw.exam.shared.ws1.create;

/** The request to create a test spec tool. */
public interface CreateTestSpecToolTO extends CreateElementTO {

  String getAdapter();
  void setAdapter(String adapter);

  String getUrl();
  void setUrl(String url);

  String getOptions();
  void setOptions(String options);
}
