/*
 * Builds a two-button reminder dialog from layout resources looked up by name, configured through
 * chained setters that each return the dialog. The constructor inflates the layout and finds its
 * views. Callers then set the title, description, button texts and click listeners, and may
 * collapse it to one button or cap the description height. Links in the description are handled by
 * UrlLink, which appends channel and app parameters to the address. With an Activity it opens the
 * address in an in-app web view, and otherwise through a view intent.
 */
package com.kwai.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.lang.ref.WeakReference;

public class RemindDialog extends Dialog {

    protected TextView mTitleTV;
    protected TextView mDescTV;
    protected TextView mNegativeTV;
    protected TextView mPositiveTV;
    protected ScrollView mScrollView;

    public RemindDialog(Context context) {
        // In mock mode theme 0 is passed, which selects the default dialog theme; otherwise the
        // style is looked up by name.
        super(context, AllInSDKClient.isMock ? 0 : ResourceManager.findStyleId(context, "kwai_dialog"));
        // The owner activity is set only for an Activity context. setDescText passes it to
        // UrlLink, which falls back to the text view's context when it is null.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        initView(context);
    }

    public RemindDialog dialogNotCancelable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * Views are looked up by resource name, so a layout that lacks one leaves that field null; the
     * text setters check for this.
     */
    protected void initView(Context context) {
        setContentView(ResourceManager.findLayoutByName(context, "kwai_remind_dialog_layout"));
        mTitleTV = findViewById(ResourceManager.findIdByName(getContext(), "tv_title"));
        mScrollView = findViewById(ResourceManager.findIdByName(getContext(), "sv_scroll"));
        mDescTV = findViewById(ResourceManager.findIdByName(getContext(), "tv_desc"));
        mNegativeTV = findViewById(ResourceManager.findIdByName(getContext(), "tv_negative"));
        mPositiveTV = findViewById(ResourceManager.findIdByName(getContext(), "tv_positive"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        // If the window gains focus while the decor view still measures 0 wide or 0 high, another
        // layout pass is requested so the dialog gets a size.
        if (hasFocus && window != null) {
            View decorView = window.getDecorView();
            if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                decorView.requestLayout();
            }
        }
    }

    /**
     * Empty or null text leaves the current text and link handling unchanged.
     */
    public RemindDialog setDescText(CharSequence text) {
        if (mDescTV != null && !TextUtils.isEmpty(text)) {
            mDescTV.setText(text);
            mDescTV.setMovementMethod(new UrlLink(getOwnerActivity()));
        }
        return this;
    }

    /**
     * Clicks run the caller's listener first and then dismiss. The dialog closes even when the
     * listener is null.
     */
    public RemindDialog setNegativeListener(final View.OnClickListener listener) {
        mNegativeTV.setOnClickListener(new View.OnClickListener() {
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

    public RemindDialog setNegativeText(String text) {
        if (mNegativeTV != null && !TextUtils.isEmpty(text)) {
            mNegativeTV.setText(text);
        }
        return this;
    }

    /**
     * Unlike the negative button, this dismisses the dialog before the caller's listener runs.
     */
    public RemindDialog setPositiveListener(final View.OnClickListener listener) {
        mPositiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public RemindDialog setPositiveText(String text) {
        if (mPositiveTV != null && !TextUtils.isEmpty(text)) {
            mPositiveTV.setText(text);
        }
        return this;
    }

    /**
     * Hides the negative button and widens the positive one to dp2px(279). The width is written
     * into the button's existing layout params object.
     */
    public RemindDialog setSingleButton() {
        if (mNegativeTV != null) {
            mNegativeTV.setVisibility(View.GONE);
        }
        if (mPositiveTV != null) {
            ViewGroup.LayoutParams params = mPositiveTV.getLayoutParams();
            if (params != null) {
                params.width = KwaiUtil.dp2px(279);
            }
        }
        return this;
    }

    /**
     * Scrollable mode sets the scroll box height from the shorter screen side. If that side is
     * 1080 px and dp2px(327) is 981 px, the height is dp2px(154); on a smaller side it is
     * dp2px(100). Non-scrollable mode wraps the content.
     */
    public RemindDialog setTextScrollable(boolean scrollable) {
        if (mScrollView != null && mScrollView.getLayoutParams() != null) {
            if (scrollable) {
                DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);
                int height = minSize > KwaiUtil.dp2px(327) ? 154 : 100;
                mScrollView.getLayoutParams().height = KwaiUtil.dp2px(height);
            } else {
                mScrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        return this;
    }

    public RemindDialog setTitleText(String text) {
        if (mTitleTV != null && !TextUtils.isEmpty(text)) {
            mTitleTV.setText(text);
        }
        return this;
    }

    public static class UrlLink extends LinkMovementMethod {
        /**
         * Held weakly so the movement method does not keep the owner activity alive.
         */
        private final WeakReference<Context> mContext;

        public UrlLink(Context context) {
            mContext = new WeakReference<>(context);
        }

        /**
         * Appends channel, appid and distribution_channel, joined with & if the url already
         * contains ? and with ? otherwise. An empty url gets nothing appended and is still opened.
         */
        public static void openWebView(Context context, String url) {
            if (!TextUtils.isEmpty(url)) {
                StringBuilder query = new StringBuilder();
                if (url.contains("?")) {
                    query.append("&");
                } else {
                    query.append("?");
                }
                query.append("channel=").append(DataUtil.getChannel())
                        .append("&").append("appid=").append(DataUtil.getAppId())
                        .append("&").append("distribution_channel=").append(CommonConfig.getPublishAppMarketFromProfile());
                url = url + query.toString();
            }
            Flog.d("RemindDialog", "openWebView: " + url);
            // An Activity context opens the in-app web view with a title bar. Other contexts need
            // FLAG_ACTIVITY_NEW_TASK to start an activity, so the url goes to whatever app handles
            // ACTION_VIEW.
            if (context instanceof Activity) {
                Intent intent = new Intent(context, KwaiWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", url);
                bundle.putBoolean("extra_need_show_title", true);
                bundle.putBoolean("isRequestedOrientation", false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Uri content_url = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            // The touch point is turned into a text offset. Padding is subtracted and scroll added
            // to get layout coordinates, then the line and the horizontal offset are found and the
            // clickable spans at that offset are read.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] links = buffer.getSpans(off, off,
                        ClickableSpan.class);
                if (links.length != 0) {
                    ClickableSpan link = links[0];
                    // Only URLSpan links are taken over, and only on ACTION_UP, which opens the
                    // url and consumes the event. ACTION_DOWN, other span types and touches off a
                    // link all go to LinkMovementMethod.
                    if (link instanceof URLSpan) {
                        if (action == MotionEvent.ACTION_UP) {
                            String url = ((URLSpan) link).getURL();
                            Context context;
                            if (mContext.get() != null) {
                                context = mContext.get();
                            } else {
                                context = widget.getContext();
                            }
                            if (context != null) {
                                openWebView(context, url);
                                return true;
                            }
                        }
                    }
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
