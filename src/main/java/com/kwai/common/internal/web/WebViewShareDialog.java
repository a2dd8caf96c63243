/*
 * Builds a share sheet dialog from a bitmask of share targets and anchors it to the bottom of the
 * screen. onCreate inflates the layout and turns shareValue into an ordered option list through
 * getShareView. addItem and getItem then lay out one icon-and-label item per option inside the
 * share_content container. Tapping an item passes its option to the listener and dismisses the
 * dialog, while the cancel view only dismisses. A layout listener rebuilds the items and stretches
 * the window again whenever the window width no longer matches the display width.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.common.internal.web.model.AllInWebViewShareOption;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class WebViewShareDialog extends Dialog {

    /**
     * Host activity that supplies the display size, the resources, the layout inflater and the
     * context for every view built here.
     */
    Activity mActivity;
    /**
     * Receives the tapped option. It may be null, and then a tap only dismisses the dialog.
     */
    WebViewShareItemClickListener mListener;
    /**
     * Bit set of enabled share targets. getShareView decodes it again each time the items are
     * built.
     */
    int shareValue;

    /**
     * Theme id 0 makes Dialog use its default theme. No views are built until onCreate runs.
     */
    public WebViewShareDialog(Activity context, int shareValue, WebViewShareItemClickListener listener) {
        super(context, 0);
        this.mActivity = context;
        this.mListener = listener;
        this.shareValue = shareValue;
    }

    /**
     * Fills rl with one view per option and derives each item's width from the display width, the
     * orientation and the option count.
     */
    private void addItem(List<AllInWebViewShareOption> optionList,
                         RelativeLayout rl,
                         WebViewShareItemClickListener dialogListener) {
        int shareItemWidth;
        // The container is set to the full display width before the empty check, so it spans the
        // screen even when there are no options to show.
        Display display = mActivity.getWindow().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        rl.getLayoutParams().width = screenWidth;
        if (optionList == null || optionList.size() <= 0) {
            return;
        }
        // A single option is centred in the container and does not use a computed item width.
        if (optionList.size() == 1) {
            View item = getItem(optionList.get(0), dialogListener);
            if (item != null) {
                RelativeLayout.LayoutParams itemRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemRl.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(item, itemRl);
            }
            return;
        }
        // getItem always returns a new view, so shareItem ends up the same length as optionList.
        List<View> shareItem = new ArrayList<>();
        for (AllInWebViewShareOption option : optionList) {
            View item = getItem(option, dialogListener);
            if (item != null) {
                shareItem.add(item);
            }
        }

        // The computed width is used only in portrait with five or more options. Landscape, or two
        // to four options, splits the screen width evenly.
        boolean needComputeWidth = true;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            needComputeWidth = false;
        }
        if (optionList.size() > 1 && optionList.size() <= 4) {
            needComputeWidth = false;
        }

        // Example of the even split: 3 options on a 1080-pixel display give 360 pixels each, at
        // left margins 0, 360 and 720.
        if (!needComputeWidth) {
            //平分
            shareItemWidth = screenWidth / optionList.size();
        } else {
            // Example: if dip2px returns 144, then 1080 - 144 * 0.2 = 1051.2, and dividing by 4.5
            // gives 233 pixels per item. At that width about four and a half items fit within the
            // screen width.
            double shareItemLeftLeft = screenWidth - DataUtil.dip2px(mActivity, 48) * 0.2;
            shareItemWidth = (int) (shareItemLeftLeft / 4.5);
        }
        // Items sit side by side because each gets a left margin equal to its index times the item
        // width, aligned to the parent's left edge and centred vertically.
        for (int i = 0; i < shareItem.size(); i++) {
            RelativeLayout.LayoutParams itemRl = new RelativeLayout.LayoutParams(shareItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemRl.leftMargin = shareItemWidth * i;
            itemRl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            itemRl.addRule(RelativeLayout.CENTER_VERTICAL);
            rl.addView(shareItem.get(i), itemRl);
        }
    }

    /**
     * Builds one tappable item: a vertical 48dp icon above a grey 12sp label, wrapped in a
     * RelativeLayout that centres it inside whatever width addItem assigns.
     */
    private View getItem(final AllInWebViewShareOption option, final WebViewShareItemClickListener dialogListener) {
        final RelativeLayout layout = new RelativeLayout(mActivity);

        WebViewLinearLayout linearLayout = new WebViewLinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView shareIcon = new ImageView(mActivity);
        // The listener runs before dismiss, so it still sees the dialog as showing.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onClick(option);
                }
                dismiss();
            }
        });
        TextView shareTextView = new TextView(mActivity);
        shareTextView.setTextSize(12);
        shareTextView.setTextColor(Color.parseColor("#B4B4B5"));
        shareTextView.setGravity(Gravity.CENTER);
        // Each known option picks its own drawable and string by resource name. Any other value
        // falls to default, which leaves the icon and label empty.
        switch (option) {
            case KWAI:
                shareIcon.setImageResource(ResUtil.getDrawable(mActivity, "webview_btn_shareks_narmal"));
                shareTextView.setText(ResUtil.getString(mActivity, "allin_webview_kwai_share"));
                break;
            case WECHAT:
                shareIcon.setImageResource(ResUtil.getDrawable(mActivity, "webview_btn_sharewx_narmal"));
                shareTextView.setText(ResUtil.getString(mActivity, "allin_webview_kwai_wechat"));
                break;
            case QQ:
                shareIcon.setImageResource(ResUtil.getDrawable(mActivity, "webview_btn_shareqq_narmal"));
                shareTextView.setText(ResUtil.getString(mActivity, "allin_webview_kwai_qq"));
                break;
            case WEIBO:
                shareIcon.setImageResource(ResUtil.getDrawable(mActivity, "webview_btn_sharewb_narmal"));
                shareTextView.setText(ResUtil.getString(mActivity, "allin_webview_kwai_weibo"));
                break;
            case QZONE:
                shareIcon.setImageResource(ResUtil.getDrawable(mActivity, "webview_btn_shareqzone_narmal"));
                shareTextView.setText(ResUtil.getString(mActivity, "allin_webview_kwai_qzone"));
                break;
            case FRIEND:
                shareIcon.setImageResource(ResUtil.getDrawable(mActivity, "webview_btn_sharepyq_narmal"));
                shareTextView.setText(ResUtil.getString(mActivity, "allin_webview_kwai_friend"));
                break;
            default:
                break;
        }

        // The icon is a fixed 48dp square, centred horizontally above the label.
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(DataUtil.dip2px(mActivity, 48), DataUtil.dip2px(mActivity, 48));
        iconLp.gravity = Gravity.CENTER_HORIZONTAL;

        linearLayout.addView(shareIcon, iconLp);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts an 8dp gap between the icon and the label.
        nameLp.topMargin = DataUtil.dip2px(mActivity, 8);
        nameLp.gravity = Gravity.CENTER_HORIZONTAL;

        linearLayout.addView(shareTextView, nameLp);

        // Centring the inner layout keeps the icon and label in the middle of the wrapper's
        // assigned width.
        RelativeLayout.LayoutParams shareBtnRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareBtnRl.addRule(RelativeLayout.CENTER_IN_PARENT);

        layout.addView(linearLayout, shareBtnRl);
        return layout;
    }

    /**
     * Turns the bitmask into a list in a fixed order: KWAI, FRIEND, WECHAT, QQ, QZONE, WEIBO. An
     * option is included when its value shares any bit with shareValue.
     */
    public static List<AllInWebViewShareOption> getShareView(int shareValue) {
        List<AllInWebViewShareOption> shareTypeList = new ArrayList<>();
        // Example: a shareValue that holds only the KWAI and QQ bits yields [KWAI, QQ]. A value of
        // 0 yields an empty list.
        if ((AllInWebViewShareOption.KWAI.getValue() & shareValue) > 0) {
            shareTypeList.add(AllInWebViewShareOption.KWAI);
        }
        if ((AllInWebViewShareOption.FRIEND.getValue() & shareValue) > 0) {
            shareTypeList.add(AllInWebViewShareOption.FRIEND);
        }
        if ((AllInWebViewShareOption.WECHAT.getValue() & shareValue) > 0) {
            shareTypeList.add(AllInWebViewShareOption.WECHAT);
        }
        if ((AllInWebViewShareOption.QQ.getValue() & shareValue) > 0) {
            shareTypeList.add(AllInWebViewShareOption.QQ);
        }
        if ((AllInWebViewShareOption.QZONE.getValue() & shareValue) > 0) {
            shareTypeList.add(AllInWebViewShareOption.QZONE);
        }
        if ((AllInWebViewShareOption.WEIBO.getValue() & shareValue) > 0) {
            shareTypeList.add(AllInWebViewShareOption.WEIBO);
        }
        return shareTypeList;

    }

    /**
     * 根据 shareValue 动态添加
     *
     * @param shareValue
     */
    private void initIconByShareValue(int shareValue,
                                      RelativeLayout shareContent,
                                      WebViewShareItemClickListener dialogListener) {
        // Called from onCreate and again from the layout listener. addItem only adds views, so any
        // caller that rebuilds the items must clear the container first.
        List<AllInWebViewShareOption> shareTypeList = getShareView(shareValue);
        addItem(shareTypeList, shareContent, dialogListener);
    }

    /**
     * Dialog calls this after setContentView, and the layout listener also calls it directly. Each
     * time it stretches the window to the display width, pins it to the bottom and dims the screen
     * behind it to half.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        params.width = d.getWidth();
        params.gravity = Gravity.BOTTOM;
        getWindow().setDimAmount(0.5f);
        getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent. Its root size comes later from the LayoutParams
        // passed to setContentView.
        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        final View view = layoutInflater.inflate(ResUtil.getLayout(mActivity, "allin_webview_share_dialog"), null);
        RelativeLayout shareContent = (RelativeLayout) view.findViewById(ResUtil.getId(mActivity, "share_content"));

        // Items are built before the view is attached. Their widths come from the display, not
        // from a measured view.
        initIconByShareValue(shareValue, shareContent, mListener);

        View cancel = view.findViewById(ResUtil.getId(mActivity, "cancel_tv"));
        // Cancel only dismisses the dialog. It never reaches the listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Watches the root view's layout so the sheet can adapt when the display width changes
        // while the dialog is showing.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Acts only when the decor width differs from the display width. This avoids
                // rebuilding on every layout pass.
                if (getWindow().getDecorView().getWidth() != getWindow().getWindowManager().getDefaultDisplay().getWidth()) {
                    onContentChanged();
                    RelativeLayout shareContent = (RelativeLayout) view.findViewById(ResUtil.getId(mActivity, "share_content"));
                    // Old items must be removed first, otherwise the rebuild would add a second
                    // set on top of the first.
                    shareContent.removeAllViews();
                    initIconByShareValue(shareValue, shareContent, mListener);
                }
            }
        });

        // setContentView makes Dialog call onContentChanged, which applies the first window
        // sizing.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().addFlags(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own background is
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(ResUtil.getAnim(mActivity, "share_webview_anim"));
        // Repeats the width, bottom gravity and dim settings after the content and background are
        // set.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        params.width = d.getWidth();
        params.gravity = Gravity.BOTTOM;

        getWindow().setDimAmount(0.5f);
        getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

}
