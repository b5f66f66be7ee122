/*
 * Holds one public, non-final static int resource id that any code may reassign.
 */
package app.integration;

public abstract class StyleResourceIds {
    public static int resourceId = 2131952268;
}
