/*
 * Collects the parameters of one payment request: channel, app and signature data, product,
 * coupon, game server and role details, the order and notification target, and points and
 * subscription flags. Every string field starts as an empty string and every number at 0, so
 * getters return "" unless a setter stored null. check validates a handful of required fields and
 * reports the failures through errorMsg, which getErrorMsg then exposes. toString renders most of
 * the state as text.
 */
package com.kwai.common.pay.model;

import android.text.TextUtils;

public class PayModel {
    private String  channel     = "";
    private String  userIp      = "";
    private String  appID       = "";
    /**
     * sign is stored as given and left out of toString, so it never appears in that output.
     */
    private String  sign        = "";
    private String  productId   = "";
    private String  productName = "";
    private String  productDesc = "";
    /**
     * couponInfo and couponID are kept separately from each other; neither is validated or
     * included in toString.
     */
    private String  couponInfo  = "";
    private String  couponID    = "";
    private String  serverId    = "";
    private String  serverName  = "";
    private String  roleId      = "";
    private String  roleName    = "";
    private String  roleLevel   = "";
    private String  vip         = "";
    private String  orderId     = "";
    private String  payNotifyUrl= "";
    private String  extension   = "";
    private String  merchantName= "";
    private String  coinName    = "";
    /**
     * Filled only by check, which appends the names of failing fields; it has no setter and is
     * never cleared.
     */
    private String  errorMsg    = "";
    private String  data        = "";
    private String  pointId     = "";
    private String  pointCount  = "";
    private String paymentType = "";

    /**
     * check does not validate productNum, so 0 passes.
     */
    private int     productNum;
    /**
     * An integer amount. check rejects 0 and any negative value, so the default 0 fails until
     * setPrice is called.
     */
    private int     price;
    /**
     * Stored and printed only; no calculation in this class uses it.
     */
    private int     coinRatio;
    /**
     * isPoint and isSubscribe are plain flags set from outside, and neither affects check.
     */
    private boolean isPoint;
    private boolean isSubscribe;
    /**
     * PayParams carries a separate flag with the same name; this class does not copy one to the
     * other.
     */
    private boolean isQrPayType = false;

    /**
     * Returns true only when payNotifyUrl, orderId, productName and merchantName are non-empty and
     * price is positive; the other fields are not checked.
     */
    public
    boolean check() {
        // TextUtils.isEmpty treats both null and "" as empty, so a field cleared through its
        // setter with null also fails here.
        if (TextUtils.isEmpty(payNotifyUrl)) {
            errorMsg += " payNotifyUrl ";
        }
        if (TextUtils.isEmpty(orderId)) {
            errorMsg += " orderId ";
        }
        if (TextUtils.isEmpty(productName)) {
            errorMsg += " productName ";
        }
        if (TextUtils.isEmpty(merchantName)) {
            errorMsg += " merchantName ";
        }
        // Each failing field appends its name padded by spaces in this fixed order. An empty
        // payNotifyUrl with price 0 builds " payNotifyUrl  price ".
        if (price <= 0) {
            errorMsg += " price ";
        }
        // The outcome is decided from errorMsg rather than from the current fields. A model that
        // has failed once keeps failing on later calls even after its fields are set, because
        // errorMsg is already non-empty.
        if (TextUtils.isEmpty(errorMsg)) {
            return true;
        } else {
            // Wraps the list in brackets, giving "[ payNotifyUrl  price ]" for the example above.
            // A second failing call wraps again, so " orderId " becomes "[ orderId ]" and then "[[
            // orderId ] orderId ]".
            errorMsg = "[" + errorMsg + "]";
            return false;
        }
    }

    public
    String getAppID() {
        return appID;
    }

    public
    String getChannel() {
        return channel;
    }

    public
    String getCoinName() {
        return coinName;
    }

    public
    int getCoinRatio() {
        return coinRatio;
    }

    public
    String getCouponID() {
        return couponID;
    }

    public
    String getCouponInfo() {
        return couponInfo;
    }

    public
    String getData() {
        return data;
    }

    /**
     * Empty until check fails; after that it holds the bracketed list of field names built there.
     */
    public
    String getErrorMsg() {
        return errorMsg;
    }

    public
    String getExtension() {
        return extension;
    }

    public
    String getMerchantName() {
        return merchantName;
    }

    public
    String getOrderId() {
        return orderId;
    }

    public
    String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public
    String getPaymentType() {
        return paymentType;
    }

    public
    String getPointCount() {
        return pointCount;
    }

    public
    String getPointId() {
        return pointId;
    }

    public
    int getPrice() {
        return price;
    }

    public
    String getProductDesc() {
        return productDesc;
    }

    public
    String getProductId() {
        return productId;
    }

    public
    String getProductName() {
        return productName;
    }

    public
    int getProductNum() {
        return productNum;
    }

