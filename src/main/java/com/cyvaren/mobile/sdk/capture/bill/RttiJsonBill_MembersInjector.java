/*
 * Dagger MembersInjector for RttiJsonBill: injectMembers fetches one IJsonExactionHelper from the
 * provider per call and stores it through the static setter, which writes the package-private
 * field directly.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;

public final class RttiJsonBill_MembersInjector implements MembersInjector<RttiJsonBill> {
  private final Provider<IJsonExactionHelper> jsonExactionHelperProvider;

  public RttiJsonBill_MembersInjector(Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    this.jsonExactionHelperProvider = jsonExactionHelperProvider;
  }

  @Override
  public void injectMembers(RttiJsonBill instance) {
    inject_jsonExactionHelper(instance, jsonExactionHelperProvider.get());
  }

  public static MembersInjector<RttiJsonBill> create(
      Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    return new RttiJsonBill_MembersInjector(jsonExactionHelperProvider);
  }

  /**
   * Plain field write with no checks; a null argument leaves the bill unable to answer any field
   * getter.
   */
  public static void inject_jsonExactionHelper(
      RttiJsonBill instance, IJsonExactionHelper jsonExactionHelper) {
    instance.jsonExactionHelper = jsonExactionHelper;
  }
}
