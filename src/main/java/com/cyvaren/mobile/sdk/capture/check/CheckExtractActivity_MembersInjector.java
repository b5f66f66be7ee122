/*
 * Fills a CheckExtractActivity's injected fields from four providers: the image store, buttons bar
 * view and image params store go through ExtractActivity_MembersInjector's static setters, and the
 * CheckExtractor is written by inject_extractor. Each injectMembers call pulls a value from every
 * provider, so whether instances are shared is decided by the providers passed in.
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;

public final class CheckExtractActivity_MembersInjector implements MembersInjector {
    private final Provider buttonsBarViewProvider;
    private final Provider extractorProvider;
    private final Provider imageParamsStoreProvider;
    private final Provider imageStoreProvider;

    /**
     * Parameter order differs from field order, and create() passes its arguments straight
     * through, so callers must match this order.
     */
    public CheckExtractActivity_MembersInjector(Provider imageStoreProvider, Provider buttonsBarViewProvider, Provider imageParamsStoreProvider, Provider extractorProvider) {
        this.imageStoreProvider = imageStoreProvider;
        this.buttonsBarViewProvider = buttonsBarViewProvider;
        this.imageParamsStoreProvider = imageParamsStoreProvider;
        this.extractorProvider = extractorProvider;
    }

    @Override
    public void injectMembers(Object obj) {
        // Any object that is not a CheckExtractActivity fails the cast with ClassCastException.
        injectMembers((CheckExtractActivity) obj);
    }

    public void injectMembers(CheckExtractActivity instance) {
        ExtractActivity_MembersInjector.inject_imageStore(instance, (IImageStorage) this.imageStoreProvider.get());
        ExtractActivity_MembersInjector.inject_buttonsBarView(instance, (ButtonsBarView) this.buttonsBarViewProvider.get());
        ExtractActivity_MembersInjector.inject_imageParamsStore(instance, (ImageParamsStore) this.imageParamsStoreProvider.get());
        inject_extractor(instance, (CheckExtractor) this.extractorProvider.get());
    }

    public static MembersInjector create(Provider imageStoreProvider, Provider buttonsBarViewProvider, Provider imageParamsStoreProvider, Provider extractorProvider) {
        return new CheckExtractActivity_MembersInjector(imageStoreProvider, buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
    }

    /**
     * Writes the package-private checkExtractor field directly, which is why that field cannot
     * become private.
     */
    public static void inject_extractor(CheckExtractActivity instance, CheckExtractor extractor) {
        instance.checkExtractor = extractor;
    }
}
