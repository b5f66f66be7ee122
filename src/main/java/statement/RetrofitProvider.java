/*
 * Builds and caches two Retrofit instances: one used to create StatementApi proxies, and one
 * returned as is, with an RxJava2 call adapter. Each sits in a static field and is reused while
 * the requested base URL parses to an equal HttpUrl; any other base URL replaces it, so
 * alternating between two hosts rebuilds on every call. Both use the same client setup: 80-second
 * connect, read and write timeouts and an HTTP logging interceptor.
 */
package statement;

import analytics.AnalyticsLog;


import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider {
    private static final long timeoutSeconds;

    private static Retrofit logoutRetrofit;

    private static Retrofit filesRetrofit;

    public static final RetrofitProvider INSTANCE = new RetrofitProvider();

    private RetrofitProvider() {
    }

    static {
        timeoutSeconds = 60;
    }

    /**
     * HttpUrl.get in the cache check throws IllegalArgumentException for an invalid URL before
     * anything is built; Retrofit also rejects a base URL whose path does not end in a slash.
     */
    public final StatementApi createApi(String baseUrl) {
        // Cached while the base URL stays the same; a call with another base URL builds a new one.
        if (logoutRetrofit == null || !logoutRetrofit.baseUrl().equals(HttpUrl.get(baseUrl))) {
            OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder()
                    .connectTimeout(80L, TimeUnit.SECONDS)
                    .readTimeout(80L, TimeUnit.SECONDS)
                    .writeTimeout(80L, TimeUnit.SECONDS);
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Full request and response bodies are logged only while AnalyticsLog reports logging
            // enabled. The level is read at build time, so a later change applies only once the
            // instance is rebuilt.
            HttpLoggingInterceptor.Level it = AnalyticsLog.isLoggingEnabled()
                    ? HttpLoggingInterceptor.Level.BODY
                    : HttpLoggingInterceptor.Level.NONE;

            interceptor.setLevel(it);
            OkHttpClient.Builder clientBuilder = okhttpBuilder.addInterceptor(interceptor);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(clientBuilder.build())
                    .build();

            logoutRetrofit = retrofit;
        }
        // Retrofit.create returns a new proxy on each call, all backed by the one cached client.
        Object create = logoutRetrofit.create(StatementApi.class);
        return (StatementApi) create;
    }

    public final Retrofit createRetrofit(String baseUrl) {
        // Separate cached instance with the RxJava2 adapter that downloadFile's return type needs,
        // rebuilt when the base URL changes.
        if (filesRetrofit == null || !filesRetrofit.baseUrl().equals(HttpUrl.get(baseUrl))) {
            OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder()
                    .connectTimeout(80L, TimeUnit.SECONDS)
                    .readTimeout(80L, TimeUnit.SECONDS)
                    .writeTimeout(80L, TimeUnit.SECONDS);
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Same logging choice as in createApi, read again at build time.
            HttpLoggingInterceptor.Level it = AnalyticsLog.isLoggingEnabled()
                    ? HttpLoggingInterceptor.Level.BODY
                    : HttpLoggingInterceptor.Level.NONE;
            interceptor.setLevel(it);
            OkHttpClient.Builder clientBuilder = okhttpBuilder.addInterceptor(interceptor);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientBuilder.build())
                    .build();

            filesRetrofit = retrofit;
        }
        return filesRetrofit;
    }
}
