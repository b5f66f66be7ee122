/*
 * Short name the app uses for Capacitor's JSObject (stand-in: a JSObject).
 */
package com.getcapacitor;

public class j0_2 extends JSObject {
}
