/*
 * The popup arrives under the key popupBaseInfo, which Gson's SerializedName maps onto
 * mPopupModel. The getters only read, and toString prints the code and the popup for logs.
 */
package com.kwai.common.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the pay-success coupon touch: code 1 with a popup of title and content to show.
 */
public
class CouponPaySuccessPopupResult {
    private int code;

    /**
     * Stays null when the JSON has no popupBaseInfo key.
     */
    @SerializedName("popupBaseInfo")
    private PopupModel mPopupModel;

    public
    int getCode() {
        return code;
    }

    public
    PopupModel getPopupModel() {
        return mPopupModel;
    }

    @Override
    public
    String toString() {
        // A missing popup prints as popupModel=null, because string concatenation turns null into
        // "null".
        return "CouponPaySuccessPopupResult{code=" + code + ", popupModel=" + mPopupModel + "}";
    }

    public static
    class PopupModel {
        private String title;
        private String content;

        public
        String getTitle() {
            return title;
        }

        public
        String getContent() {
            return content;
        }

        @Override
        public
        String toString() {
            return "{title=" + title + ", content=" + content + "}";
        }
    }
}
