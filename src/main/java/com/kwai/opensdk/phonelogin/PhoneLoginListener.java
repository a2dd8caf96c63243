/*
 * Callbacks telling the caller when the SMS login view shows or hides.
 */
package com.kwai.opensdk.phonelogin;

public interface PhoneLoginListener {
    void onShowThirdView();
    void onHideThirdView();
}
