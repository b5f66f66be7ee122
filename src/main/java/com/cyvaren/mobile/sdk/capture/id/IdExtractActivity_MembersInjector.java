/*
 * Fills the injectable fields of an IdExtractActivity that already exists, rather than
 * constructing it. Three of the four fields are set through ExtractActivity_MembersInjector's
 * static helpers and the fourth, extractor, through this class's own inject_extractor. Each
 * provider is asked exactly once per injectMembers call, so the activity holds whatever those
 * providers hand out at that moment.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;

public final class IdExtractActivity_MembersInjector implements MembersInjector<IdExtractActivity> {
    private final Provider<IImageStorage> imageStoreProvider;
    private final Provider<ButtonsBarView> buttonsBarViewProvider;
    private final Provider<ImageParamsStore> imageParamsStoreProvider;
    private final Provider<IdExtractor> extractorProvider;

    /**
     * Arguments are positional: image storage, buttons bar view, image params store, extractor.
     * create() must pass them in this same order.
     */
    public IdExtractActivity_MembersInjector(Provider<IImageStorage> imageStoreProvider, Provider<ButtonsBarView> buttonsBarViewProvider, Provider<ImageParamsStore> imageParamsStoreProvider, Provider<IdExtractor> extractorProvider) {
        this.imageStoreProvider = imageStoreProvider;
        this.buttonsBarViewProvider = buttonsBarViewProvider;
        this.imageParamsStoreProvider = imageParamsStoreProvider;
        this.extractorProvider = extractorProvider;
    }

    @Override
    public void injectMembers(IdExtractActivity instance) {
        // Fields handled by ExtractActivity_MembersInjector are set first, in this fixed order;
        // extractor is set last.
        ExtractActivity_MembersInjector.inject_imageStore(instance, imageStoreProvider.get());
        ExtractActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarViewProvider.get());
        ExtractActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStoreProvider.get());
        // If any earlier provider throws, this line never runs and the activity is left partly
        // injected.
        inject_extractor(instance, extractorProvider.get());
    }

    /**
     * Returns the MembersInjector interface, so callers do not depend on this concrete class.
     */
    public static MembersInjector<IdExtractActivity> create(Provider<IImageStorage> imageStoreProvider, Provider<ButtonsBarView> buttonsBarViewProvider, Provider<ImageParamsStore> imageParamsStoreProvider, Provider<IdExtractor> extractorProvider) {
        return new IdExtractActivity_MembersInjector(imageStoreProvider, buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
    }

    /**
     * Assigns the field directly, so extractor must be visible from this package; no null check is
     * made, and a null from the provider is stored as is.
     */
    public static void inject_extractor(IdExtractActivity instance, IdExtractor extractor) {
        instance.extractor = extractor;
    }
}
