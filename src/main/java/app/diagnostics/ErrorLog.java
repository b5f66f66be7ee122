/*
 * A mutable holder whose public map readers fill directly, keyed by error code; a repeated code
 * keeps the last message.
 */
package app.diagnostics;

import java.util.HashMap;
import java.util.Map;

/**
 * Diagnostic entries collected while a configuration is read: an error code and its message.
 */
public class ErrorLog {
    public final Map<String, String> entries = new HashMap<>();
}
