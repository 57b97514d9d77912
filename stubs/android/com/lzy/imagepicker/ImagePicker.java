// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry serves: only the members
// this app calls. Single pick from the picture folder (ui.ImageGridActivity), centre crop
// (ui.ImageCropActivity), camera through the system's capture intent.
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择的配置和已选图片。结果以 RESULT_CODE_ITEMS 返回，EXTRA_RESULT_ITEMS 中是 ArrayList&lt;ImageItem&gt;
 */
public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean crop = true;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;
    private File takeImageFile;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** 此替代品的网格中没有拍照格子，不用此设置 */
    public void setShowCamera(boolean showCamera) {
    }

    /** 此替代品只做单选，不用此设置 */
    public void setMultiMode(boolean multiMode) {
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /** 此替代品总是按矩形裁剪保存（ui.ImageCropActivity），不用以下两项设置 */
    public void setSaveRectangle(boolean saveRectangle) {
    }

    /**
     * Ignored here, as the note above says; in the library the style sets the crop frame's shape,
     * and a CIRCLE style gives a round frame.
     */
    public void setStyle(CropImageView.Style style) {
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    /** 最近一次 takePicture 的输出文件 */
    public File getTakeImageFile() {
        return takeImageFile;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /** isAdd 为 true 时加入已选，否则移除；position 是图片在网格中的位置，此处不用 */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
    }

    /** 系统相机拍照到图片目录；7.0 起经应用声明的 FileProvider 交出地址（其路径须包含图片目录） */
    public void takePicture(Activity activity, int requestCode) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            ComponentName provider = new ComponentName(activity, FileProvider.class);
            String authority = activity.getPackageManager().getProviderInfo(provider, 0).authority;
            uri = FileProvider.getUriForFile(activity, authority, takeImageFile);
        } catch (PackageManager.NameNotFoundException e) {
            uri = Uri.fromFile(takeImageFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** 通知媒体库加入新图片 */
    public static void galleryAddPic(Context context, File file) {
        // Scans through MediaScannerConnection where the library broadcasts
        // ACTION_MEDIA_SCANNER_SCAN_FILE; in both cases the picture reaches the media store
        // asynchronously, after this returns.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
