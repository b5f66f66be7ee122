/*
 * Builds JSON error objects holding a numeric code, a message and optional extra data, mapping
 * invalid-argument exceptions to code 3 and every other exception to code 0, each with a prefixed
 * message.
 */
package com.lanvaria.IdentityVault;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ErrorJsonHelper {
  private static JSONObject buildError(int code, String message) {
    return buildResponse(code, message, null);
  }

  static JSONObject buildResponse(int code, String message, HashMap extra) {
    JSONObject error = new JSONObject();
    // Any JSONException is ignored, so the fields added so far are returned.
    try {
      error.put("code", code);
      error.put("message", message);
      if (extra != null) {
        error.put("extra", new JSONObject(extra));
      }
    } catch (JSONException e) {}

    return error;
  }

  public static JSONObject toJsonError(PluginException e) {
    if (e instanceof InvalidArgumentsException) {
      String message = e.getMessage();
      // A null message yields only the prefix, e.g. "Invalid Arguments Provided: ".
      if (message != null) message = "Invalid Arguments Provided: " + message;
      else message = "Invalid Arguments Provided: ";
      return buildError(3, message);
    } else {
      String message = e.getMessage();
      if (message != null) message = "Unhandled Error: " + message;
      else message = "Unhandled Error: ";
      return buildError(0, message);
    }
  }
}
