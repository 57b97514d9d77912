/*
 * Holds the static steps the account tests repeat: tapping an option in the last bottom dialog,
 * writing a picture as a PNG into the public pictures folder, and driving a portrait pick. The
 * pick goes from the profile screen through the image grid and crop screens and back to the
 * profile.
 */
package com.syrenex.huilife.account;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.activity.UserInfoActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static com.syrenex.huilife.TestSupport.back;
import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.open;
import static org.junit.Assert.assertTrue;

/** What the account tests share: the option dialog, the pictures folder, picking a portrait. */
final class Screens {

    private Screens() {
    }

    /** Clicks an option (R.id.first_option ...) of the bottom option dialog shown last. */
    static void option(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Saves a picture in the device's pictures folder, where the picker and the scanner look. */
    static File savePicture(Bitmap bitmap, String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is absent, and the assertion fails the test if the
        // folder cannot be made.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect and the picture keeps its exact
            // size.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Portrait row, "from the album", the first picture of the grid, the crop, back on the profile. */
    static void pickPortrait(UserInfoActivity info) {
        click(info, R.id.ll_header);
        option(R.id.first_option);
        ImageGridActivity grid = open(info, ImageGridActivity.class);
        // The grid is taken as the first child of the content view, which relies on the grid
        // screen's layout root being the GridView.
        GridView gridView = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        gridView.performItemClick(gridView.getAdapter().getView(0, null, gridView), 0, 0);
        // The crop screen is closed back to the grid, then the grid back to the profile, each
        // handing its result on.
        back(grid, open(grid, ImageCropActivity.class));
        back(info, grid);
    }
}
