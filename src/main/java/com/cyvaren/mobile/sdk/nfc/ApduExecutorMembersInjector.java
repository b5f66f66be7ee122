package com.cyvaren.mobile.sdk.nfc;

import com.cyvaren.mobile.sdk.nfcapi.SecureMessaging;
import com.cyvaren.mobile.sdk.nfcapi.TagConnection;

/**
 * Writes the package-private fields of ApduExecutorImpl, so it has to stay in the same package.
 */
public final class ApduExecutorMembersInjector implements s7.b_2 {
  private final c9.a_2 secureMessagingProvider;

  private final c9.a_2 connectionProvider;

  public ApduExecutorMembersInjector(
      c9.a_2 secureMessagingProvider,
      c9.a_2 connectionProvider) {
    this.secureMessagingProvider = secureMessagingProvider;
    this.connectionProvider = connectionProvider;
  }

  /**
   * Overwrites both fields with fresh provider values each time it is called.
   */
  public void injectFields(ApduExecutorImpl instance) {
    setSecureMessaging(instance, (SecureMessaging) secureMessagingProvider.get());
    setConnection(instance, (TagConnection) connectionProvider.get());
  }

  public static s7.b_2 create(
      c9.a_2 secureMessagingProvider, c9.a_2 connectionProvider) {
    return new ApduExecutorMembersInjector(secureMessagingProvider, connectionProvider);
  }

  /**
   * Static so the executor provider can set fields without an injector instance.
   */
  public static void setSecureMessaging(ApduExecutorImpl instance, SecureMessaging secureMessaging) {
    instance.secureMessaging = secureMessaging;
  }

  public static void setConnection(ApduExecutorImpl instance, TagConnection connection) {
    instance.connection = connection;
  }

  /**
   * Anything other than an ApduExecutorImpl fails the cast with ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectFields((ApduExecutorImpl) instance);
  }
}
