/*
 * Helpers for request signing, reading the Wi-Fi IP address and building highlighted text. getSign
 * sorts and joins parameter strings, then hands them to the private sign step, which makes an RSA
 * signature over SHA-256 that getSign encodes as Base64. getColorClickSpannableString cuts a
 * string on the "&&" marker and colours the odd-numbered pieces. When a listener is supplied, each
 * coloured piece is wrapped in a ColorClickSpan so it can be tapped.
 */
package com.kwai.sdk;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Util {
    public static final String HIGH_LIGHT_REPLACE = "@#¥%";
    public static final String HIGH_LIGHT_SPLIT = "&&";

    /**
     * Sorts the caller's list in place, so its order is changed after the call; the sorted strings
     * are then joined with "&", e.g. ["b=2","a=1"] becomes "a=1&b=2" before signing.
     */
    public static String getSign(List<String> list, String privateKey) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        String info = TextUtils.join("&",list );
        // getBytes uses the platform default charset, and the signature bytes are Base64-encoded
        // without line breaks.
        return Base64.encodeToString(sign(info.getBytes(), privateKey, "SHA256WithRSA"), Base64.NO_WRAP);
    }

    /**
     * privateKey must be a Base64 string holding a PKCS#8 RSA private key; on any of the four
     * caught exceptions the stack trace is printed and null is returned.
     */
    private static byte[] sign(byte[] info, String privateKey, String algorithm) {
        byte[] keyBytes = Base64.decode(privateKey, Base64.NO_WRAP);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(keySpec);
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(key);
            signature.update(info);
            return signature.sign();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the Wi-Fi interface's IPv4 address in dotted form, or an empty string if any step
     * throws, e.g. when the Wi-Fi service is unavailable.
     */
    public static String getIp(Context context){
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            // The address arrives packed into an int, which formatIpAddress turns into dotted
            // notation.
            int ipAddress = wifiInfo.getIpAddress();
            String ip = Formatter.formatIpAddress(ipAddress);
            return ip;
        }catch (Throwable e){

        }
        return "";
    }

    /**
     * Pieces between "&&" markers alternate between plain and highlighted: "a&&b&&c" splits into
     * a, b, c, and only b, at index 1, is coloured.
     */
    public static SpannableStringBuilder getColorClickSpannableString(String str, View.OnClickListener onClick) {
        boolean leftSplit = false;
        boolean rightSplit = false;
        // A leading marker gets the placeholder prefix so that split yields a throwaway first
        // piece, which the loop skips; "&&b&&c" becomes ["@#¥%", "b", "c"], and b stays at odd
        // index 1.
        if(str.startsWith(HIGH_LIGHT_SPLIT)){
            str=HIGH_LIGHT_REPLACE + str;
            leftSplit = true;
        }
        if(str.startsWith(HIGH_LIGHT_SPLIT)){
            str=HIGH_LIGHT_REPLACE + str;
            rightSplit = true;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String[] splits = str.split(HIGH_LIGHT_SPLIT);
        for (int i = 0; i < splits.length; i++) {
            if(leftSplit && i == 0){
                continue;
            }
            if(rightSplit && i == 0){
                continue;
            }
            String content = splits[i];
            int start = spannableString.length();
            spannableString.append(content);
            int end = spannableString.length();
            // Odd indexes are the highlighted pieces; without a listener only the colour is
            // applied, with one the piece also becomes clickable.
            if (i % 2 != 0) {
                if(onClick == null){
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4906")), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    spannableString.setSpan(new ColorClickSpan(Color.parseColor("#FF4906"), onClick), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    public static class ColorClickSpan extends ClickableSpan {

        private int color;
        private View.OnClickListener onClick;

        public ColorClickSpan(int color, View.OnClickListener onClick) {
            this.color = color;
            this.onClick = onClick;
        }

        @Override
        public void onClick(View widget) {
            if (onClick != null) {
                onClick.onClick(widget);
            }
        }

        /**
         * Sets only the text colour and does not call the superclass, so the default link colour
         * and underline are not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            if (ds != null) {
                ds.setColor(color);
            }
        }
    }
}
