/*
 * Dagger MembersInjector that fills KtaJsonBill's jsonExactionHelper field: injectMembers asks the
 * provider for an instance on each call and passes it to the static setter, which writes the
 * package-private field directly.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;

public final class KtaJsonBill_MembersInjector implements MembersInjector<KtaJsonBill> {
  private final Provider<IJsonExactionHelper> jsonExactionHelperProvider;

  public KtaJsonBill_MembersInjector(Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    this.jsonExactionHelperProvider = jsonExactionHelperProvider;
  }

  @Override
  public void injectMembers(KtaJsonBill instance) {
    inject_jsonExactionHelper(instance, jsonExactionHelperProvider.get());
  }

  public static MembersInjector<KtaJsonBill> create(
      Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    return new KtaJsonBill_MembersInjector(jsonExactionHelperProvider);
  }

  /**
   * Writes the field with no null check, so passing null leaves the bill failing on its first
   * field read.
   */
  public static void inject_jsonExactionHelper(
      KtaJsonBill instance, IJsonExactionHelper jsonExactionHelper) {
    instance.jsonExactionHelper = jsonExactionHelper;
  }
}
