/*
 * Builds the payment HTTP calls for the mock login flow. Each public method asks KwaiHttp for an
 * implementation of one annotated request interface, calls its single method and returns the
 * resulting describer. The shared inputs come from two singletons: the app id from CommonConfig
 * and the game id from MockLoginModel's current game login. Order creation and agreement apply
 * both need a logged-in user. requestOrder returns null when there is no login, while
 * requestPayAgreementApply reads the login directly.
 */
package com.kwai.common.mock.pay;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.pay.bean.GatewayPayConfigBean;
import com.kwai.common.mock.pay.bean.OrderBean;
import com.kwai.common.mock.pay.bean.PayAgreementApplyBean;
import com.kwai.common.mock.pay.bean.PayAgreementConfigBean;
import com.kwai.common.mock.pay.bean.PrepayBean;
import com.kwai.common.mock.pay.bean.QueryOrderBean;
import com.kwai.common.mock.pay.request.GatewayPayConfigRequest;
import com.kwai.common.mock.pay.request.OrderRequest;
import com.kwai.common.mock.pay.request.PayAgreementApplyRequest;
import com.kwai.common.mock.pay.request.PayAgreementConfigRequest;
import com.kwai.common.mock.pay.request.PrepayRequest;
import com.kwai.common.mock.pay.request.QueryOrderRequest;
import com.kwai.common.pay.model.PayModel;

public class MockPayModel {

    /**
     * The constructor is private, so getInstance is the only way to obtain the object.
     */
    private MockPayModel() {
    }

    public static MockPayModel getInstance() {
        return PayModelHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily. JVM class initialization ensures that concurrent first calls still see a single
     * instance.
     */
    private static class PayModelHolder {
        private static MockPayModel INSTANCE = new MockPayModel();
    }

    /**
     * 获取协议
     *
     * @return 协议内容
     */
    public KwaiHttp.KwaiHttpDescriber<PayAgreementConfigBean> requestAgreement() {
        // The ts parameter is the current time as a decimal millisecond count, so each call sends
        // a different value.
        return KwaiHttp.ins().create(PayAgreementConfigRequest.class)
                .requestPayAgreement(CommonConfig.getInstance().getAppId(), String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 请求下单
     *
     * @param model 订单模型
     *
     * @return 直接返回的订单信息，未登录时为 null
     */
    public KwaiHttp.KwaiHttpDescriber<OrderBean> requestOrder(PayModel model) {
        // The game id for the order comes from the current login rather than from the PayModel.
        GameLoginBean currentUser = MockLoginModel.getInstance().getCurrentGameLogin();
        // Without a login, no request is built. Callers must handle a null return here instead of
        // a describer.
        if (currentUser == null) {
            return null;
        }

        // Arguments map by position onto OrderRequest. The price and product number become strings
        // by concatenation, the coin name fills currency_type, the PayModel order id fills
        // third_party_trade_no, and sdk_payload is always an empty string.
        return KwaiHttp.ins().create(OrderRequest.class)
                .requestOrder(CommonConfig.getInstance().getAppId(), model.getChannel(), model.getRoleId(),
                        model.getRoleName(), model.getRoleLevel(), model.getServerId(), model.getServerName(),
                        model.getProductId(), model.getProductName(), model.getProductDesc(),
                        "" + model.getPrice(), model.getCoinName(), model.getPayNotifyUrl(),
                        model.getUserIp(), model.getExtension(), currentUser.getGame_id(), model.getSign(),
                        model.getOrderId(), model.getPointId(), model.getPointCount(), "" + model.getProductNum(), "");
    }

    /**
     * 请求联运订阅产品协议
     *
     * @param channelId    渠道id
     * @param provider     支付渠道
     * @param productId    产品id
     * @param productName  产品名
     * @param days         周期
     * @param chargeAmount 价格
     * @param firstMoney   首次价格
     * @param roleId       角色id
     * @param roleName     角色名
     * @param serverId     服务器id
     * @param serverName   服务器名
     * @param userIp       用户ip
     * @param notifyUrl    回调
     * @param extension    附加参数
     * @param sign         签名
     *
     * @return 直接返回的协议信息
     */
    public KwaiHttp.KwaiHttpDescriber<PayAgreementApplyBean> requestPayAgreementApply(
            String channelId,
            int provider,
            String productId,
            String productName,
            int days,
            long chargeAmount,
            long firstMoney,
            String roleId,
            String roleName,
            String serverId,
            String serverName,
            String userIp,
            String notifyUrl,
            String extension,
            String sign) {
        // This method assumes a current game login exists, because it reads its game id without
        // the null check that requestOrder does. The literal 1 is sent under the os key.
        return KwaiHttp.ins().create(PayAgreementApplyRequest.class)
                .requestPayAgreementApply(CommonConfig.getInstance().getAppId(),
                        MockLoginModel.getInstance().getCurrentGameLogin().getGame_id(),
                        channelId,
                        1,
                        provider,
                        productId,
                        productName,
                        days,
                        chargeAmount,
                        firstMoney,
                        roleId,
                        roleName,
                        serverId,
                        serverName,
                        userIp,
                        notifyUrl,
                        extension,
                        sign
                );
    }

    /**
     * All four install flags are sent as the string "false", so the gateway is always told that no
     * wechat or alipay app or SDK is installed.
     */
    public KwaiHttp.KwaiHttpDescriber<GatewayPayConfigBean> requestPayConfig(String merchantId) {
        return KwaiHttp.ins().create(GatewayPayConfigRequest.class)
                .requestGatewayPayConfig(merchantId, "false", "false", "false", "false");
    }


    /**
     * 预支付
     *
     * @param provider    交易渠道类型
     * @param type        交易类型
     *
     * @return 直接返回的预支付信息
     */
    public KwaiHttp.KwaiHttpDescriber<PrepayBean> requestPrepay(
            String provider,
            String type,
            String merchantId,
            String timestamp,
            String version,
            String format,
            String sign,
            String bizContent) {
        // Arguments pass through unchanged. The caller must supply a timestamp and sign that match
        // the other fields, because nothing is computed here.
        return KwaiHttp.ins().create(PrepayRequest.class)
                .prePay(provider, type, merchantId, timestamp, version, format, sign, bizContent);
    }

    /**
     * 查询订单
     *
     * @param tradeNo 交易单号
     *
     * @return 直接返回的订单信息
     */
    public KwaiHttp.KwaiHttpDescriber<QueryOrderBean> requestQueryOrder(String tradeNo) {
        // The trade number is sent as allin_trade_no, together with the configured app id.
        return KwaiHttp.ins().create(QueryOrderRequest.class)
                .requestQueryOrder(tradeNo, CommonConfig.getInstance().getAppId());
    }
}
