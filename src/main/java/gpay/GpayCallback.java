/*
 * Two-way result callback; register answers through it once, and addCard may answer only after
 * Google Pay's screen returns a result.
 */
package gpay;

/**
 * The outcome of a Google Pay request: success with its flag, or the failure.
 */
public interface GpayCallback {
    void onSuccess(boolean status);

    void onFailure(Exception exception);
}
