package com.fentafen.blockmobile.core.sl;

import c8.v_2;

import ca.b0_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fentafen.blockmobile.core.bl.entities.card.response.GetCardBalanceResponse;
import com.fentafen.blockmobile.core.bl.entities.card.response.GetCardTokenResponse;

import java.util.concurrent.TimeUnit;

import analytics.AnalyticsLog;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Header;
import retrofit2.http.POST;

public final class AssetModule {
    public final v_2<GetCardTokenResponse> fetchCardToken(String id, String last4card) {
        return this.api.initiateToken(id, last4card);
    }

    public final v_2<GetCardBalanceResponse> fetchCardBalance(String tbt) {
        return this.api.getBalance("application/json", tbt);
    }

    private interface CardService {
        @POST("initiate")
        v_2<GetCardTokenResponse> initiateToken(@Header("Cookie") String id, @Header("tokenid") String last4card);

        @POST("balance")
        v_2<GetCardBalanceResponse> getBalance(@Header("Content-Type") String contentType, @Header("tbt") String tbt);
    }

    private final long timeoutSeconds = 60;

    private final Gson gson = new GsonBuilder().create();

    private final Retrofit retrofit;

    private final CardService api;

    private final b0_2 buildClient() {
        b0_2.a_2 builder = new b0_2.a_2();
        na.a_2 loggingInterceptor = new na.a_2(null, 1, null);
        na.a_2.a_3 level = AnalyticsLog.isDebug() ? na.a_2.a_3.BODY : na.a_2.a_3.NONE;
        loggingInterceptor.c(level);
        builder.a(loggingInterceptor);
        long timeout = this.timeoutSeconds;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.d(timeout, timeUnit);
        builder.G(this.timeoutSeconds, timeUnit);
        builder.I(this.timeoutSeconds, timeUnit);
        return builder.b();
    }

    public AssetModule(String baseUrl) {
        this.retrofit = new Retrofit.Builder().client(buildClient()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(this.gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(baseUrl).build();
        this.api = (CardService) this.retrofit.create(CardService.class);
    }
}
