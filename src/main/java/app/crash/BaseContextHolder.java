/*
 * Abstract base that combines ContextBase with ContextElement; both constructors end up running
 * the no-argument constructor.
 */
package app.crash;

import core.ContextElement;
import core.ContextBase;

import internal.CoroutineContext;

public abstract class BaseContextHolder extends ContextBase implements ContextElement {

  public BaseContextHolder() {
  }

  public BaseContextHolder(CoroutineContext existingContext) {
    this();
  }
}
