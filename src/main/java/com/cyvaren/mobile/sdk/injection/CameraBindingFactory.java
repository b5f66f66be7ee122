/*
 * Yields a CameraBase by fetching a CameraImpl from provider and passing it through
 * CameraBindings.bindCamera, which returns the same object under the base type. The static
 * provideCamera does the same with a CameraImpl that is already built, for callers that hold one.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraBase;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraBindingFactory implements Provider {
    private final CameraBindings bindings;
    private final Provider<CameraImpl> provider;

    public CameraBindingFactory(CameraBindings bindings,
                                Provider<CameraImpl> provider) {
        this.bindings = bindings;
        this.provider = provider;
    }

    public CameraBase provideCamera() {
        CameraBase result = bindings.bindCamera(provider.get());
        // bindCamera returns its argument, so this throws NullPointerException with the fixed
        // message only when provider supplied null.
        return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CameraBindingFactory create(CameraBindings bindings,
                                              Provider<CameraImpl> provider) {
        return new CameraBindingFactory(bindings, provider);
    }

    public static CameraBase provideCamera(CameraBindings bindings,
                                           CameraImpl camera) {
        CameraBase result = bindings.bindCamera(camera);
        return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // Under the raw Provider contract this returns Object, and callers cast it to CameraBase.
        return provideCamera();
    }
}
