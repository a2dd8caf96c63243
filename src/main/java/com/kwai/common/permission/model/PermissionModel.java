/*
 * Caches the permission hints fetched from the server in a lazily created singleton and lets
 * callers look up a hint by permission code. requestPermissionsInfo replaces the cache on a
 * successful response and then notifies the listener. findPermissionHint only searches what the
 * last successful request stored, so it returns null before one completes.
 */
package com.kwai.common.permission.model;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.permission.bean.PermissionBean;
import com.kwai.common.permission.request.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

public class PermissionModel {
    /**
     * The holder class defers creating the instance until getInstance first touches the holder.
     */
    private static class MockPermissionHolder{
        private static PermissionModel INSTANCE = new PermissionModel();
    }

    public static PermissionModel getInstance() {
        return MockPermissionHolder.INSTANCE;
    }

    private PermissionModel() {
    }

    private List<PermissionBean.PermissionsBean> mPermissions;

    private List<PermissionBean.PermissionsBean> getPermissions () {
        if (mPermissions == null) {
            mPermissions = new ArrayList<>();
        }
        return mPermissions;
    }

    public PermissionBean.PermissionsBean findPermissionHint(String code) {
        for (PermissionBean.PermissionsBean permissionsBean : getPermissions()) {
            // getCode never returns null, so this comparison cannot throw; a null code matches
            // nothing, and the first matching entry wins.
            if (permissionsBean.getCode().equals(code)) {
                return permissionsBean;
            }
        }
        return null;
    }

    public void requestPermissionsInfo(String appId, final PermissionInfoListener listener) {
        KwaiHttp.ins().create(PermissionRequest.class).requestPermissionInfo(appId).subscribe(
                new KwaiHttp.KwaiHttpSubscriber<PermissionBean>() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // Failures and unsuccessful responses leave the previous cache untouched,
                        // but the listener is still notified, with no argument telling which case
                        // happened.
                        if (listener != null) {
                            listener.permissionInfoCallback();
                        }
                    }

                    @Override
                    public void onResponse(PermissionBean permissionBean) {
                        if (permissionBean.isSuccess()) {
                            getPermissions().clear();
                            getPermissions().addAll(permissionBean.getPermissions());
                        }
                        if (listener != null) {
                            listener.permissionInfoCallback();
                        }
                    }
                });
    }

    public interface PermissionInfoListener {
        void permissionInfoCallback();
    }
}
