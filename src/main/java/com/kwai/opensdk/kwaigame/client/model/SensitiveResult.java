/*
 * Holds a result code, the matched Word entries and a message; code reads -1 until it is filled.
 */
package com.kwai.opensdk.kwaigame.client.model;

public class SensitiveResult {
    public int code = -1;
    public Word[] words;
    public String msg;
}
