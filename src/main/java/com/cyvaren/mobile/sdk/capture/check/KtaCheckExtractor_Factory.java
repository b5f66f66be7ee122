package com.cyvaren.mobile.sdk.capture.check;

import c9.a_2;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

public final class KtaCheckExtractor_Factory implements a_2 {
  private final a_2 ktaSessionIdProviderFactoryProvider;
  private final a_2 imageToByteArrayProvider;

  public KtaCheckExtractor_Factory(
      a_2 ktaSessionIdProviderFactoryProvider,
      a_2 imageToByteArrayProvider) {
    this.ktaSessionIdProviderFactoryProvider = ktaSessionIdProviderFactoryProvider;
    this.imageToByteArrayProvider = imageToByteArrayProvider;
  }

  @Override
  public KtaCheckExtractor get() {
    // Queries both providers on every call and builds a new extractor; a provider returning
    // another type throws ClassCastException.
    return new KtaCheckExtractor((IKtaSessionIdProviderFactory) ktaSessionIdProviderFactoryProvider.get(), (IImageToByteArray) imageToByteArrayProvider.get());
  }

  /**
   * Stores the providers without calling them; nothing is resolved until get().
   */
  public static KtaCheckExtractor_Factory create(
      a_2 ktaSessionIdProviderFactoryProvider,
      a_2 imageToByteArrayProvider) {
    return new KtaCheckExtractor_Factory(ktaSessionIdProviderFactoryProvider, imageToByteArrayProvider);
  }
}
