package com.cyvaren.mobile.sdk.nfc;

public final class IsoDepTagConnectionProvider implements c9.a_2 {

  /**
   * There is one shared provider, but get() builds a new connection on each call, so callers never
   * share one through it.
   */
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
