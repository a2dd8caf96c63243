/* Stand-in for the missing class ResponseHandler of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net.handler;

public class ResponseHandler {
}
