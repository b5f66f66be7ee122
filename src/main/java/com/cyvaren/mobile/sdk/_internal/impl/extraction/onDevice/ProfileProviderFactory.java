/*
 * Builds an ExtractionItem from a ProfileSource through the module's single-argument buildItem.
 * Every get() asks profileProvider again and builds a new item, keeping no state between calls
 * beyond the two final fields. createProfile is the static equivalent for callers that already
 * have the ProfileSource.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.documents.ProfileSource;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProfileProviderFactory implements Provider {
    private final ExtractionModule module;

    private final Provider profileProvider;

    public ProfileProviderFactory(ExtractionModule module,
                                  Provider profileProvider) {
        this.module = module;
        this.profileProvider = profileProvider;
    }

    public static ExtractionItem createProfile(ExtractionModule instance,
                                               ProfileSource profileSource) {
        return (ExtractionItem) Preconditions.checkNotNull(
                instance.buildItem(profileSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExtractionItem provideProfile() {
        // The cast requires profileProvider to yield a ProfileSource, and checkNotNull throws
        // NullPointerException with the message if the module returns null.
        return (ExtractionItem) Preconditions.checkNotNull(
                module.buildItem((ProfileSource) profileProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProfileProviderFactory createProfileFactory(ExtractionModule module,
                                                              Provider profileProvider) {
        return new ProfileProviderFactory(module, profileProvider);
    }

    @Override
    public Object get() {
        return provideProfile();
    }
}
