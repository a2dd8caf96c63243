/*
 * Adds five string fields, among them user and service token values, to the inherited code and
 * message.
 */
package com.kwai.opensdk.kwaigame.client.pay.response;

public class GatewayUserTokenResponse extends GatewayBaseResponse {

    public String sid;

    public String userId;

    public String security;

    public String iAppId;

    public String service_token;
}
