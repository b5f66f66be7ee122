/* Stand-in for the iovation device-fraud SDK's configuration (a device-profiling service that can't be had here). */
package com.iovation.mobile.android;

public class FraudForceConfiguration {
}
