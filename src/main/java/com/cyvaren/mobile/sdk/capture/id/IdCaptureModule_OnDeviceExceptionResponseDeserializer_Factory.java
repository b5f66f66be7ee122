/*
 * Builds a new IdCaptureModule.OnDeviceExceptionResponseDeserializer on each get(). The factory
 * needs no dependencies, so create() always returns the one shared factory instance.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

public final class IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory implements Provider<IdCaptureModule.OnDeviceExceptionResponseDeserializer> {
  /**
   * Holds no state, so one instance is enough for all callers.
   */
  private static final IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory INSTANCE =
      new IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory();

  @Override
  public IdCaptureModule.OnDeviceExceptionResponseDeserializer get() {
    // No caching: each call yields a distinct deserializer.
    return new IdCaptureModule.OnDeviceExceptionResponseDeserializer();
  }

  public static IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory create() {
    return INSTANCE;
  }
}
