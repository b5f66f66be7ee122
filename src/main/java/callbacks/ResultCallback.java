/*
 * onSuccess carries the SDK's TPCResult, and onError carries a TpcException.
 */
package callbacks;

import com.valravel.tpc_sdk.model.TPCResult;

import app.payment.TpcException;

/**
 * The outcome of a wallet or card-token request.
 */
public interface ResultCallback {
    void onSuccess(TPCResult result);

    void onError(TpcException exception);
}
