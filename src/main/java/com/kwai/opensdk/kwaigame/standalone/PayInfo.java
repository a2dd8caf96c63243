/*
 * Mutable bean with a getter and setter per order field and no checks: strings start null, the
 * price starts at 0, and nothing requires any field to be set before the object is handed on.
 * Extension pairs collect in one map that lives as long as the object.
 */
package com.kwai.opensdk.kwaigame.standalone;

import java.util.HashMap;
import java.util.Map;

/**
 * 单机支付订单信息: what a stand-alone game fills in before StandAloneClinet.pay. The price is in the
 * smallest currency unit; extensions go to the order as a JSON object.
 */
public class PayInfo {
    private String userId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * An int in the smallest unit, so 6.48 in a currency with 100 sub-units is set as 648; the
     * largest value it can hold is 2147483647.
     */
    private int price;
    private String coinName;
    /**
     * Final and created once; a second put with the same key replaces the earlier value, and a
     * HashMap keeps no order of keys.
     */
    private final Map<String, String> extensions = new HashMap<>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void putExtensions(String key, String value) {
        extensions.put(key, value);
    }

    /**
     * Returns the live map itself, so changes made through it show up in later reads and in later
     * putExtensions calls.
     */
    public Map<String, String> getExtensions() {
        return extensions;
    }
}
