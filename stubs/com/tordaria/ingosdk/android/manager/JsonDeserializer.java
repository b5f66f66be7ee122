/* Stand-in for the Ingo SDK's hook that reads its JSON responses (outside code that can't be had). */
package com.tordaria.ingosdk.android.manager;

public interface JsonDeserializer {
    Object deserializeJsonIntoType(String json, Class type);
}
