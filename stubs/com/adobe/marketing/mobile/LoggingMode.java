/* Stand-in for Adobe Experience Platform (a marketing service that can't be had here): log levels. */
package com.adobe.marketing.mobile;

public enum LoggingMode { ERROR, WARNING, DEBUG, VERBOSE }
