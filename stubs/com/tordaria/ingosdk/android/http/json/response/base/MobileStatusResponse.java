/*
 * Stand-in for the Ingo SDK's base JSON response (outside code that can't be had): the type the SDK's requests
 * name as their response.
 */
package com.tordaria.ingosdk.android.http.json.response.base;

public class MobileStatusResponse {
}
