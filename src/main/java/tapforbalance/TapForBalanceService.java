/*
 * All state lives in UserDefaultsStore under five keys: one registration at a time, a comma-joined
 * list of other cards, and the base URL. The writing methods return lazy Completables and
 * getActivationStatus returns a Single, so nothing is read or written until subscription. Any
 * exception thrown inside reaches the subscriber as an error.
 */
package tapforbalance;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.core.mobile.util.UserDefaultsStore;

/**
 * Keeps the tap-for-balance registration on the device: the card token the bank issued, the card and user it
 * belongs to, the user's other cards, and the address of the balance server.
 */
public final class TapForBalanceService {
    private static final String TOKEN = "tfb_token";
    private static final String CARD = "tfb_card";
    private static final String USER = "tfb_user";
    private static final String OTHER_CARDS = "tfb_other_cards";
    private static final String BASE_URL = "tfb_base_url";

    private TapForBalanceService() {
    }

    private static UserDefaultsStore store() {
        return UserDefaultsStore.Companion;
    }

    public static Completable registerCard(String userName, String last4Card, String cardToken) {
        return Completable.fromAction(() -> {
            // Checked before any write, so a missing or empty token leaves the earlier
            // registration untouched. A valid token replaces the old registration key by key.
            if (cardToken == null || cardToken.isEmpty()) {
                throw new IllegalArgumentException("No card token to register");
            }
            store().setValue(TOKEN, cardToken);
            store().setValue(CARD, last4Card);
            store().setValue(USER, userName);
        });
    }

    public static Completable addOtherCard(String userName, String last4Card) {
        return Completable.fromAction(() -> {
            List<String> cards = otherCards();
            // Duplicates are skipped. With 1234,5678 saved, adding 5678 rewrites the same text,
            // and adding 9012 gives 1234,5678,9012.
            if (!cards.contains(last4Card)) {
                cards.add(last4Card);
            }
            store().setValue(OTHER_CARDS, String.join(",", cards));
        });
    }

    /** Ends tap for balance for the card: the registration when it is the registered card, else that other card. */
    public static Completable disableCard(String userName, String last4Card) {
        return Completable.fromAction(() -> {
            // Disabling the registered card clears every key except the base URL, the other-card
            // list included.
            if (last4Card != null && last4Card.equals(getSavedCard(userName))) {
                for (String key : new String[]{TOKEN, CARD, USER, OTHER_CARDS}) {
                    // A null value removes the key.
                    store().setValue(key, null);
                }
            } else {
                List<String> cards = otherCards();
                cards.remove(last4Card);
                // Removing the last card removes the key, so otherCards reads an empty list again.
                // A card not in the list leaves the list as it was.
                store().setValue(OTHER_CARDS, cards.isEmpty() ? null : String.join(",", cards));
            }
        });
    }

    /** "ACTIVE" when the user's card is registered with a token; an error otherwise. */
    public static Single<String> getActivationStatus(String userName, String last4Card) {
        return Single.fromCallable(() -> {
            // A missing token fails the check before last4Card is compared. A card registered to
            // another user gets null from getSavedCard, so it fails too.
            if (hasActiveToken() && last4Card.equals(getSavedCard(userName))) {
                return "ACTIVE";
            }
            throw new IllegalStateException("Tap for balance is not active for this card");
        });
    }

    public static void setBaseUrl(String url) {
        store().setValue(BASE_URL, url);
    }

    public static String getSavedBaseUrl() {
        return store().getValue(BASE_URL);
    }

    public static String getSavedToken() {
        return store().getValue(TOKEN);
    }

    /** The registered card; with a user name, only when it is that user's. */
    public static String getSavedCard(String userName) {
        // A null userName skips the owner check and returns whatever card is stored.
        if (userName != null && !userName.equals(store().getValue(USER))) {
            return null;
        }
        return store().getValue(CARD);
    }

    public static boolean hasActiveToken() {
        return getSavedToken() != null;
    }

    private static List<String> otherCards() {
        String saved = store().getValue(OTHER_CARDS);
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList that add and
        // remove can change.
        return saved == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split(",")));
    }
}
