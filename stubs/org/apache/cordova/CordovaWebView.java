/*
 * Stand-in for Apache Cordova's CordovaWebView: the web view a Cordova plugin serves.
 */
package org.apache.cordova;

import android.content.Context;

public interface CordovaWebView {
    Context getContext();
}
