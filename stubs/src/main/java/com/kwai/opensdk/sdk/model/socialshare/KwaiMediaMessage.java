/*
 * Stand-in for the Kwai open (share) SDK, an outside library that hands share requests to the
 * Kwai apps; only the members the project calls.
 */
package com.kwai.opensdk.sdk.model.socialshare;

/**
 * A shared message: its content, title, description and thumbnail.
 */
public class KwaiMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
