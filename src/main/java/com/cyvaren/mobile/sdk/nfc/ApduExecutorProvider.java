/*
 * Creates ApduExecutorImpl instances for injection. Each get call builds a new executor and fills
 * both of its dependencies from the two providers through the injector's static setters. Executors
 * therefore share a SecureMessaging or TagConnection only if the providers hand out the same
 * object.
 */
package com.cyvaren.mobile.sdk.nfc;

import com.cyvaren.mobile.sdk.nfcapi.SecureMessaging;
import com.cyvaren.mobile.sdk.nfcapi.TagConnection;
import javax.inject.Provider;

public final class ApduExecutorProvider implements Provider {
  private final Provider secureMessagingProvider;

  private final Provider connectionProvider;

  public ApduExecutorProvider(
      Provider secureMessagingProvider,
      Provider connectionProvider) {
    this.secureMessagingProvider = secureMessagingProvider;
    this.connectionProvider = connectionProvider;
  }

  public ApduExecutorImpl provideInstance() {
    ApduExecutorImpl instance = new ApduExecutorImpl();
    ApduExecutorMembersInjector.setSecureMessaging(instance, (SecureMessaging) secureMessagingProvider.get());
    ApduExecutorMembersInjector.setConnection(instance, (TagConnection) connectionProvider.get());
    return instance;
  }

  public static ApduExecutorProvider create(
      Provider secureMessagingProvider,
      Provider connectionProvider) {
    return new ApduExecutorProvider(secureMessagingProvider, connectionProvider);
  }

  /** Proxies {@link ApduExecutorImpl#ApduExecutorImpl()}. */
  public static ApduExecutorImpl newInstance() {
    // The returned executor has no secureMessaging or connection yet, so both must be set before
    // sendCommand is used.
    return new ApduExecutorImpl();
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
