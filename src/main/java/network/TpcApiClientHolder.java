/*
 * Caches one Retrofit-built TpcApi and rebuilds it whenever the current TpcSession's URL differs
 * from the one it was built for. TpcSession.start must have run first, because getApi reads that
 * config's URL.
 */
package network;

import com.valravel.tpc_sdk.model.BaseRequest;
import com.valravel.tpc_sdk.model.CardInfo;
import com.valravel.tpc_sdk.model.ProvisionResponse;
import com.valravel.tpc_sdk.model.TokenDetails;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import session.TpcSession;

/**
 * The card-token server's API at the address of the current card-token session.
 */
public final class TpcApiClientHolder {
    /** The card-token server's requests. */
    public interface TpcApi {
        /**
         * A relative path, resolved against the base URL. Retrofit requires that base URL to end
         * with a slash.
         */
        @POST("tokens")
        Call<TokenDetails> fetchTokens(@Body BaseRequest request);

        /**
         * oemType is substituted into the path, URL-encoded, and Gson serializes the body to JSON.
         */
        @POST("provision/{oemType}")
        Call<ProvisionResponse> provisionPass(@Path("oemType") String oemType, @Body CardInfo cardInfo);
    }

    private static String baseUrl;
    private static TpcApi api;

    private TpcApiClientHolder() {
    }

    /**
     * Synchronized, so threads calling at the same time build one client and never see api and
     * baseUrl out of step.
     */
    public static synchronized TpcApi getApi() {
        String url = TpcSession.getInstance().getSessionInfo().getUrl();
        if (api == null || !url.equals(baseUrl)) {
            api = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
                    .create(TpcApi.class);
            baseUrl = url;
        }
        return api;
    }
}
