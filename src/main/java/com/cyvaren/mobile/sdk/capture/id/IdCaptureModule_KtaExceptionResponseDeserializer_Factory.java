/*
 * Builds a new IdCaptureModule.KtaExceptionResponseDeserializer on each get(). The factory needs
 * no dependencies, so create() always hands back one shared factory instance.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

public final class IdCaptureModule_KtaExceptionResponseDeserializer_Factory implements Provider<IdCaptureModule.KtaExceptionResponseDeserializer> {
  /**
   * Holds no state, so a single instance can serve every caller.
   */
  private static final IdCaptureModule_KtaExceptionResponseDeserializer_Factory INSTANCE =
      new IdCaptureModule_KtaExceptionResponseDeserializer_Factory();

  @Override
  public IdCaptureModule.KtaExceptionResponseDeserializer get() {
    // No caching: two calls give two distinct deserializers.
    return new IdCaptureModule.KtaExceptionResponseDeserializer();
  }

  public static IdCaptureModule_KtaExceptionResponseDeserializer_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds the deserializer directly, exactly as get() does, without going through the factory.
   */
  public static IdCaptureModule.KtaExceptionResponseDeserializer newKtaExceptionResponseDeserializer() {
    return new IdCaptureModule.KtaExceptionResponseDeserializer();
  }
}
