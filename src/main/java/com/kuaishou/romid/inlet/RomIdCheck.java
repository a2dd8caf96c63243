/*
 * Delegates to the OaidHelper singleton, so it answers false until initOAIDImpl has created a
 * supplier.
 */
package com.kuaishou.romid.inlet;

/**
 * Whether the rom offers its own device id source (an OAID supplier that reports support).
 */
public class RomIdCheck {

    public static boolean isSupported() {
        return OaidHelper.getSingletonInstance().isSupported();
    }
}
