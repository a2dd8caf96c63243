/*
 * Shows a list of coupons the user still holds, with a title, an optional message that may link to
 * a web page, and an optional footer linking to the user center. The constructor reads the coupon
 * list (as JSON), the icon bitmaps and the texts from the Bundle, and registers an activity
 * lifecycle listener. attachActivity inflates the layout, binds the list through CouponListAdapter
 * and reports a show event. The nested adapter pairs each coupon with the icon at the same
 * position and fills rows through CouponViewHolder, which sets up the notched coupon shape. finish
 * hands the icon bitmaps to CouponManager and unregisters the listener, and the close button, the
 * confirm button and both link clicks all end in it.
 */
package com.kwai.opensdk.view.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.google.gson.Gson;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.web.AllInWebViewClient;
import com.kwai.common.internal.web.AllInWebViewConfig;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.internal.web.model.AllInWebViewOrientation;
import com.kwai.common.internal.web.model.AllInWebViewShareOption;
import com.kwai.common.internal.web.model.AllInWebViewWindowStyle;
import com.kwai.common.pay.model.CouponPopupResult;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.common.Constant;
import com.kwai.opensdk.coupon.CouponManager;
import com.kwai.sdk.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：
 * 优惠券提醒列表界面
 */
public class CouponTipListView extends FrameView {
      /**
     * IntentData of title
     */
    public static final String KEY_TITLE = "key_title";
    /**
     * IntentData of tip
     */
    public static final String KEY_TIP = "key_tip";
    /**
     * IntentData of couponList
     */
    public static final String KEY_LIST_COUPON = "key_couponList";
     /**
     * IntentData of icon bitmap
     */
    public static final String KEY_ICON_COUPON = "key_bitmap";

    /**
     * Bundle keys for the web link URL, the link text, and the plain message shown before the
     * link.
     */
    public static final String KEY_H5 = "key_h5";
    public static final String KEY_H5_MESSAGE = "key_h5_message";
    public static final String KEY_MESSAGE = "key_message";

    /**
     * Starts empty, so the title and the adapter have a list even when no coupon JSON is supplied.
     */
    private ArrayList<CouponPopupResult.Coupon> couponList = new ArrayList<>();
    private ImageView close_btn;
    private RelativeLayout containerFL;
    private ListView listView;
    private TextView titleTV;
    private TextView txFooter;
    private Activity mActivity;
    private View mRootView;
    /**
     * Icons passed in by the caller; each one is handed to CouponManager.removeBitmap in finish.
     */
    private final List<Bitmap> iconBitmaps;
    private String title;
    private String tips;
    private String h5Url;
    private String h5Message;
    private String message;
    /**
     * Top and bottom padding last applied to the container: 22dp in landscape, 0 in portrait.
     */
    private int padding;
    private TextView h5TV;
    /**
     * Kept in a field so finish can unregister the same instance that the constructor registered.
     */
    private final ActivityLifeCycleListenerImpl lifeCycleListener;

