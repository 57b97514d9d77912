// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry serves: only the members
// this app calls. A grid of the jpg/jpeg/png files in the device's picture folder, newest first;
// a tap picks one (single pick), cropped through ImageCropActivity when ImagePicker's crop is on.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener {

    private static final int REQUEST_CROP = 1002;

    private ImagePicker imagePicker;
    private List<ImageItem> images;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        images = loadImages();
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText("没有图片");
            setContentView(empty);
            return;
        }
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(this);
        setContentView(gridView);
    }

    /** 图片目录下的 jpg/jpeg/png，按修改时间从新到旧 */
    private List<ImageItem> loadImages() {
        List<ImageItem> list = new ArrayList<>();
        // listFiles reads only the top level of the picture folder, so pictures in subfolders
        // never appear; the library instead queries MediaStore for images in every folder and lets
        // the user switch folders.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    ImageItem item = new ImageItem();
                    item.path = file.getAbsolutePath();
                    item.addTime = file.lastModified();
                    list.add(item);
                }
            }
        }
        Collections.sort(list, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem a, ImageItem b) {
                return Long.compare(b.addTime, a.addTime);
            }
        });
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        imagePicker.clearSelectedImages();
        imagePicker.addSelectedImageItem(position, images.get(position), true);
        if (imagePicker.isCrop()) {
            startActivityForResult(new Intent(this, ImageCropActivity.class), REQUEST_CROP);
        } else {
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪完成后把结果原样交给调用者；取消裁剪则留在网格中
        if (requestCode == REQUEST_CROP && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            setResult(resultCode, data);
            finish();
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ImageGridActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            }
            imagePicker.getImageLoader().displayImage(ImageGridActivity.this, getItem(position).path,
                    imageView, cellSize, cellSize);
            return imageView;
        }
    }
}
