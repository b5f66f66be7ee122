/*
 * Creates a new ContextHelper around the Context its provider yields on each get(), with no null
 * check and no caching.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;
import javax.inject.Provider;

public final class ContextHelperFactory implements Provider {
  private final Provider contextProvider;

  public ContextHelperFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return newContextHelper();
  }

  public ContextHelper newContextHelper() {
    // The cast fails with ClassCastException if the provider yields something other than a
    // Context.
    return new ContextHelper((Context) contextProvider.get());
  }

  public static ContextHelperFactory create(Provider contextProvider) {
    return new ContextHelperFactory(contextProvider);
  }
}
