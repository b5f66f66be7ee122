/*
 * Carries the eight card values the web layer sends and converts them into the SDK's CardInfo for
 * GpayHelper's add and check calls.
 */
package gpay;

import com.valravel.tpc_sdk.model.CardInfo;
import com.valravel.tpc_sdk.model.UserDetails;

/**
 * A card as the web layer describes it for Google Pay; any value may be null.
 */
public final class GpayRequest {
    private final String cardType;
    private final String encryptedPayload;
    private final String authorizationCode;
    private final String issuerAppId;
    private final String last4PanDigits;
    private final String scheme;
    private final String cardHolderName;
    private final String walletUserId;

    public GpayRequest(String cardType, String encryptedPayload, String authorizationCode, String issuerAppId,
                       String last4PanDigits, String scheme, String cardHolderName, String walletUserId) {
        this.cardType = cardType;
        this.encryptedPayload = encryptedPayload;
        this.authorizationCode = authorizationCode;
        this.issuerAppId = issuerAppId;
        this.last4PanDigits = last4PanDigits;
        this.scheme = scheme;
        this.cardHolderName = cardHolderName;
        this.walletUserId = walletUserId;
    }

    /**
     * Builds a fresh CardInfo on each call: seven values go straight to matching setters, nulls
     * included, and cardHolderName goes into a new UserDetails.
     */
    CardInfo toCardInfo() {
        CardInfo cardInfo = new CardInfo();
        cardInfo.setCardType(cardType);
        cardInfo.setEncryptedPayload(encryptedPayload);
        cardInfo.setAuthorizationCode(authorizationCode);
        cardInfo.setIssuerAppId(issuerAppId);
        cardInfo.setLast4PanDigits(last4PanDigits);
        cardInfo.setScheme(scheme);
        cardInfo.setWalletUserId(walletUserId);
        // Only the name is filled; the other UserDetails fields stay null because the shown
        // UserDetails has a setter for name alone.
        UserDetails userDetails = new UserDetails();
        userDetails.setName(cardHolderName);
        cardInfo.setUserDetails(userDetails);
        return cardInfo;
    }
}
