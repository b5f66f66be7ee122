/*
 * Short name the app uses for a Capacitor PluginCall kept to answer later (stand-in: PluginCall implements it).
 */
package com.getcapacitor;

public interface v0_2 {
    /** Resolves the call with the data (PluginCall.resolve). */
    void x(JSObject data);
}
