/*
 * Creates CheckParameters objects for a javax.inject provider graph. Each get() call builds a
 * fresh instance with the no-argument constructor, then sets its three parameter fields through
 * CheckParameters_MembersInjector, using values drawn from the three stored providers. The static
 * create method only wraps the providers, so nothing is resolved until get() runs.
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

public final class CheckParameters_Factory implements Provider {
  private final Provider extractionParametersProvider;
  private final Provider lookAndFeelParametersProvider;
  private final Provider processingParametersProvider;

  public CheckParameters_Factory(
      Provider extractionParametersProvider,
      Provider lookAndFeelParametersProvider,
      Provider processingParametersProvider) {
    this.extractionParametersProvider = extractionParametersProvider;
    this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
    this.processingParametersProvider = processingParametersProvider;
  }

  @Override
  public CheckParameters get() {
    // The object exists before any field is set; the extraction, look-and-feel and processing
    // values are then injected in that order, each provider being asked once per call.
    CheckParameters instance = newCheckParameters();
    // The providers are raw types, so get() yields Object; if a provider returns another type, the
    // cast throws ClassCastException here.
    CheckParameters_MembersInjector.injectExtractionParameters(instance, (ExtractionParameters) extractionParametersProvider.get());
    CheckParameters_MembersInjector.injectLookAndFeelParameters(instance, (LookAndFeelParameters) lookAndFeelParametersProvider.get());
    CheckParameters_MembersInjector.injectProcessingParameters(instance, (ProcessingParameters) processingParametersProvider.get());
    return instance;
  }

  public static CheckParameters_Factory create(
      Provider extractionParametersProvider,
      Provider lookAndFeelParametersProvider,
      Provider processingParametersProvider) {
    return new CheckParameters_Factory(
        extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
  }

  /**
   * Construction only; no injection happens here.
   */
  public static CheckParameters newCheckParameters() {
    return new CheckParameters();
  }
}
