/*
 * Frame for the floating button that inflates "kwai_float_view_layout" and holds the float image,
 * a coupon text view and a red-dot view, each found by resource name. setFloatState moves these
 * views according to the screen edge the button sits at. It pins the root layout to the left or
 * right and places the coupon text and red dot on the matching side of the image, with mirrored
 * margins and layout direction. The other public methods change only text or visibility, or return
 * the image view.
 */
package com.kwai.opensdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.sdk.Util;

public class FloatLayout extends FrameLayout {
    private TextView couponInfoTV;
    private ViewGroup.LayoutParams couponInfoTVLayoutParams;
    private FloatImageView floatImageView;
    private ViewGroup.LayoutParams layoutParams;

    public FloatLayout(Context context) {
        this(context, null);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation comes before the margins and initView, because initView looks up child views
        // that exist only after inflating.
        inflate(context, ResourceManager.findLayoutByName(context, "kwai_float_view_layout"), this);
        couponTVMargin = KwaiUtil.dp2px(8);
        // The red-dot margin is negative, so the dot overlaps the image edge by 3 dp instead of
        // standing apart from it.
        redMargin = -KwaiUtil.dp2px(3);
        initView();

    }

    private int couponTVMargin;
    private int redMargin;

    private ViewGroup rootLayout;
    private View redView;
    private ViewGroup.LayoutParams redViewLayoutParams;

    private void initView() {
        rootLayout = findViewById(ResourceManager.findIdByName(getContext(), "rl_rootlayout"));

        // These LayoutParams are the instances the views themselves hold, and setFloatState edits
        // them in place; the edits apply when the views are next laid out.
        layoutParams = rootLayout.getLayoutParams();
        floatImageView = findViewById(ResourceManager.findIdByName(getContext(), "iv_floativ"));

        couponInfoTV = findViewById(ResourceManager.findIdByName(getContext(), "tv_coupon_info"));
        Drawable drawable = getResources().getDrawable(ResourceManager.findDrawableByName(getContext(), "kwai_coupon_icon"));
        // The coupon icon gets explicit bounds, 14 dp wide and running from 1 dp to 12 dp high,
        // because setCompoundDrawables draws a drawable only within the bounds already set on it.
        drawable.setBounds(0, KwaiUtil.dp2px(1), KwaiUtil.dp2px(14), KwaiUtil.dp2px(12));
        couponInfoTV.setCompoundDrawables(drawable, null, null, null);
        couponInfoTVLayoutParams = couponInfoTV.getLayoutParams();

        redView = findViewById(ResourceManager.findIdByName(getContext(), "view_red"));
        redViewLayoutParams = redView.getLayoutParams();

    }

    public void setCouponText(String contentText) {
        if (!TextUtils.isEmpty(contentText)) {
            // Non-empty text goes through Util.getColorClickSpannableString with a null second
            // argument; empty or null text clears the view.
            SpannableStringBuilder spannableString = Util.getColorClickSpannableString(contentText, null);
            Flog.e("All_", " setCouponText : " + spannableString);
            couponInfoTV.setText(spannableString);
        } else {
            Flog.e("All_", " setCouponText empty");
            couponInfoTV.setText("");
        }
    }

    public void setShowCouponInfo(boolean show) {
        Flog.e("All_", " showCouponInfo :" + show);
        couponInfoTV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRedDot(boolean show) {
        // Guards against "view_red" not being found in the inflated layout, in which case
        // findViewById left the field null.
        if (redView != null) {
            redView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * States other than 0, 1 and 2 change nothing. State 0 only clears the image background and
     * leaves the rules and margins from the last side in place.
     */
    public void setFloatState(int state) { //0为初始状态，1为左边，2为右边
        if (state == 0) {
            floatImageView.setBackgroundResource(0);
        } else if (state == 1) {
            // Each block checks the params type before casting, so a parent of another type skips
            // that adjustment instead of throwing.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }

            // For the left edge the text goes right of the image with an 8 dp left margin. The
            // LEFT_OF rule is removed first, because keeping both rules would anchor the text to
            // both sides of the image.
            if (couponInfoTVLayoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) couponInfoTVLayoutParams).setMargins(couponTVMargin, 0, 0, 0);
                ((RelativeLayout.LayoutParams) couponInfoTVLayoutParams).removeRule(RelativeLayout.LEFT_OF);
                ((RelativeLayout.LayoutParams) couponInfoTVLayoutParams).addRule(RelativeLayout.RIGHT_OF, floatImageView.getId());
                rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            // The red dot gets the same rule swap as the text, with its negative margin on the
            // left so it overlaps the image's left edge.
            if (redViewLayoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) redViewLayoutParams).setMargins(redMargin, 0, 0, 0);
                ((RelativeLayout.LayoutParams) redViewLayoutParams).removeRule(RelativeLayout.LEFT_OF);
                ((RelativeLayout.LayoutParams) redViewLayoutParams).addRule(RelativeLayout.RIGHT_OF, floatImageView.getId());
                rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            // The left-edge background is applied after the positions are changed.
            floatImageView.setBackgroundResource(ResourceManager.findDrawableByName(getContext(), "kwai_float_view_left_bg"));
        } else if (state == 2) {
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }

            // Mirrors the left case: the margin moves to the right side, RIGHT_OF is swapped for
            // LEFT_OF, and the root switches to right-to-left direction.
            if (couponInfoTVLayoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) couponInfoTVLayoutParams).setMargins(0, 0, couponTVMargin, 0);
                ((RelativeLayout.LayoutParams) couponInfoTVLayoutParams).removeRule(RelativeLayout.RIGHT_OF);
                ((RelativeLayout.LayoutParams) couponInfoTVLayoutParams).addRule(RelativeLayout.LEFT_OF, floatImageView.getId());
                rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            if (redViewLayoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) redViewLayoutParams).setMargins(0, 0, redMargin, 0);
                ((RelativeLayout.LayoutParams) redViewLayoutParams).removeRule(RelativeLayout.RIGHT_OF);
                ((RelativeLayout.LayoutParams) redViewLayoutParams).addRule(RelativeLayout.LEFT_OF, floatImageView.getId());
                rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            floatImageView.setBackgroundResource(ResourceManager.findDrawableByName(getContext(), "kwai_float_view_right_bg"));
        }
    }

    public FloatImageView getFloatImageView() {
        return floatImageView;
    }

}
