package com.kuaishou.romid.providers.a;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 接口类，包含的方法请参考代码注释
 */
public interface IDeviceIdInterface extends IInterface {


    /**
     * 返回结果是oaid
     */
    String getId() throws RemoteException;
    /**
     * 不使用
     */
    String getSecondaryId() throws RemoteException;
    /**
     * 不使用
     */
    boolean isSupported() throws RemoteException;

}
