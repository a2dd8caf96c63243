/*
 * Mock auto-renewal plugin backed by MockPayModel. renewal sends an agreement-apply request built
 * from the RenewalModel fields; on success it opens the returned agreement_info string as a URI in
 * a new-task ACTION_VIEW intent. The listener form of getSupportProvider fetches the agreement
 * config and hands its config list to the listener. The no-argument getSupportProvider returns a
 * fixed list, and renewalWithUI only shows a toast.
 */
package com.kwai.common.mock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.pay.MockPayModel;
import com.kwai.common.mock.pay.bean.PayAgreementApplyBean;
import com.kwai.common.mock.pay.bean.PayAgreementConfigBean;
import com.kwai.common.pay.AllInPaySupportProviderListener;
import com.kwai.common.plugins.interfaces.IAutoRenewal;
import com.kwai.common.renewal.RenewalModel;

import java.util.ArrayList;
import java.util.List;

public class KwaiMockAutoRenewal implements IAutoRenewal {
    private String TAG =  KwaiMockAutoRenewal.class.getSimpleName();
    @Override
    public List<Integer> getSupportProvider() {
        Flog.d(TAG,"mock getSupportProvider");
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        return list;
    }

    @Override
    public void renewal(Activity activity, RenewalModel model) {
        Flog.d(TAG,"mock renewal");
        // The arguments go by position: channel, provider, product id and name, days, price, first
        // price, role id and name, server id and name, user IP, notify URL, extension, sign.
        // MockPayModel's parameter order must match this order.
        MockPayModel.getInstance().requestPayAgreementApply(model.getChannel(),model.getProvider(),model.getProductId(),
                model.getProductName(),model.getDays(),model.getPrice(),model.getFirstPrice(),model.getRoleId(),model.getRoleName(),
                model.getServerId(),model.getServerName(),model.getUserIp(),model.getNotifyUrl(),model.getExtension(),model.getSign())
        .subscribe(new KwaiHttp.KwaiHttpSubscriber<PayAgreementApplyBean>() {
            @Override
            public void onResponse(PayAgreementApplyBean bean) {
                Flog.d(TAG,"mock renewal onResponse ："+bean.isSuccess());
                if(bean.isSuccess()) {
                    // Parsing or launching can throw, for example when no activity handles the
                    // URI; the error is only logged, so the callback does not fail.
                    try {
                        Flog.d(TAG,"mock renewal onResponse getAgreement_info："+bean.getData().getAgreement_info());
                        Uri uri = Uri.parse(bean.getData().getAgreement_info());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Flog.e("KwaiMockAutoRenewal", Log.getStackTraceString(e));
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                // A request failure is only logged, and the caller gets no callback.
                Flog.d(TAG,"mock renewal onFailure ："+e.getMessage());
            }
        });
    }


    @Override
    public void renewalWithUI(Activity activity, RenewalModel model) {
        Flog.d(TAG,"mock renewalWithUI");
        ToastManager.showToast(activity,"please subpackage test");
    }

    @Override
    public void getSupportProvider(AllInPaySupportProviderListener listener) {
        Flog.d(TAG,"mock getSupportProvider");
        MockPayModel.getInstance().requestAgreement().subscribe(new KwaiHttp.KwaiHttpSubscriber<PayAgreementConfigBean>() {
            @Override
            public void onResponse(PayAgreementConfigBean bean) {
                Flog.d(TAG,"mock getSupportProvider onResponse ："+bean.isSuccess());
                // A non-success reply or a null listener means the listener is never called, the
                // same as on failure.
                if(bean.isSuccess()) {
                    if(listener!=null){
                        listener.onHandlePaySupportProviders(bean.getData().getConfig());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                Flog.d(TAG,"mock getSupportProvider onFailure ："+e.getMessage());
            }
        });
    }
}
