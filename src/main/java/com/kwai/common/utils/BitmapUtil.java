/*
 * Provides image helpers: remote loading is delegated to the SDK downloader, streams are decoded
 * with BitmapFactory, and a circular crop is drawn with a shader onto a new square bitmap.
 */
package com.kwai.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.InputStream;

/**
 * Bitmap helpers of the common SDK. Downloads are handed on to the SDK's image downloader.
 */
public class BitmapUtil {

    /**
     * Declares no members of its own. It gives this package's callers a local name for the SDK
     * listener type, so any such listener is accepted by requestBitmap.
     */
    public interface BitmapListener
            extends com.kwai.opensdk.kwaigame.internal.common.util.BitmapUtil.BitmapListener {
    }

    /**
     * Loads the image off the main thread and hands it, or null, to the listener on the main thread.
     */
    public static void requestBitmap(String url, BitmapListener listener) {
        com.kwai.opensdk.kwaigame.internal.common.util.BitmapUtil.requestBitmap(url, listener);
    }

    /**
     * Decodes the stream, or gives null when it holds no image.
     */
    public static Bitmap getBitmap(InputStream inputStream) {
        return inputStream == null ? null : BitmapFactory.decodeStream(inputStream);
    }

    /**
     * A new bitmap holding the largest centred circle of the source; null for null.
     */
    public static Bitmap getCircleImage(Bitmap source) {
        if (source == null) {
            return null;
        }
        // The circle's diameter is the shorter side, so a 200x120 source gives a 120x120 output.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the source's centre square lines up with the output. For a 200x120
        // source the offset is -40 along x and 0 along y.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Only the inscribed circle is painted. Pixels outside it keep the transparent start of
        // the new ARGB_8888 bitmap, and the circle never reaches past the shifted source, so the
        // clamped edges never show.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
