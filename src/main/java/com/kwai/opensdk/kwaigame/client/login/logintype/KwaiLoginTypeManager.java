/*
 * Keeps track, as one process-wide singleton, of which login types the user is offered. A stack
 * holds the main login types, with the top entry shown, and a set records the types offered so
 * far, which is sent to statistics when sub options are built. peekTopMainLoginType fills an empty
 * stack from the config (black tag, then the Kwai app, then tourist, WeChat or QQ), sometimes only
 * after an asynchronous phone-number lookup, and reports the choice to the listener passed in.
 * Later switches made through changeMainLoginType go instead to the listener set with
 * setMainLoginTypeChangeListener. init must run before the password-free phone manager is used;
 * release clears both collections.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype;

import android.app.Activity;
import android.content.Intent;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginView;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BaseLoginType;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BasePhoneLoginType;
import com.kwai.opensdk.phonelogin.PhonePWFreeLoginManager;
import com.kwai.opensdk.platform.PlatformManager;
import com.kwai.opensdk.view.PhoneBindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Manager for all kinds of @{@link KwaiLoginType}, support a stack data struct
 *
 */
public class KwaiLoginTypeManager {
    private static final String TAG = "login";

    /**
     * False until allowTouristLogin is called; it decides both whether tourist login can become
     * the main type and whether it is offered as a sub option.
     */
    private boolean mTouristAllow;
    /**
     * The top entry is the main type on screen; popping returns to the one below.
     */
    private Stack<BaseLoginType> mMainLoginTypeStack;

    //用来缓存展示过的登录方式
    private Set<KwaiLoginType> mSupportLoginType;

    /**
     * Only changeMainLoginType notifies this listener; peekTopMainLoginType reports to the
     * listener given as its argument.
     */
    private MainLoginTypeChangeListener mMainLoginTypeChangeListener;
    /**
     * Stays null until currentPhoneLoginType is called.
     */
    private KwaiLoginType mCurrentPhoneLoginType;

    /**
     * Null until init; onActivityResult and release check for that, but getPhonePWFreeLoginManager
     * can return null.
     */
    private PhonePWFreeLoginManager mPhonePWFreeManager;

