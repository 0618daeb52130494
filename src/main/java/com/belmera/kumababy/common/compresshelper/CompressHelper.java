/*
 * Shrinks an image file for upload. A bounds-only decode reads its size, then a power-of-two
 * sample size is picked so that the long side is at most 1280 and the short side at most 960. The
 * sampled bitmap is then written as a JPEG at quality 80 into a new temp file under the cache's
 * compress folder. A failed decode or an IOException hands back the input file instead.
 */
package com.belmera.kumababy.common.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩: 按2的倍数采样到长边不超过1280、短边不超过960, 再以80%质量存为缓存目录下的新 JPEG 文件。
 */

public class CompressHelper {

    private static final int MAX_LONG_SIDE = 1280;
    private static final int MAX_SHORT_SIDE = 960;
    private static final int QUALITY = 80;
    private final File cacheDir;

    private CompressHelper(Context context) {
        cacheDir = new File(context.getCacheDir(), "compress");
    }

    public static CompressHelper getDefault(Context context) {
        return new CompressHelper(context);
    }

    /**
     * @return 压缩后的文件; 图片无法解码或写入失败时返回原文件
     */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the sizes are read here; no pixels are allocated, so even a very large photo costs
        // nothing at this step.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Integer division, doubling until both limits hold. For 4000x3000: at 2 the long side is
        // 2000 > 1280, at 4 it is 1000 and the short side 750, so the loop stops at 4. If the
        // bounds decode fails, the sizes are -1, the loop stops at 1 and the full decode below
        // returns null.
        while (longSide / sampleSize > MAX_LONG_SIDE || shortSide / sampleSize > MAX_SHORT_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) return file;
        // createTempFile needs an existing directory. If mkdirs fails, that shows up as the
        // IOException below.
        cacheDir.mkdirs();
        try {
            File out = File.createTempFile("compress_", ".jpg", cacheDir);
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            }
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            // Runs on both the success and the IOException path, so the pixel memory is released
            // promptly. The bitmap must not be touched after this.
            bitmap.recycle();
        }
    }
}