    /**
     * 构造器.
     * @param activity 上下文
     * @param args     参数Bundle
     */
    public CouponTipListView(Activity activity, Bundle args) {
        super(activity, args);
        iconBitmaps = args.getParcelableArrayList(CouponTipListView.KEY_ICON_COUPON);
        String couponListString = args.getString(CouponTipListView.KEY_LIST_COUPON);
        if(!TextUtils.isEmpty(couponListString)){
            Gson gson = new Gson();
            // The TypeToken carries the generic List type, so Gson builds Coupon objects rather
            // than generic maps.
            couponList = gson.fromJson(couponListString, new TypeToken<List<CouponPopupResult.Coupon>
                    >(){}.getType());
            if(couponList == null){
                couponList = new ArrayList<>();
            }
        }
        // The default title counts the parsed coupons, so it must come after parsing; e.g. three
        // coupons put 3 in the title, and no JSON gives 0.
        title = args.getString(CouponTipListView.KEY_TITLE, "你有"+couponList.size()+"张优惠卷待使用");
        tips = args.getString(CouponTipListView.KEY_TIP, "");
        h5Url = args.getString(CouponTipListView.KEY_H5, "");
        h5Message = args.getString(CouponTipListView.KEY_H5_MESSAGE,"");
        message = args.getString(CouponTipListView.KEY_MESSAGE,"");

        // Registered globally with KwaiGameSDK, so it receives lifecycle events until finish
        // removes it.
        lifeCycleListener = new ActivityLifeCycleListenerImpl() {
            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
                super.onConfigurationChanged(activity, newConfig);
                //监听屏幕旋转
                setContainerPadding(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onResume(Activity activity) {
                super.onResume(activity);
                // onResume can arrive before initView has set the list, hence the null check;
                // afterwards it redraws the rows.
                if(listView != null){
                    ((CouponListAdapter)listView.getAdapter()).notifyDataSetChanged();
                }
            }
        };
        KwaiGameSDK.addActivityLifeCycleListener(lifeCycleListener);
    }

    @Override
    public void finish(){
        // Each icon goes to CouponManager.removeBitmap before the base finish runs.
        if(iconBitmaps != null){
            for(Bitmap bitmap:iconBitmaps){
                CouponManager.getInstance().removeBitmap(bitmap);
            }
        }
        super.finish();
        // Removed after super.finish, so rotation and resume events stop reaching this view.
        if(lifeCycleListener != null) KwaiGameSDK.removeActivityLifeCycleListener(lifeCycleListener);
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        this.mActivity = activity;
        initView();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("traceId", "");
        SDKReport.report("allin_sdk_coupon_reminder_show", hashMap);
    }


    /**
     * 优惠券提醒屏幕旋转适配
     */
    private void setContainerPadding(boolean isLandscape) {

        // Reset first, so portrait always goes back to zero padding after a landscape pass.
        padding = 0;
        if (isLandscape) {
            padding = KwaiUtil.dp2px(22);
        }
        // The lifecycle listener may call this before initView has bound the container; in that
        // case only the field is updated.
        if(containerFL != null) {
            containerFL.setPadding(0, padding, 0, padding);
        }
    }

    private void initView() {
        mRootView = LayoutInflater.from(mActivity).inflate(ResourceManager.findLayoutByName(mActivity, "kwai_coupon_tip_list_layout"), null);

        containerFL = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "fl_container"));
        titleTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_title"));
        txFooter =  mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tx_footer"));
        listView =  mRootView.findViewById(ResourceManager.findIdByName(mActivity, "lv_listview"));
        h5TV =  mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_h5_message"));
        close_btn = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "close_btn"));
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(!h5Message.isEmpty() && !h5Url.isEmpty()){
            // Both the link text and the URL are needed for the clickable form; the link text is
            // wrapped in "&&" markers, e.g. message "A" and link text "B" give "A&&B&&", and that
            // string goes to Util.getColorClickSpannableString together with the click handler.
            String content = message+"&&"+h5Message+"&&";
            SpannableStringBuilder builder = Util.getColorClickSpannableString(content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the URL again at click time, even though this branch is only entered
                    // when it is non-empty.
                    if(TextUtils.isEmpty(h5Url)){
                        return;
                    }
                    // Opens the URL in a full-screen, auto-orienting web view with the toolbar and
                    // progress bar visible and sharing off, then closes this list.
                    AllInWebViewConfig config = new AllInWebViewConfig();
                    config.setWindowStyle(AllInWebViewWindowStyle.FullScreen);
                    config.setOrientation(AllInWebViewOrientation.AUTO);
                    config.setShareValue(AllInWebViewShareOption.NONE.getValue());
                    config.setHideProgressBar(false);
                    config.setHideToolBar(false);
                    AllInWebViewClient client = new AllInWebViewClient(getActivity(), config, null);
                    client.openUrl(h5Url);
                    finish();
                }
            });
            // LinkMovementMethod lets the clickable span receive taps; the transparent highlight
            // color hides the background drawn while the span is pressed.
            h5TV.setMovementMethod(LinkMovementMethod.getInstance());
            h5TV.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
            h5TV.setText(builder);
        } else {
            // Without a link, the message is shown as plain text; with no message at all, the
            // field is hidden.
            if(!message.isEmpty()){
                h5TV.setText(message);
            }else {
                h5TV.setVisibility(View.GONE);
            }
        }

        // The adapter is attached before the container padding and the footer are set.
        CouponListAdapter adapter = new CouponListAdapter(mActivity);
        setTitleInfo();
        adapter.setDatas(couponList, iconBitmaps);
        listView.setAdapter(adapter);
        // Orientation at inflation is taken from the screen size: wider than tall counts as
        // landscape and a square screen as portrait; later changes arrive through the lifecycle
        // listener.
        DisplayMetrics dm = mRootView.getResources().getDisplayMetrics();
        boolean isLandscape = dm.widthPixels > dm.heightPixels;
        setContainerPadding(isLandscape);
        setFooterInfo();
        TextView tv_confirm = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_confirm"));
        tv_confirm.setOnClickListener(new View.OnClickListener() {//添加确定按钮事件
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("traceId", "");
                SDKReport.report("allin_sdk_coupon_reminder_click", hashMap);
                finish();
            }
        });
    }

    private void setTitleInfo(){
        // Passing a null listener formats the title through the same helper without any click
        // action.
        SpannableStringBuilder builder = Util.getColorClickSpannableString(title,null);
        titleTV.setText(builder);
    }

    private void setFooterInfo(){
        // With empty tips, the footer is hidden entirely.
        if(!TextUtils.isEmpty(tips)){
            txFooter.setMovementMethod(LinkMovementMethod.getInstance());
            txFooter.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
            txFooter.setText(Util.getColorClickSpannableString(tips, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the user center page in KwaiWebViewActivity with its title shown, then
                    // closes this list.
                    Intent intent = new Intent(mActivity, KwaiWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra_need_show_title", true);
                    bundle.putString("extra_title", ResourceManager.getString(mActivity, "kwai_opensdk_user_center"));

                    // The target URL is built from the app id, the current game id and game token,
                    // and the user center URL chosen by the config's change flag.
                    String url = Constant.getGameRedirectUrl(CommonConfigManager.getAppId(),
                            KwaiAPIFactory.getGameToken().getGameId(), KwaiAPIFactory.getGameToken().getGameToken(),
                            Constant.getUserCenterUrl(CommonConfig.getInstance().getHasChange()));

                    bundle.putString("extra_url",  url);
                    // The request code is only placed in the extras; the activity is started with
                    // startActivity, not for a result.
                    bundle.putInt("extra_request_code", 1003);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    finish();
                }
            }));
        } else {
            txFooter.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View getView() {
        return mRootView;
    }

    /**
     * 填充优惠券列表数据的ListViewAdapter
     */
    public static class CouponListAdapter extends BaseAdapter {

        /**
         * Own lists filled by addAll, so adding or removing items in the caller's lists does not
         * change the rows.
         */
        private List<CouponPopupResult.Coupon> datas = new ArrayList<>();
        private List<Bitmap> icons = new ArrayList<>();
        private Context mContext;
        private View.OnClickListener mCheckChangeListener;

        /**
         * Private constructor, so only the enclosing view creates adapters.
         */
        private CouponListAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * A null coupon list leaves the current rows unchanged; otherwise both lists are replaced
         * and the list view is refreshed.
         */
        public void setDatas(List<CouponPopupResult.Coupon> datas, List<Bitmap> icons) {
            if (datas == null) {
                return;
            }
            this.datas.clear();
            this.datas.addAll(datas);
            this.icons.clear();
            // Icons are matched to coupons by position in getView. A coupon without a matching
            // icon is shown without one.
            if (icons != null) {
                this.icons.addAll(icons);
            }
            notifyDataSetChanged();
        }

        public void setOnCheckedChangeListener(View.OnClickListener checkChangeListener) {
            this.mCheckChangeListener = checkChangeListener;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so they do not follow an item when the data changes.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is offered, and its holder is
            // cached in the view tag, so the view lookups run once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(ResourceManager.findLayoutByName(mContext, "kwai_coupon_tip_list_item_layout"),parent, false);
            }

            CouponTipListView.CouponViewHolder viewHolder = (CouponTipListView.CouponViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new CouponTipListView.CouponViewHolder(convertView, mCheckChangeListener);
                convertView.setTag(viewHolder);
            }

            // Positions past the end of the icon list get null; e.g. with 3 coupons and 2 icons,
            // the third row has no image.
            viewHolder.setData(datas.get(position), position < icons.size() ? icons.get(position) : null);
            return convertView;
        }
    }

    /**
     * 优惠券ListView 中使用的ViewHolder
     */
    public static class CouponViewHolder {

        private View rootView;
        private TextView couponNameTV;
        private TextView couponDateTV;
        private TextView couponPriceTV;
        private TextView couponLimitTV;
        private TextView couponTagTV;
        private ImageView couponIconImg;
        private CornerLayout leftCornerLayout;
        private CornerLayout rightCornerLayout;

        CouponViewHolder(View rootView, View.OnClickListener checkChangeListener) {
            this.rootView = rootView;

            intiView();

        }

        private void intiView() {
            couponNameTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_coupon_name"));
            couponDateTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_coupon_date"));
            couponPriceTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_coupon_price"));
            couponLimitTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_coupon_limit"));
            leftCornerLayout = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "left_cornerlayout"));
            rightCornerLayout = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "right_cornerlayout"));

            couponIconImg = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "img_icon"));
            leftCornerLayout = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "left_cornerlayout"));
            rightCornerLayout = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "right_cornerlayout"));
            couponTagTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tx_des"));

            // Outer corners get a 10dp radius; the left layout takes the negated 5dp notch radius
            // in its last two slots and the right layout takes it in its first two, with 4dp notch
            // padding set on the left layout.
            int defaultRadius = KwaiUtil.dp2px(10);
            int notchRadius = KwaiUtil.dp2px(5); // 缺口半径
            int notchPadding = KwaiUtil.dp2px(4); //两个缺口间距

            //缺口设置
            leftCornerLayout.setRadius(defaultRadius, defaultRadius, -notchRadius, -notchRadius);
            leftCornerLayout.setRadiusPadding(notchPadding, notchPadding, notchPadding, notchPadding);
            // The translucent black color is passed with flags set only for the left layout's last
            // two corners.
            leftCornerLayout.setRoundPaintColor(false, false, true, true, Color.parseColor("#0D000000"));

            rightCornerLayout.setRadius(-notchRadius, -notchRadius, defaultRadius, defaultRadius);

        }

        public void setData(CouponPopupResult.Coupon coupon, Bitmap bitmap) {
            // A null coupon leaves the recycled row showing its previous content.
            if (coupon != null) {
                couponNameTV.setText(coupon.getTitle());
                couponDateTV.setText(coupon.getEffective_time());
                couponLimitTV.setText(coupon.getUseCondition());
                // The price text is the prefix followed by the value; e.g. prefix "¥" and value 10
                // give "¥10".
                String str = coupon.getPreValueText() + coupon.getValue();
                SpannableString spannableString = new SpannableString(str);
                //设置前缀首字符的size
                if (!coupon.getPreValueText().isEmpty()) {
                    // With dip set to true the size is 12dp, and only the prefix's first character
                    // is resized, e.g. index 0 to 1 in "¥10"; an empty prefix gets no span.
                    AbsoluteSizeSpan size = new AbsoluteSizeSpan(12, true);
                    spannableString.setSpan(size, str.indexOf(coupon.getPreValueText()), str.indexOf(coupon.getPreValueText()) + 1, 0);
                }
                couponPriceTV.setText(spannableString);
                // A null bitmap clears any icon left over from a recycled row.
                couponIconImg.setImageBitmap(bitmap);

                // The tag label is shown only for a non-empty tag and hidden otherwise, so
                // recycled rows do not keep an old tag.
                if(!TextUtils.isEmpty(coupon.getTag())){
                    couponTagTV.setText(coupon.getTag());
                    couponTagTV.setVisibility(View.VISIBLE);
                } else {
                    couponTagTV.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Formats epoch milliseconds as year.month.day using the default time zone and locale, and
         * returns an empty string if formatting throws.
         */
        private String getDateFormat(long time) {
            try {
                Date d1 = new Date(time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                String date = sdf.format(d1);
                return date;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }


}
