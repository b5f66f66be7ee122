package com.fentafen.blockmobile.filedownloadupload

import c8.v_2

import ca.a0_2
import ca.b0_2
import ca.f0_2
import ca.z_2

import com.google.gson.GsonBuilder
import com.google.gson.k_2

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

    /**
     * Each UploadApi builds its own client, and the service creates one UploadApi per file.
     */
    private val client: b0_2 = createHttpClient()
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

    private fun createHttpClient(): b0_2 {

        val builder = b0_2.a_2()
        val loggingInterceptor = na.a_2()
        // Request line only, so the session cookie and form data stay out of the log.
        loggingInterceptor.c(na.a_2.a_3.BASIC)
        builder.a(loggingInterceptor)
        builder.d(60, TimeUnit.SECONDS) //connectTimeout
            .G(60, TimeUnit.SECONDS) //readTimeout
            .I(60, TimeUnit.SECONDS) //writeTimeout
        return builder.b()
    }

    @Throws(JSONException::class)
    fun buildFormParts(jsonobj: JSONObject): Map<String, f0_2> {

        // One part is created per top-level key, and an empty object gives an empty map.
        val map = HashMap<String, f0_2>()
        val iter = jsonobj.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            // Each value must be a String. Numbers, booleans or nested objects fail this cast.
            val value = jsonobj[key] as String
            map[key] = f0_2.f(
                value, z_2.g.b(
                    "multipart/form-data"
                )
            )
        }
        return map
    }

    @Throws(JSONException::class)
    fun uploadDocument(
        sessionId: String?,
        file: File?,
        data: JSONObject?
    ): v_2<k_2?>? {

        //create the multipart part holding the file
        val filePart = a0_2.c_2.c(
            "DocumentContent", file?.name,
            f0_2.e(file!!, z_2.g.b("multipart/form-data"))
        )
        //formData
        val formData: Map<String, f0_2>? = data?.let { buildFormParts(it) }

        // sessionId is sent unchanged as the whole Cookie header value.
        return api.uploadDocument(sessionId, filePart, formData)
    }

    private interface UploadEndpoints {

        @Multipart
        @PUT("/gateway/document/upload")
        fun uploadDocument(
            @Header("Cookie") token: String?,
            @Part file: a0_2.c_2?,
            @PartMap formData: Map<String, f0_2>?
        ): v_2<k_2?>?
    }

    companion object UploadApiFactory {
    }
}
