/* Stand-in for the missing SDKController of the Mintegral ad SDK: another name the project uses for SdkController. */
package com.mintegral.msdk.base.controller;

public class SDKController extends SdkController {
}
