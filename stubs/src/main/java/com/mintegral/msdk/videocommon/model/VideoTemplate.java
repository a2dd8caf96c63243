/* Stand-in for the missing class VideoTemplate of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.model;

public class VideoTemplate {
}
