package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.documents.ProfileSource;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;

/**
 * Builds an ExtractionItem from the ProfileSource that profileProvider yields. The source is
 * fetched anew on every get(), and no result is cached.
 */
public final class ProfileProviderFactory implements c9.a_2 {
    private final ExtractionModule module;

    private final c9.a_2 profileProvider;

    public ProfileProviderFactory(ExtractionModule module,
                                  c9.a_2 profileProvider) {
        this.module = module;
        this.profileProvider = profileProvider;
    }

    /**
     * Takes the ProfileSource directly instead of reading profileProvider.
     */
    public static ExtractionItem createProfile(ExtractionModule instance,
                                               ProfileSource profileSource) {
        return (ExtractionItem) t7.b_2.b(
                instance.buildItem(profileSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * profileProvider must yield a ProfileSource, or the cast throws ClassCastException.
     */
    public ExtractionItem provideProfile() {
        return (ExtractionItem) t7.b_2.b(
                module.buildItem((ProfileSource) profileProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProfileProviderFactory createProfileFactory(ExtractionModule module,
                                                              c9.a_2 profileProvider) {
        return new ProfileProviderFactory(module, profileProvider);
    }

    @Override
    public Object get() {
        return provideProfile();
    }
}
