package statement;

import c8.v_2;

import ca.h0_2;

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
    v_2<h0_2> downloadFile(@Url String url, @Header("Cookie") String authCookie);
}
