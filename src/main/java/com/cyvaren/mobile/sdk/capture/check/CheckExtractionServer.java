/*
 * Builds one multipart form per call with a part for each map entry, posts it synchronously with
 * OkHttp, and returns the body text. A non-2xx status throws ServerException instead.
 */
package com.cyvaren.mobile.sdk.capture.check;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the images as a multipart form, one PNG part per side.
 */
public final class CheckExtractionServer implements ICheckExtractionServer {
    private static final MediaType PNG = MediaType.get("image/png");
    /**
     * One client per server object, so its connection pool is reused across requests.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public String extract(String url, Map<String, byte[]> images) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The map's iteration order sets the part order; for example {front, back} gives a "front"
        // part filed as front.png, then a "back" part filed as back.png.
        for (Map.Entry<String, byte[]> image : images.entrySet()) {
            body.addFormDataPart(image.getKey(), image.getKey() + ".png", RequestBody.create(image.getValue(), PNG));
        }
        // execute blocks the calling thread, so this must not run on the main thread;
        // CheckExtractor calls it from its own worker. The try-with-resources block closes the
        // response and releases the connection.
        try (Response response = client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            // The body is read before the status check so that an error body can travel inside the
            // ServerException.
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new ServerException(response.code(), text);
            }
            return text;
        }
    }
}
