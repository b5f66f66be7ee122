/*
 * Dagger Provider that builds a new RttiBillExtractor on every get, passing it the
 * IImageToByteArray that the wrapped provider returns at that moment; create is a static shorthand
 * for the constructor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

public final class RttiBillExtractor_Factory implements Provider<RttiBillExtractor> {
  private final Provider<IImageToByteArray> billExtractorProvider;

  public RttiBillExtractor_Factory(Provider<IImageToByteArray> billExtractorProvider) {
    this.billExtractorProvider = billExtractorProvider;
  }

  @Override
  public RttiBillExtractor get() {
    return new RttiBillExtractor(billExtractorProvider.get());
  }

  public static RttiBillExtractor_Factory create(
      Provider<IImageToByteArray> billExtractorProvider) {
    return new RttiBillExtractor_Factory(billExtractorProvider);
  }
}
