/* Stand-in for the missing SdkContext of the Mintegral ad SDK: another name the project uses for SdkController. */
package com.mintegral.msdk.base.controller;

public class SdkContext extends SdkController {
}
