/*
 * White, centered horizontal row that inflates ad_kwai_logo_layout into itself and fills it with
 * the app's icon and name. The icon falls back from the app icon to a drawable named ic_launch.
 * When both lookups give 0, the whole row is hidden. The name is set only when it is non-empty, so
 * otherwise the layout's own text remains.
 */
package com.kwai.allin.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.allin.ad.base.AppUtil;
import com.kwai.common.utils.ResUtil;

public class SplashLogoLayout extends LinearLayout {
    private ImageView logoIV;

    public SplashLogoLayout(Context context) {
        this(context, null);
    }

    public SplashLogoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffffffff);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Inflation must come before initView, whose lookups of iv_logo and tv_name need those
        // children to be present.
        inflate(context, ResUtil.getLayout(context, "ad_kwai_logo_layout"), this);
        initView();
    }

    private void initView() {
        logoIV = (ImageView) findViewById(ResUtil.getId(getContext(), "iv_logo"));
        int iconRes = AppUtil.getAppIconRes(getContext());
        if (iconRes == 0) {
            iconRes = ResUtil.getDrawable(getContext(), "ic_launch");
        }
        if (iconRes != 0) {
            logoIV.setImageResource(iconRes);
        } else {
            setVisibility(GONE);
        }
        TextView tvAppName = (TextView) findViewById(ResUtil.getId(getContext(), "tv_name"));
        String appName = AppUtil.getAppName(getContext());
        if (!TextUtils.isEmpty(appName)) {
            tvAppName.setText(appName);
        }
    }

}
