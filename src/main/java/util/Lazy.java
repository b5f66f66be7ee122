/*
 * getValue is untyped, so callers cast its result to the type they expect.
 */
package util;

/**
 * A value computed on first use (the Java copy of Kotlin's Lazy that LazyKt and its implementations return).
 */
public interface Lazy {
    Object getValue();
}
