/*
 * Frame for changing the bound phone number, acting as the view side of ChangePhonePresenter. On
 * attach it reads the current phone from params under KEY_PHONE and creates the presenter. It then
 * inflates the layout and asks the presenter to fill the container. From then on the presenter
 * drives the screen through the IChangePhoneView callbacks: content swap, back button, title,
 * toast and error dialog. On success it sends code "1", the user id and the phone as JSON to the
 * VIEW_CHANGE_PHONE router entry and finishes. Close finishes with no router callback. Every
 * finish releases the presenter.
 */
package com.kwai.opensdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.bind.changephone.ChangePhonePresenter;
import com.kwai.opensdk.bind.changephone.IChangePhoneView;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机view
 */
public class ChangePhoneView extends FrameView implements IChangePhoneView {

    /**
     * 手机号
     */
    public static final String KEY_PHONE = "phone";

    private static final String TAG = "ChangePhoneView";


    private RelativeLayout mContainerView;
    private View mRootView;
    private TextView mTitleTV;
    private View mBackBtn;

    /**
     * Kept from the constructor and read only in initData during attach.
     */
    private final Bundle mParams;
    private String mPhone;
    private ChangePhonePresenter mChangePhonePresenter;


    public ChangePhoneView(Activity activity, Bundle params) {
        super(activity, params);
        mParams = params;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        // initData must come first, because initView calls the presenter and the back button
        // handler uses it.
        initData(mParams);
        initView();

    }

    /**
     * 初始化view
     */
    private void initView() {
        mRootView = LayoutInflater.from(getActivity()).inflate(ResourceManager.findLayoutByName(getActivity(), "view_change_phone"), null);
        mTitleTV = (TextView) mRootView.findViewById(ResourceManager.findIdByName(getActivity(), "view_change_phone_title_tv"));
        View closeBtn = mRootView.findViewById(ResourceManager.findIdByName(getActivity(), "view_change_phone_close_btn"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBackBtn = mRootView.findViewById(ResourceManager.findIdByName(getActivity(), "view_change_phone_back_btn"));
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what going back shows.
                mChangePhonePresenter.goback();
            }
        });
        mContainerView = (RelativeLayout) mRootView.findViewById(ResourceManager.findIdByName(getActivity(), "view_change_phone_container"));
        // Runs after mContainerView is looked up, so the presenter can place content through
        // updateContentView.
        mChangePhonePresenter.showRootContentView();
        // Reports the show event with no parameters each time the view is built.
        SDKReport.report("allin_sdk_bind_phone_show", Collections.emptyMap());
    }

    /**
     * 初始化data
     *
     * @param params
     */
    private void initData(Bundle params) {
        // Null when params lack the key. getBindPhone hands this value to the presenter.
        mPhone = params.getString(KEY_PHONE);
        mChangePhonePresenter = new ChangePhonePresenter(this);
    }

    @Override
    public View getView() {
        return mRootView;
    }


    @Override
    public void showBackBtn() {
        mBackBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackBtn() {
        mBackBtn.setVisibility(View.GONE);
    }

    @Override
    public void updateContentView(View contentView) {
        // A null view is ignored and the current content stays. Otherwise the old content is
        // removed so only one child is shown.
        if (contentView != null) {
            mContainerView.removeAllViews();
            mContainerView.addView(contentView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void showToast(String msg) {
        ToastManager.showToast(getActivity(), msg);
    }

    @Override
    public String getBindPhone() {
        return mPhone;
    }

    @Override
    public void changePhoneSuccess(String userId, String phone) {
        // A JSONException on put is only logged. The callback still goes out with whatever keys
        // were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "1");
            jsonObject.put("uid", userId);
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            Flog.e(TAG, Log.getStackTraceString(e));
        }
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_CHANGE_PHONE).callback(jsonObject.toString());
        finish();
    }

    @Override
    public void changeTitle(String title) {
        // A null or empty title is ignored, keeping the current one.
        if (mTitleTV != null && !TextUtils.isEmpty(title)) {
            mTitleTV.setText(title);
        }
    }

    @Override
    public void showDialog(String content) {
        // The title "绑定失败" and the button "我知道了" are fixed, and only the content comes from the
        // presenter. The dialog is shown only when one was created.
        Dialog dialog = TipDialog.createTipDialog("绑定失败", content, "我知道了", new TipDialog.OnConfirmBtnClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The null check covers a finish that happens before attachActivity has created the
        // presenter.
        if (mChangePhonePresenter != null) {
            mChangePhonePresenter.release();
        }
    }
}
