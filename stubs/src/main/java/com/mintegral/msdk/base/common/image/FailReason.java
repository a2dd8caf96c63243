/* Stand-in for the missing class FailReason of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.image;

public class FailReason {
}
