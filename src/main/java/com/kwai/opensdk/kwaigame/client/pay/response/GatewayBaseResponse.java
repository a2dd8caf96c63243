/*
 * Holds the public code and message fields that gateway response types inherit.
 */
package com.kwai.opensdk.kwaigame.client.pay.response;

import java.io.Serializable;

public class GatewayBaseResponse implements Serializable {

    public String mCode;

    public String mMsg;


}
