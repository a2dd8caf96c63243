/*
 * Shows a dialog frame where a visitor enters an account name and password, then logs in through
 * GameTokenManager on a worker thread. On success it keeps up to five recent accounts as JSON in
 * shared preferences, newest first, and these fill a drop-down under the account field. When the
 * view is built, and storage write permission is granted, it draws the credentials onto an
 * offscreen layout and saves it as a JPEG under DCIM/Camera. attachActivity must run before any
 * other method, because it inflates mView and reads the Bundle that initView and the save step
 * rely on. Closing the view either shows or also finishes the frame beneath it, depending on two
 * flags.
 */
package com.kwai.opensdk.kwaigame.client.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kwai.common.CommonConstant;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.internal.utils.SoftKeyBoardUtils;
import com.kwai.opensdk.data.KwaiTouristsHistoryBean;
import com.kwai.opensdk.kwaigame.client.certification.AntiAddictionSystem;
import com.kwai.opensdk.kwaigame.client.login.logoff.LoginLogoffAccountCallback;
import com.kwai.opensdk.kwaigame.client.login.logoff.LogoffAccountManager;
import com.kwai.opensdk.kwaigame.internal.common.view.LoadingView;
import com.kwai.opensdk.manager.GameTokenManager;
import com.kwai.opensdk.view.PasswordView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 游客登录
 */
public class KwaiTouristsLoginView extends FrameView {

    /**
     * Bundle key for the password that pre-fills the password field; TOURISTS_USER_NAME is the
     * matching key for the account name.
     */
    public static final String TOURISTS_USER_PSD = "user_psd";
    /**
     * Shared-preferences key whose value is the JSON array of KwaiTouristsHistoryBean that read,
     * save and update all share.
     */
    private static final String SP_ACCOUNT_KEY = "kwai_tourist_account_history";
    private static final String SP_ACCOUNT_PSD_KEY = "psd";
    private static final String SP_ACCOUNT_TIME_KEY = "time";
    private static final String TAG = "KwaiTouristsLoginView";
    private View mView;
    private final Bundle mParams;
    public static final String TOURISTS_USER_NAME = "user_name";

    /**关闭后不再显示上层页面*/
    public static final String TOURISTS_LOGIN_NO_NEED_UI = "no_need_ui";
    private PasswordView psdView;
    private EditText accountET;
    private TextView enterGameTV,saveTipTV;
    private ImageView arrowIV;
    private RelativeLayout containerRL;
    private KwaiTouristsHistoryView historyView;
    private ViewGroup accountLayout;
    /**
     * True while the history drop-down is meant to be open; the arrow click reads it to choose
     * between showing and hiding.
     */
    private boolean expendAccount;

    private String touristsName;
    private String touoristsPsd;
    private LoadingView mLoadingView;

    /**
     * When set from the Bundle, finish() also closes the frame beneath instead of making it
     * visible again.
     */
    private boolean noNeedUI;
    /**
     * isStartInput makes the input event log once per view instance; exitLoginView is set by the
     * ban-dialog path so that finish() also closes the frame beneath.
     */
    private boolean isStartInput = false,exitLoginView;

    public KwaiTouristsLoginView(Activity activity, Bundle params) {
        super(activity, params);
        mParams = params;
        isStartInput = false;
    }

