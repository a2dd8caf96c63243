/*
 * Holds the outcome of a real-name query: a result code and message, plus certification and adult
 * flags. isSuccess combines the code with the certification flag.
 */
package com.kwai.opensdk.kwaigame.client.certification;

/**
 * Result of the real-name query of a user. code is 1 when the server answered, otherwise a local
 * or server error code with codeMsg telling why.
 */
public class CertificationResponse {

    /**
     * code and codeMsg are package-private, so other classes in this package can read them
     * directly, not only through the setters.
     */
    int code;
    String codeMsg = "";
    private boolean certification;
    /**
     * adult plays no part in isSuccess, so a certified minor still counts as success.
     */
    private boolean adult;

    public void setCode(int code) {
        this.code = code;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public boolean isCertification() {
        return certification;
    }

    public void setCertification(boolean certification) {
        this.certification = certification;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    /**
     * True only when the server answered and the user is already certified. An answered query for
     * a user without real name is no success, so the certification UI opens.
     */
    public boolean isSuccess() {
        return code == 1 && certification;
    }
}
