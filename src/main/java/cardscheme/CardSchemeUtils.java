/*
 * Static helpers for pushing cards to the Google Play services Tap and Pay wallet and for turning
 * card-token server failures into TpcExceptions. Schemes match MASTERCARD, VISA, AMEX and DISCOVER
 * regardless of case, and anything else, null included, gives -1. The two validators check the
 * required CardInfo fields before a push or a server call. fromResponse and fromThrowable map a
 * failed Retrofit response or a thrown error to one TpcErrorCode.
 */
package cardscheme;

import android.text.TextUtils;

import com.google.android.gms.tapandpay.TapAndPay;
import com.valravel.tpc_sdk.model.CardInfo;

import java.io.InterruptedIOException;

import app.payment.TpcErrorCode;
import app.payment.TpcException;
import retrofit2.Response;

/**
 * Card schemes as the wallet names them, the checks a card must pass before it is sent, and the card-token
 * server's failures as TpcExceptions.
 */
public final class CardSchemeUtils {
    private CardSchemeUtils() {
    }

    /** The wallet's card network for the scheme, or -1 for a scheme it does not take. */
    public static int getNetwork(String scheme) {
        // Null becomes the empty string, which falls to default; toUpperCase makes "visa" and
        // "Visa" both match VISA.
        switch (scheme == null ? "" : scheme.toUpperCase()) {
            case "MASTERCARD":
                return TapAndPay.CARD_NETWORK_MASTERCARD;
            case "VISA":
                return TapAndPay.CARD_NETWORK_VISA;
            case "AMEX":
                return TapAndPay.CARD_NETWORK_AMEX;
            case "DISCOVER":
                return TapAndPay.CARD_NETWORK_DISCOVER;
            default:
                return -1;
        }
    }

    /** The wallet's token service provider for the scheme, or -1 for a scheme it does not take. */
    public static int getTokenServiceProvider(String scheme) {
        switch (scheme == null ? "" : scheme.toUpperCase()) {
            case "MASTERCARD":
                return TapAndPay.TOKEN_PROVIDER_MASTERCARD;
            case "VISA":
                return TapAndPay.TOKEN_PROVIDER_VISA;
            case "AMEX":
                return TapAndPay.TOKEN_PROVIDER_AMEX;
            case "DISCOVER":
                return TapAndPay.TOKEN_PROVIDER_DISCOVER;
            default:
                return -1;
        }
    }

    /** A card can be pushed to the wallet with its last digits and its holder's name. */
    public static boolean isValidCard(CardInfo cardInfo) {
        // cardInfo must not be null; only the last four digits and the holder's name are checked,
        // and an empty name fails like a missing one.
        return !TextUtils.isEmpty(cardInfo.getLast4PanDigits()) && cardInfo.getUserDetails() != null
                && !TextUtils.isEmpty(cardInfo.getUserDetails().getName());
    }

    /** The server prepares pass data for a card with its payload, scheme, authorization and wallet ids. */
    public static boolean isValidCardInfo(CardInfo cardInfo) {
        // Every field must be non-empty; TextUtils.isEmpty treats null and the empty string alike,
        // so one missing id fails the whole card.
        return cardInfo != null && !TextUtils.isEmpty(cardInfo.getEncryptedPayload())
                && !TextUtils.isEmpty(cardInfo.getScheme()) && !TextUtils.isEmpty(cardInfo.getAuthorizationCode())
                && !TextUtils.isEmpty(cardInfo.getWalletUserId()) && !TextUtils.isEmpty(cardInfo.getDeviceId());
    }

    /**
     * Maps each listed status code to one TpcErrorCode; for example, 404 gives TPC_HTTP_NOT_FOUND.
     * Codes with no case, such as 500, 411 or a 2xx, fall to TPC_HTTP_INTERNAL_ERROR.
     */
    public static TpcException fromResponse(Response<?> response) {
        switch (response.code()) {
            case 400:
                return new TpcException(TpcErrorCode.TPC_HTTP_BAD_REQUEST);
            case 401:
                return new TpcException(TpcErrorCode.TPC_HTTP_UNAUTHORIZED);
            case 403:
                return new TpcException(TpcErrorCode.TPC_HTTP_FORBIDDEN);
            case 404:
                return new TpcException(TpcErrorCode.TPC_HTTP_NOT_FOUND);
            case 405:
                return new TpcException(TpcErrorCode.TPC_HTTP_BAD_METHOD);
            case 406:
                return new TpcException(TpcErrorCode.TPC_HTTP_NOT_ACCEPTABLE);
            case 407:
                return new TpcException(TpcErrorCode.TPC_HTTP_PROXY_AUTH);
            case 408:
                return new TpcException(TpcErrorCode.TPC_HTTP_CLIENT_TIMEOUT);
            case 409:
                return new TpcException(TpcErrorCode.TPC_HTTP_CONFLICT);
            case 410:
                return new TpcException(TpcErrorCode.TPC_HTTP_GONE);
            case 501:
                return new TpcException(TpcErrorCode.TPC_HTTP_NOT_IMPLEMENTED);
            case 502:
                return new TpcException(TpcErrorCode.TPC_HTTP_BAD_GATEWAY);
            case 503:
                return new TpcException(TpcErrorCode.TPC_HTTP_UNAVAILABLE);
            case 504:
                return new TpcException(TpcErrorCode.TPC_HTTP_TIMEOUT);
            default:
                return new TpcException(TpcErrorCode.TPC_HTTP_INTERNAL_ERROR);
        }
    }

    /**
     * InterruptedIOException, which SocketTimeoutException extends, maps to TPC_HTTP_TIMEOUT, the
     * same code a 504 gets; any other throwable, such as a failed connection, gives
     * TPC_NETWORK_ERROR.
     */
    public static TpcException fromThrowable(Throwable throwable) {
        return new TpcException(throwable instanceof InterruptedIOException ? TpcErrorCode.TPC_HTTP_TIMEOUT
                : TpcErrorCode.TPC_NETWORK_ERROR);
    }
}
