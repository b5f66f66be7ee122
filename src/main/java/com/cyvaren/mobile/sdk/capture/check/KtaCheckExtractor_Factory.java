/*
 * Supplies KtaCheckExtractor objects by constructor injection. Each get() takes a session-id
 * provider factory and an image-to-byte-array converter from the two stored providers and passes
 * them to a new extractor.
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

public final class KtaCheckExtractor_Factory implements Provider {
  private final Provider ktaSessionIdProviderFactoryProvider;
  private final Provider imageToByteArrayProvider;

  public KtaCheckExtractor_Factory(
      Provider ktaSessionIdProviderFactoryProvider,
      Provider imageToByteArrayProvider) {
    this.ktaSessionIdProviderFactoryProvider = ktaSessionIdProviderFactoryProvider;
    this.imageToByteArrayProvider = imageToByteArrayProvider;
  }

  @Override
  public KtaCheckExtractor get() {
    // Raw providers return Object, so each argument is cast; a provider of the wrong type fails
    // with ClassCastException before the extractor is built.
    return new KtaCheckExtractor((IKtaSessionIdProviderFactory) ktaSessionIdProviderFactoryProvider.get(), (IImageToByteArray) imageToByteArrayProvider.get());
  }

  public static KtaCheckExtractor_Factory create(
      Provider ktaSessionIdProviderFactoryProvider,
      Provider imageToByteArrayProvider) {
    return new KtaCheckExtractor_Factory(ktaSessionIdProviderFactoryProvider, imageToByteArrayProvider);
  }
}
