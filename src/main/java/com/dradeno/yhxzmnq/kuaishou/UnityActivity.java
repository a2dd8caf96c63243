/*
 * Connects the Unity player to the AllIn SDK client, crash reporting and the ad API. Results go
 * back to Unity as single strings through callUnity: JSON with an "event" number on OnSdkCallBack
 * (1 login, 2 login error, 3 logout, 4 logoff error, 5 anti-addiction update, 6 certification, 7
 * forced logout), or short tokens on CallSDKAPA. onCreate stores the static app and then starts
 * SDK init, whose success callback registers the permission, anti-addiction, certification, crash
 * and share hooks. Static state links the callbacks: userinfo and pendingQueryMsg join GetUserInfo
 * to RealNameRegister, and switchAccountListener joins SwitchAccount to login's listener.
 * Lifecycle and permission callbacks are passed on to AllInSDKClient after the superclass handles
 * them.
 */
package com.dradeno.yhxzmnq.kuaishou;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADSceneListener;
import com.kwai.common.AllInExitListener;
import com.kwai.common.GlobalData;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInAntiAddictDelegate;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.ILog;
import com.kwai.common.internal.log.KwaiCrashReportParamsListener;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayResultModel;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.user.AllInUserInfoListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.User;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.account.BindResult;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameCertListener;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.allin.KwaiSocialAPI;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.AntiAddictClient;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityActivity extends UnityPlayerActivity {
    /**
     * Report parameters: AddReportInt adds to it, reportInt sends all of it, and only ClearParams
     * empties it, so values carry over from one report to the next.
     */
    private HashMap<String, String> params = new HashMap();
    /**
     * Scope list handed whole to CommonConfig by SendScope; SendScope appends to it and never
     * clears it.
     */
    List<String> scopes = new ArrayList<>();
    /**
     * Set in onCreate; the static methods and the SDK listeners use it as the Activity/Context, so
     * they need onCreate to have run first.
     */
    static UnityActivity app;
    private AllInUserListener loginListener;
    /**
     * Filled by SwitchAccount; login's onSwitchAccount forwards to it only when it is non-null.
     */
    private static AllInUserListener switchAccountListener;
    /**
     * Last User delivered to GetUserInfo; RealNameRegister reads its certificated flag.
     */
    private static User userinfo;
    private String Open_id;
    private AccountModel accountModel;
    private Activity activity;
    private TextView tipTv;
    ImageView imageView = null;
    /**
     * Fetched again from the SDK on each authentication and closeAuthentication call instead of
     * being reused.
     */
    KwaiGameCertInfo certCustomUIInfo;
    /**
     * Last ad scene id passed to ShowADA.
     */
    String apaStr ;
    /**
     * Holds the value returned by exitApp; exitImpl forwards to Unity only while it is true.
     */
    boolean hasShowChannelExitDialog = false;
    /**
     * Real-name query message held when the query result arrives before any user info; GetUserInfo
     * reports it and sets it back to null.
     */
    private String pendingQueryMsg;

    /**
     * Looks up UnityPlayer by reflection and invokes its static UnitySendMessage with object name,
     * method name and one string argument. Returns true once the invoke returns. The reflection
     * exceptions are caught and ignored, so callers never see a failure, and a missing Unity class
     * just gives false.
     */
    static boolean callUnity(String objectName, String functionName, String parm_str) {
        String ClassName = "com.unity3d.player.UnityPlayer";
        try {
            Class c = Class.forName(ClassName);
            Method m = c.getMethod("UnitySendMessage", String.class, String.class, String.class);
            // The receiver is null because UnitySendMessage is static.
            m.invoke(null, objectName, functionName, parm_str);
            return true;
        } catch (NoSuchMethodException e) {

        } catch (ClassNotFoundException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        }
        // Reached only after one of the caught reflection exceptions.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before SDK init starts, so the init callbacks can pass app to the crash
        // reporter and the permission request.
        app = this;
        initAllinSDK();
    }

    //相册
    public static final String DATA_URL = "/data/data/";
    public static final String FILE_NAME = "image.png";
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    /**
     * MIME filter that lets the picker offer any image type.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private Intent photo_data = null;
    private int photo_resultCode;
    private int photo_requestCode;
    /**
     * Starts the system picker with request code 111; onActivityResult matches that code and sends
     * the picked file's path to Unity's OnPhoto.
     */
    public void OpenGallery()
    {
        callUnity("AndroidSdkWrap", "ReportIntText","打开相册.6");

        Intent intent2 = new Intent(Intent.ACTION_PICK);
        intent2.setType(IMAGE_UNSPECIFIED);
        startActivityForResult(intent2, 111);
    }

    /**
     * Starts SDK init; any setup that needs the SDK ready is placed in onSuccess, so it runs only
     * after init succeeds.
     */
    protected void initAllinSDK() {
        final long startTime = new Date().getTime();
        Log.e("allInSDKinit start：", new Date().toString());
        AllInSDKClient.init(true, new AllInInitListener() {
            @Override
            public void onSuccess(String msg) {
                // Logs the milliseconds since startTime, which was captured just before init.
                Log.i("initSdk：", "成功: " + (new Date().getTime() - startTime));
                initPerssion();
                AllInSDKClient.closeFloat();
                UnityActivity.SetAntiAddict();
                // Params are cleared just before the launch report, so game_sdk_launch is sent
                // with an empty map.
                ClearParams();
                reportInt("game_sdk_launch");
                // With custom UI on, the SDK calls onCert instead of showing its own certification
                // screen.
                AntiAddictClient.enableCustomUI(true);
                AllInSDKClient.registerCustomCertUIListener(new KwaiGameCertListener() {
                    @Override
                    public void onCert(KwaiGameCertInfo gameCertInfo) {
                        callUnity("AndroidSdkWrap", "DebugStr","AllInSDKClient.registerCustomCertUIListener.onCert");
                        // Sends the same QueryResult_none token that RealNameRegister sends for a
                        // user who is not certificated.
                        callUnity("AndroidSdkWrap", "CallSDKAPA","QueryResult_none");
                    }
                });
                String appId = "YOUR_BUGLY_APP_ID";
                // Crash reporting is started with the static app, which onCreate set before init
                // began.
                CrashReport.initCrashReport(app, appId, true);
                //设置bugly上报日志
                AllInSDKClient.registerCrashReportParamsListener(new KwaiCrashReportParamsListener() {
                    @Override
                    public void addReportParam(String key, String value) {
                        CrashReport.putUserData(app, key, value);
                        callUnity("AndroidSdkWrap", "DebugStr","测试bugly---key"+ key);
                        callUnity("AndroidSdkWrap", "DebugStr","测试bugly----value"+ value);
                        callUnity("AndroidSdkWrap", "DebugStr","测试bugly");
                    }
                });
                // The share callback only logs the error code and message; nothing is forwarded to
                // game logic.
                AllInSDKClient.addKwaiShareListener(new IKwaiShareCallback(){
                    @Override
                    public void onShareResponse(int error,String errorMsg)
                    {
                        callUnity("AndroidSdkWrap", "DebugStr","快手分享回调监听---errorCode" + error);
                        callUnity("AndroidSdkWrap", "DebugStr","快手分享回调监听---errorMsg" + errorMsg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Only logs; none of the registrations in onSuccess happen on this path.
                Log.i("initSdk", "失败" + code + "__message:" + msg);
            }
        }, "樱之次元", new int[]{1, 2});
    }

    /**
     * Appends two scopes and hands the whole list to CommonConfig; the list is never cleared, so a
     * second call passes four entries.
     */
    public void SendScope()
    {
        callUnity("AndroidSdkWrap", "DebugStr","授权Scope");
        scopes.add("relation");
        scopes.add("following");
        CommonConfig.getInstance().setScope(scopes);
    }

    /**
     * Logs each argument, then shares through the SDK with app as the Activity. thumbData is
     * concatenated as an array reference, so the log shows its default object text, not its bytes.
     */
    public void ShareMessage(String openId, String targetOpenId, String url, String title, String description, byte[] thumbData)
    {
        callUnity("AndroidSdkWrap", "DebugStr","私信分享openId" + openId);
        callUnity("AndroidSdkWrap", "DebugStr","私信分享targetOpenId" + targetOpenId);
        callUnity("AndroidSdkWrap", "DebugStr","私信分享url" + url);
        callUnity("AndroidSdkWrap", "DebugStr","私信分享title" + title);
        callUnity("AndroidSdkWrap", "DebugStr","私信分享description" + description);
        callUnity("AndroidSdkWrap", "DebugStr","私信分享thumbDataPach" + thumbData);
        AllInSDKClient.shareMessage(app,openId, targetOpenId,url,title,description,thumbData);
    }

    /**
     * The SDK answers asynchronously. Each result entry goes to OnSdkFormGameIds as
     * "key:value:type": key "a", value "b", type 2 gives "a:b:2". openId is only logged, and an
     * empty map sends nothing.
     */
    public void FormGameIds(final String openId,final String gameid,final int type)
    {
        KwaiSocialAPI.transformGameIds(gameid, new KwaiSocialAPI.CallBack(){
            @Override
            public void onResult(Map<String, String> resultMap)
            {
                callUnity("AndroidSdkWrap", "DebugStr","gameid"+ gameid);
                callUnity("AndroidSdkWrap", "DebugStr","openId" + openId);
                for (HashMap.Entry entry : resultMap.entrySet())
                {
                    callUnity("AndroidSdkWrap", "DebugStr","FormGameIds---" + entry.getKey() + ":" + entry.getValue() + ":" + type);
                    callUnity("AndroidSdkWrap", "OnSdkFormGameIds", entry.getKey() + ":" + entry.getValue() + ":" + type);
                }
            }
        });
    }


    /**
     * Returns null when the file cannot be opened, since the exception is swallowed, or when
     * BitmapFactory cannot decode the stream.
     */
    public static Bitmap getBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            InputStream ins = new FileInputStream(filePath);
            bitmap = BitmapFactory.decodeStream(ins);
        }catch (Exception e)
        {
        }
        return bitmap;
    }

    /**
     * Encodes as PNG; PNG is lossless, so the quality value 100 has no effect. A null bitmap
     * throws NullPointerException here.
     */
    public static byte[] BitmapToBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Wraps the path in a File without checking that it exists and passes it to the SDK's share
     * call.
     */
    public void Share(String thumbPath,String title,String desc)
    {
        callUnity("AndroidSdkWrap", "DebugStr","视频分享");
        File file = new File(thumbPath);
        AllInSDKClient.share(app,file,title,desc);
    }

    /**
     * Passes the path as a File to the SDK's save call; there is no existence check here either.
     */
    public void SaveKS(String filePath)
    {
        callUnity("AndroidSdkWrap", "DebugStr"," 保存文件到本地相册");
        File file = new File(filePath);
        AllInSDKClient.save(app,file);
    }

    public void ShowProfile(String openId)
    {
        callUnity("AndroidSdkWrap", "DebugStr"," 显示个人页");
        AllInSDKClient.showProfile(app,openId);
    }

    public void RemoveShareListener()
    {
        AllInSDKClient.removeShareListener();
    }

    /**
     * Passes the four strings on unchanged; no parsing or validation happens here.
     */
    public void CrashLogReport(String channel,String threadName,String stackTrace,String timestamp)
    {
        //channel 是渠道
        //thread 是线程名称
        //stackTrace 是堆栈信息
        //timestamp 是发生时间的时间戳
        AllInSDKClient.crashLogReport(channel,threadName,stackTrace,timestamp);
    }

    /**
     * Maps type 1, 2 and 3 to position values 3, 0 and 4: type 2 gives registerPosition(appId, 0).
     * Any other type registers nothing.
     */
    public void InitOpenADASdk(String appId,int type)
    {
        switch (type){
            case 1:
                ADApi.getApi().registerPosition(appId, 3);
                break;
            case 2:
                ADApi.getApi().registerPosition(appId, 0);
                break;
            case 3:
                ADApi.getApi().registerPosition(appId, 4);
                break;
        }
    }

    /**
     * The parameter shadows the field, so "this." is what stores the scene id. Each ad callback
     * becomes a CallSDKAPA token: onAdShow, onAdReward or onAdReward_No, onAdCompletion or
     * onAdCompletion_No, onAdClose, onAdClick. onAdLoad only logs.
     */
    public void ShowADA(String apaStr,String appId)
    {
        //场景id
        this.apaStr = apaStr;
        callUnity("AndroidSdkWrap", "DebugStr", "打开广告" + this.apaStr);
        ADApi.getApi().showAD(app,apaStr,appId, new OnADSceneListener() {
            @Override
            //打开广告触发，返回状态码和广告id
            public void onAdLoad(String sceneId, String adId, int code, String msg, final ADHandler adHandler) {
                //code 为0成功，为1失败
                callUnity("AndroidSdkWrap", "DebugStr","资源成功加载的回调" + code + "msg" + msg);
            }

            @Override
            public void onAdReward(String sceneId, String adId, int code, String msg) {
                //code 为0成功，为1失败
                // 广告展示发放奖励
                callUnity("AndroidSdkWrap", "DebugStr", "广告加载成功" + code + "msg" + msg);
                // Only code 0 gives onAdReward; every other code, not just 1, gives onAdReward_No.
                if (code == 0) {
                    callUnity("AndroidSdkWrap", "CallSDKAPA","onAdReward");
                }else{
                    callUnity("AndroidSdkWrap", "CallSDKAPA","onAdReward_No");
                }
            }


            @Override
            public void onAdShow(String sceneId, String adId) {
                // 广告展示回调
                callUnity("AndroidSdkWrap", "DebugStr", "广告展示回调");
                callUnity("AndroidSdkWrap", "CallSDKAPA","onAdShow");
            }

            @Override
            public void onAdCompletion(String sceneId, int code, String msg) {
                //code 为0成功，为1失败
                // 广告展示完成（观看完广告）
                callUnity("AndroidSdkWrap", "DebugStr", "广告展示完成" + code + "msg" + msg);
                // Same rule as the reward callback: 0 gives onAdCompletion and any other code
                // gives onAdCompletion_No.
                if (code == 0){
                    //有奖励点这里
                    callUnity("AndroidSdkWrap", "CallSDKAPA","onAdCompletion");
                }else{
                    callUnity("AndroidSdkWrap", "CallSDKAPA","onAdCompletion_No");
                }
            }

            @Override
            public void onAdClose(String sceneId, String adId) {
                // 广告被关闭
                callUnity("AndroidSdkWrap", "DebugStr", "广告被关闭");
                callUnity("AndroidSdkWrap", "CallSDKAPA","onAdClose");
            }

            @Override
            public void onAdClick(String sceneId, String adId) {
                // 广告被点击
                callUnity("AndroidSdkWrap", "DebugStr", "广告被点击");
                callUnity("AndroidSdkWrap", "CallSDKAPA","onAdClick");
            }
        });
    }

    /**
     * Passes the arguments to the ad API unchanged.
     */
    public void ReportADButtonShow(int type,String appId,String adId)
    {
        ADApi.getApi().reportADButtonShow(type,appId,adId);
    }

    public void ReportAdRewardComplete()
    {
        ADApi.getApi().reportAdRewardComplete();
    }

    /**
     * Joins device id, channel, publish market and version with "/"; string concatenation turns a
     * null value into the text "null".
     */
    public void GetDataUtik()
    {
        callUnity("AndroidSdkWrap", "GetDataUtik",DataUtil.getDeviceId()+"/"+DataUtil.getChannel() +"/"+GlobalData.getPublishAppMarket()+"/"+DataUtil.getAppVersionName());
    }

    public void GetVersion()
    {
        callUnity("AndroidSdkWrap", "GetVersion",DataUtil.getAppVersionName());
    }


    /**
     * On success sends an event 1 JSON and then starts GetUserInfo and RealNameRegister. The other
     * callbacks map to events 6 and 2, plus the forward for account switches.
     */
    public void login()
    {
        AllInSDKClient.login(new AllInUserListener() {
            @Override
            public void onSuccess(AccountModel account) {

                try
                {
                    JSONObject jsonObj =  new JSONObject();
                    jsonObj.put("event",1);
                    jsonObj.put("userId",account.getSdkUserId());
                    jsonObj.put("token",account.getSdkToken());
                    jsonObj.put("loginType",account.getLoginType());
                    jsonObj.put("appVersion",DataUtil.getAppVersionName());
                    // The optional keys are added only when their getters return non-null, so
                    // Unity may receive JSON without them.
                    if(DataUtil.getChannel() != null){
                        jsonObj.put("sdkChannel",DataUtil.getChannel());
                    }
                    if(DataUtil.getDeviceId() != null){
                        jsonObj.put("sdkDeviceId",DataUtil.getDeviceId());
                    }
                    if(GlobalData.getPublishAppMarket() != null){
                        jsonObj.put("sdkPackageChannel",GlobalData.getPublishAppMarket());
                    }
                    if(AllInSDKClient.getGameId() != null){
                        jsonObj.put("sdkGameUserId", AllInSDKClient.getGameId());

                    }
                    // This and the two follow-up calls sit inside the try, so a JSONException
                    // skips both GetUserInfo and RealNameRegister.
                    callUnity("AndroidSdkWrap", "OnSdkCallBack", jsonObj.toString());
                    GetUserInfo();

                    RealNameRegister();
                }
                catch (JSONException e)
                {
                }
            }

            @Override
            public void onCertificationCompletion(int code, String msg) {
                // The code is appended directly to the token: code 0 gives
                // "onCertificationCompletion0".
                callUnity("AndroidSdkWrap", "CallSDKAPA","onCertificationCompletion"+code);
                try
                {
                    JSONObject jsonObj =  new JSONObject();
                    jsonObj.put("event",6);
                    jsonObj.put("code",code);
                    jsonObj.put("msg",msg);
                    callUnity("AndroidSdkWrap", "OnSdkCallBack", jsonObj.toString());
                }
                catch (JSONException e)
                {
                }
                callUnity("AndroidSdkWrap", "DebugStr","onCertificationCompletion called with code = " + code + "  msg = " + msg);
                // Fetches user info again so userinfo.certificated reflects the finished
                // certification.
                GetUserInfo();
            }

            @Override
            public void onLogoffAccount() {
            }
            @Override
            public void onError(int code, String message) {
                try
                {
                    JSONObject jsonObj =  new JSONObject();
                    jsonObj.put("event",2);
                    jsonObj.put("message",message);
                    jsonObj.put("code",code);
                    callUnity("AndroidSdkWrap", "OnSdkCallBack", jsonObj.toString());
                }
                catch (JSONException e)
                {
                }
            }

            @Override
            public void onSwitchAccount(AccountModel accountModel) {
                // The SDK answers a switch on the login listener; SwitchAccount's listener hears it.
                if (switchAccountListener != null) {
                    switchAccountListener.onSwitchAccount(accountModel);
                }
            }
            @Override
            public void onLogout() {
            }

            @Override
            public void onBindResult(int i, BindResult bindResult) {

            }

            @Override
            public void onUnBindResult(int i, BindResult bindResult) {

            }

            @Override
            public void onQueryResult(String s) {

            }
        });
    }

    /**
     * Sends gameId, uid, anonymous, certificated and adult as JSON to SDKCallUserInfo. It then
     * stores the user and, if a real-name query result was held, reports it using this user's
     * certificated flag.
     */
    public void GetUserInfo()
    {
        AllInSDKClient.getUserInfo(new AllInUserInfoListener() {
            @Override
            public void onResult(User userInfo) {
                try
                {
                    JSONObject jsonObj =  new JSONObject();
                    jsonObj.put("gameId",userInfo.gameId);
                    jsonObj.put("uid",userInfo.uid);
                    jsonObj.put("anonymous",userInfo.anonymous);
                    jsonObj.put("certificated",userInfo.certificated);
                    jsonObj.put("adult",userInfo.adult);
                    callUnity("AndroidSdkWrap", "SDKCallUserInfo", jsonObj.toString());
                }
                catch (JSONException e)
                {
                }
                // Stored after the try/catch, so the user is kept even if building the JSON
                // failed.
                userinfo = userInfo;
                if (pendingQueryMsg != null) {
                    // Copied and cleared before reporting, so a held message is reported once even
                    // if later user info arrives.
                    String queryMsg = pendingQueryMsg;
                    pendingQueryMsg = null;
                    callUnity("AndroidSdkWrap", "DebugStr","realNameResult with msg = " + queryMsg);
                    callUnity("AndroidSdkWrap", "CallSDKAPA","QueryResult_" + (userInfo.certificated ? "done" : "none"));
                }
                Log.i("my_log", "AllInSDKClient.getUserInfo.onResult");
            }
        });

    }

    /**
     * exitApp's return value is stored for exitImpl. Only callback code 4001 leads to exitImpl;
     * other codes do nothing here.
     */
    public void EixtApp()
    {
        hasShowChannelExitDialog = AllInSDKClient.exitApp(new AllInExitListener() {
            @Override
            public void onExit(int i) {
                if (i == 4001) {
                    //第三方平台退出操作
                    exitImpl();
                }
            }
        });
    }

    /**
     * Reports to Unity only when the stored exitApp result was true.
     */
    public void exitImpl() {
        if (hasShowChannelExitDialog) {
            callUnity("AndroidSdkWrap", "CallSDKAPA","exitImpl");
        }
    }

    /**
     * Tells Unity whether the service page is supported, then opens it only when it is; the
     * support check is queried twice.
     */
    public void showCustomServicePage()
    {
        if (AllInFeedBackClient.isSupportCustomServicePage()) {
            callUnity("AndroidSdkWrap", "ReportIntText","客服功能tue");
        }else{
            callUnity("AndroidSdkWrap", "ReportIntText","客服功能false");
        }
        if (AllInFeedBackClient.isSupportCustomServicePage()) {
            //打开客服功能页
            AllInFeedBackClient.showCustomServicePage(app);
            callUnity("AndroidSdkWrap", "ReportIntText","客服功能开启");
        }
    }

    public void BuglyTest()
    {
        // Triggers the crash reporter's built-in test ANR crash.
        CrashReport.testANRCrash();
    }

    /**
     * Levels 1 to 6 map to VERSION, DEBUG, INFO, WARN, ERROR and ASSERT; any other value logs
     * nothing. Only level 1 also notifies Unity.
     */
    public void printlnLog(int logLevel,String content)
    {
        if (1 == logLevel) {
            AllInSDKClient.printlnLog(ILog.LogLevel.VERSION, content);
            callUnity("AndroidSdkWrap", "ReportIntText","打印程序日志");
        } else if (2 == logLevel) {
            AllInSDKClient.printlnLog(ILog.LogLevel.DEBUG, content);
        } else if (3 == logLevel) {
            AllInSDKClient.printlnLog(ILog.LogLevel.INFO, content);
        } else if (4 == logLevel) {
            AllInSDKClient.printlnLog(ILog.LogLevel.WARN, content);
        } else if (5 == logLevel) {
            AllInSDKClient.printlnLog(ILog.LogLevel.ERROR, content);
        } else if (6 == logLevel) {
            AllInSDKClient.printlnLog(ILog.LogLevel.ASSERT, content);
        }
    }

    public void showAccountCenter()
    {
        AllInSDKClient.showAccountCenter(app);
        callUnity("AndroidSdkWrap", "ReportIntText","个人中心");

    }

    /**
     * Static, so it works without an instance. onLogout sends event 3. onError sends event 4 with
     * neither the code nor the message.
     */
    public static void Logout()
    {
        AllInSDKClient.logoff(new AllInUserListener() {
            @Override
            public void onSuccess(AccountModel accountModel) {

            }

            @Override
            public void onCertificationCompletion(int i, String s) {
            }

            @Override
            public void onLogoffAccount() {
            }
            @Override
            public void onError(int code, String message) {
                try
                {
                    JSONObject jsonObj =  new JSONObject();
                    jsonObj.put("event",4);
                    callUnity("AndroidSdkWrap", "OnSdkCallBack", jsonObj.toString());
                }
                catch (JSONException e)
                {
                }
            }

            @Override
            public void onSwitchAccount(AccountModel accountModel) {
            }

            @Override
            public void onLogout() {
                try
                {
                    JSONObject jsonObj =  new JSONObject();
                    jsonObj.put("event",3);
                    callUnity("AndroidSdkWrap", "OnSdkCallBack", jsonObj.toString());
                }
                catch (JSONException e)
                {
                }
            }

            @Override
            public void onBindResult(int i, BindResult bindResult) {

            }

            @Override
            public void onUnBindResult(int i, BindResult bindResult) {

            }

            @Override
            public void onQueryResult(String s) {

            }
        });
    }

    /**
     * Installs the anti-addiction delegate: isGaming always answers false, forceLogout logs off
     * and sends event 7 on logout, and every info update is sent as event 5.
     */
    public static void SetAntiAddict()
    {
        AntiAddictClient.setupAntiAddictDelegate(new AllInAntiAddictDelegate() {
            @Override
            public boolean isGaming() {
                return false;
            }

            @Override
            public void forceLogout() {
                AllInSDKClient.logoff(new AllInUserListener() {
                    @Override
                    public void onSuccess(AccountModel accountModel) {
                    }

                    @Override
                    public void onCertificationCompletion(int i, String s) {
                    }

                    @Override
                    public void onLogoffAccount() {
                    }
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onSwitchAccount(AccountModel accountModel) {
                    }

                    @Override
                    public void onLogout() {
                        try
                        {
                            JSONObject jsonObj =  new JSONObject();
                            // Uses 7 rather than Logout's 3, so Unity can tell a forced logout
                            // from a requested one.
                            jsonObj.put("event",7);
                            callUnity("AndroidSdkWrap", "OnSdkCallBack", jsonObj.toString());
                        }
                        catch (JSONException e)
                        {
                        }
                    }

                    @Override
                    public void onBindResult(int i, BindResult bindResult) {

                    }

                    @Override
                    public void onUnBindResult(int i, BindResult bindResult) {

                    }

                    @Override
                    public void onQueryResult(String s) {

                    }
                });
            }

            @Override
            public void didAddictInfoUpdate(AddictionInfo addictionInfo) {
                // The four fields read here fill the event 5 JSON and the log line.
                final int status = addictionInfo.getStatus();
                final String msg = addictionInfo.getMessage();
                final boolean canClose = addictionInfo.isCanClose();
                final int remindStatus = addictionInfo.getRemindStatus();
                final String info = String.format("AddictionInfo/%s/%s", status, msg);
                try
                {
                    JSONObject jsonObj =  new JSONObject();
                    jsonObj.put("event",5);
                    jsonObj.put("status",status);
                    jsonObj.put("msg",msg);
                    jsonObj.put("remindStatus",remindStatus);
                    jsonObj.put("canClose",canClose);
                    callUnity("AndroidSdkWrap", "OnSdkCallBack", jsonObj.toString());
                }
                catch (JSONException e)
                {
                }
                Log.i("my_log", "status = " + status + " msg = " + msg + " canClose = " + canClose);
            }
        });
    }

    /**
     * Registers a listener for the privacy agreement; nothing below runs until the user agrees.
     */
    public static void initPerssion()
    {
            AllInSDKClient.setPermissionListener(new PermissionRemindManager.PermissionAgreeClickListener() {
                @Override
                public void onAgree() {
                    Log.i("initSdk：", "隐私");

                    // Requests 13 permissions with request code 100. The request is asynchronous;
                    // the answer arrives in onRequestPermissionsResult, which passes it to the
                    // SDK. The lines that follow run without waiting for the user's choice.
                    ActivityCompat.requestPermissions(app, new String[] {
                            Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.REQUEST_INSTALL_PACKAGES,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS,
                            Manifest.permission.CAMERA
                    }, 100);
                    // Sends the same "/"-joined string that GetDataUtik builds.
                    callUnity("AndroidSdkWrap", "GetDataUtik",DataUtil.getDeviceId()+"/"+DataUtil.getChannel() +"/"+GlobalData.getPublishAppMarket()+"/"+DataUtil.getAppVersionName());
                    callUnity("GameManager", "UpdataVersions","");
                    // 2 * 24 * 60 * 60 * 1000 evaluates to 172800000, the number of milliseconds
                    // in two days.
                    PermissionLimitManager.getInstance().setPermissionLimitTime(2 * 24 * 60 * 60 * 1000);
                }
            });
    }

    /**
     * The listener is stored, not passed to switchLogin; the switch result reaches it through
     * login's onSwitchAccount. Only onSwitchAccount does anything here. When account management is
     * unsupported the listener is still stored but no switch starts.
     */
    public static void SwitchAccount()
    {
        switchAccountListener = new AllInUserListener() {
            @Override
            public void onSuccess(AccountModel accountModel) {

            }

            @Override
            public void onCertificationCompletion(int i, String s) {

            }

            @Override
            public void onLogoffAccount() {

            }

            @Override
            public void onError(int code, String message) {
                // 发生错误，失败回调
            }

            @Override
            public void onSwitchAccount(AccountModel accountModel) {
                // 切换账号回调 accountModel为新账号信息
                callUnity("AndroidSdkWrap", "ReportIntText","切换账号回调");
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onBindResult(int i, BindResult bindResult) {

            }

            @Override
            public void onUnBindResult(int i, BindResult bindResult) {

            }

            @Override
            public void onQueryResult(String s) {

            }
        };
        if (AllInSDKClient.isAccountManagerSupport()) {
            AllInSDKClient.switchLogin();
        }
    }

    /**
     * Fetches the certification UI info from the SDK and submits the name and identity number.
     * Both values also go to Unity's debug log.
     */
    public void authentication(String name,String identity)
    {
        callUnity("AndroidSdkWrap", "DebugStr","实名验证测试" + name + identity);
        certCustomUIInfo = AllInSDKClient.getCertCustomUIInfo();
        certCustomUIInfo.doCert(name, identity);

    }

    /**
     * Fetches the certification UI info again and closes the certification step.
     */
    public void closeAuthentication()
    {
        callUnity("AndroidSdkWrap", "DebugStr","关闭实名验证测试");
        certCustomUIInfo = AllInSDKClient.getCertCustomUIInfo();
        certCustomUIInfo.closeCert();
    }

    /**
     * The query result becomes QueryResult_done or QueryResult_none for Unity. success and error
     * only log.
     */
    public void RealNameRegister()
    {
        AllInSDKClient.realNameRegister( new AllInRealNameListener() {
            @Override
            public void onSuccess() {
                callUnity("AndroidSdkWrap", "DebugStr","realNameonSuccess");
            }

            @Override
            public void onError(int code, String msg) {
                callUnity("AndroidSdkWrap", "DebugStr","realNameonError with code = " + code + "  msg = " + msg);
            }

            @Override
            public void onQueryResult(String msg) {
                String certInfo;
                // userinfo is filled only by the GetUserInfo callback. login() starts GetUserInfo
                // and RealNameRegister back to back, so if this query result arrives first, it is
                // held and reported when the user info arrives.
                if (userinfo == null) {
                    pendingQueryMsg = msg;
                    return;
                }
                // A certificated user gives QueryResult_done; anyone else gives QueryResult_none.
                if(userinfo != null && userinfo.certificated){
                    certInfo = "done";
                }else{
                    certInfo = "none";
                }
                callUnity("AndroidSdkWrap", "DebugStr","realNameResult with msg = " + msg);
                callUnity("AndroidSdkWrap", "CallSDKAPA","QueryResult_" + certInfo);
            }
        });
    }

    /**
     * Installs another anti-addiction delegate, whose forceLogout only notifies Unity's
     * OnforceLogout and which ignores info updates. It also registers a real-name listener that
     * passes the raw query message to Unity's onQueryResult.
     */
    public static void hideSplash()
    {
        AntiAddictClient.setupAntiAddictDelegate(new AllInAntiAddictDelegate() {
            @Override
            public boolean isGaming() {
                return false;
            }

            @Override
            public void forceLogout() {
                Log.i("initSdk：", "forceLogout");
                callUnity("AndroidSdkWrap", "OnforceLogout","");
            }

            @Override
            public void didAddictInfoUpdate(AddictionInfo addictionInfo) {
            }
        });
        AllInSDKClient.realNameRegister( new AllInRealNameListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
            }
            @Override
            public void onQueryResult(String msg) {
                callUnity("AndroidSdkWrap", "onQueryResult",msg);
            }
        });
    }




    public void ClearParams()
    {
        params.clear();
    }

    /**
     * Putting a key that is already present replaces its value.
     */
    public void AddReportInt(String key,String value)
    {
        params.put(key, value);
    }

    /**
     * Sends the event with the current params and echoes "event:map": params {level=3} with event
     * "x" echo "x:{level=3}". The params are not cleared afterwards.
     */
    public void reportInt(String event)
    {
        Report.report(event,params);
        callUnity("AndroidSdkWrap", "ReportInt",event+":"+params.toString());
    }

    public static void showFloat()
    {
    }

    public static void enableCustomUI(boolean can)
    {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 111 is OpenGallery's request code; a cancelled pick sends
        // nothing to OnPhoto.
        if(resultCode == -1 && requestCode == 111)
        {
            callUnity("AndroidSdkWrap", "ReportIntText","相册返回");
            callUnity("AndroidSdkWrap", "OnPhoto",parseUri(data));
        }
        // Runs for every result, including gallery results, so the SDK also sees its own request
        // codes.
        AllInSDKClient.onActivityResult(this,requestCode,resultCode,data);
    }

    /**
     * Reads the MediaStore DATA column of the first row. Returns null when that column is absent
     * or there is no row, and falls back to the URI's path when the resolver returns no cursor.
     * The cursor is closed in finally on every path.
     */
    public String parseUri(Intent intent) {
        String imagePath = null;
        Uri uri = intent.getData();
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.moveToFirst()) {
                    imagePath = cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        } else {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * Each lifecycle hook below calls super first and then passes the same arguments to the SDK.
     */
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AllInSDKClient.onNewIntent(this,intent);
    }
    public void onRestart() {
        super.onRestart();
        AllInSDKClient.onRestart(this);
    }
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        AllInSDKClient.onConfigurationChanged(this,configuration);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AllInSDKClient.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    /**
     * Bytes free on the data partition. Any exception gives 0, so 0 can mean either no free space
     * or a failed query.
     */
    public long GetFreeRomSpace()
    {
        try {
            final long space = getAvailSpace(Environment.getDataDirectory().getAbsolutePath());
            return space;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same as GetFreeRomSpace, but for external storage.
     */
    public long GetFreeSdSpace()
    {
        try {
            final long space = getAvailSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
            return space;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Multiplies available blocks by block size in long arithmetic: 1000 blocks of 4096 bytes give
     * 4096000 bytes.
     */
    public long getAvailSpace(String nPath) {
        StatFs statfs = new StatFs(nPath);
        long nBlocSize = statfs.getBlockSizeLong();
        long nAvailaBlock = statfs.getAvailableBlocksLong();
        long nSDFreeSize = nAvailaBlock * nBlocSize;
        return nSDFreeSize;
    }

    /**
     * Copies 17 arguments into a PayModel: tradeNo becomes the order id and giftScene the vip
     * field, while the channel comes from the SDK and the app id is a fixed string. All values are
     * logged before paying.
     */
    public void ClientPay(int price, String productId, String productName
            , String productDesc, int productNum, String roleId, String roleLevel, String roleName
            , String serverId, String serverName, String payNotifyUrl, String coinName
            , String userIp, String sign, String tradeNo, String giftScene, String extension){
        PayModel payModel = new PayModel();
        payModel.setPrice(price);
        payModel.setProductId(productId);
        payModel.setProductName(productName);
        payModel.setProductDesc(productDesc);
        payModel.setProductNum(productNum);
        payModel.setRoleId(roleId);
        payModel.setRoleLevel(roleLevel);
        payModel.setRoleName(roleName);
        payModel.setServerId(serverId);
        payModel.setServerName(serverName);
        payModel.setPayNotifyUrl(payNotifyUrl);
        payModel.setUserIp(userIp);
        payModel.setSign(sign);
        payModel.setOrderId(tradeNo);
        payModel.setExtension(extension);
        payModel.setChannel(AllInSDKClient.getChannel());
        payModel.setAppID("YOUR_KS_APP_ID");
        payModel.setCoinName(coinName);
        payModel.setVip(giftScene);
        callUnity("AndroidSdkWrap", "DebugStr","调用支付 SDK");

        // price and productNum are ints but go through %s and %d, so both print as plain integers.
        callUnity("AndroidSdkWrap", "DebugStr",
                String.format(Locale.CHINA, "Pay with args :" + "price = %s, productId = %s, productName = %s"
                                + ", productDesc = %s, productNum = %d,roleId = %s, roleLevel = %s, roleName = %s"
                                + ",ServerId = %s, ServerName = %s, PayNotifyUrl = %s, UserIp = %s, " +
                                "Sign = %s, tradeNo = %s, Extension = %s,Channel = %s, AppID = %s," +
                                " CoinName = %s, vip = %s",
                        price, productId, productName, productDesc, productNum,
                        roleId, roleLevel, roleName, serverId, serverName,
                        payNotifyUrl, userIp, sign, tradeNo, extension,AllInSDKClient.getChannel(),"YOUR_KS_APP_ID",coinName,giftScene));

        // Both pay callbacks only send DebugStr text; neither sends a CallSDKAPA token or an
        // OnSdkCallBack event.
        AllInSDKClient.pay(payModel, new AllInPayListener() {
            @Override
            public void finish(PayResultModel payResultModel) {
                callUnity("AndroidSdkWrap", "DebugStr",
                        String.format("Pay Result Finish with args : extension = %s, productID = %s,"
                                        + " productName = %s", payResultModel.getExtension(),
                                payResultModel.getProductID(),
                                payResultModel.getProductName()));
            }

            @Override
            public void onError(int code, String msg) {
                callUnity("AndroidSdkWrap", "DebugStr",
                        String.format("Pay Result OnError with args : code = %s, msg = %s", code, msg));
            }
        });
    }
}
