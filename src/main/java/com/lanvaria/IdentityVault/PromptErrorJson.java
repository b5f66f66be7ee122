/*
 * Turns a PromptException into the caller's JSON by passing its code and message, with null as the
 * third argument, to ErrorJsonHelper.buildResponse.
 */
package com.lanvaria.IdentityVault;

import org.json.JSONObject;

/**
 * A prompt error as the caller gets it: {"code", "message"}.
 */
final class PromptErrorJson {
  private PromptErrorJson() {
  }

  static JSONObject toJson(PromptException e) {
    return ErrorJsonHelper.buildResponse(e.getErrorCode(), e.getMessage(), null);
  }
}
