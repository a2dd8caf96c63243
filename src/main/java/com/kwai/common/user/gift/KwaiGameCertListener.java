/*
 * Callback that receives a KwaiGameCertInfo describing a certification prompt.
 */
package com.kwai.common.user.gift;

public interface KwaiGameCertListener
{

    /**
     * 实名监听
     */
    void onCert(KwaiGameCertInfo certInfo);
}
