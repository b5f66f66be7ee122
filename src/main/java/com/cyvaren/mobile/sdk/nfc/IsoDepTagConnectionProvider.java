/*
 * Shared provider whose get returns a new, separate IsoDepTagConnection each time, so no tag state
 * is shared through it.
 */
package com.cyvaren.mobile.sdk.nfc;

import javax.inject.Provider;

public final class IsoDepTagConnectionProvider implements Provider {

  private static final IsoDepTagConnectionProvider instance = new IsoDepTagConnectionProvider();

  public static IsoDepTagConnectionProvider getInstance() {
    return instance;
  }

  @Override
  public Object get() {
    return newConnection();
  }

  public IsoDepTagConnection newConnection() {
    return new IsoDepTagConnection();
  }

}
