/*
 * Provides CheckCaptureModule.RttiExceptionResponseDeserializer objects: create() returns a single
 * input-free factory, and its get() builds a new deserializer through the nested class's
 * no-argument constructor on each call.
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

public final class CheckCaptureModule_RttiExceptionResponseDeserializer_Factory implements Provider {
    private static final CheckCaptureModule_RttiExceptionResponseDeserializer_Factory INSTANCE = new CheckCaptureModule_RttiExceptionResponseDeserializer_Factory();

    @Override
    public CheckCaptureModule.RttiExceptionResponseDeserializer get() {
        return newRttiExceptionResponseDeserializer();
    }

    public static CheckCaptureModule_RttiExceptionResponseDeserializer_Factory create() {
        return INSTANCE;
    }

    /**
     * Static, so a deserializer can be built without going through the factory.
     */
    public static CheckCaptureModule.RttiExceptionResponseDeserializer newRttiExceptionResponseDeserializer() {
        return new CheckCaptureModule.RttiExceptionResponseDeserializer();
    }
}
