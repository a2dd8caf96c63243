/*
 * Drives mock real-name certification for the logged-in game account. checkCertify fetches user
 * info with the current login's game id and token. It then reports an existing certification, asks
 * for certification through a dialog, or answers an anti-addiction query. Each outcome that is
 * reported goes to the real-name listener held by the user dispatcher. The dialog collects a name
 * and ID number and passes them to the presenter, whose result comes back through
 * CertifyResultHandler.
 */
package com.kwai.common.mock.certification;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.user.model.MockUserModel;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.User;
import com.kwai.common.utils.KwaiUtil;

//作为接口，输出实名认证相关
public class KwaiMockCertification {

    private KwaiMockCertificationPresenter mPresenter = new KwaiMockCertificationPresenter();

    private KwaiMockCertification() {}

    /**
     * The holder class is loaded only on the first getInstance call, so creation is lazy and its
     * thread safety comes from JVM class initialization.
     */
    private static class KwaiCertificationMockHolder {
        private static KwaiMockCertification INSTANCE = new KwaiMockCertification();
    }

    public static KwaiMockCertification getInstance() {
        return KwaiCertificationMockHolder.INSTANCE;
    }

    //调用实名认证
    public void checkCertify(final boolean isQueryAntiAddiction) {
        GameLoginBean bean = MockLoginModel.getInstance().getCurrentGameLogin();
        if (bean == null) {
            // Without a current login there is no id or token to query, so nothing happens and no
            // listener is told.
            return;
        }

        MockUserModel.getInstance().requestUserInfo(bean.getGame_id(), bean.getGame_token(), new MockUserModel.UserInfoCallback() {
            @Override
            public void exception(String errorVal) {
                AllInRealNameListener listener = KwaiUserDispatcher.getInstance().getRealNameListener();
                if (listener != null) {
                    // A failed request reaches the listener as code -1 with the error text, in
                    // either mode.
                    listener.onError(-1, errorVal);
                }
            }

            @Override
            public void handleUserInfo(User user) {
                if (null == user || !user.isSuccess()) {
                    // A null or unsuccessful user ends the flow silently; no listener is called in
                    // either mode.
                    return;
                }

                // With false the caller wants certification done; with true only the adult status
                // is wanted, and no dialog appears.
                if (!isQueryAntiAddiction) {
                    if (user.isCertificated()) {
                        AllInRealNameListener listener = KwaiUserDispatcher
                                .getInstance().getRealNameListener();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        // The login is read again when the callback runs, so the dialog uses the
                        // login current at that moment.
                        GameLoginBean bean = MockLoginModel.getInstance().getCurrentGameLogin();
                        showCertification(bean.getGame_id(), bean.getGame_token(), new CertifyResultHandler() {
                            @Override
                            public void onSuccess() {
                                AllInRealNameListener listener = KwaiUserDispatcher
                                        .getInstance().getRealNameListener();
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }

                            @Override
                            public void onFailure(int resultCode, String resultMsg) {
                                AllInRealNameListener listener = KwaiUserDispatcher
                                        .getInstance().getRealNameListener();
                                if (listener != null) {
                                    listener.onError(resultCode, resultMsg);
                                }
                            }
                        });
                    }
                } else {
                    AllInRealNameListener listener = KwaiUserDispatcher
                            .getInstance().getRealNameListener();
                    if (listener == null) {
                        return;
                    }
                    if (user.isAdult()) {
                        // An adult user yields status "2" and any other user yields status "1",
                        // both sent as JSON strings.
                        listener.onQueryResult("{\"status\":\"2\"}");
                    } else {
                        listener.onQueryResult("{\"status\":\"1\"}");
                    }

                }
            }
        });
    }

    //显示实名认证界面
    public void showCertification(final String gameId, final String gameToken, final CertifyResultHandler certifyResultHandler) {
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        // With no tracked activity to host the dialog, the handler is never called and the caller
        // gets no result.
        if (activity == null) {
            return;
        }

        final Dialog certificationDialog = new Dialog(activity);
        // Outside touches are ignored, but the dialog is still cancelable by default, and
        // cancelling it calls no handler method.
        certificationDialog.setCanceledOnTouchOutside(false);
        certificationDialog.setTitle("实名认证");
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int width = KwaiUtil.dp2px(300);
        // The content is 300 dp wide, converted to pixels for the current screen, and its height
        // wraps the fields.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        certificationDialog.setContentView(linearLayout, layoutParams);

        final EditText nameET = new EditText(activity);
        nameET.setHint("请输入姓名");
        linearLayout.addView(nameET, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText numET = new EditText(activity);
        numET.setHint("请输入身份证号");
        numET.setInputType(InputType.TYPE_CLASS_NUMBER);
        linearLayout.addView(numET, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button okBT = new Button(activity);
        okBT.setText("提交认证");
        linearLayout.addView(okBT, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        okBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nameStr = nameET.getText().toString();
                String idNum = numET.getText().toString();
                // Empty fields leave the dialog open with no feedback, so nothing is sent until
                // both are filled.
                if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(idNum)) {
                    return;
                }
                // The dialog closes before the request starts, so a failed request does not reopen
                // it; only the handler learns the outcome.
                certificationDialog.dismiss();
                mPresenter.requestCertify(gameId, gameToken, nameStr, idNum, certifyResultHandler);
            }
        });

        certificationDialog.show();
    }

    /**
     * Receives the result of one certification attempt: onSuccess when the server accepts, and
     * onFailure with a code and message otherwise.
     */
    public interface CertifyResultHandler {
        void onSuccess();

        void onFailure(int code, String msg);
    }
}
