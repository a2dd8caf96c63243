/*
 * Logging contract with one method per level, each taking a tag and a message.
 */
package com.kwai.opensdk.allin.internal.log;

public interface ILog
{
    public void d(String tag, String msg);
    public void  e(String tag, String msg);
    public void  i(String tag, String msg);
    public void  v(String tag, String msg);
    public void  w(String tag, String msg);
}
