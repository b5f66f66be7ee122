package statement;

import analytics.AnalyticsLog;

import ca.b0_2;

import java.util.concurrent.TimeUnit;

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

    public final StatementApi createApi(String baseUrl) {
        // Built once and cached, so baseUrl from later calls is ignored.
        if (logoutRetrofit == null) {
            b0_2.a_2 okhttpBuilder = new b0_2.a_2()
                    .d(80L, TimeUnit.SECONDS)
                    .G(80L, TimeUnit.SECONDS)
                    .I(80L, TimeUnit.SECONDS);
            na.a_2 interceptor = new na.a_2(null, 1, null);
            // The logging level is read only when the client is built; later changes to the
            // setting do not reach the cached client.
            na.a_2.a_3 it = AnalyticsLog.isLoggingEnabled()
                    ? na.a_2.a_3.BODY
                    : na.a_2.a_3.NONE;

            interceptor.c(it);
            b0_2.a_2 clientBuilder = okhttpBuilder.a(interceptor);
            // No call adapter is added, so only Call-returning methods such as logout work here;
            // downloadFile needs the instance from createRetrofit.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(clientBuilder.b())
                    .build();

            logoutRetrofit = retrofit;
        }
        // Each call creates a new API proxy over the cached Retrofit.
        Object create = logoutRetrofit.create(StatementApi.class);
        return (StatementApi) create;
    }

    public final Retrofit createRetrofit(String baseUrl) {
        // Separate cached instance with the RxJava2 adapter that downloadFile's return type needs;
        // its base URL is fixed by the first caller.
        if (filesRetrofit == null) {
            b0_2.a_2 okhttpBuilder = new b0_2.a_2()
                    .d(80L, TimeUnit.SECONDS)
                    .G(80L, TimeUnit.SECONDS)
                    .I(80L, TimeUnit.SECONDS);
            na.a_2 interceptor = new na.a_2(null, 1, null);
            na.a_2.a_3 it = AnalyticsLog.isLoggingEnabled()
                    ? na.a_2.a_3.BODY
                    : na.a_2.a_3.NONE;
            interceptor.e(it);
            b0_2.a_2 clientBuilder = okhttpBuilder.a(interceptor);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientBuilder.b())
                    .build();

            filesRetrofit = retrofit;
        }
        return filesRetrofit;
    }
}
