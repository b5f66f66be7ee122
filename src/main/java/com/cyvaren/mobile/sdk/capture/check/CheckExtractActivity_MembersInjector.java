package com.cyvaren.mobile.sdk.capture.check;

import c9.a_2;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import s7.b_2;

public final class CheckExtractActivity_MembersInjector implements b_2 {
    private final a_2 buttonsBarViewProvider;
    private final a_2 extractorProvider;
    private final a_2 imageParamsStoreProvider;
    private final a_2 imageStoreProvider;

    /**
     * Parameter order differs from field order, and every argument has the same type, so a swapped
     * argument in create still compiles but injects the wrong object.
     */
    public CheckExtractActivity_MembersInjector(a_2 imageStoreProvider2, a_2 buttonsBarViewProvider2, a_2 imageParamsStoreProvider2, a_2 extractorProvider2) {
        this.imageStoreProvider = imageStoreProvider2;
        this.buttonsBarViewProvider = buttonsBarViewProvider2;
        this.imageParamsStoreProvider = imageParamsStoreProvider2;
        this.extractorProvider = extractorProvider2;
    }

    @Override
    public void injectMembers(Object obj) {
        // Any other type of object fails the cast with a ClassCastException.
        injectMembers((CheckExtractActivity) obj);
    }

    public void injectMembers(CheckExtractActivity instance) {
        // The base class fields are set first, then the check extractor. Every injection calls get
        // on each provider again.
        ExtractActivity_MembersInjector.inject_imageStore(instance, (IImageStorage) this.imageStoreProvider.get());
        ExtractActivity_MembersInjector.inject_buttonsBarView(instance, (ButtonsBarView) this.buttonsBarViewProvider.get());
        ExtractActivity_MembersInjector.inject_imageParamsStore(instance, (ImageParamsStore) this.imageParamsStoreProvider.get());
        inject_extractor(instance, (CheckExtractor) this.extractorProvider.get());
    }

    public static b_2 create(a_2 imageStoreProvider2, a_2 buttonsBarViewProvider2, a_2 imageParamsStoreProvider2, a_2 extractorProvider2) {
        return new CheckExtractActivity_MembersInjector(imageStoreProvider2, buttonsBarViewProvider2, imageParamsStoreProvider2, extractorProvider2);
    }

    public static void inject_extractor(CheckExtractActivity instance, CheckExtractor extractor) {
        instance.checkExtractor = extractor;
    }
}
