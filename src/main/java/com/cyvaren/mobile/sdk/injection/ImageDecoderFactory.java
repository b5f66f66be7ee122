/*
 * Supplies the IBase64ImageDecoder interface by taking a Base64ImageDecoder from an inner provider
 * and passing it through ProviderModule.provideBase64ImageDecoder, which hands back the same
 * instance. get() forwards to createImageDecoder. The static create only wraps the module and
 * provider in a new factory and calls neither.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.IBase64ImageDecoder;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ImageDecoderFactory implements Provider {
    private final ProviderModule module;
    private final Provider imageDecoder;

    public ImageDecoderFactory(ProviderModule module, Provider imageDecoder) {
        this.module = module;
        this.imageDecoder = imageDecoder;
    }

    /**
     * Static form for an existing decoder. A null result from the module is handed to
     * Preconditions.checkNotNull rather than returned.
     */
    public static IBase64ImageDecoder provideImageDecoder(ProviderModule module, com.cyvaren.mobile.sdk._internal.impl.Base64ImageDecoder imageDecoder) {
        return (IBase64ImageDecoder) Preconditions.checkNotNull(module.provideBase64ImageDecoder(imageDecoder),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public IBase64ImageDecoder createImageDecoder() {
        // The provider's Object is cast to Base64ImageDecoder first, so any other type fails with
        // ClassCastException before the module runs. A null passes the cast, comes back unchanged
        // from the module, and is caught by checkNotNull.
        return (IBase64ImageDecoder) Preconditions.checkNotNull(module.provideBase64ImageDecoder((com.cyvaren.mobile.sdk._internal.impl.Base64ImageDecoder) imageDecoder.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ImageDecoderFactory create(ProviderModule module,
                                             Provider imageDecoder) {
        return new ImageDecoderFactory(module, imageDecoder);
    }

    @Override
    public Object get() {
        return createImageDecoder();
    }
}
