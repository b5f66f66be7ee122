/*
 * Retrofit callback for the logout request that AuthPlugin.signOutSession enqueues. Both methods
 * only check their arguments for null, so the response or failure goes no further; the JS call has
 * already been resolved by then.
 */
package com.fentafen.blockmobile.plugin;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignOutCallback implements Callback {
    SignOutCallback() {
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
