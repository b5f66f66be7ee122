/*
 * Two public, non-final static int resource ids, which any code may reassign.
 */
package app.integration;

public abstract class ColorResourceIds {
    public static int firstResourceId = 2131558434;
    public static int secondResourceId = 2131558441;
}
