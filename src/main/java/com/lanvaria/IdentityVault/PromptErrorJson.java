package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A prompt error as the caller gets it: {"code", "message"}.
 */
final class PromptErrorJson {
  private PromptErrorJson() {
  }

  static JSONObject toJson(PromptException e) {
    JSONObject error = new JSONObject();
    try {
      error.put("code", e.getErrorCode());
      error.put("message", e.getMessage());
    } catch (JSONException ignored) {
    }
    return error;
  }
}
