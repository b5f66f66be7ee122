/*
 * Rounds a numeric string to cents and optionally prefixes "$", returning the input text unchanged
 * when it does not parse.
 */
package format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats an amount with two decimals, with the dollar sign when asked; text that is no amount stays as it is.
 */
public final class CurrencyFormatter {
    public static final CurrencyFormatter INSTANCE = new CurrencyFormatter();

    private CurrencyFormatter() {
    }

    public String format(String amount, boolean withSymbol) {
        if (amount == null) {
            return null;
        }
        try {
            // Rounds half up and avoids exponent form: " 1.005 " gives "1.01", "2" gives "2.00",
            // "1E+3" gives "1000.00", and "-3.1" with the symbol gives "$-3.10".
            String plain = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
            return withSymbol ? "$" + plain : plain;
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
