/*
 * Holds the parsed permission-info response: a result flag plus a list of entries, each pairing a
 * permission code with a title and description. Its getters turn missing values into empty lists
 * or strings.
 */
package com.kwai.common.permission.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionBean {

    private List<PermissionsBean> permissions;
    private int result;

    public List<PermissionsBean> getPermissions() {
        // A missing list yields a fresh empty list that is not stored, so adding to it does not
        // change the bean.
        if (permissions == null) {
            return new ArrayList<>();
        }
        return permissions;
    }

    public void setPermissions(List<PermissionsBean> permissions) {
        this.permissions = permissions;
    }

    public int getResult() {
        return result;
    }

    public boolean isSuccess() {
        // Only a result of exactly 1 counts as success.
        return result == 1;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class PermissionsBean {
        private String code;
        private String title;
        private String desc;

        public String getCode() {
            return TextUtils.isEmpty(code) ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return TextUtils.isEmpty(desc) ? "" : desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return TextUtils.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
