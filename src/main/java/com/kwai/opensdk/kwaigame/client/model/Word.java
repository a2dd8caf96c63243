/*
 * Describes one matched piece of text by its content, length, start index and an action string,
 * with a printable form for logging.
 */
package com.kwai.opensdk.kwaigame.client.model;

public class Word {

    public String text;
    public int length;
    public int startIndex;
    public String action;

    @Override
    public String toString() {
        return "Word{" +
                "text='" + text + '\'' +
                ", length=" + length +
                ", startIndex=" + startIndex +
                ", action='" + action + '\'' +
                '}';
    }
}
