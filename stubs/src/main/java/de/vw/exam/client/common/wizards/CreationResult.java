// Stand-in for the host client's CreationResult: what a new-element wizard created.
package de.vw.exam.client.common.wizards;

import de.vw.exam.shared.ws1.base.ModelElementTO;

public class CreationResult {
  private final ModelElementTO element;

  public CreationResult(ModelElementTO element) {
    this.element = element;
  }

  public ModelElementTO getElement() {
    return element;
  }
}
