package util;

/**
 * The base of LazyKt, as Kotlin's multi-file facade splits lazy() across classes.
 */
abstract class LazyBase {
}
