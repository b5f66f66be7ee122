package statement;

import android.content.Context;

import ca.h0_2;

import y8.d_2;

public final class StatementCallback extends d_2 {
    final Context context;
    final String url;

    StatementCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onSuccess(Object obj) {
        // The success value must be a response body; any other type throws ClassCastException.
        h0_2 responseBody = (h0_2) obj;
        onResponse(responseBody);
    }

    public void onResponse(h0_2 responseBody) {
        StatementManager.saveStatement(StatementManager.INSTANCE, responseBody, context, url);
    }

    @Override
    public void onError(Throwable e) {
    }
}
