package com.valravel.tpc_sdk.model;

/**
 * One image or text asset of a card. The server sends it; nothing here reads its fields.
 */
public class MediaData {
}
