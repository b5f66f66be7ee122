/*
 * Turns a Play services Task<String> completion into one of two calls: onSuccess with the task's
 * result, or onError with a status code. Subclasses keep the WalletRequestType from construction,
 * so they know which request the answer belongs to.
 */
package wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import requests.WalletRequestType;

/**
 * Waits for one of the wallet's ids: the id, or the wallet's status code when it fails (-1 when it gave none).
 */
public abstract class WalletIdCallback implements OnCompleteListener<String> {
    protected final WalletRequestType requestType;

    protected WalletIdCallback(WalletRequestType requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            onSuccess(task.getResult());
        } else {
            Exception exception = task.getException();
            // Only an ApiException carries a status code. Any other exception, or a failed task
            // with none, reads as -1, because instanceof is false for null.
            onError(exception instanceof ApiException ? ((ApiException) exception).getStatusCode() : -1);
        }
    }

    protected abstract void onSuccess(String id);

    protected abstract void onError(int statusCode);
}
