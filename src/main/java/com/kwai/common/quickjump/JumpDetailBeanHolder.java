/*
 * Bundles one jump-detail config entry with its config key, function type and position index, so
 * they travel together as one value that has no setters.
 */
package com.kwai.common.quickjump;

import com.kwai.common.option.GameJumpConfigBean;

public class JumpDetailBeanHolder {

    private GameJumpConfigBean.GameJumpItemBean.JumpDetailBean jumpDetailBean;
    private String confKey;
    private int functionType;
    private int index;

    public JumpDetailBeanHolder(String confKey, int functionType, GameJumpConfigBean.GameJumpItemBean.JumpDetailBean jumpDetailBean, int index) {
        this.jumpDetailBean = jumpDetailBean;
        this.confKey = confKey;
        this.functionType = functionType;
        this.index = index;
    }

    public String getConfKey(){
        return confKey;
    }

    public int getFunctionType() {
        return functionType;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Hands back a fresh empty bean when none was given, so callers and toString can use the
     * result without a null check. The fallback is not stored, so each call on such a holder
     * builds a new one.
     */
    public GameJumpConfigBean.GameJumpItemBean.JumpDetailBean getJumpDetailBean() {
        if(jumpDetailBean != null){
            return jumpDetailBean;
        }
        return new GameJumpConfigBean.GameJumpItemBean.JumpDetailBean();
    }

    @Override
    public String toString() {
        // The index is not part of this text.
        return "JumpDetailBeanHolder{" +
                "confKey='" + confKey + '\'' +
                ", functionType=" + functionType +
                ",jumpDetailBean=" + getJumpDetailBean().toString() +
                "}";
    }
}
