/*
 * Receives the outcome of a statement download: a successful body goes to StatementManager to be
 * written and opened, and an error shows a toast.
 */
package statement;

import android.content.Context;
import android.widget.Toast;

import okhttp3.ResponseBody;

import io.reactivex.observers.DisposableSingleObserver;

public final class StatementCallback extends DisposableSingleObserver {
    final Context context;
    final String url;

    StatementCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the Single emitted anything other than a
        // ResponseBody.
        onResponse((ResponseBody) response);
    }

    public void onResponse(ResponseBody responseBody) {
        StatementManager.saveStatement(StatementManager.INSTANCE, responseBody, context, url);
    }

    @Override
    public void onError(Throwable e) {
        // The statement was neither saved nor opened, so the user is told.
        Toast.makeText(context, "File download failed.", Toast.LENGTH_LONG).show();
    }
}
