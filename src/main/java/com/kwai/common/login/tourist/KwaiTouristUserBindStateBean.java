/*
 * Bind-state reply that holds a result code and the ksBind flag; result 1 is success, so a
 * default-constructed bean reads as a failure and as unbound.
 */
package com.kwai.common.login.tourist;

public class KwaiTouristUserBindStateBean {
    private int result;
    private boolean ksBind;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public boolean isKsBind() {
        return ksBind;
    }

    public void setKsBind(boolean ksBind) {
        this.ksBind = ksBind;
    }

    public boolean isSuccess(){
        return result==1;
    }
}
