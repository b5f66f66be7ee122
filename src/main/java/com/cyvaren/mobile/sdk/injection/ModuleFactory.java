/*
 * Shares one stateless ModuleFactory instance through create. Its get builds a new
 * ProviderModule.CameraSizeFactory on every call.
 */
package com.cyvaren.mobile.sdk.injection;

import javax.inject.Provider;

public final class ModuleFactory implements Provider {
  private static final ModuleFactory INSTANCE = new ModuleFactory();
  public static ModuleFactory create() {
    return INSTANCE;
  }
  
  public ProviderModule.CameraSizeFactory newConfig() {
    return new ProviderModule.CameraSizeFactory();
  }
  
  @Override
  public Object get() {
    return newConfig();
  }
}
