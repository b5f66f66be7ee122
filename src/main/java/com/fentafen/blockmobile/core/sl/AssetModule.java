/*
 * Builds a Retrofit client over OkHttp for a base URL given at construction and exposes two POST
 * calls as RxJava Singles: one starts a card token from a cookie and a card value, and one fetches
 * a balance for a tbt header value. The constructor builds the HTTP client first, then Retrofit
 * with scalar and Gson converters and the RxJava2 call adapter, then the CardService proxy that
 * every request method shares. With RxJava2CallAdapterFactory.create(), no request is sent until
 * the returned Single is subscribed.
 */
package com.fentafen.blockmobile.core.sl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fentafen.blockmobile.core.bl.entities.card.response.GetCardBalanceResponse;
import com.fentafen.blockmobile.core.bl.entities.card.response.GetCardTokenResponse;

import java.util.concurrent.TimeUnit;

import analytics.AnalyticsLog;
import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Header;
import retrofit2.http.POST;

public final class AssetModule {
    /** The card service on the tap-for-balance server that config.ApiConfig names. */
    public static AssetModule instance;

    /** A new card token for the session the cookie names, for the given card. */
    public final Single<GetCardTokenResponse> getCardToken(String token, String card, String cookie) {
        // Only cookie and card reach the request: the cookie becomes the Cookie header and the
        // card becomes the tokenid header.
        return fetchCardToken(cookie, card);
    }

    public final Single<GetCardTokenResponse> fetchCardToken(String id, String last4card) {
        return this.api.initiateToken(id, last4card);
    }

    /**
     * Always sends Content-Type application/json alongside the tbt header; the interface method
     * has no body parameter.
     */
    public final Single<GetCardBalanceResponse> fetchCardBalance(String tbt) {
        return this.api.getBalance("application/json", tbt);
    }

    /**
     * Retrofit turns each method into a POST resolved against baseUrl, and every argument travels
     * as a request header rather than in the body.
     */
    private interface CardService {
        @POST("initiate")
        Single<GetCardTokenResponse> initiateToken(@Header("Cookie") String id, @Header("tokenid") String last4card);

        @POST("balance")
        Single<GetCardBalanceResponse> getBalance(@Header("Content-Type") String contentType, @Header("tbt") String tbt);
    }

    /**
     * Shared by the connect, read and write timeouts in buildClient.
     */
    private final long timeoutSeconds = 60;

    private final Gson gson = new GsonBuilder().create();

    private final Retrofit retrofit;

    /**
     * Created once in the constructor; every public request method goes through this proxy.
     */
    private final CardService api;

    /**
     * Called from the constructor while Retrofit is built, and it reads timeoutSeconds then. Java
     * runs field initializers before the constructor body, so the value is already 60 at that
     * point.
     */
    private final OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs full request and response headers and bodies, and is used only when
        // AnalyticsLog.isDebug() is true; otherwise NONE logs nothing.
        HttpLoggingInterceptor.Level level = AnalyticsLog.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        loggingInterceptor.setLevel(level);
        builder.addInterceptor(loggingInterceptor);
        long timeout = this.timeoutSeconds;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(timeout, timeUnit);
        builder.readTimeout(this.timeoutSeconds, timeUnit);
        builder.writeTimeout(this.timeoutSeconds, timeUnit);
        return builder.build();
    }

    public AssetModule(String baseUrl) {
        // Retrofit uses the first converter that accepts a type, and the scalars converter only
        // takes String and primitives, so these response classes are decoded by Gson. Retrofit
        // throws if baseUrl has a path that does not end in '/'.
        this.retrofit = new Retrofit.Builder().client(buildClient()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(this.gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(baseUrl).build();
        this.api = (CardService) this.retrofit.create(CardService.class);
    }
}
