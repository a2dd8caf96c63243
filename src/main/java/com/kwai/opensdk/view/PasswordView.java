/*
 * Password input with an eye icon that toggles between masked and plain text. The constructor
 * inflates the layout into this RelativeLayout and wires the views. The public methods wrap the
 * private inner EditText, so callers work only through them.
 */
package com.kwai.opensdk.view;

import android.content.Context;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kwai.common.internal.manager.ResourceManager;

public class PasswordView extends RelativeLayout {

    private EditText     psdET;
    private ImageView    eyeIV;
    /**
     * False at start, which matches the masked mode set in initView. Each eye click flips it.
     */
    private boolean      isClearText;

    public PasswordView (Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, ResourceManager.findLayoutByName(context, "kwai_psd_view"), this);
        initView();
    }

    private void initView() {
        psdET = (EditText) findViewById(ResourceManager.findIdByName(getContext(), "et_psd"));
        eyeIV = (ImageView) findViewById(ResourceManager.findIdByName(getContext(), "iv_eye"));
        // Starts masked without going through setEditClearText, so the eye icon keeps the layout's
        // own image until the first toggle.
        psdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        eyeIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditClearText(!isClearText);
            }
        });
    }

    public void setEditClearText(boolean editClearText) {
        this.isClearText = editClearText;
        if (isClearText) {
            eyeIV.setImageResource(ResourceManager.findDrawableByName(getContext(), "kwai_psd_eye_open"));
            psdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eyeIV.setImageResource(ResourceManager.findDrawableByName(getContext(), "kwai_psd_eye_close"));
            psdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // After the mode switch the cursor moves to the end: with "abc" it sits at index 3, so
        // typing continues after the existing text.
        int select = psdET.getText().toString().length();
        psdET.setSelection(select);
    }

    public void setPsdText(String text) {
        psdET.setText(text);
        // Puts the cursor after the newly set text, the same way setEditClearText does.
        int select = psdET.getText().toString().length();
        psdET.setSelection(select);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Null watchers are ignored instead of being passed to the EditText.
        if (null != watcher) {
            psdET.addTextChangedListener(watcher);
        }
    }

    public void clearETFocus() {
        psdET.clearFocus();
    }

    public String getPsdText() {
        return psdET.getText().toString();
    }
}
