/* Stand-in for the missing class c of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.d;

public class c {
}
