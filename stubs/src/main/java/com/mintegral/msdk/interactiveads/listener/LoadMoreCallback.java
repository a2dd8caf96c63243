/* Stand-in for the missing class LoadMoreCallback of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interactiveads.listener;

public class LoadMoreCallback {
}
