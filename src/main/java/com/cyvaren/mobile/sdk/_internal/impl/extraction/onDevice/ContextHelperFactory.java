package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

/**
 * Each get() wraps the Context that contextProvider yields in a new ContextHelper, so no instance
 * is shared between calls.
 */
public final class ContextHelperFactory implements c9.a_2 {
  private final c9.a_2 contextProvider;

  public ContextHelperFactory(c9.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return newContextHelper();
  }

  public ContextHelper newContextHelper() {
    return new ContextHelper((Context) contextProvider.get());
  }

  public static ContextHelperFactory create(c9.a_2 contextProvider) {
    return new ContextHelperFactory(contextProvider);
  }
}
