/*
 * Robolectric tests of SettingActivity. With a logged-in customer, each button's tap returns the
 * intent it started, checked by its target class; the about-us intent is also checked for its
 * title resource and URL extras. Clearing the cache is checked on two files made beforehand, one
 * in the activity's cache dir and one under AppContext.downloadDirPath. Both must be gone once the
 * success toast shows. Without login, the password and address buttons start nothing and show a
 * dialog.
 */
package com.syrenex.huilife.main;

import android.content.Intent;

import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.module.account.activity.UpdatePasswordActivity;
import com.syrenex.huilife.module.address.activity.AddressManageActivity;
import com.syrenex.huilife.module.main.activity.CommonWebViewActivity;
import com.syrenex.huilife.module.main.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.loginAs;
import static com.syrenex.huilife.TestSupport.tap;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsOpenTheirScreensAndClearTheCache() throws Exception {
        backend();
        loginAs("c-1001");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(UpdatePasswordActivity.class.getName(), tap(activity, R.id.btn_update_password).getComponent().getClassName());
        assertEquals(AddressManageActivity.class.getName(), tap(activity, R.id.btn_address_manage).getComponent().getClassName());
        Intent about = tap(activity, R.id.btn_about_us);
        assertEquals(CommonWebViewActivity.class.getName(), about.getComponent().getClassName());
        // CommonWebViewActivity takes its title and page from these two extras, the same ones
        // WebViewTest passes.
        assertEquals(R.string.user_set_about_us, about.getIntExtra("EXTRA_TITLE_RESOURCE", 0));
        assertEquals("https://static.company.example/about-us.html", about.getStringExtra("EXTRA_URL"));

        // Ten-byte files are written in both places the clearing covers. The download folder may
        // not exist yet, so mkdirs runs before the write.
        File cached = new File(activity.getCacheDir(), "old.tmp");
        File downloaded = new File(AppContext.downloadDirPath, "huilife.apk");
        downloaded.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[10]);
        Files.write(downloaded.toPath(), new byte[10]);
        // Clearing finishes asynchronously and the toast marks its end, so the file checks come
        // only after waiting for it.
        click(activity, R.id.btn_clear_cache);
        waitFor("the clearing's toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertFalse(downloaded.exists());
    }

    @Test
    public void passwordAndAddressesNeedLogin() {
        backend();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each button must start nothing and show a dialog. Dismissing it makes the next isShowing
        // check pass only if that tap opened a new dialog.
        for (int id : new int[]{R.id.btn_update_password, R.id.btn_address_manage}) {
            assertNull(tap(activity, id));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