    /**
     * Order matters: the layout must be inflated and the params read before initView, which fills
     * the fields and may save the image from them.
     */
    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        mView = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(getActivity(), "kwai_tourists_login_view"), null);
        processParams(mParams);
        initView();
    }

    @Override
    public void processParams(Bundle extras) {
        super.processParams(extras);
        touristsName = extras.getString(TOURISTS_USER_NAME);
        touoristsPsd = extras.getString(TOURISTS_USER_PSD);
        noNeedUI = extras.getBoolean(TOURISTS_LOGIN_NO_NEED_UI,false);
    }

    private void initView() {
        containerRL = (RelativeLayout) mView.findViewById(ResourceManager.findIdByName(getActivity(), "login_container"));
        psdView = (PasswordView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "psd_view"));
        accountLayout = (ViewGroup) mView.findViewById(ResourceManager.findIdByName(getActivity(), "ll_account"));
        accountET = (EditText) mView.findViewById(ResourceManager.findIdByName(getActivity(), "et_account"));
        saveTipTV = (TextView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "tv_save_pic_tip"));
        // The fields are filled before the text watchers are added, so this pre-fill neither
        // clears the password nor logs the input event.
        accountET.setText(touristsName);
        psdView.setPsdText(touoristsPsd);

        // Runs while the fields hold only the Bundle values, so the saved image shows the
        // credentials passed in, not later edits.
        saveViewBitmap();

        arrowIV = (ImageView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "iv_arrow"));
        arrowIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expendAccount) {
                    hideHistoryAccount();
                } else {
                    showHistoryAccount();
                }
            }
        });

        mView.findViewById(ResourceManager.findIdByName(getActivity(), "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭悬浮窗
                Statics.logAllinLoginShowOrClickEvent("allin_sdk_tourist_account_dialogclose_click",null);
                finish();
            }
        });

        enterGameTV = (TextView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "tv_enter_game"));
        enterGameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //游客登录
                Statics.logLoginShowOrClick("allin_sdk_tourist_account_dialog_signin",null);
                touristsLogin(accountET.getText().toString(), psdView.getPsdText());
            }
        });

        //账号变化
        accountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!isStartInput) {
                    Statics.logAllinLoginShowOrClickEvent("allin_sdk_tourist_account_dialoginput_click",null);
                    isStartInput = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hideHistoryAccount();
                psdView.setPsdText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        psdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!isStartInput) {
                    Statics.logAllinLoginShowOrClickEvent("allin_sdk_tourist_account_dialoginput_click",null);
                    isStartInput = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hideHistoryAccount();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Checks run in order (empty name, empty password, no network type), and each stops with a
     * toast before any request is made. The request runs on a worker thread; error code 1 is the
     * success path, one specific code goes to showUserBannedDialog, and every other result,
     * including null, gets a toast chosen from the response code. The result is always logged and
     * the loading view is always removed on the UI thread, whatever the outcome.
     */
    private void touristsLogin(final String userName, final String userPsd) {
        if (TextUtils.isEmpty(userName)) {
            ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_tourists_name_empty"));
            return;
        }
        if (TextUtils.isEmpty(userPsd)) {
            ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_tourists_psd_empty"));
            return;
        }
        if (TextUtils.isEmpty(NetworkUtil.getNetWorkType(getActivity()))) {
            ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_error_network"));
            return;
        }
        showDialog(ResourceManager.getString(getActivity(), "kwai_opensdk_logining"));
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("user",userName);
                params.put("password",userPsd);
                final GameLoginResponse gameLoginResponse = GameTokenManager.login(KwaiAPIFactory.getContext(), "ks_game_cloud",KwaiAPIFactory.getAppId(),params,true,true);
                if (gameLoginResponse != null && gameLoginResponse.getErrorCode() == 1) {
                    // The handler call, the history save and the close happen only if the log-off
                    // check calls onNext.
                    LogoffAccountManager.checkHaveLogoffAccount(gameLoginResponse.getGameToken(), gameLoginResponse.getChannel(), new LoginLogoffAccountCallback() {
                        @Override
                        public void onNext() {
                            if (KwaiAPIFactory.getLoginHandler() != null) {
                                KwaiAPIFactory.getLoginHandler().onLoginResponse(gameLoginResponse);
                            }

                            // The history entry is built from what the fields hold now, not from
                            // the userName and userPsd arguments.
                            KwaiTouristsHistoryBean touristsHistoryBean = new KwaiTouristsHistoryBean();
                            touristsHistoryBean.setPsd(psdView.getPsdText());
                            touristsHistoryBean.setName(accountET.getText().toString());
                            touristsHistoryBean.setTimestamp(System.currentTimeMillis());
                            saveHistoryAccountInfo(touristsHistoryBean);

                            ThreadUtil.executeUI(new Runnable() {
                                @Override
                                public void run() {
                                    //关闭登录页面
                                    finish();
                                }
                            });
                        }
                    });
                } else if (gameLoginResponse != null && gameLoginResponse.getErrorCode() == 100201116) {
                    String errorTip = GameTokenManager.getErrorMsg(gameLoginResponse.getErrorCode(),gameLoginResponse.getErrorMsg());
                    showUserBannedDialog(errorTip);
                } else {
                    ThreadUtil.executeUI(new Runnable() {
                        @Override
                        public void run() {
                            String errorTip = ResourceManager.getString(getActivity(),"kwai_tourists_login_error");
                            // Falls back to a generic error text unless the code matches the
                            // user-not-exists or wrong-password constants.
                            if (gameLoginResponse != null && gameLoginResponse.getErrorCode() == CommonConstant.GAME_CLOUD_USER_NOT_EXISTS) {
                                errorTip = ResourceManager.getString(getActivity(),"kwai_tourists_user_not_exists");
                            } else if (gameLoginResponse != null && gameLoginResponse.getErrorCode() == CommonConstant.GAME_CLOUD_USER_PASSWORD_NOT_CORRECT) {
                                errorTip = ResourceManager.getString(getActivity(),"kwai_tourists_user_psd_error");
                            }
                            ToastManager.showToast(getActivity(),errorTip);
                        }
                    });
                    Log.e("Login", "getLoginHandler == null ");
                }
                // For a null response the event is logged with an empty map.
                HashMap<String,String> resultMap = new HashMap<>();
                if (gameLoginResponse != null) {
                    resultMap.put("errorCode", gameLoginResponse.getErrorCode()+"");
                    resultMap.put("errorMsg", gameLoginResponse.getErrorMsg());
                }
                Statics.logLoginShowOrClick("allin_sdk_tourist_account_signin_result",resultMap);
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        //关闭加载框
                        hideDialog();
                    }
                });
            }
        });
    }


    /**
     * Setting exitLoginView before finish() makes finish() close the frame beneath as well, so
     * only the tip dialog stays on screen; its confirm button forces a logout through the
     * anti-addiction callback.
     */
    private void showUserBannedDialog(String bannedMsg) {
        final String dialogTitle = "提示";
        final String dialogMsg = bannedMsg;
        final String dialogPositive = "确定";
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                exitLoginView = true;
                finish();
                TipDialog.showSimpleTip(getActivity(), dialogTitle, dialogMsg, dialogPositive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AntiAddictionSystem.getInstance().getGamingStatusCallBack().onForceLogout();
                    }
                });
            }
        });
    }


    /**
     * The msg argument plays no part; only the activity and the false flag reach LoadingView.show.
     */
    private void showDialog(String msg) {
        mLoadingView = LoadingView.show(getActivity(), false);
    }

    private void hideDialog() {
        if (null != mLoadingView) {
            mLoadingView.removeSelf();
        }
    }


    /**
     * expendAccount is set before the list is checked, so with no saved accounts the flag becomes
     * true but no drop-down is added. The list is placed directly below the account row and runs
     * down to 10dp above the enter button. For example, with the row at y=100 and 48px tall, the
     * top margin is 148; with the button at y=400 and 10dp equal to 30px, the height is
     * 400-148-30=222.
     */
    private void showHistoryAccount() {
        expendAccount = true;
        List<KwaiTouristsHistoryBean> list = readHistoryAccountInfo();
        if (null != list && !list.isEmpty()) {
            if (null == historyView) {
                // hideHistoryAccount sets historyView to null, so each opening builds a fresh
                // view.
                historyView = new KwaiTouristsHistoryView(getActivity());
            }
            arrowIV.setImageResource(ResourceManager.findDrawableByName(getActivity(), "kwai_tourists_arrow_up"));
            accountLayout.setBackgroundResource(ResourceManager.findDrawableByName(getActivity(), "kwai_tourists_account_layout_bg"));
            int marginTop = (int) (accountLayout.getY() + accountLayout.getHeight());
            int listViewHeight = (int) (enterGameTV.getY() - marginTop - KwaiUtil.dp2px(10));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
            params.topMargin = marginTop;
            containerRL.addView(historyView, params);
            historyView.setData(list);
            historyView.setAccountListener(new KwaiTouristsHistoryView.KwaiHistoryAccountListener() {
                @Override
                public void itemDelete(int position, List<KwaiTouristsHistoryBean> list) {
                    if (null != list) {
                        if (0 == list.size()) {
                            hideHistoryAccount();
                        }
                        updateHistoryAccountInfo(list);
                    }
                }

                @Override
                public void itemClick(KwaiTouristsHistoryBean bean) {
                    if (null != bean) {
                        // The name must be set before the password, because setting the name fires
                        // the account watcher, which clears the password.
                        accountET.setText(bean.getName());
                        int index = accountET.getText().toString().length();
                        accountET.setSelection(index);
                        psdView.setPsdText(bean.getPsd());

                        hideHistoryAccount();
                        hideSoftKeyBoard();
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless a drop-down view exists, so it is safe to call from the text watchers
     * and from finish().
     */
    private void hideHistoryAccount() {
        if (null != historyView) {
            expendAccount = false;
            arrowIV.setImageResource(ResourceManager.findDrawableByName(getActivity(), "kwai_tourists_arrow_down"));
            accountLayout.setBackgroundResource(ResourceManager.findDrawableByName(getActivity(), "kwai_sdk_phone_num_input_bg"));
            containerRL.removeView(historyView);
            historyView = null;
        }
    }

    /**
     * 获取历史账号信息，按时间倒序，最多5条
     */
    private static List<KwaiTouristsHistoryBean> readHistoryAccountInfo() {
        // Any failure in reading or parsing leaves whatever was collected so far, and the list is
        // still sorted and trimmed. Sorting compares timestamps in reverse, so the newest comes
        // first; with 7 stored entries, the 5 newest are returned. The result is a subList view
        // over a new ArrayList, and no stored data means an empty list.
        List<KwaiTouristsHistoryBean> infoList = new ArrayList<>();
        try {
            String data = DataUtil.getSPValue(SP_ACCOUNT_KEY);
            if (!TextUtils.isEmpty(data)) {
                List<KwaiTouristsHistoryBean> privacyBeans = new Gson().fromJson(data, new TypeToken<List<KwaiTouristsHistoryBean>>() {
                }.getType());
                if (null != privacyBeans) {
                    infoList.addAll(privacyBeans);
                }
            }
            Collections.sort(infoList, new Comparator<KwaiTouristsHistoryBean>() {
                @Override
                public int compare(KwaiTouristsHistoryBean o1, KwaiTouristsHistoryBean o2) {
                    return Long.compare(o2.getTimestamp(), o1.getTimestamp());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        int maxSize = infoList.size() <= 5 ? infoList.size() : 5;
        return infoList.subList(0, maxSize);
    }

    /**
     * 获取最新的游客登录
     */
    public static KwaiTouristsHistoryBean getLatestLoginTourist() {
        // The list is sorted newest first, so index 0 is the most recent login; the method returns
        // null when nothing is stored.
        List<KwaiTouristsHistoryBean> historyAccountList = readHistoryAccountInfo();
        if (historyAccountList != null && historyAccountList.size() > 0) {
            return historyAccountList.get(0);
        }
        return null;
    }

    /**
     * 更新历史账号信息
     */
    private void updateHistoryAccountInfo(List<KwaiTouristsHistoryBean> list) {
        // Replaces the whole stored array with the given list, with no trimming or sorting.
        DataUtil.saveSPValue(SP_ACCOUNT_KEY, new Gson().toJson(list, new TypeToken<List<KwaiTouristsHistoryBean>>() {
        }.getType()));
    }

    /**
     * 保存历史账号信息
     */
    private void saveHistoryAccountInfo(KwaiTouristsHistoryBean bean) {
        // Starts from the at most five newest entries. A match found by the bean's equals only
        // gets a new timestamp and password; otherwise the bean is appended. With five stored
        // entries, a new name means six get written, and the next read drops the oldest.
        List<KwaiTouristsHistoryBean> infoList = readHistoryAccountInfo();
        if (null == infoList) {
            infoList = new ArrayList<>();
        }
        if (null != bean) {
            int index = infoList.indexOf(bean);
            if (index >= 0) {
                KwaiTouristsHistoryBean item = infoList.get(index);
                item.setTimestamp(bean.getTimestamp());
                item.setPsd(bean.getPsd());
            } else {
                infoList.add(bean);
            }
            DataUtil.saveSPValue(SP_ACCOUNT_KEY, new Gson().toJson(infoList, new TypeToken<List<KwaiTouristsHistoryBean>>() {
            }.getType()));
        }
    }

    /**
     * true shows the normal tip and passes false to setEditClearText; false shows the error tip in
     * the other color, passes true, and also toasts the error text.
     */
    public void setSaveTipState(boolean isAuth){
        if (isAuth){
            saveTipTV.setTextColor(Color.parseColor("#9C9C9C"));
            saveTipTV.setText(ResourceManager.getString(getActivity(),"kwai_tourists_save_pic_tip"));
            psdView.setEditClearText(false);
        } else{
            saveTipTV.setTextColor(Color.parseColor("#FF3A30"));
            String tipInfo = ResourceManager.getString(getActivity(),"kwai_tourists_save_pic_tip_error");
            saveTipTV.setText(tipInfo);
            psdView.setEditClearText(true);
            ToastManager.showToast(getActivity(),tipInfo);
        }
    }

    /**
     * 保存账号信息图片
     */
    public void saveViewBitmap() {

        // Without the storage write permission, nothing is written and only the error tip is
        // shown.
        if (PermissionUtil.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            setSaveTipState(true);
            doSaveViewBitmap();
        } else{
            //没有文件读写权限保存信息缺失
            setSaveTipState(false);
        }
    }

    private void doSaveViewBitmap(){
        try {
            String accountName = accountET.getText().toString();

            // The image goes to the public DCIM/Camera folder, which is created when missing.
            String parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
            File parentFile = new File(parentPath);
            //创建文件夹
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // The file name depends only on the account name, so an account whose image already
            // exists is never drawn again, even if its password has changed.
            String accountPicName = "Kwai_" + accountName + ".jpg";
            final File imageFile = new File(parentFile, accountPicName);
            if (imageFile.exists()) {
                Flog.d(TAG,accountName + " 账号已保存");
                return;
            }

            final View view = LayoutInflater.from(getActivity()).inflate(ResourceManager.findLayoutByName(getActivity(),"kwai_tourists_screenshot_layout"), null);
            ImageView ivLogo =   view.findViewById(ResourceManager.findIdByName(getActivity(), "kwai_tourists_screenshot_logo_iv"));
            if (ivLogo != null){
                // The logo is hidden when CommonConfig reports isBlackTag.
                ivLogo.setVisibility(CommonConfig.getInstance().isBlackTag() ? View.GONE : View.VISIBLE);
            }
            TextView tvAccountName = view.findViewById(ResourceManager.findIdByName(getActivity(), "tv_account_name"));
            tvAccountName.setText(accountName);
            TextView tvAccountPsd = view.findViewById(ResourceManager.findIdByName(getActivity(), "tv_account_psd"));
            tvAccountPsd.setText(psdView.getPsdText());
            TextView tvGameName = view.findViewById(ResourceManager.findIdByName(getActivity(), "tv_game_name"));
            tvGameName.setText("《" + getGameName() + "》");
            ImageView imageView = view.findViewById(ResourceManager.findIdByName(getActivity(), "iv_icon"));
            Bitmap iconBitmap = getBitmap(getActivity());
            if (iconBitmap != null){
                imageView.setImageBitmap(iconBitmap);
            }
            // The shorter screen side is used as the width and the longer as the height, so the
            // image is portrait whatever the orientation. For example, a 2340x1080 landscape
            // screen gives 1080x2340.
            int targetWidth = Math.min(getActivity().getResources().getDisplayMetrics().heightPixels,getActivity().getResources().getDisplayMetrics().widthPixels);
            int targetHeight = Math.max(getActivity().getResources().getDisplayMetrics().heightPixels,getActivity().getResources().getDisplayMetrics().widthPixels);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            c.drawColor(Color.TRANSPARENT);
            view.draw(c);
            // The offscreen view is measured and laid out by hand because it is never attached to
            // a window, then drawn to an ARGB_8888 bitmap and written as JPEG at quality 60.
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The media-scanner broadcast makes the new file appear in gallery apps; the
                    // success toast reuses the normal tip text.
                    Uri uri = Uri.fromFile(imageFile);
                    view.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    ToastManager.showToast(view.getContext(), ResourceManager.getString(getActivity(), "kwai_tourists_save_pic_tip"));
                }
            });
            Statics.logLoginShowOrClick("allin_sdk_tourist_account_dialog_save",null);

        } catch (Exception e) {
            e.printStackTrace();
            Flog.d(TAG,e.getMessage());
            setSaveTipState(false);
        }
    }

    /**
     * The name set in GlobalData comes first, then the app label resource. When the label is not a
     * resource (labelRes is 0), getString throws, and the fixed fallback name is returned.
     */
    private String getGameName(){
        Context context = getActivity();
        if (!TextUtils.isEmpty(GlobalData.getAppName())){
            return GlobalData.getAppName();
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelResId = packageInfo.applicationInfo.labelRes;//应用程序封装标签资源ID
            return context.getResources().getString(labelResId); //获取显示标签
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "快手游戏";
    }

    /**
     * Returns null when the launcher icon is not a BitmapDrawable (the cast throws) or the lookup
     * fails; the caller then leaves the layout's default image.
     */
    private Bitmap getBitmap(Context context) {
        PackageManager pm;
        Bitmap bitmap = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            Drawable drawable = pm.getApplicationIcon(appInfo);//获取应用图标
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Focus is cleared on both fields before the keyboard is hidden, so neither field keeps the
     * cursor after a history pick or a close.
     */
    private void hideSoftKeyBoard(){
        accountET.clearFocus();
        psdView.clearETFocus();
        SoftKeyBoardUtils.hideSoftKeyBoard(getActivity(),accountET);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void finish() {
        hideHistoryAccount();
        hideSoftKeyBoard();
        super.finish();
        FrameViewContainer current = FrameViewContainer.getCurrent();
        if (current != null && current.getTopFrame() != null && current.getTopFrame().getView() != null) {
            if (noNeedUI || exitLoginView) {

                current.getTopFrame().finish();

            } else {
                current.getTopFrame().getView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 游客账号是否不自动登录
     */
    public static boolean isTouristNotAutoLogin(GameToken gameToken){
        // True only when the visitor-account config flag is on and the token is non-null and
        // marked as a tourist.
        return ConfigTask.isCreateAccountForVisitor() && gameToken != null &&  gameToken.isTourist();
    }
}
