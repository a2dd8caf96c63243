/*
 * Stand-in for China Unicom's one-tap sign-in SDK (an outside carrier service that is not
 * rebuilt); only the members the project calls.
 */
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    /**
     * @param result JSON text with resultCode (0 for success), resultMsg and, on success,
     *               resultData holding mobile (masked) and accessCode.
     */
    void onResult(String result);
}
