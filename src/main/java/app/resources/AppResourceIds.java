/*
 * Holds one public, non-final static int resource id that any code may reassign.
 */
package app.resources;

public abstract class AppResourceIds {
    public static int resourceId = 2130969456;
}
