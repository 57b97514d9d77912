package com.syrenex.huilife.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.activity.UserInfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: going from screen to screen, the pickers, the pictures folder. */
final class Screens {

    private Screens() {
    }

    /** The screen the caller started last, created from its intent. */
    static <T extends Activity> T open(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    static void back(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks a view and lets the click's follow-ups run (ButterKnife re-enables clicks by a post). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks an option (R.id.first_option ...) of the bottom option dialog shown last. */
    static void option(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the date picker shown last and confirms. */
    static void pickDate(int year, int month, int day) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = find(root, NumberPicker.class);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        for (TextView view : find(root, TextView.class)) {
            if ("确定".contentEquals(view.getText())) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Integer> wheelValues() {
        List<Integer> values = new ArrayList<>();
        for (NumberPicker wheel : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class)) {
            values.add(wheel.getValue());
        }
        return values;
    }

    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Saves a picture in the device's pictures folder, where the picker and the scanner look. */
    static File savePicture(Bitmap bitmap, String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Portrait row, "from the album", the first picture of the grid, the crop, back on the profile. */
    static void pickPortrait(UserInfoActivity info) {
        click(info, R.id.ll_header);
        option(R.id.first_option);
        ImageGridActivity grid = open(info, ImageGridActivity.class);
        GridView gridView = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        gridView.performItemClick(gridView.getAdapter().getView(0, null, gridView), 0, 0);
        back(grid, open(grid, ImageCropActivity.class));
        back(info, grid);
    }
}
