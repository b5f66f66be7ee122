/*
 * Checked exception that takes its message from the given TpcErrorCode and keeps that code in a
 * private field.
 */
package app.payment;

public class TpcException extends Exception {
    public TpcException(TpcErrorCode error) {
        super(error.getMessage());
        this.error = error;
    }

    private TpcErrorCode error;
}
