/*
 * Wraps a Retrofit client that sends one file and optional text fields as a multipart PUT to the
 * gateway's document upload path, with the session id carried as a Cookie header. The constructor
 * builds an OkHttp client with basic request logging and 60-second timeouts. It gives that client
 * to Retrofit with a Gson converter and an RxJava 2 adapter, and creates the private endpoint
 * interface once. Callers use uploadDocument, which turns a File and a flat JSONObject into
 * request parts and returns a Single that sends nothing until subscribed.
 */
package com.fentafen.blockmobile.filedownloadupload

import io.reactivex.Single

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

import java.io.File
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap

class UploadApi(baseURL: String) {

    private val client: OkHttpClient = createHttpClient()
    private val api: UploadEndpoints

    init {
        val gson = GsonBuilder().create()
        val retrofit: Retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseURL)
            .build()

        api = retrofit.create(UploadEndpoints::class.java)
    }

    private fun createHttpClient(): OkHttpClient {

        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        // Request line only, so the session cookie and form data stay out of the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
        builder.addInterceptor(loggingInterceptor)
        builder.connectTimeout(60, TimeUnit.SECONDS) //connectTimeout
            .readTimeout(60, TimeUnit.SECONDS) //readTimeout
            .writeTimeout(60, TimeUnit.SECONDS) //writeTimeout
        return builder.build()
    }

    /**
     * Turns each key of a flat JSONObject into a text part of the same name. Every value must
     * already be a String, because the cast throws ClassCastException for numbers, booleans or
     * nested objects. An empty object yields an empty map, so only the file part is sent.
     */
    @Throws(JSONException::class)
    fun buildFormParts(jsonobj: JSONObject): Map<String, RequestBody> {

        val map = HashMap<String, RequestBody>()
        val iter = jsonobj.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            val value = jsonobj[key] as String
            map[key] = value.toRequestBody(
                "multipart/form-data".toMediaType()
            )
        }
        return map
    }

    /**
     * The file must not be null, because the !! throws before any request is built. Null data
     * sends no extra parts. The Single is cold, so the caller picks the threads and triggers the
     * PUT by subscribing.
     */
    @Throws(JSONException::class)
    fun uploadDocument(
        sessionId: String?,
        file: File?,
        data: JSONObject?
    ): Single<JsonObject?>? {

        //create the multipart part holding the file
        val filePart = MultipartBody.Part.createFormData(
            "DocumentContent", file?.name,
            file!!.asRequestBody("multipart/form-data".toMediaType())
        )
        //formData
        val formData: Map<String, RequestBody>? = data?.let { buildFormParts(it) }

        return api.uploadDocument(sessionId, filePart, formData)
    }

    private interface UploadEndpoints {

        @Multipart
        @PUT("/gateway/document/upload")
        fun uploadDocument(
            @Header("Cookie") token: String?,
            @Part file: MultipartBody.Part?,
            @PartMap formData: Map<String, @JvmSuppressWildcards RequestBody>?
        ): Single<JsonObject?>?
    }

    companion object UploadApiFactory {
    }
}
