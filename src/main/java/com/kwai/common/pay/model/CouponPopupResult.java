/*
 * Describes a coupon popup as parsed from JSON by Gson, whose SerializedName keys map the server's
 * field names onto these Java fields. The outer object carries a result code, the popup type, a
 * message, floating text, a count and one PopupModel. PopupModel in turn holds the title, tips,
 * button target and button text, and either a coupon list or a plain description depending on the
 * type. Coupon describes one entry of that list. toString chains through all three classes, so
 * printing a result also prints the popup and every coupon.
 */
package com.kwai.common.pay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public
class CouponPopupResult {

    /*
     根据不同的popupType show出不同的popup
     @TYPE_TEXT  -> 纯文字 -> popupType === 1
     @TYPE_LIST  -> 带列表 -> popupType === 2
     */
    public static final int TYPE_TEXT  = 1;
    public static final int TYPE_LIST  = 2;

    /**
     * Each field's JSON key comes from its SerializedName, and several differ from the Java name,
     * such as msg for message and popupBaseInfo for mPopupModel. Renaming a key breaks parsing,
     * while renaming the field does not.
     */
    @SerializedName("result")
    private int    result;
    /**
     * Expected to equal TYPE_TEXT or TYPE_LIST, but nothing here checks it. A missing key leaves
     * 0, which matches neither.
     */
    @SerializedName("popupType")
    private int    popupType;
    @SerializedName("msg")
    private String message;
    @SerializedName("floatingText")
    private String floatingText;

    /**
     * Null when the JSON has no popupBaseInfo key, so callers of getPopupModel must handle null.
     */
    @SerializedName("popupBaseInfo")
    private PopupModel mPopupModel;

    @SerializedName("count")
    private int count;

    public
    int getCount() {
        return count;
    }

    /**
     * Reads floatingText, even though the accessor pair is named getFloating and setFloating.
     */
    public
    String getFloating() {
        return floatingText;
    }

    public
    String getMessage() {
        return message;
    }

    public
    PopupModel getPopupModel() {
        return mPopupModel;
    }

    public
    int getPopupType() {
        return popupType;
    }

    public
    int getResult() {
        return result;
    }


    public
    void setCount(final int count) {
        this.count = count;
    }

    public
    void setFloating(final String floating) {
        floatingText = floating;
    }

    public
    void setMessage(final String message) {
        this.message = message;
    }

    public
    void setPopupModel(PopupModel popupModel) {
        mPopupModel = popupModel;
    }

    public
    void setPopupType(final int popupType) {
        this.popupType = popupType;
    }

    public
    void setResult(final int result) {
        this.result = result;
    }

    @Override
    public
    String toString() {
        // Embeds mPopupModel through its own toString, and prints "null" when no popup was parsed.
        return "CouponPopupResult{"
               + "result="
               + result
               + ", popupType="
               + popupType
               + ", message='"
               + message
               + '\''
               + ", floatingText='"
               + floatingText
               + '\''
               + ", mPopupModel="
               + mPopupModel
               + ", count="
               + count
               + '}';
    }

    /**
     * One coupon entry in PopupModel.coupons, keyed with snake_case names such as post_value_text
     * and use_condition.
     */
    public static
    class Coupon {
        /**
         * The string fields initialised to an empty string keep that value when their key is
         * absent, because Gson builds the object through its no-argument constructor.
         * effective_time and game_name have no initialiser and stay null instead.
         */
        @SerializedName("id")
        private String id             = "";
        @SerializedName("title")
        private String title          = "";
        @SerializedName("icon")
        private String icon           = "";
        @SerializedName("tag")
        private String tag            = "";
        @SerializedName("post_value_text")
        private String postValuesText = "";
        @SerializedName("pre_value_text")
        private String preValueText   = "";
        @SerializedName("use_condition")
        private String useCondition   = "";

        /**
         * Parsed as a double, so fractional amounts from JSON are kept, although setValue only
         * accepts an int.
         */
        @SerializedName("value")
        private double value;
        @SerializedName("effective_time")
        private String effective_time;
        @SerializedName("game_name")
        private String game_name;

        public
        String getEffective_time() {
            return effective_time;
        }

