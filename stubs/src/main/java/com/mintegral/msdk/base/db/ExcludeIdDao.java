/* Stand-in for the missing class ExcludeIdDao of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

import java.util.List;

public class ExcludeIdDao {
    private static ExcludeIdDao instance;
    public static ExcludeIdDao getInstance(Object a0) {
        if (instance == null) {
            instance = new ExcludeIdDao();
        }
        return instance;
    }
    public void deleteExpired(String a0) {
    }
    public List<String> getIds(String a0) {
        return new java.util.ArrayList<>();
    }
}
