package com.kwai.middleware.azeroth.utils;

import java.util.Random;

public class SampleUtils {
    private static final Random RANDOM = new Random();

    /**
     * Keeps an event with probability ratio: 1 keeps all, 0 drops all, 0.1 keeps about one in
     * ten.
     */
    public static boolean sample(float ratio) {
        return RANDOM.nextFloat() < ratio;
    }
}
