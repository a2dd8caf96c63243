/*
 * Holds one Share implementation in a static field that a subclass assigns, and routes static
 * share calls to its shareImpl.
 */
package com.kwai.opensdk.kwaigame.client;

import com.kwai.common.share.AllInShareListener;
import com.kwai.opensdk.kwaigame.client.model.ShareModel;

/**
 
 * <p>Description:分享的抽象类   </p>
 *
 */
public abstract class Share {

    protected static Share mShare;

    /**
     * @return Share子类实例
     */
    public static Share getInstance(){
        return mShare;
    }

    public abstract void init();

    /**
     * 调用分享
     * @param shareModel
     * @param listener
     * @param shareAction
     */
    public static void share(ShareModel shareModel, AllInShareListener listener,int shareAction){
        // Precondition: a subclass must have set mShare before this is called; the arguments pass
        // through unchanged.
        mShare.shareImpl(shareModel,listener,shareAction);
    }

    public abstract void shareImpl(ShareModel shareModel, AllInShareListener listener, int shareAction);

}
