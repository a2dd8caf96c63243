/*
 * Host-view contract for changing a phone: bound-phone lookup, content swapping, toasts, dialogs,
 * title and back-button control, and success reporting.
 */
package com.kwai.opensdk.bind.changephone;

import android.view.View;

public interface IChangePhoneView {
    String getBindPhone();

    void updateContentView(View view);

    void showToast(String msg);

    void showDialog(String msg);

    void changeTitle(String title);

    void hideBackBtn();

    void showBackBtn();

    void changePhoneSuccess(String code, String msg);
}
