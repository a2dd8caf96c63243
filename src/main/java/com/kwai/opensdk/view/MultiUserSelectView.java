/*
 * Shows a picker of several user accounts and reports the choice through UserSelectListener. The
 * three-argument constructor stores the listener and the account list. attachActivity inflates the
 * layout, finds the icon row and the close button, then initView adds one tappable item per
 * account. Each way out (close button, empty list, item tap) calls finish(), and closing or an
 * empty list reports null to the listener. Avatars download on a background task and are set
 * through a weak reference.
 */
package com.kwai.opensdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.kwaigame.internal.common.util.BitmapUtil;
import com.kwai.common.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class MultiUserSelectView extends FrameView {
    private static final String TAG = "MultiUserSelectView";
    /**
     * Spacing in dip between neighbouring user icons. It is converted to pixels in initView and
     * applied only from the second icon on.
     */
    private static final int ICON_MARGIN = 77;

    /**
     * Receives the chosen account, or null when the picker is closed or has nothing to show. Every
     * call site checks it for null first.
     */
    private UserSelectListener mUserSelectListener;
    private List<MultiUserInfo> mMultiUserInfoList;
    private View mView;
    private ImageView mCloseBtn;
    private LinearLayout mUserIconLL;

    /**
     * Leaves the listener and list unset, so once attached, initView finds no accounts and
     * finishes the view at once.
     */
    public MultiUserSelectView(Activity activity, Bundle paras) {
        super(activity, paras);

    }

    public MultiUserSelectView(Activity activity, UserSelectListener userSelectListener, List<MultiUserInfo> multiUserInfoList) {
        super(activity, null);
        this.mUserSelectListener = userSelectListener;
        mMultiUserInfoList = multiUserInfoList;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent. getView() returns this root, so it is null until
        // attachActivity has run.
        mView = inflater.inflate(ResourceManager.findLayoutByName(getActivity(), "view_kwai_multi_user_select"), null);
        //初始化view 属性
        mUserIconLL = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(getActivity(), "user_icons"));
        mCloseBtn = (ImageView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "close_btn"));
        // initView needs mCloseBtn and mUserIconLL found above, and it may call finish() before
        // returning.
        initView();
    }

    private void initView() {
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing counts as no selection: the listener gets null before the view is
                // finished.
                if (mUserSelectListener != null) {
                    mUserSelectListener.onSelected(null);
                }
                Statics.logLoginShowOrClick("allin_sdk_kwai_multi_user_page_close_click", null);
                finish();
            }
        });

        // With no accounts there is nothing to pick, so the caller gets null and the view closes.
        // The show event at the end is not logged in this case.
        if(mMultiUserInfoList == null || mMultiUserInfoList.size() <= 0) {
            if(mUserSelectListener != null) {
                mUserSelectListener.onSelected(null);
            }
            finish();
            return;
        }
        for(int i = 0; i < mMultiUserInfoList.size(); ++i) {
            // Captured as final so that each item's click handler reports its own account.
            final MultiUserInfo item = mMultiUserInfoList.get(i);


            //添加图标（拿姓名）
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            LinearLayout viewIcon = (LinearLayout) inflater.inflate(ResourceManager.findLayoutByName(getActivity(), "view_kwai_multi_user_item"), null);
            //初始化view 属性
            CircleImageView iconView = (CircleImageView) viewIcon.findViewById(ResourceManager.findIdByName(getActivity(), "user_icon"));
            TextView nameText = (TextView) viewIcon.findViewById(ResourceManager.findIdByName(getActivity(), "user_name"));

            //添加左边距
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins go only between icons: with three accounts the first has no left margin, and
            // the second and third each get 77 dip.
            if(i > 0) {
                params.leftMargin = ViewUtil.dip2px(getActivity(), ICON_MARGIN);
            }
            mUserIconLL.addView(viewIcon, params);

            //赋值
            loadImageFromServer(getActivity().getApplicationContext(), item.icon, new WeakReference<>(iconView));
            nameText.setText(item.name);

            viewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged only when a listener exists, but the view finishes
                    // either way.
                    if (mUserSelectListener != null) {
                        Statics.logLoginShowOrClick("allin_sdk_kwai_multi_user_page_item_click", null);
                        mUserSelectListener.onSelected(item);
                    }
                    finish();
                }
            });
        }


        Statics.logLoginShowOrClick("allin_sdk_kwai_multi_user_page_show", null);
    }

    @Override
    public View getView() {
        return mView;
    }

    /**
     * Called with the tapped MultiUserInfo, or with null when the user closes the picker or the
     * list is empty.
     */
    public interface UserSelectListener {
        void onSelected(MultiUserInfo selectedUserInfo);
    }

    /**
     * icon holds the URL that initView passes to loadImageFromServer.
     */
    public static class MultiUserInfo {
        public String name;
        public String icon;
        public String userId;
        public MultiUserInfo(String name, String icon, String userId) {
            this.name = name;
            this.icon = icon;
            this.userId = userId;
        }
    }

    /**
     * Downloads the bytes and decodes them off the UI thread via AsyncTask.execute, then gives the
     * bitmap to ThreadUtil.executeUI to set it. A null byte array, a null bitmap or a collected
     * ImageView ends the task with no change. Only OutOfMemoryError is caught and logged.
     */
    private static void loadImageFromServer(final Context context, final String url, final WeakReference<ImageView> imageView) {

        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    byte[] data = BitmapUtil.getHtmlByteArray(url);
                    if (data != null) {
                        final Bitmap bmp = BitmapUtil.bytes2Bitmap(data);
                        if (bmp != null) {
                            if (imageView != null && imageView.get() != null) {
                                ThreadUtil.executeUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.get().setImageBitmap(bmp);
                                    }
                                });
                            }
                        }
                    }
                } catch (final OutOfMemoryError e) {
                    // Appending "" turns a null message into the text "null" instead of passing
                    // null to the logger.
                    Log.e(TAG, e.getMessage() + "");
                }
            }

        });
    }
}
