/*
 * Adds nothing to BaseRequestListener; AppWallRequester accepts only this subtype.
 */
package com.mintegral.msdk.appwall.request;

import com.mintegral.msdk.base.common.net.handler.BaseRequestListener;

public abstract class AppWallRequestListener extends BaseRequestListener {

}
