/*
 * Retrofit interface for two GET calls carrying a Cookie header: logout at a fixed path, and a
 * streamed download of any URL.
 */
package statement;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface StatementApi {

    @GET("/gateway/auth/logout")
    Call<String> logout(@Header("Cookie") String authCookie);

    @GET
    @Streaming
    Single<ResponseBody> downloadFile(@Url String url, @Header("Cookie") String authCookie);
}
