/*
 * Holds an array of MediaData entries; the setter stores the given array and the getter returns
 * that same array, so changes to its elements show through both sides.
 */
package com.valravel.tpc_sdk.model;

public class AssetDetails{
    private MediaData[] mediaContents;

public void setMediaContents(MediaData[] mediaContents) {
	this.mediaContents = mediaContents;
}
public MediaData[] getMediaContents() {
	return mediaContents;
}
}
