/* Stand-in for the missing class SessionDao of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

public class SessionDao {
    private static SessionDao instance;
    public static SessionDao getInstance(Object a0) {
        if (instance == null) {
            instance = new SessionDao();
        }
        return instance;
    }
    public String getSessionKey() {
        return null;
    }
}
