/*
 * Fills the secureMessaging and connection fields of an existing ApduExecutorImpl from two Dagger
 * providers. Each injectFields call fetches fresh values from both providers. The static setters
 * write the package-private fields directly and are also reused by ApduExecutorProvider.
 */
package com.cyvaren.mobile.sdk.nfc;

import com.cyvaren.mobile.sdk.nfcapi.SecureMessaging;
import com.cyvaren.mobile.sdk.nfcapi.TagConnection;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class ApduExecutorMembersInjector implements MembersInjector {
  private final Provider secureMessagingProvider;

  private final Provider connectionProvider;

  public ApduExecutorMembersInjector(
      Provider secureMessagingProvider,
      Provider connectionProvider) {
    this.secureMessagingProvider = secureMessagingProvider;
    this.connectionProvider = connectionProvider;
  }

  public void injectFields(ApduExecutorImpl instance) {
    setSecureMessaging(instance, (SecureMessaging) secureMessagingProvider.get());
    setConnection(instance, (TagConnection) connectionProvider.get());
  }

  public static MembersInjector create(
      Provider secureMessagingProvider, Provider connectionProvider) {
    return new ApduExecutorMembersInjector(secureMessagingProvider, connectionProvider);
  }

  public static void setSecureMessaging(ApduExecutorImpl instance, SecureMessaging secureMessaging) {
    instance.secureMessaging = secureMessaging;
  }

  public static void setConnection(ApduExecutorImpl instance, TagConnection connection) {
    instance.connection = connection;
  }

  /**
   * Casts its argument, so anything other than an ApduExecutorImpl causes a ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectFields((ApduExecutorImpl) instance);
  }
}
