/*
 * Holds one public, non-final static int resource id that any code may reassign.
 */
package app.integration;

public abstract class LayoutResourceIds {
    public static int resourceId = 2131362160;
}
