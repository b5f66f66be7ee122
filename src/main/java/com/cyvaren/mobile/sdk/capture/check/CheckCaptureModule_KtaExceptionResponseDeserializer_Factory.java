/*
 * Provides a new CheckCaptureModule.KtaExceptionResponseDeserializer on every get(); the factory
 * needs no inputs, so one shared factory instance serves all callers.
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

public final class CheckCaptureModule_KtaExceptionResponseDeserializer_Factory implements Provider {
    private static final CheckCaptureModule_KtaExceptionResponseDeserializer_Factory INSTANCE = new CheckCaptureModule_KtaExceptionResponseDeserializer_Factory();

    @Override
    public CheckCaptureModule.KtaExceptionResponseDeserializer get() {
        return newKtaExceptionResponseDeserializer();
    }

    public static CheckCaptureModule_KtaExceptionResponseDeserializer_Factory create() {
        // Always the same factory object; only the deserializers that its get() returns are new.
        return INSTANCE;
    }

    public static CheckCaptureModule.KtaExceptionResponseDeserializer newKtaExceptionResponseDeserializer() {
        return new CheckCaptureModule.KtaExceptionResponseDeserializer();
    }
}
