package com.valravel.tpc_sdk.model;

/**
 * The wallet or merchant that asked for a token. The server sends it; nothing here reads its fields.
 */
public class TokenRequestor {
}
