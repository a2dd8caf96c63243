/*
 * Callback interface returning either a template string with a long time value, or an error
 * message.
 */
package com.kwai.common.user;

public interface TimeConvertListener {

    void onSuccess(String template, long time);

    void onFail(String error);
}
