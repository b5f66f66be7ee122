/*
 * Builds a new IdCaptureModule.RttiExceptionResponseDeserializer on each get(). The factory needs
 * no dependencies, so create() always returns the one shared factory instance.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

public final class IdCaptureModule_RttiExceptionResponseDeserializer_Factory implements Provider<IdCaptureModule.RttiExceptionResponseDeserializer> {
  /**
   * Holds no state, so one instance can serve every caller.
   */
  private static final IdCaptureModule_RttiExceptionResponseDeserializer_Factory INSTANCE = new IdCaptureModule_RttiExceptionResponseDeserializer_Factory();

  @Override
  public IdCaptureModule.RttiExceptionResponseDeserializer get() {
    // No caching: two calls give two distinct deserializers.
    return new IdCaptureModule.RttiExceptionResponseDeserializer();
  }

  public static IdCaptureModule_RttiExceptionResponseDeserializer_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds the deserializer directly, as get() does, without going through the factory.
   */
  public static IdCaptureModule.RttiExceptionResponseDeserializer newRttiExceptionResponseDeserializer() {
    return new IdCaptureModule.RttiExceptionResponseDeserializer();
  }
}
