/*
 * Stand-in for the Kwai open (share) SDK, an outside library that hands share requests to the
 * Kwai apps; only the members the project calls.
 */
package com.kwai.opensdk.sdk.model.socialshare;

/**
 * Content of a shared message.
 */
public interface IMediaObject {
}
