package com.valravel.tpc_sdk.model;

/**
 * The device a token is bound to. The server sends it; nothing here reads its fields.
 */
public class Device {
}
