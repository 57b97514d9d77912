/*
 * Drives the portrait flow end to end against the stub backend and stub storage. A 1200x900 red
 * picture is saved where the picker looks, then picked and cropped from the profile screen. The
 * test then checks the customer row, the cached user, the toast, the stored object's size and a
 * reopened profile. The customer JsonObject is the live row in the backend table, so each wait
 * sees what the app writes to it. A second login checks that the upload path follows the logged-in
 * uuid.
 */
package com.syrenex.huilife.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.activity.UserInfoActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import stubs.backend.Backend;
import stubs.storage.Storage;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.loginAs;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Portrait picked, cropped, uploaded to the file storage, its address saved and shown. The storage
 * stores only uploads signed with a temporary key that it handed out: the app holds no key of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PortraitTest {

    /**
     * Base of every portrait address; stripping it from the saved address leaves the storage key,
     * e.g. headImage/c-1001/ followed by the object's name.
     */
    private static final String STORAGE = "http://127.0.0.1:18082/";

    @Test
    public void pickedPortraitIsCroppedUploadedSavedAndShown() throws Exception {
        Backend backend = backend();
        Storage storage = StubServers.storage();
        loginAs("c-1001");
        JsonObject customer = Backend.find(backend.table("customers"), "uuid", "c-1001");
        // The picture is 1200x900, not square, so it can only end up 800x800 in storage through
        // the crop step.
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Screens.savePicture(photo, "photo.png");

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Screens.pickPortrait(info);
        // The wait ends only once headImage is no longer JSON null, that is, after both the upload
        // and the profile save have reached the backend.
        waitFor("the portrait address", () -> !customer.get("headImage").isJsonNull());
        String headImage = customer.get("headImage").getAsString();
        assertTrue(headImage, headImage.startsWith(STORAGE + "headImage/c-1001/"));
        assertEquals(headImage, AccountHelper.getUser().getHeadImage());
        waitFor("the saved toast", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // 存储中的是裁剪后的 800x800 图片
        String key = headImage.substring(STORAGE.length());
        byte[] stored = storage.object(key);
        assertNotNull(stored);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeByteArray fills only outWidth and outHeight, so the
        // size is checked without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(stored, 0, stored.length, bounds);
        assertEquals(800, bounds.outWidth);
        assertEquals(800, bounds.outHeight);

        // 再次打开资料页：头像从存储取回并显示
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ImageView header = again.findViewById(R.id.iv_header);
        waitFor("the portrait from the storage", () -> storage.wasServed(key) && !(header.getDrawable() instanceof BitmapDrawable));

        // 换一个账号登录后上传：头像放在这个账号的文件夹里
        loginAs("c-1002");
        JsonObject other = Backend.find(backend.table("customers"), "uuid", "c-1002");
        Screens.pickPortrait(Robolectric.buildActivity(UserInfoActivity.class).setup().get());
        waitFor("the other portrait address", () -> !other.get("headImage").isJsonNull());
        assertTrue(other.get("headImage").getAsString(), other.get("headImage").getAsString().startsWith(STORAGE + "headImage/c-1002/"));
    }
}
