/* Stand-in for the missing class a of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.controller;

import android.content.Context;
import java.util.List;

public class a {
    private static a instance;
    public static a d() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }
    public static List c() {
        return new java.util.ArrayList<>();
    }
    public String j() {
        return null;
    }
    public Context h() {
        return null;
    }
    public void f() {
    }
    public String a() {
        return null;
    }
}
