/* Stand-in for the missing class DatabaseHelper of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

import android.content.Context;

public class DatabaseHelper {
    private static DatabaseHelper instance;
    public static DatabaseHelper getInstance(Context a0) {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }
}
