package com.kwai.opensdk.allin.pay;

/**
 * payment listener
 *
 */
public interface IPayListener {

    /**
     * Pay res callback for client callback
     *
     * @param kwaiOrderNo Kwai orderNo
     * @param price       Payment amount
     */
    void onCallPayClientSuccess(String kwaiOrderNo, String price);

    /**
     * Payment failure callback
     *
     * @param cpOrder   CP order No.
     * @param kwaiOrder Kwai orderNo
     * @param errorType Error type
     * @param errorMsg  Error message
     */
    void onPayFailure(String cpOrder, String kwaiOrder, String errorType, String errorMsg);


}
