/* Stand-in for the missing interface CallBackForDeveloper of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.controller.authoritycontroller;

public interface CallBackForDeveloper {
    void onAuthorityInfoBean(AuthorityInfoBean a0);
    void onShowPopWindowStatusFaile(String a0);
    void onShowPopWindowStatusSucessful();
}