        public
        String getGame_name() {
            return game_name;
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
        String getPostValuesText() {
            return postValuesText;
        }

        public
        String getPreValueText() {
            return preValueText;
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
        String getUseCondition() {
            return useCondition;
        }

        public
        double getValue() {
            return value;
        }

        public
        void setEffective_time(final String effective_time) {
            this.effective_time = effective_time;
        }

        public
        void setGame_name(final String game_name) {
            this.game_name = game_name;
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
        void setPostValuesText(final String postValuesText) {
            this.postValuesText = postValuesText;
        }

        public
        void setPreValueText(final String preValueText) {
            this.preValueText = preValueText;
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
        void setUseCondition(final String useCondition) {
            this.useCondition = useCondition;
        }

        /**
         * The int argument widens to the double field, so this setter cannot store a fraction;
         * only parsing can.
         */
        public
        void setValue(final int value) {
            this.value = value;
        }

        @Override
        public
        String toString() {
            // Quotes every string field but prints value unquoted, as a double such as 5.0.
            return "Coupon{"
                   + "id='"
                   + id
                   + '\''
                   + ", title='"
                   + title
                   + '\''
                   + ", value="
                   + value
                   + ", icon='"
                   + icon
                   + '\''
                   + ", effective_time='"
                   + effective_time
                   + '\''
                   + ", game_name='"
                   + game_name
                   + '\''
                   + ", tag='"
                   + tag
                   + '\''
                   + ", postValuesText='"
                   + postValuesText
                   + '\''
                   + ", preValueText='"
                   + preValueText
                   + '\''
                   + ", useCondition='"
                   + useCondition
                   + '\''
                   + '}';
        }
    }

    /**
     * Neither coupons nor description has a default, so whichever one the JSON leaves out stays
     * null.
     */
    public static
    class PopupModel {
        /*
        弹窗标题
         */
        @SerializedName("title")
        private String       title;
        /*
        注意事项，提示
         */
        @SerializedName("tips")
        private String       tip;
        /*
        popupType（2）下返回结果，优惠券列表
         */
        @SerializedName("coupons")
        private List<Coupon> coupons;
        /*
        popupType（1）下返回结果，正文描述
         */
        @SerializedName("description")
        private String       description;

        /*
        弹窗按钮的地址
         */
        @SerializedName("jumpUrl")
        private String h5Schema;
        /*
        弹窗按钮的文字
         */
        @SerializedName("jumpText")
        private String h5SMessage;

        /**
         * Returns the parsed list itself, or null when coupons was absent; changes a caller makes
         * to it are seen by this model.
         */
        public
        List<Coupon> getCoupons() {
            return coupons;
        }

        public
        String getDescription() {
            return description;
        }

        public
        String getH5SMessage() {
            return h5SMessage;
        }

        /**
         * Returns the jumpUrl value. The Java name differs from its JSON key, and so does
         * h5SMessage, which holds jumpText.
         */
        public
        String getH5Schema() {
            return h5Schema;
        }

        public
        String getTip() {
            return tip;
        }

        public
        String getTitle() {
            return title;
        }

        public
        void setCoupons(final List<Coupon> coupons) {
            this.coupons = coupons;
        }

        public
        void setDescription(final String description) {
            this.description = description;
        }

        public
        void setH5SMessage(final String h5SMessage) {
            this.h5SMessage = h5SMessage;
        }

        public
        void setH5Schema(final String h5Schema) {
            this.h5Schema = h5Schema;
        }

        public
        void setTip(final String tip) {
            this.tip = tip;
        }

        public
        void setTitle(final String title) {
            this.title = title;
        }

        @Override
        public
        String toString() {
            // Prints the coupon list through List.toString, which calls Coupon.toString for each
            // entry.
            return "PopupModel{"
                   + "title='"
                   + title
                   + '\''
                   + ", coupons="
                   + coupons
                   + ", tip='"
                   + tip
                   + '\''
                   + ", description='"
                   + description
                   + '\''
                   + ", h5Schema='"
                   + h5Schema
                   + '\''
                   + ", h5SMessage='"
                   + h5SMessage
                   + '\''
                   + '}';
        }
    }
}
