/* Stand-in for the missing class VideoData of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.data;

public class VideoData {
}
