package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A vault error as the caller gets it: {"code", "message"[, "extra"]}.
 */
final class ErrorJsonMapper {
  private ErrorJsonMapper() {
  }

  static JSONObject toJson(VaultException e) {
    JSONObject error = new JSONObject();
    try {
      error.put("code", e.getErrorCode());
      error.put("message", e.getMessage());
      if (e.details != null) {
        error.put("extra", new JSONObject(e.details));
      }
    } catch (JSONException ignored) {
    }
    return error;
  }

  static JSONObject toJsonError(VaultException e) {
    return toJson(e);
  }
}
