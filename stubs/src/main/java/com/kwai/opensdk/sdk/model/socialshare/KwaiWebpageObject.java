/*
 * Stand-in for the Kwai open (share) SDK, an outside library that hands share requests to the
 * Kwai apps; only the members the project calls.
 */
package com.kwai.opensdk.sdk.model.socialshare;

/**
 * A shared web page.
 */
public class KwaiWebpageObject implements IMediaObject {
    public String webpageUrl;
}
