/*
 * Supplies an IFieldParser: get() calls provideInstance(), which fetches a FieldParser from the
 * upstream provider and passes it to the module's provideFieldParser. A null from the module ends
 * in a NullPointerException rather than a null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IFieldParser;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FieldParserFactory implements Provider {
  private final ExtractionModule module;

  private final Provider parserProvider;

  public FieldParserFactory(ExtractionModule module, Provider parserProvider) {
    this.module = module;
    this.parserProvider = parserProvider;
  }

  public IFieldParser provideInstance() {
    // The cast runs on each call, so a provider bound to another type is only caught when the
    // first value is requested.
    return proxyProvideFieldParser(module, (FieldParser) parserProvider.get());
  }

  public static FieldParserFactory create(
      ExtractionModule module, Provider parserProvider) {
    return new FieldParserFactory(module, parserProvider);
  }

  /** Proxies {@link ExtractionModule#provideFieldParser(FieldParser)}. */
  public static IFieldParser proxyProvideFieldParser(
      ExtractionModule instance, FieldParser parser) {
    // The result passes through Preconditions.checkNotNull with the non-@Nullable message before the cast.
    return (IFieldParser) Preconditions.checkNotNull(
        instance.provideFieldParser(parser),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
