/*
 * Holds a list of coupons usable for a payment, together with a code and a message. getCoupons
 * never returns null: it lazily installs an empty list, so later calls and any additions share
 * that list. Each CouponsBean carries display strings, an amount, validity times and two UI flags,
 * useCoupon and isSelect.
 */
package com.kwai.common.pay.model;

import com.kwai.common.utils.GatewayPayUtils;

import java.util.ArrayList;
import java.util.List;

public
class CouponUsableResult {
    private int                 code;
    private String              msg   = "";
    private List<CouponsBean>   data;

    public
    int getCode() {
        return code;
    }

    public
    List<CouponsBean> getCoupons() {
        // Storing the new list, rather than just returning one, lets items a caller adds survive
        // to the next getCoupons call.
        if(this.data == null){
            this.data = new ArrayList<CouponsBean>();
        }
        return data;
    }

    public
    String getMsg() {
        return msg;
    }


    public
    void setCode(final int code) {
        this.code = code;
    }

    public
    void setCoupons(final List<CouponsBean> coupons) {
        data = coupons;
    }

    public
    void setMsg(final String msg) {
        this.msg = msg;
    }


    public static
    class CouponsBean {
        private String id = "";
        private String title = "";
        private String use_condition = "";
        private String icon = "";
        private String tag = "";
        /**
         * isShowTimeLief compares this with System.currentTimeMillis, so it is read as epoch
         * milliseconds; the default 0 lies in the past.
         */
        private long   noneffective_time;
        private long   effective_time;
        private int    value;
        /**
         * Defaults to true, unlike isSelect, which starts false.
         */
        private boolean useCoupon = true;
        private boolean isSelect;

        public
        long getEffective_time() {
            return effective_time;
        }

        public
        String getIcon() {
            return icon;
        }

        public
        String getId() {
            return id;
        }

        public
        long getNoneffective_time() {
            return noneffective_time;
        }

        public
        String getTag() {
            return tag;
        }

        public
        String getTitle() {
            return title;
        }

        public
        String getUse_condition() {
            return use_condition;
        }

        public
        int getValue() {
            return value;
        }

        public
        String getYuanValue(){
            // Hands the integer value to GatewayPayUtils.getMoneyStrWithTwoDecimal for formatting;
            // the raw number is still available through getValue.
            return GatewayPayUtils.getMoneyStrWithTwoDecimal(value);
        }

        public
        boolean isSelect() {
            return isSelect;
        }

        // 距离失效不足一天时为 true
        public
        boolean isShowTimeLief() {
            // For example, an expiry one hour ahead gives l = 3600000, which is below 86400000 and
            // above 0, so the result is true. An expiry already passed, or the unset 0, gives l <=
            // 0 and returns false, and an expiry exactly 24 hours ahead also returns false.
            final long l = getNoneffective_time() - System.currentTimeMillis();
            return l < 86400000L && l > 0;
        }

        public
        boolean isUseCoupon() {
            return useCoupon;
        }


        public
        void setEffective_time(final long effective_time) {
            this.effective_time = effective_time;
        }

        public
        void setIcon(final String icon) {
            this.icon = icon;
        }

        public
        void setId(final String id) {
            this.id = id;
        }

        public
        void setNoneffective_time(final long noneffective_time) {
            this.noneffective_time = noneffective_time;
        }

        public
        void setSelect(final boolean select) {
            isSelect = select;
        }

        public
        void setTag(final String tag) {
            this.tag = tag;
        }

        public
        void setTitle(final String title) {
            this.title = title;
        }

        public
        void setUseCoupon(final boolean useCoupon) {
            this.useCoupon = useCoupon;
        }

        public
        void setUse_condition(final String use_condition) {
            this.use_condition = use_condition;
        }

        public
        void setValue(final int value) {
            this.value = value;
        }
    }
}
