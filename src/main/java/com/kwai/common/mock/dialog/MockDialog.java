/*
 * Builds a dialog that cannot be cancelled, with a message above a row of two buttons, configured
 * through setters that each return the dialog for chaining. Each listener setter installs a
 * handler that runs the caller's listener and then dismisses the dialog. The text setters keep the
 * current text when given null or empty input.
 */
package com.kwai.common.mock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.utils.KwaiUtil;

public class MockDialog extends Dialog {

    private TextView textView;
    private Button btnExit;
    private Button btnPass;

    /**
     * Touch-outside and back-key cancel are both turned off, so the dialog closes only through the
     * button handlers installed by setExitListener and setCancelListener.
     */
    public MockDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView(context);
    }

    private void initView(Context context) {

        // The root column pads 20 raw pixels on the sides and bottom and none on top, unlike the
        // dp-converted sizes below.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 0, 20, 20);
        textView = new TextView(context);

        LinearLayout line2 = new LinearLayout(context);
        line2.setOrientation(LinearLayout.HORIZONTAL);
        line2.setGravity(Gravity.CLIP_VERTICAL);

        // Each button is 150dp wide, so the pair exactly fills the 300dp row they are added to.
        btnExit = new Button(context);
        btnExit.setWidth(KwaiUtil.dp2px(150));
        btnPass = new Button(context);
        btnPass.setWidth(KwaiUtil.dp2px(150));
        line2.addView(btnExit);
        line2.addView(btnPass);

        layout.addView(textView);
        int padding = KwaiUtil.dp2px(5);
        line2.setPadding(0, padding, 0, padding);
        // The row is fixed at 300dp by 60dp, with 5dp of padding above and below the buttons.
        layout.addView(line2,
                new LinearLayout.LayoutParams(KwaiUtil.dp2px(300), KwaiUtil.dp2px(60)));
        setContentView(layout);
    }

    public MockDialog setCancelListener(final View.OnClickListener listener) {
        // The null check lets a caller pass null just to make this button close the dialog.
        btnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public MockDialog setCancelText(String text) {
        if (btnPass != null && !TextUtils.isEmpty(text)) {
            btnPass.setText(text);
        }
        return this;
    }

    public MockDialog setContentText(String text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        return this;
    }

    public MockDialog setExitListener(final View.OnClickListener listener) {
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public MockDialog setExitText(String text) {
        if (btnExit != null && !TextUtils.isEmpty(text)) {
            btnExit.setText(text);
        }
        return this;
    }

    /**
     * Unlike the other text setters, this sets the dialog's own title rather than a view field, so
     * it has no view null check.
     */
    public MockDialog setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        return this;
    }

}
