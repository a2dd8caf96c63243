/*
 * Decodes image files within a pixel budget and re-encodes them smaller. compressBitmap decodes
 * with EXIF rotation applied, limits the longest side to 1280, writes a JPEG beside the original
 * and returns whichever file is smaller. Decoding first reads only the bounds to pick a
 * power-of-two inSampleSize, then decodes, doubling the sample size after each OutOfMemoryError
 * for up to three attempts. Each pass calls loader.get() and then loader.close().
 */
package com.kwai.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.kwai.common.internal.log.KwaiSDKlog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image工具类用于处理与Image相关操作
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * 将bitmap进行压缩，然后存放到磁盘上
     *
     * @param originFile */
    public static File compressBitmap(File originFile, int quality) {
        // Returns null only for a missing file; every other failure path returns originFile
        // itself.
        if(!originFile.exists()) {
            return null;
        }
        Bitmap srcBitmap = null;
        FileOutputStream fout = null;
        try {
            try {
                // Pixel budget 1280 * 1280 = 1,638,400, then the longest side is limited to 1280.
                srcBitmap = decodeFileAndCorrectOrientation(originFile.getAbsolutePath(), 1280 * 1280);
                if (srcBitmap != null) {
                    srcBitmap = compressBitmapByMaxBound(srcBitmap, 1280);
                }

            } catch (OutOfMemoryError e) {
                // decodeFileAndCorrectOrientation catches its own OutOfMemoryError, so this
                // catches one thrown while scaling, leaving srcBitmap as the unscaled decode.
                KwaiSDKlog.e(TAG, e.getMessage());
            }
            if (srcBitmap == null)
                return originFile;
            // Extension is stripped and "temp.jpg" appended: /a/photo.png becomes
            // /a/phototemp.jpg. A path with no "." makes substring throw, which the outer catch
            // turns into returning originFile.
            String tempPath = originFile.getAbsolutePath()
                    .substring(
                            0,
                            originFile.getAbsolutePath().lastIndexOf("."));
            File targetFile = new File(tempPath + "temp.jpg");
            fout = new FileOutputStream(targetFile);
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fout);
            // A JPEG larger than the original loses, and the original is returned.
            if (targetFile.length() > originFile.length()) {
                return originFile;
            }
            return targetFile;
        } catch (Exception e) {
            KwaiSDKlog.e(TAG, e.getMessage());
            return originFile;
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (Exception e) {
                KwaiSDKlog.e(TAG, e.getMessage());
            }
            // Recycled on every path, since the bitmap only feeds the file write.
            if (srcBitmap != null) {
                srcBitmap.recycle();
            }
        }
    }

    /**
     * 根据bitmap最大边界进行等比压缩，根据bitmap最长边，如果大于设定的最大边，则进行压缩。否则不压缩
     * @param bitmap
     * @param maxBound
     * @return
     */
    public static Bitmap compressBitmapByMaxBound(Bitmap bitmap, int maxBound) {
        // Scales so the longer side equals maxBound, keeping the aspect ratio. Example: 4000x3000
        // with 1280 gives 1280 by 3000*1280/4000 = 960. Square images take the else branch. The
        // same instance is returned when no side exceeds maxBound.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if( bitmapWidth<=maxBound && bitmapHeight<=maxBound) {
            return bitmap;
        }

        if (bitmapWidth > bitmapHeight) {
            float dstWidth = (float) maxBound;
            float dstHeight = bitmapHeight * maxBound * 1.0f / bitmapWidth;
            return ThumbnailUtils.extractThumbnail(bitmap, (int) dstWidth, (int) dstHeight);
        } else {
            float dstHeight = (float) maxBound;
            float dstWidth = bitmapWidth * maxBound * 1.0f / bitmapHeight;
            return ThumbnailUtils.extractThumbnail(bitmap, (int) dstWidth, (int) dstHeight);

        }
    }

    /**
     * 计算bitmap 的sample
     *
     * @param loader
     * @param imageSampleThreshold
     * @return
     */
    public static final int computeSampleSize(InputStreamLoader loader, int imageSampleThreshold) {
        // Picks the largest power of two not above sqrt(pixels / threshold). Example: 4000x3000 =
        // 12,000,000 pixels, threshold 1,638,400, ratio about 7.32, square root about 2.71, so
        // sample is 2. The 2000x1500 result is still over budget, since the sample only
        // approximates the budget.
        final BitmapFactory.Options sizeOptions = ImageUtil.getBitmapSize(loader);
        final int sizeThreshold = imageSampleThreshold;
        final double size = (double) sizeOptions.outWidth * sizeOptions.outHeight;
        double sampleSize = Math.sqrt(size / sizeThreshold);
        int sample = 1;
        while (sample * 2 <= sampleSize) {
            sample = sample << 1;
        }
        return sample;
    }

    /**
     * 解器bitmap，并根据exif信息进行矫正
     *
     * @return
     */
    public static Bitmap decodeFileAndCorrectOrientation(String pathName, int maxPixels) {
        // Decodes within maxPixels, reads the EXIF orientation and rotates to match. If EXIF can't
        // be read, the angle stays 0 and the bitmap is returned unrotated.
        Bitmap bitmap = null;
        try {
            bitmap = getBitmap(pathName, maxPixels);

            if (bitmap == null) {
                return null;
            }

            Bitmap result;
            int orientation = 0;

            try {
                ExifInterface exifInterface = new ExifInterface(pathName);
                orientation = (int) exifOrientationToDegrees(exifInterface
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL));
            } catch (Exception e) {
                KwaiSDKlog.e(TAG, e.getMessage());
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // At 90 or 270 degrees, width and height swap in the result.
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, true);

            // createBitmap can hand back the source itself, so the source is recycled only when a
            // new bitmap was made.
            if (result != bitmap) {
                bitmap.recycle();
            }
            return result;

        } catch (OutOfMemoryError e) {
            KwaiSDKlog.e(TAG, "decode file out of memory");
            return null;
        }
    }

    /**
     * 根据文件名加载bitmap
     *
     * @param path
     * @param maxPixels
     * @return
     */
    public static Bitmap getBitmap(String path, int maxPixels) {
        // Default options carry inSampleSize 1, so the sample is always computed from maxPixels
        // here.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStreamLoader inputStreamLoader = new InputStreamLoader(path);
        BitmapFactory.Options options = getDefaultOptions();
        Bitmap b = getBitmap(inputStreamLoader, maxPixels, options);
        return b;
    }

    /**
     * 根据图片输入流获取图片尺寸
     * 
     *            只加载大小
     * @return
     */
    public static final BitmapFactory.Options getBitmapSize(InputStreamLoader loader) {
        final BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
        try {
            // Decodes only the header into outWidth and outHeight, with no pixel memory. Closing
            // the loader lets the next decode open it again.
            sizeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(loader.get(), null, sizeOptions);
        } catch (Exception e) {
            KwaiSDKlog.e(TAG, e.getMessage());
        } finally {
            loader.close();
        }
        return sizeOptions;
    }

    /**
     * 创建默认的bitmap参数
     *
     * @return
     */
    public static BitmapFactory.Options getDefaultOptions() {
        // RGB_565 takes 2 bytes per pixel and has no alpha.
        return getDefaultOptions(Bitmap.Config.RGB_565);
    }

    /**
     * 根据图片输入流获取bitmap
     *
     * @param loader
     * @param maxPixels
     * @param options
     * @return
     */
    public static final Bitmap getBitmap(InputStreamLoader loader, int maxPixels, BitmapFactory.Options options) {

        // A caller's inSampleSize above 1 is kept; otherwise the bounds are read first, an extra
        // pass over the stream.
        if (options.inSampleSize <= 1) {
            options.inSampleSize = computeSampleSize(loader, maxPixels);
        }

        Bitmap bitmap = null;
        // Up to three attempts, and each OutOfMemoryError doubles the sample, e.g. 2, 4, 8. Any
        // other exception stops at once. If all attempts fail, null is returned.
        for (int i = 0; i < 3; i++) {
            try {
                bitmap = BitmapFactory.decodeStream(loader.get(), null, options);
                break;
            } catch (OutOfMemoryError e) {
                KwaiSDKlog.d(TAG, "getBitmap out of memory, try to GC");
                System.gc();
                options.inSampleSize *= 2;
                KwaiSDKlog.d(TAG, "getBitmap try to increase sample size to "
                        + options.inSampleSize);
            } catch (Exception e) {
                KwaiSDKlog.e(TAG, e.getMessage());
                break;
            } finally {
                loader.close();
            }
        }
        return bitmap;
    }

    /**
     * 获取默认图片参数
     *
     * @param config 色彩配置
     * @return options
     */
    public static BitmapFactory.Options getDefaultOptions(Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false skips density scaling, so output size depends only on inSampleSize.
        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        options.inSampleSize = 1;
        options.inScaled = false;
        return options;
    }

    /**
     * 图片图片exif信息，进行图片角度旋转
     *
     * @param orientation
     * @return
     */
    public static float exifOrientationToDegrees(int orientation) {
        // Only the three plain rotations map to an angle; flipped, transposed and unknown values
        // give 0.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

}
