/*
 * Screen where the user types the new phone number. Each content build inflates a layout, wires
 * the next button to pass the typed number to the shared ChangePhonePresenter's
 * requestNewPhoneSMSCode, and retitles the screen through that same presenter.
 */
package com.kwai.opensdk.bind.changephone;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.view.FrameView;

import java.util.Collections;

public class NewPhoneInputView extends BaseChangePhoneView {

    private ChangePhonePresenter mChangePhonePresenter;

    public NewPhoneInputView(FrameView frameView, ChangePhonePresenter changePhonePresenter) {
        super(frameView);
        mChangePhonePresenter = changePhonePresenter;
    }

    /**
     * Every call inflates a separate view and logs the show event again, so a rebuilt screen gets
     * a new input field and a second show report.
     */
    @Override
    public View getContentView() {
        LayoutInflater inflater = LayoutInflater.from(activity());
        View view = inflater.inflate(ResourceManager.findLayoutByName(activity(), "view_new_phone_input"), null);

        final EditText et = (EditText) view.findViewById(ResourceManager.findIdByName(activity(), "phone_num_input_edt"));
        view.findViewById(ResourceManager.findIdByName(activity(), "phone_num_next_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKReport.report("allin_sdk_change_phone_next_step_click", Collections.emptyMap());
                String text = et.getText().toString();
                // Empty text stops here with no message; any non-empty text, even just spaces,
                // goes to the presenter unchanged.
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                mChangePhonePresenter.requestNewPhoneSMSCode(text);
            }
        });

        et.requestFocus();

        SDKReport.report("allin_sdk_change_phone_show", Collections.emptyMap());
        mChangePhonePresenter.changeTitle(ResourceManager.getString(activity(), "kwai_change_new_phone"));

        return view;
    }

    @Override
    public String getTag() {
        return "new_phone_input";
    }

    @Override
    public void release() {

    }
}
