/*
 * Mock anti-addiction plugin. enableCustomUI logs and shows a toast, registerAntiAddictDelegate
 * only logs, and syncAntiAddictStatus fetches user status from MockUserModel. On success,
 * syncAntiAddictStatus copies the addiction fields into an AddictionInfo and passes it to the
 * delegate held by KwaiAntiAddictionDispatcher. The delegate given to registerAntiAddictDelegate
 * is not stored here, so updates reach whichever delegate the dispatcher already holds.
 */
package com.kwai.common.mock;

import com.kwai.common.GlobalData;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInAntiAddictDelegate;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.user.bean.UserStatusBean;
import com.kwai.common.mock.user.model.MockUserModel;
import com.kwai.common.plugins.interfaces.IAddicted;

public class KwaiMockAddicted implements IAddicted {
    private static final String TAG = "KwaiMockAddicted";

    @Override
    public void enableCustomUI(boolean enable) {
        Flog.d(TAG, "call mock enableCustomUI :" + enable);
        ToastManager.showToast(GlobalData.getContext(),
                "mock enable custom ui enable :" + enable + " , please subpackage test");
    }

    @Override
    public void registerAntiAddictDelegate(AllInAntiAddictDelegate delegate) {
        Flog.d(TAG, "call mock registerAntiAddictDelegate");
    }

    @Override
    public void syncAntiAddictStatus() {
        Flog.d(TAG, "call mock syncAntiAddictStatus");

        // Passes "QUERY" and "0" to MockUserModel; if it returns a null describer, the sync ends
        // silently with no update.
        KwaiHttp.KwaiHttpDescriber<UserStatusBean> userStatusBeanKwaiHttpDescriber = MockUserModel.getInstance().requestUserStatus("QUERY","0");
        if(userStatusBeanKwaiHttpDescriber!=null){
            userStatusBeanKwaiHttpDescriber.subscribe(new KwaiHttp.KwaiHttpSubscriber<UserStatusBean>() {
                @Override
                public void onResponse(UserStatusBean userStatusBean) {
                    Flog.d(TAG, "mock syncAntiAddictStatus onResponse :" + userStatusBean.isSuccess());
                    // Only a successful status with a non-null addiction block produces an update.
                    if(userStatusBean.isSuccess()){
                        UserStatusBean.ActionsBean.AddictionBean addiction = userStatusBean.getActions().getAddiction();
                        Flog.d(TAG, "mock syncAntiAddictStatus AddictionBean :" + addiction);
                        if(addiction!=null){
                            // Status, remind status and message come from the addiction block,
                            // while interval, canClose, anonymous and the remind-way type come
                            // from the enclosing status and actions objects.
                            AddictionInfo info = new AddictionInfo();
                            info.setStatus(addiction.getStatus());
                            info.setRemindStatus(addiction.getRemind_status());
                            info.setMessage(addiction.getMessage());
                            info.setInterval(userStatusBean.getInterval());
                            info.setCanClose(userStatusBean.getActions().isCanClose());
                            info.setAnonymous(userStatusBean.getActions().isAnonymous());
                            info.setRemindWay(userStatusBean.getActions().getRemind_way().getType());
                            // If no delegate is registered on the dispatcher, the built info is
                            // dropped.
                            if(KwaiAntiAddictionDispatcher.getIns().getDelegate()!=null){
                                KwaiAntiAddictionDispatcher.getIns().getDelegate().didAddictInfoUpdate(info);
                            }
                        }
                    }
                }

                // Failures are ignored, so the delegate gets no update.
                @Override
                public void onFailure(Exception e) {

                }
            });
        }
    }
}
