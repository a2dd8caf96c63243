/*
 * Holds the parameters of a subscription renewal order: app, game and channel ids, the product
 * with its term in days and its normal and first-period prices, the player's role and server, the
 * user IP, a notify address, pass-through data and a signature. It is a plain mutable bean whose
 * values are set and read through setters and getters, with no validation and no derived fields.
 * It implements Serializable so an instance can be written out through Java serialization, and
 * toString gives a one-line dump for logs.
 */
package com.kwai.common.renewal;

import java.io.Serializable;

public class RenewalModel implements Serializable{
    // 应用 AppId
    private String appID;
    // 游戏 Id
    private String gameId;
    // Channel
    private String channel;
    // 终端类型，默认为 1
    private int os = 1;
    // 合作商类型
    private int provider;
    // 订阅产品的编号
    private String productId;
    // 订阅商品名称
    private String productName;
    // 产品有效期，天数
    private int days;
    // 产品原价
    private long price;
    // 首次优惠价
    private long firstPrice;
    // 玩家 id
    private String roleId;
    // 玩家昵称
    private String roleName;
    // 区服 id
    private String serverId;
    // 区服名称
    private String serverName;
    // 用户 ip
    private String userIp;
    // 通知地址
    private String notifyUrl;
    // 透传参数
    private String extension;
    // 签名串
    private String sign;

    public String getAppID() {
        return appID;
    }

    public String getChannel() {
        return channel;
    }

    public int getDays() {
        return days;
    }

    public String getExtension() {
        return extension;
    }

    public long getFirstPrice() {
        return firstPrice;
    }

    public String getGameId() {
        return gameId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * os starts at 1 and the class has no setter for it, so instances filled through the setters
     * report 1 here unless deserialization restores another value.
     */
    public int getOs() {
        return os;
    }

    public long getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProvider() {
        return provider;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSign() {
        return sign;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFirstPrice(long firstPrice) {
        this.firstPrice = firstPrice;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * No range check is made: zero, a negative or any other long is stored as given, and the same
     * holds for firstPrice and days.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * The signature is kept as an opaque string; this class neither computes nor checks it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    @Override
    public String toString() {
        // Fields are joined as name=value pairs separated by commas, with no spaces or quotes, so
        // a null String prints as the text null; sign is the only field left out.
        return "RenewalModel{" +
                "appID=" + appID +
                ",gameId=" + gameId +
                ",channel=" + channel +
                ",os=" + os +
                ",provider=" + provider +
                ",productId=" + productId +
                ",productName=" + productName +
                ",days=" + days +
                ",price=" + price +
                ",firstPrice=" + firstPrice +
                ",roleId=" + roleId +
                ",roleName=" + roleName +
                ",serverId=" + serverId +
                ",serverName=" + serverName +
                ",userIp=" + userIp +
                ",notifyUrl=" + notifyUrl +
                ",extension=" + extension +
                "}";
    }
}
