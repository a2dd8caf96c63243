/*
 * Fallback certification info that shows no text and does not force certification. Every text
 * getter returns "", isForceCert returns false, and doCert and closeCert only write debug logs.
 * Gift fetching and the activity check come from KwaiGameCertInfoImpl.
 */
package com.kwai.common.user.gift;

import com.kwai.common.internal.log.Flog;

public class DefaultGameCertInfoImpl extends KwaiGameCertInfoImpl
{

    private String TAG = DefaultGameCertInfoImpl.class.getSimpleName();

    @Override
    public void closeCert()
    {
        Flog.d(TAG, "closeCert");
    }

    @Override
    public void doCert(String name, String idCard)
    {
        Flog.d(TAG, "doCert: name: " + name + " idCard: " + idCard);
    }

    @Override
    public String getButtonTitle()
    {
        return "";
    }

    @Override
    public String getMessage()
    {
        return "";
    }

    @Override
    public String getSubTitle()
    {
        return "";
    }

    @Override
    public String getTitle()
    {
        return "";
    }

    @Override
    public boolean isForceCert()
    {
        return false;
    }
}
