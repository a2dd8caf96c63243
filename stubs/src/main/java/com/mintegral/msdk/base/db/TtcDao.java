/* Stand-in for the missing class TtcDao of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

public class TtcDao {
    private static TtcDao instance;
    public static TtcDao getInstance(DatabaseHelper a0) {
        if (instance == null) {
            instance = new TtcDao();
        }
        return instance;
    }
    public void cleanExpired() {
    }
    public String getTtcIds(String a0) {
        return null;
    }
    public void removeExpired() {
    }
}
