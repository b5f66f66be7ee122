package com.fentafen.blockmobile.plugin;

import o9.j_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignOutCallback implements Callback {
    SignOutCallback() {
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        j_2.f(call, "call");
        j_2.f(response, "response");
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable t) {
        j_2.f(call, "call");
        j_2.f(t, "t");
    }
}
