/*
 * Mutable holder for the su location list parsed from the config and for the hash of that config's
 * text.
 */
package app.fraud;

public class ConfigSnapshot {
    public String[] suLocations;
    public String hash;
}
