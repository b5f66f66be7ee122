package com.cyvaren.mobile.sdk.capture.check;

import c9.a_2;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

public final class CheckParameters_Factory implements a_2 {
  private final a_2 extractionParametersProvider;
  private final a_2 lookAndFeelParametersProvider;
  private final a_2 processingParametersProvider;

  public CheckParameters_Factory(
      a_2 extractionParametersProvider,
      a_2 lookAndFeelParametersProvider,
      a_2 processingParametersProvider) {
    this.extractionParametersProvider = extractionParametersProvider;
    this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
    this.processingParametersProvider = processingParametersProvider;
  }

  @Override
  public CheckParameters get() {
    // Each call builds a fresh CheckParameters; nothing is cached, so callers never share an
    // instance.
    CheckParameters instance = newCheckParameters();
    // Fields are injected after construction, one provider get() each; a provider yielding another
    // type fails here with ClassCastException.
    CheckParameters_MembersInjector.injectExtractionParameters(instance, (ExtractionParameters) extractionParametersProvider.get());
    CheckParameters_MembersInjector.injectLookAndFeelParameters(instance, (LookAndFeelParameters) lookAndFeelParametersProvider.get());
    CheckParameters_MembersInjector.injectProcessingParameters(instance, (ProcessingParameters) processingParametersProvider.get());
    return instance;
  }

  public static CheckParameters_Factory create(
      a_2 extractionParametersProvider,
      a_2 lookAndFeelParametersProvider,
      a_2 processingParametersProvider) {
    return new CheckParameters_Factory(
        extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
  }

  /**
   * Returns an uninjected instance; its parameter fields stay unset until the injectors run.
   */
  public static CheckParameters newCheckParameters() {
    return new CheckParameters();
  }
}
