/*
 * Four public, non-final static int resource ids, which any code may reassign at runtime.
 */
package app.integration;

public abstract class StringResourceIds {
    public static int firstResourceId = 2131886882;
    public static int secondResourceId = 2131886883;
    public static int thirdResourceId = 2131886884;
    public static int fourthResourceId = 2131886892;
}
