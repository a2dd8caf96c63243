/*
 * Contract of five void methods, each taking a tag string and a message string.
 */
package com.kwai.sdk.allin.base.kanas;

public interface IKanasLogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
