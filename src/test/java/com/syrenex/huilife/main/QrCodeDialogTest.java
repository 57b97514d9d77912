/*
 * Robolectric test of QrCodeDialog. It reads the bitmap the dialog puts in its image view and
 * decodes it with ZXing, comparing the text with the referral link expected for the logged-in
 * customer. A long press on the code must close the dialog, show a toast, and write a PNG that is
 * decoded the same way from the app directory. decode() serves both checks.
 */
package com.syrenex.huilife.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.module.main.activity.SettingActivity;
import com.syrenex.huilife.module.main.dialog.QrCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My QR code. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeDialogTest {

    /**
     * Takes ARGB pixels row by row, width*height long. The PURE_BARCODE hint tells the reader the
     * image holds only an unrotated code, so it skips locating it. decode throws when no code is
     * found, which fails the test.
     */
    private static String decode(int width, int height, int[] pixels) throws Exception {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new QRCodeReader().decode(bitmap, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void showsTheReferralLinkAndLongPressSavesThePng() throws Exception {
        backend();
        loginAs("c-1001");
        // The query carries the logged-in customer's uuid, phone and name, so this expected text
        // depends on that customer's row.
        String link = "http://www.community.example/portal/recommended?referee=c-1001&mobilePhone=13800000001&userName=张三";
        QrCodeDialog dialog = new QrCodeDialog(Robolectric.buildActivity(SettingActivity.class).setup().get());
        dialog.show();
        ImageView code = dialog.findViewById(R.id.iv_redeem);
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills the array row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource reads.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertEquals(link, decode(shown.getWidth(), shown.getHeight(), pixels));

        // A long press saves the code as qrcode.png in the Huilife folder under
        // AppContext.appDirPath, then closes the dialog.
        code.performLongClick();
        assertFalse(dialog.isShowing());
        assertEquals("二维码已保存到huilife文件夹下", ShadowToast.getTextOfLatestToast());
        BufferedImage png = ImageIO.read(new File(AppContext.appDirPath + "Huilife", "qrcode.png"));
        // The saved PNG is 300 pixels wide and decodes to the same link as the shown bitmap.
        assertEquals(300, png.getWidth());
        assertEquals(link, decode(png.getWidth(), png.getHeight(), png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth())));
    }
}
