// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry serves: only the members
// this app calls. No crop frame to drag: the first selected image is cut in the middle to the
// focus width:height ratio, scaled to outPutX x outPutY and saved as a JPEG in the app's cache
// (style and saveRectangle are not used: always a rectangle).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker imagePicker = ImagePicker.getInstance();
        File cropFile = null;
        if (!imagePicker.getSelectedImages().isEmpty()) {
            try {
                cropFile = crop(imagePicker, imagePicker.getSelectedImages().get(0).path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (cropFile == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = cropFile.getAbsolutePath();
        imagePicker.clearSelectedImages();
        imagePicker.addSelectedImageItem(0, item, true);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** 返回裁剪后的文件；图片无法解码时返回 null */
    private File crop(ImagePicker imagePicker, String path) throws IOException {
        int outX = imagePicker.getOutPutX();
        int outY = imagePicker.getOutPutY();
        // 缩小取样，但不小于输出尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= Math.max(outX, outY)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) return null;

        // 按 EXIF 方向摆正（相机照片）
        Matrix rotate = new Matrix();
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate.postRotate(270);
                break;
        }
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotate, true);

        // 居中取裁剪框比例的区域，再缩放到输出尺寸
        int w = source.getWidth();
        int h = source.getHeight();
        float ratio = (float) imagePicker.getFocusWidth() / imagePicker.getFocusHeight();
        int cropW = w;
        int cropH = Math.round(w / ratio);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap output = Bitmap.createScaledBitmap(cropped, outX, outY, true);

        File dir = new File(getCacheDir(), "ImagePicker");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            output.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }
}
