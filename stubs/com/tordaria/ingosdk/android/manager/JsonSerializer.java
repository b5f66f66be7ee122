/* Stand-in for the Ingo SDK's hook that turns its requests into JSON (outside code that can't be had). */
package com.tordaria.ingosdk.android.manager;

public interface JsonSerializer {
    String serializeJsonObject(Object jsonRequestObject);
}
