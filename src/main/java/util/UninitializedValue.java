/*
 * Keeps one sentinel instance; the private constructor makes INSTANCE the only one.
 */
package util;

/**
 * Marks a lazy value that is not computed yet.
 */
final class UninitializedValue {
    static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