    private KwaiLoginTypeManager() {
        mSupportLoginType = new HashSet<>();
        mMainLoginTypeStack = new Stack<>();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static class KwaiLoginTypeManagerHolder {
        private static KwaiLoginTypeManager INSTANCE = new KwaiLoginTypeManager();
    }

    public static KwaiLoginTypeManager getInstance() {
        return KwaiLoginTypeManagerHolder.INSTANCE;
    }

    public void init(Activity activity) {
        // Each call builds a new manager and replaces the field with it.
        mPhonePWFreeManager = new PhonePWFreeLoginManager();
        mPhonePWFreeManager.init(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before init there is no manager, so results are dropped.
        if (mPhonePWFreeManager != null) {
            mPhonePWFreeManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 判断是否允许进行游客登录
     *
     * @param touristAllow
     */
    public void allowTouristLogin(boolean touristAllow) {
        this.mTouristAllow = touristAllow;
    }

    /**
     * 根据配置，决定主登录方式
     *
     * @param frameView
     * @param changeListener
     */
    public void peekTopMainLoginType(final FrameView frameView, final MainLoginTypeChangeListener changeListener) {
        // With entries already on the stack nothing happens and the listener is not called.
        if (mMainLoginTypeStack.isEmpty()) {
            // The black-tag setting is checked before the Kwai login setting, so it wins when both
            // are on.
            if (CommonConfig.getInstance().isShowBlackTagLogin()) {
                frameView.showLoading();
                final PhoneQuickLoginType phoneQuickLoginType = new PhoneQuickLoginType(frameView,KwaiLoginType.BLACK_TAG_QUICK_LOGIN);
                // The quick type is recorded while the lookup is pending, then removed again if
                // the lookup fails.
                mSupportLoginType.add(phoneQuickLoginType.getLoginType());
                phoneQuickLoginType.getPhoneNum(new BasePhoneLoginType.GetPhoneNumListener() {
                    @Override
                    public void onGetPhone(String phoneNum) {
                        Log.d(TAG, "peekTopMainLoginType->onGetPhone");
                        frameView.dismissLoading();
                        // decideMainLoginType pushes the quick type and adds it to the set before
                        // telling the listener.
                        decideMainLoginType(changeListener, phoneQuickLoginType);
                    }

                    @Override
                    public void error() {
                        mSupportLoginType.remove(phoneQuickLoginType.getLoginType());
                        frameView.dismissLoading();
                        // Fallback to manual entry keeps the BLACK_TAG variant rather than PHONE.
                        BaseLoginType phoneLoginType = new PhoneLoginType(frameView, KwaiLoginType.BLACK_TAG);
                        decideMainLoginType(changeListener, phoneLoginType);
                        mSupportLoginType.add(phoneLoginType.getLoginType());
                    }
                });
            } else if (CommonConfig.getInstance().isShowKwaiLogin()) {
                // Each call to isKwaiAppInstall sends a statistic event.
                if (isKwaiAppInstall()) {
                    //没有主登录方式，展示KwaiAppLoginType
                    decideMainLoginType(changeListener, new KwaiAppLoginType(frameView));
                } else {
                    frameView.showLoading();
                    final PhoneQuickLoginType phoneQuickLoginType = new PhoneQuickLoginType(frameView,KwaiLoginType.PHONE_QUICK);
                    mSupportLoginType.add(phoneQuickLoginType.getLoginType());
                    phoneQuickLoginType.getPhoneNum(new BasePhoneLoginType.GetPhoneNumListener() {
                        @Override
                        public void onGetPhone(String phoneNum) {
                            Log.d(TAG, "peekTopMainLoginType->onGetPhone");
                            frameView.dismissLoading();
                            decideMainLoginType(changeListener, phoneQuickLoginType);
                        }

                        @Override
                        public void error() {
                            mSupportLoginType.remove(phoneQuickLoginType.getLoginType());
                            frameView.dismissLoading();
                            BaseLoginType phoneLoginType = new PhoneLoginType(frameView, KwaiLoginType.PHONE);
                            decideMainLoginType(changeListener, phoneLoginType);
                            mSupportLoginType.add(phoneLoginType.getLoginType());
                        }
                    });
                }
            } else {
                //验证是否开通了其他登录，有的话，就变更为主的登录方式
                //先根据游客登录的策略，来和其他登录方式做优先级区分

                if (mTouristAllow) {
                    decideMainLoginType(changeListener, new TouristLoginType(frameView));
                } else if (PlatformManager.getInstance().isSupport(KwaiLoginType.WEIXIN, KwaiAPIFactory.getContext())) {
                    decideMainLoginType(changeListener, new WeixinLoginType(frameView));
                } else if (PlatformManager.getInstance().isSupport(KwaiLoginType.QQ, KwaiAPIFactory.getContext())) {
                    decideMainLoginType(changeListener, new QQLoginType(frameView));
                }
            }
        }
    }

    private void decideMainLoginType(MainLoginTypeChangeListener changeListener, BaseLoginType baseLoginType) {
        // A null type is ignored; changeListener must be non-null because it is called without a
        // check.
        if (baseLoginType == null) return;
        mMainLoginTypeStack.push(baseLoginType);
        mSupportLoginType.add(baseLoginType.getLoginType());
        changeListener.onMainLoginTypeChange(baseLoginType);
    }

    /**
     * 弹出主登录
     *
     * @return
     */
    public BaseLoginType popTopMainLoginType() {
        // Returns the new top entry, or null both when the stack was already empty and when this
        // pop emptied it. Example: stack [PhoneLoginType, PhoneQuickLoginType] pops the quick type
        // and returns PhoneLoginType.
        if (mMainLoginTypeStack.isEmpty()) {
            return null;
        }
        BaseLoginType pop = mMainLoginTypeStack.pop();
        // Removal is by login type, so the type leaves the set even if another stacked entry has
        // the same type.
        mSupportLoginType.remove(pop.getLoginType());
        if (!mMainLoginTypeStack.isEmpty()) {
            return mMainLoginTypeStack.peek();
        }
        return null;
    }

    /**
     * 获取子登录（更多登录方式）
     *
     * @return
     */
    public List<BaseLoginType> getSubLoginTypes(KwaiLoginView kwaiLoginView) {
        // Options are built in a fixed order (Kwai app or phone, tourist, WeChat, QQ), each
        // skipped when that type is already on the main stack.
        List<BaseLoginType> baseLoginTypes = new ArrayList<>();
        if (CommonConfig.getInstance().isShowKwaiLogin() && !isMainLoginTypeContains(KwaiLoginType.APP)) {
            if (isKwaiAppInstall()) {
                baseLoginTypes.add(new KwaiAppLoginType(kwaiLoginView));
            } else if (!isMainLoginTypeContains(KwaiLoginType.PHONE) && !isMainLoginTypeContains(KwaiLoginType.PHONE_QUICK)) {
                baseLoginTypes.add(new PhoneLoginType(kwaiLoginView, KwaiLoginType.PHONE));
            }
        }
        if (mTouristAllow && !isMainLoginTypeContains(KwaiLoginType.VISITOR))
            baseLoginTypes.add(new TouristLoginType(kwaiLoginView));
        if (PlatformManager.getInstance().isSupport(KwaiLoginType.WEIXIN, KwaiAPIFactory.getContext()) && !isMainLoginTypeContains(KwaiLoginType.WEIXIN))
            baseLoginTypes.add(new WeixinLoginType(kwaiLoginView));
        if (PlatformManager.getInstance().isSupport(KwaiLoginType.QQ, KwaiAPIFactory.getContext()) && !isMainLoginTypeContains(KwaiLoginType.QQ))
            baseLoginTypes.add(new QQLoginType(kwaiLoginView));
        // The set only grows here, so the logged value lists every type offered so far, including
        // main types.
        for (BaseLoginType baseLoginType : baseLoginTypes) {
            mSupportLoginType.add(baseLoginType.getLoginType());
        }
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("loginType",mSupportLoginType.toString());
        Statics.logLoginShowOrClick("allin_sdk_login_type_result",extraInfo);
        return baseLoginTypes;
    }

    /**
     * 判断是否有主登录方式
     *
     * @return true if has legacy main login type, otherwise false
     */
    public boolean hasLegacyMainLoginType() {
        // True when at least one main type has been pushed.
        return !mMainLoginTypeStack.isEmpty();
    }

    public int getLegacyMainLoginTypeCount() {
        return mMainLoginTypeStack.size();
    }

    public Set<KwaiLoginType> getSupportLoginType() {
        // Returns the field itself, so callers see later changes and their own changes reach the
        // manager.
        return mSupportLoginType;
    }

    public void clearMainLoginTypeStack() {
        // Only the stack is cleared; the offered-types set keeps its contents.
        mMainLoginTypeStack.clear();
    }

    public void release() {
        if (mPhonePWFreeManager != null) {
            mPhonePWFreeManager.release();
        }

        mSupportLoginType.clear();
        // Unlike clearMainLoginTypeStack, release also empties the set.
        mMainLoginTypeStack.clear();
    }

    public PhonePWFreeLoginManager getPhonePWFreeLoginManager() {
        return mPhonePWFreeManager;
    }

    public void changeMainLoginType(BaseLoginType baseLoginType) {
        // Duplicates are matched by exact class and login type; for example PhoneBindType and
        // PhoneLoginType, both with PHONE, count as different and can both be stacked.
        for (BaseLoginType loginType : mMainLoginTypeStack) {
            if (loginType.getClass() == baseLoginType.getClass() && loginType.getLoginType() == baseLoginType.getLoginType()) {
                return;
            }
        }
        mMainLoginTypeStack.push(baseLoginType);
        // Unlike decideMainLoginType, which adds to the set, a switch resets it to hold only the
        // new type.
        mSupportLoginType.clear();
        mSupportLoginType.add(baseLoginType.getLoginType());
        // Without a listener set, the type is still pushed but nobody is told.
        if (mMainLoginTypeChangeListener != null) {
            mMainLoginTypeChangeListener.onMainLoginTypeChange(baseLoginType);
        }
    }

    //返回栈中已有的登录方式，否则新建并压入栈
    public BaseLoginType getLoginType(KwaiLoginType kwaiLoginType, FrameView frameView) {
        // Matching here is by login type only, whatever the class, and returns the first match in
        // stack iteration order, which runs from the bottom up.
        for (BaseLoginType loginType : mMainLoginTypeStack) {
            if (loginType.getLoginType() == kwaiLoginType) {
                return loginType;
            }
        }
        if (kwaiLoginType == KwaiLoginType.BLACK_TAG || kwaiLoginType == KwaiLoginType.PHONE) {
            PhoneLoginType phoneLoginType = null;
            //UI 兼容处理
            if (frameView instanceof PhoneBindView) {
                phoneLoginType = new PhoneBindType(frameView, kwaiLoginType);
            } else {
                phoneLoginType = new PhoneLoginType(frameView, kwaiLoginType);
            }
            mMainLoginTypeStack.push(phoneLoginType);
            return phoneLoginType;
        } else if (kwaiLoginType == KwaiLoginType.BLACK_TAG_QUICK_LOGIN || kwaiLoginType == KwaiLoginType.PHONE_QUICK) {
            PhoneQuickLoginType phoneQuickLoginType = null;
            if (frameView instanceof PhoneBindView) {
                phoneQuickLoginType = new PhoneQuickBindType(frameView, kwaiLoginType);
            } else {
                phoneQuickLoginType = new PhoneQuickLoginType(frameView, kwaiLoginType);
            }
            mMainLoginTypeStack.push(phoneQuickLoginType);
            return phoneQuickLoginType;
        } else if (kwaiLoginType == KwaiLoginType.QQ) {
            QQLoginType qqLoginType = new QQLoginType(frameView);
            mMainLoginTypeStack.push(qqLoginType);
            return qqLoginType;
        } else if (kwaiLoginType == KwaiLoginType.WEIXIN) {
            WeixinLoginType weixinLoginType = new WeixinLoginType(frameView);
            mMainLoginTypeStack.push(weixinLoginType);
            return weixinLoginType;
        }
        // Any other type (for example APP or VISITOR) returns null and pushes nothing.
        return null;
    }

    /**
     * 判断快手是否安装
     *
     * 结果发送到服务器
     *
     * @return true if kwai app is install otherwise false
     */
    public boolean isKwaiAppInstall() {
        boolean canKwaiLogin = false;
        // True only when validateApp passes, an API object can be created, and that object reports
        // that the installed app supports the API.
        if(KwaiAPIFactory.validateApp() && KwaiAPIFactory.createKwaiAPI() != null && KwaiAPIFactory.createKwaiAPI().isKwaiAppSupportAPI()) {
            canKwaiLogin = true;
        }
        Map<String,String> extraInfo = new HashMap<>();
        // The result is logged as "1" or "0" on every call, whichever caller asks.
        if(canKwaiLogin) {
            extraInfo.put("result","1");
        } else {
            extraInfo.put("result","0");
        }
        Statics.logLoginShowOrClick("allin_sdk_login_kwai_check_result",(HashMap<String, String>) extraInfo);
        return canKwaiLogin;
    }

    public void setMainLoginTypeChangeListener(MainLoginTypeChangeListener mainLoginTypeChangeListener) {
        // Only changeMainLoginType notifies this listener.
        this.mMainLoginTypeChangeListener = mainLoginTypeChangeListener;
    }

    /**
     * 当前登陆手机号的类型，是手机号一按登录还是黑色标签登录
     *
     * @param kwaiLoginType
     */
    public void currentPhoneLoginType(KwaiLoginType kwaiLoginType) {
        this.mCurrentPhoneLoginType = kwaiLoginType;
    }

    public KwaiLoginType getCurrentPhoneLoginType() {
        return mCurrentPhoneLoginType;
    }

    public boolean isCurrentLoginByBlackTag() {
        // True only when the last recorded phone type is BLACK_TAG; false before anything is
        // recorded.
        return mCurrentPhoneLoginType != null && mCurrentPhoneLoginType == KwaiLoginType.BLACK_TAG;
    }

    private boolean isMainLoginTypeContains(KwaiLoginType kwaiLoginType) {
        // A linear scan of the stack that matches on login type alone.
        for (BaseLoginType loginType : mMainLoginTypeStack) {
            if (loginType.getLoginType() == kwaiLoginType) {
                return true;
            }
        }
        return false;
    }


    public interface MainLoginTypeChangeListener {
        void onMainLoginTypeChange(BaseLoginType loginType);
    }

    /**
     * Each constant carries a string code that value() returns unchanged.
     */
    public enum LoginType {
        KWAI_APP_LOGIN("1"),TOURIST_LOGIN("2"),PHONE_LOGIN("3"), WEIXIN_LOGIN("5"), QQ_LOGIN("6"), PHONE_QUICK_LOGIN("7");
        private String type;

        LoginType(String type) {
            this.type = type;
        }

        public String value() {
            return type;
        }
    }
}