    public
    String getRoleId() {
        return roleId;
    }

    public
    String getRoleLevel() {
        return roleLevel;
    }

    public
    String getRoleName() {
        return roleName;
    }

    public
    String getServerId() {
        return serverId;
    }

    public
    String getServerName() {
        return serverName;
    }

    public
    String getSign() {
        return sign;
    }

    public
    String getUserIp() {
        return userIp;
    }

    public
    String getVip() {
        return vip;
    }

    public
    boolean isPoint() {
        return isPoint;
    }

    public
    boolean isQrPayType() {
        return isQrPayType;
    }

    public
    boolean isSubscribe() {
        return isSubscribe;
    }

    public
    void setAppID(final String appID) {
        this.appID = appID;
    }

    public
    void setChannel(final String channel) {
        this.channel = channel;
    }

    public
    void setCoinName(final String coinName) {
        this.coinName = coinName;
    }

    public
    void setCoinRatio(final int coinRatio) {
        this.coinRatio = coinRatio;
    }

    public
    void setCouponID(final String couponID) {
        this.couponID = couponID;
    }

    public
    void setCouponInfo(final String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public
    void setData(final String data) {
        this.data = data;
    }

    public
    void setExtension(final String extension) {
        this.extension = extension;
    }

    public
    void setMerchantName(final String merchantName) {
        this.merchantName = merchantName;
    }

    public
    void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public
    void setPayNotifyUrl(final String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public
    void setPaymentType(final String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * The setter for isPoint is named setPoint, and the one for isQrPayType is setQrPayType,
     * dropping the is prefix.
     */
    public
    void setPoint(final boolean point) {
        isPoint = point;
    }

    public
    void setPointCount(final String pointCount) {
        this.pointCount = pointCount;
    }

    public
    void setPointId(final String pointId) {
        this.pointId = pointId;
    }

    /**
     * Any int is accepted here; a value of 0 or below is only caught later by check.
     */
    public
    void setPrice(final int price) {
        this.price = price;
    }

    public
    void setProductDesc(final String productDesc) {
        this.productDesc = productDesc;
    }

    public
    void setProductId(final String productId) {
        this.productId = productId;
    }

    public
    void setProductName(final String productName) {
        this.productName = productName;
    }

    public
    void setProductNum(final int productNum) {
        this.productNum = productNum;
    }

    public
    void setQrPayType(final boolean qrPayType) {
        isQrPayType = qrPayType;
    }

    public
    void setRoleId(final String roleId) {
        this.roleId = roleId;
    }

    public
    void setRoleLevel(final String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public
    void setRoleName(final String roleName) {
        this.roleName = roleName;
    }

    public
    void setServerId(final String serverId) {
        this.serverId = serverId;
    }

    public
    void setServerName(final String serverName) {
        this.serverName = serverName;
    }

    public
    void setSign(final String sign) {
        this.sign = sign;
    }

    public
    void setSubscribe(final boolean subscribe) {
        isSubscribe = subscribe;
    }

    public
    void setUserIp(final String userIp) {
        this.userIp = userIp;
    }

    public
    void setVip(final String vip) {
        this.vip = vip;
    }

    @Override
    public
    String toString() {
        // Prints every field except sign, couponInfo, couponID and paymentType. isSubscribe and
        // isQrPayType appear in quotes like the strings, for example isSubscribe='false'.
        return "PayModel{"
               + "channel='"
               + channel
               + '\''
               + ", userIp='"
               + userIp
               + '\''
               + ", appID='"
               + appID
               + '\''
               + ", isPoint="
               + isPoint
               + ", productId='"
               + productId
               + '\''
               + ", productName='"
               + productName
               + '\''
               + ", productDesc='"
               + productDesc
               + '\''
               + ", productNum="
               + productNum
               + ", price="
               + price
               + ", serverId='"
               + serverId
               + '\''
               + ", serverName='"
               + serverName
               + '\''
               + ", roleId='"
               + roleId
               + '\''
               + ", roleName='"
               + roleName
               + '\''
               + ", roleLevel='"
               + roleLevel
               + '\''
               + ", vip='"
               + vip
               + '\''
               + ", orderId='"
               + orderId
               + '\''
               + ", payNotifyUrl='"
               + payNotifyUrl
               + '\''
               + ", extension='"
               + extension
               + '\''
               + ", merchantName='"
               + merchantName
               + '\''
               + ", coinName='"
               + coinName
               + '\''
               + ", coinRatio="
               + coinRatio
               + ", errorMsg='"
               + errorMsg
               + '\''
               + ", data='"
               + data
               + '\''
               + ", pointId='"
               + pointId
               + '\''
               + ", pointCount='"
               + pointCount
               + '\''
               + ", isSubscribe='"
               + isSubscribe
               + '\''
               + ", isQrPayType='"
               + isQrPayType
               + '\''
               + '}';
    }
}
