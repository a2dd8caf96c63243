/*
 * Plain mutable pair of public width and height; nothing checks that either value is positive.
 */
package com.kwai.opensdk.kwaigame.client.model;

/**
 * Size of the floating web window, in pixels.
 */
public class KwaiGameWebViewFloatingWindowSize {
    public int width;
    public int height;

    public KwaiGameWebViewFloatingWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
