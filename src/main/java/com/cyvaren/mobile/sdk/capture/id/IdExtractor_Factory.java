/*
 * Builds an IdExtractor by calling its no-argument constructor and then setting eleven
 * dependencies through IdExtractor_MembersInjector. They fall into three groups of the same shape.
 * The Rtti and Kta groups each have a server URL, an extraction server, a deserializer and an
 * exception-response deserializer. The on-device group has the same parts but no URL. Each get()
 * asks every provider once and returns a new IdExtractor, whose parts are only as shared as their
 * providers make them.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

public final class IdExtractor_Factory implements Provider<IdExtractor> {
  /**
   * This field and ktaExtractionServerUrlProvider share the type Provider<String>. Swapping them
   * in the constructor still compiles but wires each URL into the wrong group.
   */
  private final Provider<String> rttiExtractionServerUrlProvider;
  private final Provider<IIdExtractionServer> rttiExtractionServerProvider;
  private final Provider<IIdDeserializer> rttiDeserializerProvider;
  private final Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider;
  private final Provider<String> ktaExtractionServerUrlProvider;
  private final Provider<IIdExtractionServer> ktaExtractionServerProvider;
  private final Provider<IIdDeserializer> ktaDeserializerProvider;
  private final Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider;
  /**
   * The on-device group has three providers, one fewer than the other two because it has no URL.
   */
  private final Provider<IIdExtractionServer> onDeviceExtractionServerProvider;
  private final Provider<IIdDeserializer> onDeviceDeserializerProvider;
  private final Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider;

  /**
   * Several parameters share a type, so only position tells them apart. The order is the Rtti URL,
   * server, deserializer and exception deserializer, then the same four for Kta, then the three
   * on-device providers. create() must match it.
   */
  public IdExtractor_Factory(Provider<String> rttiExtractionServerUrlProvider, Provider<IIdExtractionServer> rttiExtractionServerProvider, Provider<IIdDeserializer> rttiDeserializerProvider, Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider, Provider<String> ktaExtractionServerUrlProvider, Provider<IIdExtractionServer> ktaExtractionServerProvider, Provider<IIdDeserializer> ktaDeserializerProvider, Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider, Provider<IIdExtractionServer> onDeviceExtractionServerProvider, Provider<IIdDeserializer> onDeviceDeserializerProvider, Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider) {
    this.rttiExtractionServerUrlProvider = rttiExtractionServerUrlProvider;
    this.rttiExtractionServerProvider = rttiExtractionServerProvider;
    this.rttiDeserializerProvider = rttiDeserializerProvider;
    this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
    this.ktaExtractionServerUrlProvider = ktaExtractionServerUrlProvider;
    this.ktaExtractionServerProvider = ktaExtractionServerProvider;
    this.ktaDeserializerProvider = ktaDeserializerProvider;
    this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
    this.onDeviceExtractionServerProvider = onDeviceExtractionServerProvider;
    this.onDeviceDeserializerProvider = onDeviceDeserializerProvider;
    this.onDeviceExceptionDeserializerProvider = onDeviceExceptionDeserializerProvider;
  }

  @Override
  public IdExtractor get() {
    // Constructed empty and filled field by field; the instance is returned only after all eleven
    // setters have run.
    IdExtractor instance = new IdExtractor();
    // The Rtti group is injected first. If any provider throws, the partly filled instance is
    // dropped and the exception leaves get().
    IdExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, rttiExtractionServerUrlProvider.get());
    IdExtractor_MembersInjector.injectRttiExtractionServer(instance, rttiExtractionServerProvider.get());
    IdExtractor_MembersInjector.injectRttiDeserializer(instance, rttiDeserializerProvider.get());
    IdExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(instance, rttiExceptionResponseDeserializerProvider.get());
    // The Kta group follows in the same order of parts as the Rtti group.
    IdExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, ktaExtractionServerUrlProvider.get());
    IdExtractor_MembersInjector.injectKtaExtractionServer(instance, ktaExtractionServerProvider.get());
    IdExtractor_MembersInjector.injectKtaDeserializer(instance, ktaDeserializerProvider.get());
    IdExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(instance, ktaExceptionResponseDeserializerProvider.get());
    // The on-device group has no URL to inject, so it starts with the extraction server.
    IdExtractor_MembersInjector.injectOnDeviceExtractionServer(instance, onDeviceExtractionServerProvider.get());
    IdExtractor_MembersInjector.injectOnDeviceDeserializer(instance, onDeviceDeserializerProvider.get());
    IdExtractor_MembersInjector.injectOnDeviceExceptionDeserializer(instance, onDeviceExceptionDeserializerProvider.get());
    return instance;
  }

  /**
   * Forwards every argument unchanged, so its parameter order must match the constructor's.
   */
  public static IdExtractor_Factory create(Provider<String> rttiExtractionServerUrlProvider, Provider<IIdExtractionServer> rttiExtractionServerProvider, Provider<IIdDeserializer> rttiDeserializerProvider, Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider, Provider<String> ktaExtractionServerUrlProvider, Provider<IIdExtractionServer> ktaExtractionServerProvider, Provider<IIdDeserializer> ktaDeserializerProvider, Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider, Provider<IIdExtractionServer> onDeviceExtractionServerProvider, Provider<IIdDeserializer> onDeviceDeserializerProvider, Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider) {
      return new IdExtractor_Factory(rttiExtractionServerUrlProvider, rttiExtractionServerProvider, rttiDeserializerProvider, rttiExceptionResponseDeserializerProvider, ktaExtractionServerUrlProvider, ktaExtractionServerProvider, ktaDeserializerProvider, ktaExceptionResponseDeserializerProvider, onDeviceExtractionServerProvider, onDeviceDeserializerProvider, onDeviceExceptionDeserializerProvider);
  }

  /**
   * Returns an IdExtractor without running any of the eleven injections that get() performs.
   */
  public static IdExtractor newIdExtractor() {
    return new IdExtractor();
  }
}
