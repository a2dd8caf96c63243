/*
 * Callbacks for sending a phone code, reporting failures with a code and message.
 */
package com.kwai.opensdk.phonelogin.phonecode;

public interface PhoneCodeListener {

    void onSendSuccess();

    void onSendFailure(int code, String msg);

}
