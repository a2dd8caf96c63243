/*
 * Stand-in for the device fingerprint sdk's native detection engine (a JNI library that is not
 * shipped). The engine's probes report no value, so every collector falls back to its Java
 * lookup; its crypto fallbacks return null. Only its did and egid backup (stdd, sted) does real
 * work: it keeps the last value in a file of the app's private storage.
 */
package com.kuaishou.dfp.envdetect.Proxy;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class EngineProxy {

    private static final String DID_PREFIX = "ANDROID_";
    private static volatile EngineProxy instance;
    private final File dir;

    private EngineProxy(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dir = new File(app.getFilesDir(), "dfp_engine");
    }

    public static EngineProxy getInstance(Context context) {
        if (instance == null) {
            synchronized (EngineProxy.class) {
                if (instance == null) {
                    instance = new EngineProxy(context);
                }
            }
        }
        return instance;
    }

    /**
     * With a value ("ANDROID_" id followed by its tag) and write access, stores it and returns
     * it; with null, returns the stored id and tag without the prefix, or "" when none is kept.
     */
    public String stdd(String didWithTag, boolean canWrite) {
        if (didWithTag == null) {
            return read("did");
        }
        if (canWrite) {
            write("did", didWithTag.startsWith(DID_PREFIX) ? didWithTag.substring(DID_PREFIX.length()) : didWithTag);
        }
        return didWithTag;
    }

    /**
     * The same backup for the egid file content.
     */
    public String sted(String value, boolean canWrite) {
        if (value == null) {
            return read("egid");
        }
        if (canWrite) {
            write("egid", value);
        }
        return value;
    }

    public byte[] acc(byte[] data, byte[] key) {
        return null;
    }

    public byte[] dcc(byte[] data, byte[] key) {
        return null;
    }

    public byte[] a18(byte[] data, byte[] key) {
        return null;
    }

    public byte[] d18(byte[] data, byte[] key) {
        return null;
    }

    public String bqp() {
        return "";
    }

    public String ckro(String[] paths) {
        return "";
    }

    public String crtt() {
        return "";
    }

    public String gRdi() {
        return "";
    }

    public String gRdo() {
        return "";
    }

    public String getKeeperSeed() {
        return "";
    }

    public String getManus(int romIndex) {
        return "";
    }

    public String lpss() {
        return "";
    }

    public String mmcc() {
        return "";
    }

    public String nzz(String type) {
        return "";
    }

    public String rdd() {
        return "";
    }

    public String ttv() {
        return "";
    }

    private synchronized String read(String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = in.read(bytes);
            return n <= 0 ? "" : new String(bytes, 0, n, "UTF-8");
        } catch (Throwable e) {
            return "";
        }
    }

    private synchronized void write(String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(value.getBytes("UTF-8"));
            }
        } catch (Throwable ignored) {
        }
    }
}
