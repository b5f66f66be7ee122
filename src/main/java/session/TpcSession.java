/*
 * A process-wide singleton. start stores the Config, and getSessionInfo returns it, or null before
 * start. getTokenService hands out the one TokenApiClient only once a config with a URL is
 * present. TpcApiClientHolder reads the URL from the same config.
 */
package session;

import com.valravel.tpc_sdk.model.Config;

import app.payment.TpcErrorCode;
import app.payment.TpcException;
import samsungpay.provision.TokenApiClient;
import service.TokenService;

/**
 * The card-token session: the activity, wallet type and server address it was started with, and the server's
 * token service.
 */
public final class TpcSession {
    private static final TpcSession INSTANCE = new TpcSession();
    private final TokenService tokenService = new TokenApiClient();
    private Config sessionInfo;

    private TpcSession() {
    }

    public static TpcSession getInstance() {
        return INSTANCE;
    }

    public void start(Config config) {
        sessionInfo = config;
    }

    public Config getSessionInfo() {
        return sessionInfo;
    }

    public TokenService getTokenService() throws TpcException {
        // Before start, or after a start whose config has no URL, callers get TPC_INIT_FAILED
        // instead of a client.
        if (sessionInfo == null || sessionInfo.getUrl() == null) {
            throw new TpcException(TpcErrorCode.TPC_INIT_FAILED);
        }
        return tokenService;
    }
}
