/*
 * Lists the available coupons plus a final "no coupon" entry and lets the user pick one, returning
 * the pick as JSON through KwaiRouter's callback for this view. The constructor parses the coupon
 * JSON and registers an activity lifecycle listener, which adjusts the top padding when the screen
 * orientation changes; finish unregisters it. attachActivity builds the list, marks the
 * preselected entry and shows either the list or an empty layout. Selection lives on the
 * CouponsBean objects themselves through setSelect, which both the click handler and the row view
 * holders read. lastSelectPosition tracks which entry holds the flag.
 */
package com.kwai.opensdk.view.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.KwaiGameSDK;
import com.google.gson.Gson;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.pay.model.CouponUsableResult;
import com.kwai.common.utils.KwaiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CouponListView extends FrameView {

    private Activity mActivity;
    private View mRootView;
    private TextView titleTV;
    private ListView listView;
    private ViewGroup emptyLayout;
    private FrameLayout containerFL;
    private int paddingTop;

    private String mProduceCoupon;
    /**
     * Id of the coupon to preselect, as passed in by CouponDeskView.
     */
    private String mSelectCouponId = "";

    /**
     * Starts empty so attachActivity's isEmpty check works when the input holds no coupons.
     */
    private ArrayList<CouponUsableResult.CouponsBean> dataList = new ArrayList<>();

    private CouponUsableResult.CouponsBean selectCouponBean;

    /**
     * Static, so it is shared by every instance; nothing here resets it, so once set it stays true
     * for later lists too.
     */
    private static boolean isUserSelect;

    public CouponListView(Activity activity, Bundle input) {
        super(activity, input);
        if (input != null) {
            mProduceCoupon = input.getString(CouponDeskView.KEY_PRODUCT_COUPON);
            mSelectCouponId = input.getString(CouponDeskView.KEY_SELECT_COUPON_ID);

            if (!TextUtils.isEmpty(mProduceCoupon)) {
                dataList = new Gson().fromJson(mProduceCoupon,
                        new TypeToken<List<CouponUsableResult.CouponsBean>>() {
                        }.getType());
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
            }
        }
        // Registered at construction, so orientation changes are tracked before the view is
        // attached; finish removes it again.
        KwaiGameSDK.addActivityLifeCycleListener(lifeCycleListener);
    }

    @Override
    public void finish() {
        super.finish();
        if (lifeCycleListener != null) {
            KwaiGameSDK.removeActivityLifeCycleListener(lifeCycleListener);
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        mActivity = activity;
        initView();
        // Empty list shows the empty layout and hides both the title and the list.
        showCouponOrEmptyLayout(dataList.isEmpty());

        HashMap<String, String> sendMap = new HashMap<>();
        sendMap.put("traceId", "");
        SDKReport.report("allin_sdk_coupon_verification_select", sendMap);
    }

    private void showCouponOrEmptyLayout(boolean showEmpty) {
        if (showEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            titleTV.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            titleTV.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Top padding is 10dp in landscape and 100dp in portrait. It is stored in paddingTop and
     * applied only once containerFL exists, since this also runs from the lifecycle listener.
     */
    private void setContainerPadding(boolean isLand) {
        paddingTop = KwaiUtil.dp2px(100);
        if (isLand) {
            paddingTop = KwaiUtil.dp2px(10);
        } else {
            paddingTop = KwaiUtil.dp2px(100);
        }
        if (containerFL != null) {
            containerFL.setPadding(0, paddingTop, 0, 0);
        }
    }

    private void initView() {
        mRootView = LayoutInflater.from(mActivity).inflate(
                ResourceManager.findLayoutByName(mActivity, "kwai_coupon_list_layout"), null);
        containerFL = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "fl_container"));
        // paddingTop is still 0 on first inflate; the next call works out the real value.
        containerFL.setPadding(0, paddingTop, 0, 0);

        DisplayMetrics dm = mRootView.getResources().getDisplayMetrics();
        // Orientation is judged by comparing the display's width and height, e.g. 2400x1080 counts
        // as landscape.
        setContainerPadding(dm.widthPixels > dm.heightPixels);

        titleTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_title"));
        emptyLayout = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "fl_empty"));
        listView = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "lv_listview"));

        final CouponListAdapter adapter = new CouponListAdapter(mActivity);

        // The empty case skips all of this, so selectCouponBean stays null and the empty layout is
        // shown.
        if (!dataList.isEmpty()) {
            selectCouponBean = dataList.get(0);
            CouponUsableResult.CouponsBean noCoupon = new CouponUsableResult.CouponsBean();
            noCoupon.setUseCoupon(false);
            // The "no coupon" entry goes last, and it must be added before adapter.setDatas, which
            // copies the list.
            dataList.add(noCoupon);
            // Looks for the passed-in id. When none matches, the first coupon stays selected and
            // lastSelectPosition keeps its default 0, which is that same entry.
            for (int i = 0; i < dataList.size(); i++) {
                if (mSelectCouponId.equals(dataList.get(i).getId())) {
                    selectCouponBean = dataList.get(i);
                    lastSelectPosition = i;
                    break;
                }
            }
            setTitleInfo();
            selectCouponBean.setSelect(true);
        }

        adapter.setDatas(dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected row again does nothing. Otherwise the flag moves from the
                // old bean to the new one before notifyDataSetChanged, so the rows redraw with one
                // check mark.
                if (position != lastSelectPosition) {
                    // The adapter's list holds the same bean objects, so flags set here show up in
                    // its rows.
                    selectCouponBean = dataList.get(position);
                    selectCouponBean.setSelect(true);
                    dataList.get(lastSelectPosition).setSelect(false);
                    lastSelectPosition = position;
                    adapter.notifyDataSetChanged();
                    setTitleInfo();

                    isUserSelect = true;
                }
            }
        });
        TextView confirmTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_confirm"));
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the chosen bean, possibly the "no coupon" entry, back to the view that
                // opened this list, then closes.
                KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_COUPON_LIST)
                        .callback(new Gson().toJson(selectCouponBean));
                finish();
            }
        });
    }

    private void setTitleInfo() {
        if (selectCouponBean == null) {
            return;
        }
        // The title wording depends on whether the user made the choice or it was preselected. The
        // "no coupon" entry gets its own text.
        if (selectCouponBean.isUseCoupon()) {
            if (isUserSelect) {
                titleTV.setText("已选择1张优惠券，将抵扣" + selectCouponBean.getYuanValue() + "元");
            } else {
                titleTV.setText("已自动选择1张优惠券，将抵扣" + selectCouponBean.getYuanValue() + "元");
            }
        } else {
            titleTV.setText("不使用优惠券");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View getView() {
        return mRootView;

    }

    /**
     * Index into dataList of the bean whose select flag is set; it defaults to 0.
     */
    private int lastSelectPosition;

    private final ActivityLifeCycleListenerImpl lifeCycleListener =
            new ActivityLifeCycleListenerImpl() {
                @Override
                public void onConfigurationChanged(Activity activity, Configuration configuration) {
                    super.onConfigurationChanged(activity, configuration);// 横屏
                    // Each orientation change recomputes the padding while this listener is
                    // registered.
                    boolean landscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
                    setContainerPadding(landscape);
                }
            };

    /**
     * Backs the ListView with its own copy of the bean list; it is filled through setDatas.
     */
    public static class CouponListAdapter extends BaseAdapter {

        private Context mContext;
        private List<CouponUsableResult.CouponsBean> datas = new ArrayList<>();
        private View.OnClickListener mCheckChangeListener;

        private CouponListAdapter(Context context) {
            mContext = context;
        }

        /**
         * Null leaves the current data in place. Otherwise the list's contents are replaced and
         * the ListView is told to redraw.
         */
        public void setDatas(List<CouponUsableResult.CouponsBean> data) {
            if (data != null) {
                datas.clear();
                datas.addAll(data);
                notifyDataSetChanged();
            }
        }

        public void setOnCheckedChangeListener(View.OnClickListener listener) {
            this.mCheckChangeListener = listener;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused and inflated only when the ListView has none to hand
            // back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        ResourceManager.findLayoutByName(mContext, "kwai_coupon_list_item_layout"), parent, false);
            }
            // The holder is cached in the row's tag, so view lookups happen once per row view and
            // not once per bind.
            CouponViewHolder holder = (CouponViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new CouponViewHolder(convertView, mCheckChangeListener);
                convertView.setTag(holder);
            }
            holder.setData(datas.get(position), position);
            return convertView;
        }
    }

    public static class CouponViewHolder {

        private LinearLayout couponLayout;
        private TextView noCouponTV;
        private TextView couponNameTV;
        private TextView couponPriceTV;
        private TextView couponDateTV;
        private TextView couponLimitTV;
        private ImageView selectIV;

        private TextView couponTagTV;
        private CornerLayout leftCornerLayout;
        private CornerLayout rightCornerLayout;

        private View rootView;

        CouponViewHolder(View view, View.OnClickListener listener) {
            rootView = view;
            intiView();
        }

        private void intiView() {
            couponLayout = rootView.findViewById(
                    ResourceManager.findIdByName(rootView.getContext(), "ll_coupon_layout"));
            noCouponTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_no_coupon"));
            couponNameTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_coupon_name"));
            couponDateTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_coupon_date"));
            couponPriceTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_coupon_price"));
            couponLimitTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_coupon_limit"));

            selectIV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "iv_select"));
            couponTagTV = rootView.findViewById(ResourceManager.findIdByName(rootView.getContext(), "tv_coupon_tag"));

            leftCornerLayout = rootView.findViewById(
                    ResourceManager.findIdByName(rootView.getContext(), "left_cornerlayout"));
            rightCornerLayout = rootView.findViewById(
                    ResourceManager.findIdByName(rootView.getContext(), "right_cornerlayout"));

            // px20 is dp2px(10) and px10 is dp2px(5); the left and right CornerLayouts get them in
            // mirrored order.
            int px20 = KwaiUtil.dp2px(10);
            int px10 = KwaiUtil.dp2px(5);
            leftCornerLayout.setRadius(px20, px20, -px10, -px10);
            rightCornerLayout.setRadius(-px10, -px10, px20, px20);

        }

        /**
         * Binds every field on each call, because a recycled row can show a different bean. A null
         * bean leaves the row as it was.
         */
        public void setData(CouponUsableResult.CouponsBean data, final int position) {
            if (data != null) {
                couponNameTV.setText(data.getTitle());
                couponDateTV.setText(getDateFormat(data.getEffective_time()) + " - " + getDateFormat(
                        data.getNoneffective_time()));
                couponLimitTV.setText(data.getUse_condition());

                String rmb = "￥" + data.getYuanValue();
                SpannableString spannableString = new SpannableString(rmb);
                // Only the ￥ sign is set to 12dp; the amount keeps the TextView's size.
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), rmb.indexOf("￥"),
                        rmb.indexOf("￥") + 1, 0);
                couponPriceTV.setText(spannableString);

                selectIV.setSelected(data.isSelect());

                if (!TextUtils.isEmpty(data.getTag())) {
                    couponTagTV.setText(data.getTag());
                    couponTagTV.setVisibility(View.VISIBLE);
                } else {
                    couponTagTV.setVisibility(View.GONE);
                }

                // The "no coupon" entry hides the coupon card and shows its own label instead.
                if (data.isUseCoupon()) {
                    couponLayout.setVisibility(View.VISIBLE);
                    noCouponTV.setVisibility(View.GONE);
                } else {
                    couponLayout.setVisibility(View.GONE);
                    noCouponTV.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Reads the timestamp as milliseconds since the epoch and formats it in the default time
         * zone. For example, 0 gives 1970.01.01 in UTC. Any exception is printed and yields an
         * empty string.
         */
        private String getDateFormat(long timeStamp) {
            try {
                Date date = new Date(timeStamp);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                return sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

    }

}
