/*
 * Names which of the two ids a request fetches: the active wallet id or the stable hardware id.
 */
package requests;

/**
 * The wallet id a WalletIdCallback waits for.
 */
public enum WalletRequestType {
    GET_ACTIVE_WALLET_ID,
    GET_STABLE_HARDWARE_ID
}
