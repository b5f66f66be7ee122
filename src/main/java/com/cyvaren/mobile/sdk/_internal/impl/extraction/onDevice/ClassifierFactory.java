/*
 * Supplies a Classifier by passing the ClassifierConfig from the stored provider to
 * ExtractionModule.provideClassifier. The static overload takes the config directly, and the
 * result type is Classifier rather than ExtractionOption.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classification.ClassifierConfig;
import com.cyvaren.mobile.sdk.classifier.Classifier;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ClassifierFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configProvider;

  public ClassifierFactory(ExtractionModule module,
      Provider configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static Classifier provideClassifier(ExtractionModule instance,
      ClassifierConfig config) {
    // checkNotNull guards the module's result, so a null Classifier surfaces as a
    // NullPointerException with this message.
    return (Classifier) Preconditions.checkNotNull(instance.provideClassifier(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  public Classifier provideClassifier() {
    // The config provider is read again on every call, since this class stores no Classifier
    // between calls.
    return (Classifier) Preconditions.checkNotNull(module.provideClassifier((ClassifierConfig) configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClassifierFactory create(ExtractionModule module,
      Provider configProvider) {
    return new ClassifierFactory(module, configProvider);
  }

  @Override
  public Object get() {
    return provideClassifier();
  }
}
