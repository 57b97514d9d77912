package com.syrenex.lib.utilscode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description: 图片工具
 */
public final class ImageUtils {

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(Utils.getContext().getResources(), bitmap);
    }

    /**
     * Blurs a copy of src. Stack blur weighs neighbours by a tent (radius + 1 - distance); two box
     * blurs of half the radius give the same tent, so each axis is box-blurred twice.
     *
     * @param recycle whether src is recycled once the copy is made
     */
    public static Bitmap stackBlur(Bitmap src, int radius, boolean recycle) {
        Bitmap ret = src.copy(Bitmap.Config.ARGB_8888, true);
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        int w = ret.getWidth();
        int h = ret.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        ret.getPixels(pix, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 2);
        for (int i = 0; i < 2; i++) {
            boxBlurTranspose(pix, tmp, w, h, r);
            boxBlurTranspose(tmp, pix, h, w, r);
        }
        ret.setPixels(pix, 0, w, 0, 0, w, h);
        return ret;
    }

    /**
     * Blurs each row of in (w x h) with a box of 2r+1 pixels, edges repeated, and writes the
     * result transposed into out (h x w), so a second call blurs the columns.
     */
    private static void boxBlurTranspose(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int add = in[row + Math.min(x + r + 1, w - 1)];
                int sub = in[row + Math.max(x - r, 0)];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    /**
     * Writes src to file at full quality. A write error is thrown to the caller.
     *
     * @return the result of Bitmap.compress
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) throws IOException {
        OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
        try {
            return src.compress(format, 100, os);
        } finally {
            CloseUtils.closeIO(os);
        }
    }

    /**
     * The file extension matching the image header, with its dot (".jpg", ".png", ".gif",
     * ".bmp"); "" when the file cannot be read or the format is not recognised.
     */
    public static String getImageType(String filePath) {
        byte[] head = new byte[8];
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            if (is.read(head) < 8) {
                return "";
            }
        } catch (IOException e) {
            return "";
        } finally {
            CloseUtils.closeIO(is);
        }
        if ((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8) {
            return ".jpg";
        } else if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ".png";
        } else if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ".gif";
        } else if (head[0] == 'B' && head[1] == 'M') {
            return ".bmp";
        }
        return "";
    }
}
