/*
 * Contract for starting a guest-account bind, with the outcome meant for the given OnBindListener.
 */
package com.kwai.opensdk.kwaigame.client.certification;

/**
 
 * <p>description：游客绑定账号监听器，用与监听游客绑定账号</p>
 *
 */
public interface AnonymousBindAccountListener {


    void gotoBind(boolean isFromLimitClose, OnBindListener listener);

}
