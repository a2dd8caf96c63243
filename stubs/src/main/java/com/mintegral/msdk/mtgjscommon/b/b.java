/* Stand-in for the missing interface b of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.b;

public interface b {
    void onLoadCompaginSuccess();
    void onLoadCompaginFailed(String a0);
}
