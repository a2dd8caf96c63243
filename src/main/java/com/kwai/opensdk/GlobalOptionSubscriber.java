/*
 * Receives the global option response requested by MultiGame.switchGame and writes it directly
 * into the game's package-private bean field.
 */
package com.kwai.opensdk;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.option.GlobalOptionBean;

class GlobalOptionSubscriber implements KwaiHttp.KwaiHttpSubscriber<GlobalOptionBean> {
    final MultiGame game;
    
    GlobalOptionSubscriber (MultiGame game) {
        this.game = game;
    }
    
    @Override
    public void onResponse (GlobalOptionBean bean) {
        //处理全局配置
        if (bean.isSuccess()) {
            // Only a successful response is kept. A failed one or a network error leaves the bean
            // null, so getPayWithCertifySwitch reports 0.
            game.mParasiticGlobalOptionBean = bean;
        } else {
            game.mParasiticGlobalOptionBean = null;
        }
    }
    
    @Override
    public void onFailure (Exception e) {
        game.mParasiticGlobalOptionBean = null;
    }
}
