/*
 * checkCard ends each request in one of these three methods, chosen from the token state or an
 * error.
 */
package gpay;

/**
 * A card's state in Google Pay: in the wallet or not, waiting for verification, or unknown after an error.
 */
public interface GpayStatusCallback {
    void onStatus(boolean found);

    void onPending();

    void onError();
}
