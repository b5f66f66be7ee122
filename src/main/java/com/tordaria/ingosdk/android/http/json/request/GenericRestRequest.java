/*
 * Describes a request whose response type and progress text are picked by the caller instead of
 * being fixed by a subclass. The constructors store both values, and the overrides hand them back,
 * with the progress text looked up through the given Context.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public class GenericRestRequest extends BaseRequest {

    /**
     * Marked transient so the response class and message id stay out of the request's serialized
     * form.
     */
    transient Class responseClass;
    transient int progressMessage;

    public GenericRestRequest(final Class<? extends MobileStatusResponse> responseClass) {
        this(responseClass, R.string.json_request_default);
    }

    public GenericRestRequest(final Class<? extends MobileStatusResponse> responseClass, final int progressMessage) {
        this.responseClass = responseClass;
        this.progressMessage = progressMessage;
    }

    @Override
    public String getMethodName() {
        return null;
    }

    @Override
    public String getProgressMessage(final Context context) {
        return context.getString(progressMessage);
    }

    @Override
    public Class<? extends MobileStatusResponse> getResponseClass() {
        return responseClass;
    }

}
