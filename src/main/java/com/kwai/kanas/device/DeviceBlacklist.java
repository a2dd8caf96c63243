/*
 * Keeps a fixed set of Android id strings that other code can check a device id against; the set
 * is wrapped unmodifiable, so add or remove throws UnsupportedOperationException.
 */
package com.kwai.kanas.device;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Android ids that many devices share, so they do not tell a device apart: the one of a known
 * batch of Android 2.2 phones and placeholder values of some emulators and ROMs. Lower case.
 */
public class DeviceBlacklist {
    /**
     * Matching is exact, so an id must be lower case to be found.
     */
    public static final Set<String> BLACKLIST = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "9774d56d682e549c",
            "0123456789abcdef",
            "0000000000000000",
            "ffffffffffffffff")));
}
