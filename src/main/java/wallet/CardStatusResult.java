/*
 * Exposes a card's wallet status as one integer code.
 */
package wallet;

/**
 * A card's state in a wallet: the wallet's token state, or 1 when the card has no token there.
 */
public interface CardStatusResult {
    int getStatus();
}
