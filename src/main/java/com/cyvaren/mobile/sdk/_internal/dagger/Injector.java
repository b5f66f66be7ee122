/*
 * Process-wide singleton, created lazily from the application context. It holds one image store,
 * one parameter store, one extraction server and one cheque deserializer, and every injected
 * screen shares them. inject builds a CheckExtractActivity_MembersInjector from providers: lambdas
 * that return those shared objects, a fresh ButtonsBarView for the activity, and a
 * CheckExtractor_Factory. That factory gets two parallel input sets, the Rtti uri and error
 * deserializer and the Kta uri and error deserializer, each paired with the same server and
 * deserializer.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.capture.ImageStorage;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetUriKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetUriRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_KtaExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_RttiExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckDeserializer;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractionServer;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.check.ICheckDeserializer;
import com.cyvaren.mobile.sdk.capture.check.ICheckExtractionServer;

/**
 * The SDK's component, one per application: it keeps the image stores and the extraction servers and injects the
 * capture screens through their generated injectors and factories.
 */
public final class Injector {
    /**
     * Guarded by the synchronized getInjector; the first caller's context is the one
     * CheckCaptureModule keeps.
     */
    private static Injector injector;
    private final IImageStorage imageStore = new ImageStorage();
    private final ImageParamsStore imageParamsStore = new ImageParamsStore();
    private final ICheckExtractionServer extractionServer = new CheckExtractionServer();
    private final ICheckDeserializer checkDeserializer = new CheckDeserializer();
    private final CheckCaptureModule checkCaptureModule;

    private Injector(Context context) {
        checkCaptureModule = new CheckCaptureModule(context);
    }

    public static synchronized Injector getInjector(Context context) {
        if (injector == null) {
            // Keeping the application context instead of the caller's keeps this singleton from
            // holding an activity.
            injector = new Injector(context.getApplicationContext());
        }
        return injector;
    }

    @SuppressWarnings("unchecked")
    public void inject(CheckExtractActivity activity) {
        // The ButtonsBarView provider makes a new view on each call with the activity as its
        // context, unlike the shared stores. The argument order must match the generated create
        // signature, because the two server and deserializer pairs have the same types and a swap
        // would still compile.
        CheckExtractActivity_MembersInjector.create(() -> imageStore, () -> new ButtonsBarView(activity),
                () -> imageParamsStore, CheckExtractor_Factory.create(
                        CheckCaptureModule_GetUriRttiFactory.create(checkCaptureModule), () -> extractionServer,
                        () -> checkDeserializer, CheckCaptureModule_RttiExceptionResponseDeserializer_Factory.create(),
                        CheckCaptureModule_GetUriKtaFactory.create(checkCaptureModule), () -> extractionServer,
                        () -> checkDeserializer, CheckCaptureModule_KtaExceptionResponseDeserializer_Factory.create()))
                .injectMembers(activity);
    }
}
