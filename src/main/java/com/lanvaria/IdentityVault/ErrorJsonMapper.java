/*
 * Turns a vault exception into JSON through ErrorJsonHelper, using its code, its message and its
 * details; toJsonError gives the same result as toJson.
 */
package com.lanvaria.IdentityVault;

import org.json.JSONObject;

/**
 * A vault error as the caller gets it: {"code", "message"[, "extra"]}.
 */
final class ErrorJsonMapper {
  private ErrorJsonMapper() {
  }

  static JSONObject toJson(VaultException e) {
    return ErrorJsonHelper.buildResponse(e.getErrorCode(), e.getMessage(), e.details);
  }

  static JSONObject toJsonError(VaultException e) {
    return toJson(e);
  }
}
