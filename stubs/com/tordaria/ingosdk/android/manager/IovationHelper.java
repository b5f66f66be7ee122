/* Stand-in for the Ingo SDK's hook that asks for a device-fraud blackbox (outside code that can't be had). */
package com.tordaria.ingosdk.android.manager;

import android.content.Context;

public interface IovationHelper {
    String generateIovationBlackbox(Context context);
}
