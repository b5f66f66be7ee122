/* Stand-in for Adobe Experience Platform (a marketing service that can't be had here): the app's framework. */
package com.adobe.marketing.mobile;

/**
 * Only two of the Adobe SDK's wrapper types; the SDK has more, such as React Native and Flutter.
 */
public enum WrapperType { NONE, CORDOVA }
