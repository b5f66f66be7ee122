/*
 * Supplies the IIdFieldNameConvention by reading a DefaultIdFieldNameConvention from the provider
 * and handing it to ExtractionModule.provideIdFieldNameConvention. Every get call repeats that
 * read and the module call. A null module result makes checkNotNull throw NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdFieldNameConventionFactory
    implements
        Provider {

  private final ExtractionModule module;

  private final Provider provider;

  public IdFieldNameConventionFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static IIdFieldNameConvention
      provideIdFieldNameConvention(ExtractionModule instance,
      DefaultIdFieldNameConvention imageAnalyzer) {
    return (IIdFieldNameConvention) Preconditions.checkNotNull(
        instance.provideIdFieldNameConvention(imageAnalyzer),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public IIdFieldNameConvention getIdFieldNameConvention() {
    // The provider's value is cast to DefaultIdFieldNameConvention here, so a wrong binding fails
    // before the module is called.
    return provideIdFieldNameConvention(module, (DefaultIdFieldNameConvention) provider.get());
  }

  public static IdFieldNameConventionFactory create(
      ExtractionModule module,
      Provider provider) {
    return new IdFieldNameConventionFactory(module, provider);
  }

  @Override
  public Object get() {
    return getIdFieldNameConvention();
  }
}
