/*
 * Public entry point for standalone payment that delegates straight to the package-private
 * PayManager.
 */
package com.kwai.opensdk.kwaigame.standalone;

public class StandAloneClinet {
    public static void pay(String privateKey,PayInfo payInfo, PayListener listener){
        PayManager.pay(privateKey,payInfo, listener);
    }
}
