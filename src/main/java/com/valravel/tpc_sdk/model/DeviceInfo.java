package com.valravel.tpc_sdk.model;

/**
 * The device a card list is asked for. The server sends it; nothing here reads its fields.
 */
public class DeviceInfo {
}
